/*
 * Holds, as one immutable value, the options for a shader: vertex inputs, light count, optional
 * material input sources, tile flags, light model, alpha and gamma handling, and debug output.
 * Equal option values give equal instances and hash codes.
 */
package ru.fenrador.opengl.renderer.impl

import ru.fenrador.opengl.renderer.ShaderDebugOutput
import ru.fenrador.renderer.vector.vertex.VertexAttributes

data class ShaderAttributes(
    val vertexAttributes: VertexAttributes,
    val numLights: Int = 0,

    val needAlphaMultiplier: Boolean = true,

    val materialOpacitySource: ShaderSourceAttribute? = null,
    val materialColorSource: ShaderSourceAttribute? = null,
    val materialAlbedoSource: ShaderSourceAttribute? = null,
    val materialNormalSource: ShaderSourceAttribute? = null,
    val materialSpecularSource: ShaderSourceAttribute? = null,
    val materialShinesSource: ShaderSourceAttribute? = null,
    val materialAmbientSource: ShaderSourceAttribute? = null,

    val hasMaterialTileMap: Boolean = false,
    val hasMaterialTileGird: Boolean = false,

    val lightModel: ShaderLightModel = ShaderLightModel.BLINN_PHONG,
    val alphaDiscard: Boolean = true,
    val gammaCorrection: Boolean = false,
    val debug: ShaderDebugOutput? = null
) {
    /**
     * Needs vertex tangents plus any normal source, so a tangent with only a material normal
     * source still yields true, while missing tangents always yield false.
     */
    val useTangentSpace: Boolean = vertexAttributes.tangent != null && (vertexAttributes.normal != null || materialNormalSource != null)
}
