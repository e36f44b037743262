/*
 * Holds renderer settings as an immutable data class in which every field has a default, so
 * callers set only what differs through named arguments or copy().
 */
package ru.fenrador.opengl.renderer

import ru.fenrador.opengl.renderer.impl.ShaderLightModel

/**
 * Texture filters are stored as raw OpenGL enum integers, and the static cache summary defaults to
 * a 1,500,000 minimum and 2,000,000 maximum of indices.
 */
data class OpenGlRendererConfig(
    val lightMaxAmount: Int = 4,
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
    val cacheStaticItemMinIndices: Int = 1_000,

    val cacheStaticSummaryIndicesMax: Int = 2_000_000,
    val cacheStaticSummaryIndicesMin: Int = 1_500_000,
)
