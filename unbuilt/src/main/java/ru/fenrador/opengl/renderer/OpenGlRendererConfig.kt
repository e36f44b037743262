/*
 * Gathers the renderer's settings in one immutable value whose defaults select Blinn-Phong
 * lighting, premultiplied alpha with discard, no face culling, and the standard OpenGL
 * minification and magnification filter constants.
 */
package ru.fenrador.opengl.renderer

import ru.fenrador.opengl.renderer.impl.ShaderLightModel

/**
 * Being a data class, variants come from copy() naming only the fields that change, e.g.
 * copy(debug = ShaderDebugOutput.NORMAL); the static-cache summary defaults place the maximum
 * (2,000,000 indices) above the minimum (1,500,000).
 */
data class OpenGlRendererConfig(
    val lightModel: ShaderLightModel = ShaderLightModel.BLINN_PHONG,
    val lightGammaCorrection: Boolean = false,
    val alphaPremultiplied: Boolean = true,
    val alphaSeparate: Boolean = false,
    val alphaDiscard: Boolean = true,
    val geometryCullFace: Boolean = false,

    // GL_NEAREST_MIPMAP_LINEAR
    val textureMinFilter: Int = 9986,
    // GL_LINEAR
    val textureMagFilter: Int = 9729,

    val cacheMaxDrawBufferIndices: Int = 1000,
    val cacheAccumulateBatches: Boolean = true,

    val cacheStaticUsing: Boolean = true,
    val cacheStaticItemMinIndices: Int = 1000,
    val cacheStaticSummaryIndicesMax: Int = 1_000_000 * 2,
    val cacheStaticSummaryIndicesMin: Int = 1_500_000,

    val debug: ShaderDebugOutput? = null,
)
