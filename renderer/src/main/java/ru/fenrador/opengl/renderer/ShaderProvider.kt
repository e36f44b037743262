/*
 * Turns a vertex layout, a material and the renderer config into a ShaderAttributes value. That
 * value is the key for a cache of compiled programs. On a miss, a version header and one #define
 * per switch are put in front of both generated sources, and the two stages are compiled together
 * with no geometry stage. Equal attributes always get the same ShaderController, so drawing many
 * shapes that differ only in constant values compiles their program once.
 */
package ru.fenrador.opengl.renderer

import ru.fenrador.opengl.core.glGetString
import ru.fenrador.opengl.renderer.exp.TileMapMaterial
import ru.fenrador.opengl.renderer.generated.Resources
import ru.fenrador.opengl.renderer.impl.ShaderAttributes
import ru.fenrador.opengl.renderer.impl.ShaderSourceAttribute
import ru.fenrador.opengl.renderer.shader.ShaderBuffer
import ru.fenrador.opengl.renderer.shader.ShaderController
import ru.fenrador.renderer.material.ConstantColorSource
import ru.fenrador.renderer.material.ConstantVector1Source
import ru.fenrador.renderer.material.ConstantVector2Source
import ru.fenrador.renderer.material.ConstantVector3Source
import ru.fenrador.renderer.material.Material
import ru.fenrador.renderer.material.PhongMaterial
import ru.fenrador.renderer.material.SimpleMaterial
import ru.fenrador.renderer.material.TextureColorSource
import ru.fenrador.renderer.material.TextureVector1Source
import ru.fenrador.renderer.material.TextureVector2Source
import ru.fenrador.renderer.material.TextureVector3Source
import ru.fenrador.renderer.vector.vertex.VectorFormat
import ru.fenrador.renderer.vector.vertex.VertexAttributes

/**
 * Compiles one shader program per distinct ShaderAttributes, from the generated sources with the
 * switches they test defined in front.
 */
class ShaderProvider {
    /**
     * Entries are never removed; each program lives as long as this provider.
     */
    private val shaders = HashMap<ShaderAttributes, ShaderController>()

    fun getOrCreate(attributes: VertexAttributes, material: Material, config: OpenGlRendererConfig): ShaderController {
        val shaderAttributes = createShaderAttributes(attributes, material, config)
        return shaders.getOrPut(shaderAttributes) {
            // The header must come first because #version has to be the first statement; the
            // defines follow it. Each stage gets the same text, so both stages see the same
            // switches.
            val header = createHeader() + createDefines(shaderAttributes).joinToString("") { "#define $it\n" }
            ShaderController(ShaderBuffer(header + Resources.shader2d_vert, header + Resources.shader2d_frag, null), shaderAttributes)
        }
    }

    /**
     * Lit materials (Phong, tile map) get config.lightMaxAmount lights; a tile map reads every
     * lit value from its tile types array.
     */
    private fun createShaderAttributes(attributes: VertexAttributes, material: Material, config: OpenGlRendererConfig): ShaderAttributes {
        // Fields derived from the vertex layout and config are shared by every material kind; the
        // material-specific ones are added by copy below.
        val base = ShaderAttributes(
            positionFormat = attributes.position,
            hasVertexColor = attributes.color != null,
            hasVertexOpacity = attributes.hasOpacity,
            needAlphaMultiplier = config.alphaPremultiplied,
            lightModel = config.lightModel,
            alphaDiscard = config.alphaDiscard,
            gammaCorrection = config.lightGammaCorrection,
        )
        // Any other material type throws, naming its class, before anything is compiled.
        return when (material) {
            is SimpleMaterial -> base.copy(
                materialColorSource = sourceAttribute(material.colorSource),
                materialOpacitySource = sourceAttribute(material.opacitySource),
            )

            is PhongMaterial -> base.copy(
                numLights = config.lightMaxAmount,
                materialAlbedoSource = sourceAttribute(material.diffuseSource),
                materialOpacitySource = sourceAttribute(material.opacitySource),
                materialNormalSource = sourceAttribute(material.normalSource),
                materialSpecularSource = sourceAttribute(material.specularSource),
                materialShinesSource = sourceAttribute(material.shinesSource),
                materialAmbientSource = sourceAttribute(material.ambientSource),
            )

            is TileMapMaterial -> base.copy(
                numLights = config.lightMaxAmount,
                hasMaterialTileMap = true,
                hasMaterialTileGird = material.gird,
                materialAlbedoSource = ShaderSourceAttribute.TEXTURE_ARRAY,
                materialNormalSource = ShaderSourceAttribute.TEXTURE_ARRAY,
                materialSpecularSource = ShaderSourceAttribute.TEXTURE_ARRAY,
                materialShinesSource = ShaderSourceAttribute.TEXTURE_ARRAY,
                materialAmbientSource = ShaderSourceAttribute.TEXTURE_ARRAY,
            )

            else -> throw Exception("Don't support: " + material::class.simpleName + " material")
        }
    }

