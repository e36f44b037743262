package ru.fenrador.opengl.renderer.texture

import io.github.oshai.kotlinlogging.KLogger
import ru.fenrador.opengl.core.glTexParameteri
import ru.fenrador.renderer.material.TextureConfig
import ru.fenrador.renderer.material.TextureFilter
import ru.fenrador.renderer.material.TextureWrap

const val GL_TEXTURE_2D = 3553
const val GL_TEXTURE_2D_ARRAY = 35866
const val GL_TEXTURE_CUBE_MAP = 34067
const val GL_TEXTURE_CUBE_MAP_POSITIVE_X = 34069
const val GL_TEXTURE_CUBE_MAP_NEGATIVE_X = 34070
const val GL_TEXTURE_CUBE_MAP_POSITIVE_Y = 34071
const val GL_TEXTURE_CUBE_MAP_NEGATIVE_Y = 34072
const val GL_TEXTURE_CUBE_MAP_POSITIVE_Z = 34073
const val GL_TEXTURE_CUBE_MAP_NEGATIVE_Z = 34074
const val GL_TEXTURE_MAG_FILTER = 10240
const val GL_TEXTURE_MIN_FILTER = 10241
const val GL_TEXTURE_WRAP_S = 10242
const val GL_TEXTURE_WRAP_T = 10243
const val GL_TEXTURE_WRAP_R = 32882
const val GL_RGBA = 6408
const val GL_UNSIGNED_BYTE = 5121

/**
 * A texture in GL memory that can be bound to a texture unit.
 */
interface GLTexture {
    /**
     * Makes channel the active texture unit and binds this texture to it.
     */
    fun bind(channel: Int)

    fun dispose()
}

abstract class AbstractGLTexture : GLTexture {
    abstract val logger: KLogger

    /**
     * Sets the wraps and filters of the texture bound to target. Wrap R means nothing to a 2D texture.
     */
    protected fun applyConfig(target: Int, config: TextureConfig) {
        glTexParameteri(target, GL_TEXTURE_WRAP_S, asGLWrap(config.uWrap))
        glTexParameteri(target, GL_TEXTURE_WRAP_T, asGLWrap(config.vWrap))
        glTexParameteri(target, GL_TEXTURE_WRAP_R, asGLWrap(config.wWrap))
        glTexParameteri(target, GL_TEXTURE_MIN_FILTER, asGLMinFilter(config.minFilter, config.useMipMap))
        glTexParameteri(target, GL_TEXTURE_MAG_FILTER, asGLMagFilter(config.magFilter, config.useMipMap))
    }

    protected fun asGLWrap(wrap: TextureWrap) = when (wrap) {
        TextureWrap.CLAMP -> 33071 // GL_CLAMP_TO_EDGE
        TextureWrap.REPEAT -> 10497 // GL_REPEAT
    }

    /**
     * With mipmaps the filter also applies between levels: LINEAR gives GL_LINEAR_MIPMAP_LINEAR.
     */
    protected fun asGLMinFilter(filter: TextureFilter, useMipMap: Boolean) = when (filter) {
        TextureFilter.NEAREST -> if (useMipMap) 9984 else 9728 // GL_NEAREST_MIPMAP_NEAREST, GL_NEAREST
        TextureFilter.LINEAR -> if (useMipMap) 9987 else 9729 // GL_LINEAR_MIPMAP_LINEAR, GL_LINEAR
    }

    /**
     * Magnification never uses mipmaps, so useMipMap does not change the result.
     */
    protected fun asGLMagFilter(filter: TextureFilter, useMipMap: Boolean) = when (filter) {
        TextureFilter.NEAREST -> 9728 // GL_NEAREST
        TextureFilter.LINEAR -> 9729 // GL_LINEAR
    }
}
