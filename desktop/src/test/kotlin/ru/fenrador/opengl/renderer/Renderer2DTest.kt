/*
 * Tests Renderer2D through pixel reads in the 64x64 context, whose projection maps pixel
 * coordinates to clip space. It covers the composition of shape, graphic, view and projection
 * transforms, material colour multiplied by per-vertex colour and opacity, and batching limited by
 * state changes and the index limit. translation builds a column-major 3x3 matrix with the offset
 * in its last column.
 */
package ru.fenrador.opengl.renderer

import kotlin.test.Test
import kotlin.test.assertEquals
import ru.fenrador.math.color.Color
import ru.fenrador.math.quad_matrix.float32.Matrix3f
import ru.fenrador.renderer.vector.VectorGraphic2D
import ru.fenrador.renderer.vector.VectorShape2D
import ru.fenrador.renderer.vector.vertex.ColorFormat
import ru.fenrador.renderer.vector.vertex.VectorFormat
import ru.fenrador.renderer.vector.vertex.VertexAttributes

class Renderer2DTest {
    private fun translation(x: Float, y: Float) = Matrix3f(floatArrayOf(1f, 0f, 0f, 0f, 1f, 0f, x, y, 1f))

    @Test
    fun `draws a shape through its own, the graphic's, the view and the projection transforms with a constant colour and opacity`() {
        val renderer = GLContext.renderer()
        // The view matrix raises everything by 16 pixels.
        renderer.renderer2D.viewMatrix = translation(0f, 16f)
        val shape = VectorShape2D(rectangle(0f, 0f, 8f, 8f), simple(Color.RED, opacity = 0.5f), translation(8f, 0f))
        renderer.renderer2D.draw(VectorGraphic2D(listOf(shape)), translation(16f, 0f))
        renderer.flush()
        // Rectangle 0..8 is shifted by 8 (shape), 16 (graphic) and 16 in y (view), landing at x
        // 24..32 and y 16..24. Half of 255 red is expected as 128.
        assertEquals(listOf(128, 0, 0, 255), pixel(28, 20))
        assertEquals(BLACK, pixel(4, 4))
    }

    @Test
    fun `multiplies the material by vertex colours and opacity`() {
        val renderer = GLContext.renderer()
        val attributes = VertexAttributes(VectorFormat.VECTOR_2D, vertexColorFormat = ColorFormat.RGB, vertexOpacity = true)
        // Per-vertex RGB 0,1,1 times yellow 1,1,0 gives 0,1,0, and opacity 0.5 over black gives
        // green 128.
        val data = rectangle(0f, 0f, 16f, 16f, attributes) { floatArrayOf(0f, 1f, 1f, 0.5f) }
        renderer.draw2D(data, simple(Color(1f, 1f, 0f)))
        assertEquals(listOf(0, 128, 0, 255), pixel(8, 8))

        // three texture coordinates come before the colour
        val withCoords = VertexAttributes(VectorFormat.VECTOR_2D, textureCoordFormat = VectorFormat.VECTOR_3D, vertexColorFormat = ColorFormat.RGB, vertexOpacity = true)
        // The same colour and opacity follow three zero texture coordinates, so the result at x
        // 16..32 must match.
        renderer.draw2D(rectangle(16f, 0f, 32f, 16f, withCoords) { floatArrayOf(0f, 0f, 0f, 0f, 1f, 1f, 0.5f) }, simple(Color(1f, 1f, 0f)))
        assertEquals(listOf(0, 128, 0, 255), pixel(24, 8))
    }

    @Test
    fun `batches shapes of one state until the state changes or the index limit is reached`() {
        // The 12-index limit holds exactly two 6-index rectangles.
        val renderer = GLContext.renderer(OpenGlRendererConfig(cacheMaxDrawBufferIndices = 12))
        val red = simple(Color.RED)
        // Rectangles at x 0, 10, 20 and 30, the last one blue.
        val shapes = listOf(red, red, red, simple(Color.BLUE)).mapIndexed { index, material ->
            VectorShape2D(rectangle(index * 10f, 0f, index * 10f + 5f, 5f), material)
        }
        renderer.renderer2D.draw(VectorGraphic2D(shapes), Matrix3f.IDENTITY)
        renderer.flush()
        // two red shapes fill the 12 indices, the third starts a batch, blue another
        assertEquals(3, renderer.statistic.current.batches)
        // Only the change from red to blue counts as a new state, giving two.
        assertEquals(2, renderer.statistic.current.states)
        // Four rectangles of two triangles each give 8.
        assertEquals(8, renderer.statistic.current.triangles)
        assertEquals(RED, pixel(22, 2))
        assertEquals(BLUE, pixel(32, 2))

        // without accumulation each shape is drawn at once, and nothing is left for flush
        val single = GLContext.renderer(OpenGlRendererConfig(cacheAccumulateBatches = false))
        single.renderer2D.draw(VectorGraphic2D(shapes.take(2)), Matrix3f.IDENTITY)
        single.flush()
        // Each of the two shapes is its own batch.
        assertEquals(2, single.statistic.current.batches)
    }
}
