/*
 * Tests OpenGlRenderer's render state by drawing the full-window rectangle whole and reading
 * pixels. It covers the viewport and a scissor box counted from the top edge, blending under the
 * config's premultiplied and separate-alpha settings, back-face culling, and the rule that queued
 * shapes appear only on flush. Each test obtains a fresh renderer from GLContext, which clears to
 * opaque black.
 */
package ru.fenrador.opengl.renderer

import kotlin.test.Test
import kotlin.test.assertEquals
import ru.fenrador.math.axis_aligned.int32.Box2i
import ru.fenrador.math.axis_aligned.int32.Dimension2i
import ru.fenrador.math.color.Color
import ru.fenrador.math.color.rgba.RgbaColor4f
import ru.fenrador.math.quad_matrix.float32.Matrix3f
import ru.fenrador.math.vector.int32.Vector2i
import ru.fenrador.renderer.vector.VectorGraphic2D
import ru.fenrador.renderer.vector.VectorShape2D

class RendererStateTest {
    private val whole = rectangle(0f, 0f, SIZE.toFloat(), SIZE.toFloat())

    @Test
    fun `viewport and scissor limit drawing, a scissor box counting from the top`() {
        val renderer = GLContext.renderer()
        // The blue clear is the background that every later read is compared with.
        renderer.clearColor(RgbaColor4f(0f, 0f, 1f, 1f))
        assertEquals(BLUE, pixel(40, 40))

        // Pixels 0..64 are squeezed into the lower-left 32x32, so 10,10 turns red and 40,10 stays
        // blue.
        renderer.viewPort = Dimension2i(SIZE / 2, SIZE / 2)
        renderer.draw2D(whole, simple(Color.RED))
        assertEquals(RED, pixel(10, 10))
        assertEquals(BLUE, pixel(40, 10))

        renderer.viewPort = Dimension2i(SIZE, SIZE)
        // Counted from the top, the 16x16 box covers GL rows 48..64 and columns 0..16.
        renderer.scissor = Box2i.byDimension(Vector2i(0, 0), Vector2i(16, 16))
        // There is no flush here; the reads below expect the shape already drawn, clipped to the
        // box, once the scissor is set back to null.
        renderer.renderer2D.draw(VectorGraphic2D(listOf(VectorShape2D(whole, simple(Color.GREEN)))), Matrix3f.IDENTITY)
        renderer.scissor = null
        assertEquals(listOf(0, 255, 0, 255), pixel(8, 56))
        assertEquals(BLUE, pixel(8, 40))
        assertEquals(BLUE, pixel(20, 56))

        // a new height moves the scissor box with the top
        renderer.scissor = Box2i.byDimension(Vector2i(0, 0), Vector2i(16, 16))
        // With a 32-pixel height the same box moves to rows 16..32, so 8,24 turns green.
        renderer.viewPort = Dimension2i(SIZE, SIZE / 2)
        renderer.draw2D(whole, simple(Color.GREEN))
        renderer.scissor = null
        assertEquals(listOf(0, 255, 0, 255), pixel(8, 24))
    }

    @Test
    fun `blending follows the config's premultiplied and separate alpha settings`() {
        // The clear uses alpha 0, so the pixel's alpha shows what the blend wrote.
        val alpha = { config: OpenGlRendererConfig ->
            val renderer = GLContext.renderer(config)
            renderer.clearColor(RgbaColor4f(0f, 0f, 0f, 0f))
            renderer.draw2D(whole, simple(Color.RED, 0.5f))
            pixel(8, 8)
        }
        // Red at opacity 0.5 over zero gives colour 128 and alpha 128.
        assertEquals(listOf(128, 0, 0, 128), alpha(OpenGlRendererConfig(alphaPremultiplied = true)))
        // Alpha is blended like colour, giving 0.5 × 0.5 = 0.25, which reads as 64.
        assertEquals(listOf(128, 0, 0, 64), alpha(OpenGlRendererConfig(alphaPremultiplied = false)))
        // A separate alpha blend keeps alpha at 0.5, which reads as 128.
        assertEquals(listOf(128, 0, 0, 128), alpha(OpenGlRendererConfig(alphaPremultiplied = false, alphaSeparate = true)))
    }

    @Test
    fun `back faces are culled when the config says so`() {
        // Swapping x0 and x1 reverses the corner order, so the triangles wind clockwise.
        val clockwise = rectangle(SIZE.toFloat(), 0f, 0f, SIZE.toFloat())
        val drawn = { config: OpenGlRendererConfig ->
            val renderer = GLContext.renderer(config)
            renderer.draw2D(clockwise, simple(Color.RED))
            pixel(8, 8)
        }
        assertEquals(BLACK, drawn(OpenGlRendererConfig(geometryCullFace = true)))
        assertEquals(RED, drawn(OpenGlRendererConfig(geometryCullFace = false)))
    }

    @Test
    fun `queued shapes reach the frame buffer on flush`() {
        val renderer = GLContext.renderer()
        renderer.renderer2D.draw(VectorGraphic2D(listOf(VectorShape2D(whole, simple(Color.RED)))), Matrix3f.IDENTITY)
        // Before flush the queued shape has not been drawn.
        assertEquals(BLACK, pixel(8, 8))
        renderer.flush()
        assertEquals(RED, pixel(8, 8))
    }
}
