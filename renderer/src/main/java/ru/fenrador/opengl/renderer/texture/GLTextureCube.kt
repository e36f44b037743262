/*
 * Builds an OpenGL cube map texture from six pixel maps, one for each face. The constructor takes
 * a handle from the pool and binds it. It uploads each face at level 0 through loadFace, then
 * applies the config and builds mipmaps if asked. The texture stays bound when construction ends.
 * bind selects a unit and binds the texture, and dispose deletes the handle.
 */
package ru.fenrador.opengl.renderer.texture

import io.github.oshai.kotlinlogging.KotlinLogging
import ru.fenrador.opengl.core.GL_TEXTURE0
import ru.fenrador.opengl.core.glActiveTexture
import ru.fenrador.opengl.core.glBindTexture
import ru.fenrador.opengl.core.glGenerateMipmap
import ru.fenrador.opengl.core.glTexImage2D
import ru.fenrador.opengl.core.glDeleteTexture
import ru.fenrador.renderer.material.TextureCube
import ru.fenrador.renderer.pixel_map.DirectAccessPixelMap
import ru.fenrador.renderer.pixel_map.PixelMap

class GLTextureCube(val texture: TextureCube) : AbstractGLTexture() {
    override val logger = KotlinLogging.logger { }

    val handle = GLTextureHandlerProvider.next()
    init {
        // Binds the handle first, because glTexImage2D writes the faces into the bound cube map.
        glBindTexture(GL_TEXTURE_CUBE_MAP, handle);

        // The min faces go to the negative targets and the max faces go to the positive targets.
        loadFace(GL_TEXTURE_CUBE_MAP_NEGATIVE_X, texture.minX)
        loadFace(GL_TEXTURE_CUBE_MAP_POSITIVE_X, texture.maxX)
        loadFace(GL_TEXTURE_CUBE_MAP_NEGATIVE_Y, texture.minY)
        loadFace(GL_TEXTURE_CUBE_MAP_POSITIVE_Y, texture.maxY)
        loadFace(GL_TEXTURE_CUBE_MAP_NEGATIVE_Z, texture.minZ)
        loadFace(GL_TEXTURE_CUBE_MAP_POSITIVE_Z, texture.maxZ)

        texture.config.apply {
            applyConfig(GL_TEXTURE_CUBE_MAP, this)
            // Mipmaps are built from the faces' level 0, so this comes after loadFace.
            if (useMipMap) glGenerateMipmap(GL_TEXTURE_CUBE_MAP)
        }

        logger.debug { "Texture created: ${toShortString()}" }
    }

    override fun dispose() {
        glDeleteTexture(handle);
        logger.debug { "Texture disposed: ${toShortString()}" }
    }

    private fun toShortString(): String {
        return "id: ${handle}"
    }

    private fun loadFace(target: Int, pixelMap: PixelMap) {
        // Each face must be a DirectAccessPixelMap, or the cast throws.
        val directMap = pixelMap as DirectAccessPixelMap<*, *>
        val width = pixelMap.width
        val height =  pixelMap.height
        // Turns the unsigned bytes into signed bytes for the GL call, keeping the same bit
        // patterns.
        val bytes = directMap.byteArray.data.toByteArray()
        // Each face uses its own width and height and is uploaded as RGBA unsigned bytes at level
        // 0.
        glTexImage2D(target, 0, GL_RGBA, width, height, 0, GL_RGBA, GL_UNSIGNED_BYTE, bytes)
    }

    override fun bind(channel: Int) {
        glActiveTexture(GL_TEXTURE0 + channel);
        glBindTexture(GL_TEXTURE_CUBE_MAP, handle);
    }
}
