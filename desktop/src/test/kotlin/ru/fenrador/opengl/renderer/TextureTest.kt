/*
 * Renders quads through the GL renderer and reads pixels back to check texture sampling. It covers
 * colour from a texture, opacity from one channel, wrap and filter modes, and mipmaps. A
 * TextureProvider is built per test instance. The tests check that it hands back textures that
 * already exist, uploads array layers and cube faces, and evicts the least recently used texture
 * within one size tier. The helpers pixels and NEAREST build the inputs, and draw uses textured
 * and pixel to render and sample.
 */
package ru.fenrador.opengl.renderer

import kotlin.test.Test
import kotlin.test.assertEquals
import kotlin.test.assertFailsWith
import kotlin.test.assertFalse
import kotlin.test.assertSame
import kotlin.test.assertTrue
import ru.fenrador.math.color.Color
import ru.fenrador.math.color.rgba.RgbaColor4f
import ru.fenrador.opengl.core.glBindFramebuffer
import ru.fenrador.opengl.core.glFramebufferTexture2D
import ru.fenrador.opengl.core.glFramebufferTextureLayer
import ru.fenrador.opengl.core.glGenFramebuffer
import ru.fenrador.opengl.core.glGetTexParameteriv
import ru.fenrador.opengl.core.glIsTexture
import ru.fenrador.opengl.renderer.texture.GLColorFormat
import ru.fenrador.opengl.renderer.texture.GLTexture2D
import ru.fenrador.opengl.renderer.texture.GLTexture2DArray
import ru.fenrador.opengl.renderer.texture.GLTextureCube
import ru.fenrador.opengl.renderer.texture.GL_TEXTURE_CUBE_MAP
import ru.fenrador.opengl.renderer.texture.GL_TEXTURE_MAG_FILTER
import ru.fenrador.opengl.renderer.texture.GL_TEXTURE_MIN_FILTER
import ru.fenrador.opengl.renderer.texture.GL_TEXTURE_WRAP_S
import ru.fenrador.opengl.renderer.texture.GL_TEXTURE_WRAP_T
import ru.fenrador.renderer.material.ColorSource
import ru.fenrador.renderer.material.ConstantColorSource
import ru.fenrador.renderer.material.ConstantVector1Source
import ru.fenrador.renderer.material.SimpleMaterial
import ru.fenrador.renderer.material.Texture2D
import ru.fenrador.renderer.material.Texture2DArray
import ru.fenrador.renderer.material.TextureColorSource
import ru.fenrador.renderer.material.TextureConfig
import ru.fenrador.renderer.material.TextureCube
import ru.fenrador.renderer.material.TextureFilter
import ru.fenrador.renderer.material.TextureVector1Source
import ru.fenrador.renderer.material.TextureWrap
import ru.fenrador.renderer.material.Vector1Source
import ru.fenrador.renderer.pixel_map.DirectAccessPixelMap

/**
 * Written as 0xRRGGBBAA, so pixels stores these bytes as FF,00,00,FF and 00,00,FF,FF.
 */
const val RED_RGBA = 0xFF0000FFu
const val BLUE_RGBA = 0x0000FFFFu

/** A map of RGBA pixels given as 0xRRGGBBAA, row by row from the bottom. */
fun pixels(width: Int, height: Int, vararg rgba: UInt) = DirectAccessPixelMap<Any, Any>("map", width, height).apply {
    rgba.forEachIndexed { index, value ->
        for (channel in 0..3) byteArray.data[index * 4 + channel] = (value shr (24 - channel * 8)).toUByte()
    }
}

/**
 * Nearest filtering with clamping on both axes is the baseline; tests copy it and change one
 * field.
 */
val NEAREST = TextureConfig(TextureFilter.NEAREST, TextureFilter.NEAREST, TextureWrap.CLAMP, TextureWrap.CLAMP)

class TextureTest {
    private val renderer = GLContext.renderer()
    private val provider = TextureProvider()

    // uMax is passed through to textured, so a value above 1 samples past the texture's right edge
    // and exercises the wrap mode.
    private fun draw(color: ColorSource, opacity: Vector1Source = ConstantVector1Source(1f), uMax: Float = 1f) =
        renderer.draw2D(textured(uMax = uMax), SimpleMaterial(color, opacity))

    // Red and blue in the middle of the range with no green is what a roughly even blend of RED
    // and BLUE gives, e.g. about 128 each.
    private fun List<Int>.isPurple() = this[0] in 100..155 && this[1] == 0 && this[2] in 100..155

