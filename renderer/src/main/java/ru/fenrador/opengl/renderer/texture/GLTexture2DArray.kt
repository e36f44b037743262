/*
 * Uploads a list of same-sized pixel maps as the layers of one OpenGL 2D array texture. The
 * constructor takes a handle from GLTextureHandlerProvider and binds it. It applies the config,
 * then joins the layers into one byte buffer with toMap3D and uploads that buffer with loadData.
 * It builds mipmaps if asked and then unbinds. bind makes the texture current on a unit, and
 * dispose deletes the handle.
 */
package ru.fenrador.opengl.renderer.texture

import io.github.oshai.kotlinlogging.KotlinLogging
import ru.fenrador.opengl.core.GL_TEXTURE0
import ru.fenrador.opengl.core.glActiveTexture
import ru.fenrador.opengl.core.glBindTexture
import ru.fenrador.opengl.core.glGenerateMipmap
import ru.fenrador.opengl.core.glTexImage3D
import ru.fenrador.opengl.core.glDeleteTexture
import ru.fenrador.renderer.material.Texture2DArray
import ru.fenrador.renderer.pixel_map.DirectAccessPixelMap
import ru.fenrador.renderer.pixel_map.PixelMap

class GLTexture2DArray(val texture: Texture2DArray) : AbstractGLTexture() {
    override val logger = KotlinLogging.logger { }

    /**
     * Taken from the shared pool at construction and deleted in dispose.
     */
    val handle = GLTextureHandlerProvider.next()
    /**
     * Holds the layers back to back in bytes, and depth is the number of layers.
     */
    class PixelMap3D(val bytes: UByteArray, val width: Int, val height: Int, val depth: Int)

    init {
        glBindTexture(GL_TEXTURE_2D_ARRAY, handle)

        applyConfig(GL_TEXTURE_2D_ARRAY, texture.config)

        // Runs while the handle is bound, because glTexImage3D writes into the texture bound to
        // this target.
        loadData(texture.maps.toMap3D(), texture.maps.size)

        if (texture.config.useMipMap) {
            // Comes after the upload, since the mipmaps are built from level 0.
            glGenerateMipmap(GL_TEXTURE_2D_ARRAY)
        }

        // Unbinds so that later calls on this target do not change this texture.
        glBindTexture(GL_TEXTURE_2D_ARRAY, 0)

        logger.debug { "Texture created: ${toShortString()}" }
    }

    override fun dispose() {
        glDeleteTexture(handle)
        logger.debug { "Texture disposed: ${toShortString()}" }
    }

    private fun toShortString(): String {
        // With no maps, the width and height show as 0.
        return "id: ${handle}; size: ${texture.maps.firstOrNull()?.width ?: 0}x${texture.maps.firstOrNull()?.height ?: 0}x${texture.maps.size}"
    }

    private fun List<PixelMap>.toMap3D(): PixelMap3D {
        // Every map must be a DirectAccessPixelMap, and any other kind makes the cast throw.
        val directMaps = map { it as DirectAccessPixelMap<*, *> }
        if (directMaps.isEmpty()) {
            return PixelMap3D(UByteArray(0), 0, 0, 0)
        }

        val first = directMaps.first()
        // The byte count of the first layer becomes the size that every layer must match.
        val size = first.byteArray.data.size

        // For example, three 4x4 RGBA layers of 64 bytes each need 192 bytes.
        val output = UByteArray(size * directMaps.size)

        directMaps.forEachIndexed { index, directMap ->
            if (directMap.bytesPerPixels != first.bytesPerPixels) {
                throw Exception("Expected bpp: ${first.bytesPerPixels}. But actual bpp ${directMap.bytesPerPixels}")
            }
            if (directMap.byteArray.data.size != size) {
                throw Exception("Expected all size is: ${size}. But actual size is ${directMap.byteArray.data.size} for '${directMap.name}'")
            }

            // Layer i starts at i * size, so with 64-byte layers, layer 2 starts at byte 128.
            directMap.byteArray.data.copyInto(output, index * size)
        }

        return PixelMap3D(output, width = first.width, height = first.height, depth = directMaps.size)
    }


    private fun loadData(map: PixelMap3D, layerAmount: Int) {
        val width = map.width
        val height = map.height
        val bytes = map.bytes.toByteArray()
        // The depth is the list size, which equals map.depth when the list is not empty, and the
        // bytes are read as RGBA unsigned bytes at level 0.
        glTexImage3D(GL_TEXTURE_2D_ARRAY, 0, GL_RGBA, width, height, layerAmount, 0, GL_RGBA, GL_UNSIGNED_BYTE, bytes)
    }

    override fun bind(channel: Int) {
        // The channel is an offset from GL_TEXTURE0, so channel 2 selects unit GL_TEXTURE0 + 2.
        glActiveTexture(GL_TEXTURE0 + channel)
        glBindTexture(GL_TEXTURE_2D_ARRAY, handle)
    }
}
