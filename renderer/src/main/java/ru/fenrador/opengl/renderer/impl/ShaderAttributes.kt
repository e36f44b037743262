/*
 * Describes one shader variant as an immutable set of flags and per-material source choices, from
 * which two input requirements are derived when it is constructed. Because it is a data class,
 * equality and hashing cover only the constructor parameters, so the derived values never tell two
 * instances apart.
 */
package ru.fenrador.opengl.renderer.impl

import ru.fenrador.renderer.vector.vertex.VectorFormat

data class ShaderAttributes(
    val positionFormat: VectorFormat,
    val numLights: Int = 0,
    val hasVertexColor: Boolean = false,
    val hasVertexOpacity: Boolean = false,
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
) {
    /**
     * Only a TEXTURE normal source turns tangent space on; CONST, TEXTURE_ARRAY or null leave it
     * false.
     */
    val useTangentSpace = materialNormalSource == ShaderSourceAttribute.TEXTURE

    /**
     * True with a tile map or any source exactly TEXTURE; a TEXTURE_ARRAY source alone, or
     * hasMaterialTileGird, leaves it false.
     */
    val hasVertexTextureCoord =
        hasMaterialTileMap
                || materialOpacitySource == ShaderSourceAttribute.TEXTURE
                || materialColorSource == ShaderSourceAttribute.TEXTURE
                || materialAlbedoSource == ShaderSourceAttribute.TEXTURE
                || materialNormalSource == ShaderSourceAttribute.TEXTURE
                || materialSpecularSource == ShaderSourceAttribute.TEXTURE
                || materialShinesSource == ShaderSourceAttribute.TEXTURE
                || materialAmbientSource == ShaderSourceAttribute.TEXTURE
}