    @Test
    fun `textures give colour and, from one channel, opacity with their wrap, filter and mipmaps`() {
        val map = pixels(2, 1, RED_RGBA, BLUE_RGBA)
        // With nearest filtering, the left half of the quad shows the red texel and the right half
        // shows the blue one.
        draw(TextureColorSource(Texture2D(map, NEAREST)))
        assertEquals(RED, pixel(16, 32))
        assertEquals(BLUE, pixel(48, 32))

        // Clearing to opaque black makes a transparent fragment read back as black.
        renderer.clearColor(RgbaColor4f(0f, 0f, 0f, 1f))
        // channelOffset 2 picks the third byte, which is blue. The red texel's 00 makes the left
        // half fully transparent, and the blue texel's FF makes the right half opaque white.
        draw(ConstantColorSource(Color.WHITE), TextureVector1Source(Texture2D(map, NEAREST), channelOffset = 2))
        assertEquals(BLACK, pixel(16, 32))
        assertEquals(listOf(255, 255, 255, 255), pixel(48, 32))

        draw(TextureColorSource(Texture2D(map, NEAREST)), uMax = 2f)
        assertEquals(BLUE, pixel(40, 32))
        draw(TextureColorSource(Texture2D(map, NEAREST.copy(uWrap = TextureWrap.REPEAT))), uMax = 2f)
        assertEquals(RED, pixel(40, 32))

        draw(TextureColorSource(Texture2D(map, NEAREST.copy(magFilter = TextureFilter.LINEAR))))
        // The quad's centre lies midway between the two texel centres, so LINEAR magnification
        // mixes them about evenly.
        assertTrue(pixel(32, 32).isPurple(), "linear between the two texels")

        // a 128x128 checkerboard at half size: nearest sampling gives purple only from its mipmaps
        val checker = pixels(128, 128, *UIntArray(128 * 128) { if ((it + it / 128) % 2 == 0) RED_RGBA else BLUE_RGBA })
        // (it + it / 128) % 2 flips per column and again per row; index 0 is red, 1 is blue, and
        // 128 is blue. Without mipmaps, nearest sampling would return pure red or pure blue. The
        // half-size mip level averages two red and two blue texels into purple.
        draw(TextureColorSource(Texture2D(checker, NEAREST.copy(useMipMap = true))))
        assertTrue(pixel(32, 32).isPurple())
    }

    @Test
    fun `the provider keeps textures per size tier and disposes the least recently used`() {
        // a map that already is a GL texture (a frame buffer's) stays its owner's: first in, never disposed
        val frame = GLTexture2D("frame").apply { setup(1, 1, GLColorFormat.Rgba8, NEAREST, null) }
        // A Texture2D wrapping an existing GLTexture2D returns that same object rather than
        // uploading a copy.
        assertSame(frame, provider.getTexture(Texture2D(frame, NEAREST)))
        val small = List(1025) { Texture2D(pixels(1, 1), NEAREST) }
        // The test expects the 1x1 tier to hold exactly these 1024 textures before anything is
        // evicted.
        val textures = small.take(1024).map { provider.getTexture(it) as GLTexture2D }
        // Touching small[0] again makes it the most recently used, so textures[1] becomes the
        // oldest.
        provider.getTexture(small[0])
        // A 129x129 map belongs to a different tier and must not evict any of the small ones.
        provider.getTexture(Texture2D(pixels(129, 129), NEAREST))
        assertTrue((textures + frame).all { glIsTexture(it.handle) })

        // The 1025th small texture overflows its tier. The least recently used one, textures[1],
        // is disposed, while textures[0] and the external frame texture survive.
        provider.getTexture(small[1024])
        assertTrue(glIsTexture(textures[0].handle))
        assertFalse(glIsTexture(textures[1].handle))
        assertTrue(glIsTexture(frame.handle))
    }

    @Test
    fun `array layers and cube faces are uploaded, the cube with its config`() {
        val array = provider.getTexture(Texture2DArray(listOf(pixels(1, 1, RED_RGBA), pixels(1, 1, BLUE_RGBA)), NEAREST)) as GLTexture2DArray
        // Face 3 is the fourth constructor argument, the only blue face.
        val faces = List(6) { pixels(1, 1, if (it == 3) BLUE_RGBA else RED_RGBA) }
        val cube = provider.getTexture(TextureCube(faces[0], faces[1], faces[2], faces[3], faces[4], faces[5], NEAREST)) as GLTextureCube
        // Binding to unit 0 makes the GL_TEXTURE_CUBE_MAP queries below read this cube's
        // parameters.
        cube.bind(0)
        val parameters = listOf(GL_TEXTURE_MIN_FILTER, GL_TEXTURE_MAG_FILTER, GL_TEXTURE_WRAP_S, GL_TEXTURE_WRAP_T)
            .map { IntArray(1).apply { glGetTexParameteriv(GL_TEXTURE_CUBE_MAP, it, this) }[0] }
        assertEquals(listOf(9728, 9728, 33071, 33071), parameters) // GL_NEAREST, GL_CLAMP_TO_EDGE

        // GL_FRAMEBUFFER binds both the draw and read targets, so the reads that follow see
        // whatever image is attached.
        glBindFramebuffer(36160, glGenFramebuffer()) // GL_FRAMEBUFFER
        // Layer 1 holds the second map, which is blue.
        glFramebufferTextureLayer(36160, 36064, array.handle, 0, 1) // GL_COLOR_ATTACHMENT0, layer 1
        assertEquals(BLUE, pixel(0, 0))
        glFramebufferTexture2D(36160, 36064, 34071, cube.handle, 0) // GL_TEXTURE_CUBE_MAP_POSITIVE_Y: maxY
        assertEquals(BLUE, pixel(0, 0))
        glBindFramebuffer(36160, 0)

        // A 1x1 map is 4 bytes and a 2x1 map is 8, so mixed layer sizes are rejected with the
        // message below.
        val error = assertFailsWith<Exception> { provider.getTexture(Texture2DArray(listOf(pixels(1, 1), pixels(2, 1)), NEAREST)) }
        assertEquals("Expected all size is: 4. But actual size is 8 for 'map'", error.message)
    }
}
