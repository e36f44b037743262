package ru.fenrador.opengl.renderer.texture

import io.github.oshai.kotlinlogging.KotlinLogging
import ru.fenrador.opengl.core.GL_TEXTURE0
import ru.fenrador.opengl.core.glActiveTexture
import ru.fenrador.opengl.core.glBindTexture
import ru.fenrador.opengl.core.glDeleteTexture
import ru.fenrador.opengl.core.glGenerateMipmap
import ru.fenrador.opengl.core.glTexImage2D
import ru.fenrador.renderer.material.TextureConfig
import ru.fenrador.renderer.pixel_map.DirectAccessPixelMap
import ru.fenrador.renderer.pixel_map.PixelMap

/**
 * A 2D texture. It is also a PixelMap, so a texture drawn into (a frame buffer's colours) can be
 * the map of a Texture2D. Its size is 0x0 until setup.
 */
class GLTexture2D(override val name: String) : AbstractGLTexture(), PixelMap {
    override val logger = KotlinLogging.logger { }

    val handle = GLTextureHandlerProvider.next()

    override var width = 0
        private set
    override var height = 0
        private set

    /**
     * Uploads the map as RGBA unsigned bytes, so it must have 4 bytes a pixel.
     */
    fun setupBy(map: DirectAccessPixelMap<*, *>, config: TextureConfig) {
        setup(map.width, map.height, GLColorFormat.Rgba8, config, map.byteArray.data.toByteArray())
    }

    /**
     * Null data allocates the storage without filling it.
     */
    fun setup(width: Int, height: Int, format: GLColorFormat, config: TextureConfig, data: ByteArray?) {
        this.width = width
        this.height = height
        glBindTexture(GL_TEXTURE_2D, handle)
        applyConfig(GL_TEXTURE_2D, config)
        glTexImage2D(GL_TEXTURE_2D, 0, format.internalFormat, width, height, 0, format.format, format.type, data)
        if (config.useMipMap) {
            glGenerateMipmap(GL_TEXTURE_2D)
        }
        glBindTexture(GL_TEXTURE_2D, 0)
        logger.debug { "Texture created: id: $handle; size: ${width}x$height" }
    }

    override fun dispose() {
        glDeleteTexture(handle)
        logger.debug { "Texture disposed: id: $handle" }
    }

    override fun bind(channel: Int) {
        glActiveTexture(GL_TEXTURE0 + channel)
        glBindTexture(GL_TEXTURE_2D, handle)
    }
}
