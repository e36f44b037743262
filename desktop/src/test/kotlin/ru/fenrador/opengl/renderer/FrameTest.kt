/*
 * Checks the per-frame statistics and static buffer caching of OpenGlRenderer. setAll ends a
 * frame: afterwards statistic.last holds the finished frame's counts, and current starts the next
 * frame with its own index, time and tick. The second test sets OpenGlRendererConfig thresholds so
 * that 6-index rectangles either stay in the dynamic buffer or get static buffers of their own. It
 * also shows old static buffers being dropped after frames in which they went unused.
 */
package ru.fenrador.opengl.renderer

import kotlin.test.Test
import kotlin.test.assertEquals
import kotlin.test.assertTrue
import kotlin.time.Duration.Companion.milliseconds
import ru.fenrador.math.color.Color

class FrameTest {
    @Test
    fun `each frame records its index, time, tick and what was drawn`() {
        val renderer = GLContext.renderer()
        // Snapshot taken before the draws; its frameIndex and frameTime are the baseline for the
        // next frame.
        val first = renderer.statistic.current
        renderer.draw2D(rectangle(0f, 0f, 8f, 8f), simple(Color.RED))
        renderer.draw2D(rectangle(8f, 0f, 16f, 8f), simple(Color.BLUE))
        // Makes the tick at least 5 ms.
        Thread.sleep(5)
        renderer.setAll()

        val last = renderer.statistic.last
        val current = renderer.statistic.current
        // Two rectangles give 2 × 2 = 4 triangles, and their different colours make two batches
        // and two states, all of them in one dynamic buffer.
        assertEquals(listOf(4, 2, 2, 0, 1, 0), with(last) { listOf(triangles, batches, states, static, dynamicBufferAmount, staticBufferAmount) })
        assertEquals(first.frameIndex + 1, current.frameIndex)
        // The tick is the time between the start of this frame and the start of the previous one.
        assertEquals(current.frameTime - first.frameTime, current.frameTick)
        assertTrue(current.frameTick >= 5.milliseconds)
    }

    @Test
    fun `geometry with enough indices gets its own static buffer, trimmed to the minimum over the maximum`() {
        // A rectangle has 6 indices, one below the minimum of 7, so it gets no static buffer.
        val dynamic = GLContext.renderer(OpenGlRendererConfig(cacheStaticItemMinIndices = 7))
        dynamic.draw2D(rectangle(0f, 0f, 8f, 8f), simple(Color.RED))
        assertEquals(0, dynamic.graphicProvider.staticBufferAmount)

        val renderer = GLContext.renderer(OpenGlRendererConfig(cacheStaticItemMinIndices = 6, cacheStaticSummaryIndicesMin = 7, cacheStaticSummaryIndicesMax = 12))
        // Rectangles at x 0..5, 10..15 and 20..25.
        val old = List(3) { rectangle(it * 10f, 0f, it * 10f + 5f, 5f) }
        old.forEach { renderer.draw2D(it, simple(Color.RED)) }
        old.forEach { renderer.draw2D(it, simple(Color.RED)) }
        // 18 indices are over the maximum, but all were used in this frame
        assertEquals(3, renderer.graphicProvider.staticBufferAmount)
        // Six draws of the three cached rectangles count as static.
        assertEquals(6, renderer.statistic.current.static)
        // Pixel 22,2 falls inside the third rectangle.
        assertEquals(RED, pixel(22, 2))

        renderer.setAll()
        // Two frames pass without the old rectangles being drawn; after the next draw only the new
        // rectangle's buffer remains.
        renderer.setAll()
        renderer.draw2D(rectangle(40f, 40f, 45f, 45f), simple(Color.RED))
        assertEquals(1, renderer.graphicProvider.staticBufferAmount)
        assertEquals(RED, pixel(42, 42))
    }
}
