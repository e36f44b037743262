// Stand-in for the engine's renderer API (ru.fenrador.renderer.pixel_map): images that textures are made from.
package ru.fenrador.renderer.pixel_map

import ru.fenrador.math.axis_aligned.int32.Dimension2i

interface PixelMap {
    val name: String
    val width: Int
    val height: Int

    val dimension: Dimension2i
        get() = Dimension2i(width, height)
}

/**
 * A pixel map whose bytes can be read and written directly, row by row from the first row,
 * bytesPerPixels bytes a pixel (4 for RGBA). P and C name the pixel and channel types that the
 * engine's maps carry; here they only tag the map.
 */
class DirectAccessPixelMap<P, C>(
    override val name: String,
    override val width: Int,
    override val height: Int,
    val bytesPerPixels: Int = 4,
) : PixelMap {
    val byteArray = Bytes(UByteArray(width * height * bytesPerPixels))

    class Bytes(val data: UByteArray)
}
