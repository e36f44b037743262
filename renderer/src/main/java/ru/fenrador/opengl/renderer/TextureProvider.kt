/*
 * Turns renderer Texture descriptions into OpenGL textures and keeps the created ones in four LRU
 * caches. getTexture chooses a cache by texture kind and, for 2D textures, by pixel count. On a
 * miss it builds the texture with createTexture, then disposes any entry the cache gives back from
 * removeOldest. A 2D texture whose map is already a GLTexture2D skips the caches and is handed
 * back as is.
 */
package ru.fenrador.opengl.renderer

import ru.fenrador.math.collection.LRUCache
import ru.fenrador.opengl.renderer.texture.GLTexture
import ru.fenrador.opengl.renderer.texture.GLTexture2D
import ru.fenrador.opengl.renderer.texture.GLTexture2DArray
import ru.fenrador.opengl.renderer.texture.GLTextureCube
import ru.fenrador.renderer.material.Texture
import ru.fenrador.renderer.material.Texture2D
import ru.fenrador.renderer.material.Texture2DArray
import ru.fenrador.renderer.material.TextureCube
import ru.fenrador.renderer.pixel_map.DirectAccessPixelMap

class TextureProvider {

    private val smallTextureCache = LRUCache<Texture, GLTexture>(1024, false)
    private val mediumTextureCache = LRUCache<Texture, GLTexture>(256, false)
    private val largeTextureCache = LRUCache<Texture, GLTexture>(64, false)
    private val otherTextureCache = LRUCache<Texture, GLTexture>(32, false)

    /**
     * The choice uses pixel count only. A 200x200 map has 40000 pixels, which is above 16384 and
     * not above 65536, so it goes to the medium cache. Array and cube textures all share
     * otherTextureCache, whatever their size.
     */
    private fun getTextureCache(texture: Texture) : LRUCache<Texture, GLTexture> {
         return if (texture is Texture2D) {
            val volume = texture.map.dimension.volume()
            if (volume <= 128 * 128) {
                smallTextureCache
            } else if (volume <= 256 * 256) {
                mediumTextureCache
            } else {
                largeTextureCache
            }
        } else otherTextureCache
    }

    fun getTexture(texture: Texture): GLTexture {
        // A map that is already a GLTexture2D belongs to its owner, so it is neither cached nor
        // disposed here.
        if (texture is Texture2D && texture.map is GLTexture2D) return createTexture(texture)
        val cache = getTextureCache(texture)
        val result = cache.getOrPut(texture) {
            createTexture(texture)
        }

        // This runs on hits and misses alike. Any texture returned here has already left the
        // cache, so it is disposed to free its GL storage.
        cache.removeOldest()?.dispose()

        return result
    }

    private fun createTexture(texture: Texture): GLTexture {
        return when (texture) {
            is Texture2D -> {
                if (texture.map is GLTexture2D) {
                    texture.map as GLTexture2D
                } else {
                    // A map that is not a GL texture must be a DirectAccessPixelMap. Any other
                    // type fails this cast with a ClassCastException.
                    GLTexture2D(texture.map.name).apply {
                        setupBy(texture.map as DirectAccessPixelMap<*, *>, texture.config)
                    }
                }
            }

            is Texture2DArray -> {
                GLTexture2DArray(texture)
            }

            is TextureCube -> {
                GLTextureCube(texture)
            }

            else -> {
                // Texture subclasses other than the three handled above end here with an exception
                // rather than a GL object.
                throw Exception("Unsupported texture type: ${texture::class.simpleName}")
            }
        }
    }
}