    /**
     * A ConstantColorSource yields CONST, which createDefines turns into MATERIAL_COLOR_CONST. Any
     * other object gives null, and that slot gets no define.
     */
    private fun sourceAttribute(source: Any) = when (source) {
        is ConstantColorSource, is ConstantVector1Source, is ConstantVector2Source, is ConstantVector3Source -> ShaderSourceAttribute.CONST
        is TextureColorSource, is TextureVector1Source, is TextureVector2Source, is TextureVector3Source -> ShaderSourceAttribute.TEXTURE
        else -> null
    }

    /**
     * The defines come out in a fixed order, so equal attributes produce identical source text.
     */
    private fun createDefines(attributes: ShaderAttributes): List<String> {
        val defines = mutableListOf<String>()
        if (attributes.positionFormat == VectorFormat.VECTOR_2D) defines += "USE_2D"
        if (attributes.hasVertexTextureCoord) defines += "VERTEX_TEXTURE_COORD"
        if (attributes.hasVertexColor) defines += "VERTEX_COLOR"
        if (attributes.hasVertexOpacity) defines += "VERTEX_OPACITY"
        if (attributes.useTangentSpace) defines += "USE_TANGENT_SPACE"
        // For example, four lights add "USE_LIGHTING" and "NUM_LIGHTS 4", which is emitted as
        // "#define NUM_LIGHTS 4".
        if (attributes.numLights > 0) defines += listOf("USE_LIGHTING", "NUM_LIGHTS ${attributes.numLights}")

        // mapOf keeps insertion order, so the slot defines always appear in this sequence.
        val sources = mapOf(
            "COLOR" to attributes.materialColorSource,
            "OPACITY" to attributes.materialOpacitySource,
            "ALBEDO" to attributes.materialAlbedoSource,
            "NORMAL" to attributes.materialNormalSource,
            "SPECULAR" to attributes.materialSpecularSource,
            "SHINES" to attributes.materialShinesSource,
            "AMBIENT" to attributes.materialAmbientSource,
        )
        sources.forEach { (name, source) ->
            if (source != null) defines += "MATERIAL_${name}_${source.name}"
        }
        // These _ANY switches are set whether the slot is constant or textured, for code that only
        // needs to know the slot is present.
        if (attributes.materialColorSource != null) defines += "MATERIAL_COLOR_ANY"
        if (attributes.materialSpecularSource != null) defines += "MATERIAL_SPECULAR_ANY"
        if (attributes.materialShinesSource != null) defines += "MATERIAL_SHINES_ANY"
        if (attributes.hasMaterialTileMap) defines += "MATERIAL_TILE_MAP"
        if (attributes.hasMaterialTileGird) defines += "MATERIAL_TILE_GIRD"

        // Exactly one LIGHT_MODEL_ switch is always emitted.
        defines += "LIGHT_MODEL_${attributes.lightModel.name}"
        if (attributes.needAlphaMultiplier) defines += "NEED_ALPHA_MULTIPLIER"
        if (attributes.alphaDiscard) defines += "CONFIG_DISCARD_ALPHA"
        if (attributes.gammaCorrection) defines += "CONFIG_GAMMA_CORRECTION"
        return defines
    }

    /**
     * GLSL 330 core on a desktop context; on GLES (its version string starts "OpenGL ES") 300 es
     * with default precisions.
     */
    private fun createHeader(): String {
        // This queries the current context, so a GL context must be current. A null version string
        // counts as desktop.
        val isEs = glGetString(7938)?.startsWith("OpenGL ES") == true // GL_VERSION
        // On GLES, default precisions are declared because fragment shaders there have no default
        // float precision.
        return if (isEs) "#version 300 es\nprecision highp float;\nprecision highp int;\n" else "#version 330 core\n"
    }
}
