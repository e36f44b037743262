/*
 * Renders two overlapping full-view squares into a 16x16 GLFrameBuffer, red at depth 0 and then
 * blue at 0.5. It then draws the buffer's colour texture over the whole window and reads the
 * centre pixel. With a depth buffer the later, farther blue square fails the depth test and red
 * shows; without one, blue simply overwrites. The viewport is 16x16 while the frame buffer is
 * bound and returns to SIZE for the window pass, and depth is disabled for the textured 2D draw.
 */
package ru.fenrador.opengl.renderer

import kotlin.test.Test
import kotlin.test.assertEquals
import ru.fenrador.math.axis_aligned.int32.Dimension2i
import ru.fenrador.math.color.Color
import ru.fenrador.math.color.rgba.RgbaColor4f
import ru.fenrador.opengl.renderer.frame_buffer.GLFrameBuffer
import ru.fenrador.renderer.depth.DepthState
import ru.fenrador.renderer.material.ConstantVector1Source
import ru.fenrador.renderer.material.SimpleMaterial
import ru.fenrador.renderer.material.Texture2D
import ru.fenrador.renderer.material.TextureColorSource

class FrameBufferTest {
    @Test
    fun `draws off-screen, depth-tested only with a depth buffer, and shows the colours as a texture`() {
        val renderer = GLContext.renderer()
        // Returns the centre pixel and disposes the frame buffer only after the read.
        val nearThenFar = { useDepth: Boolean ->
            val frameBuffer = GLFrameBuffer(useDepth)
            frameBuffer.setSize(Dimension2i(16, 16))
            frameBuffer.bindBuffer()
            renderer.viewPort = Dimension2i(16, 16)
            renderer.depthState = DepthState.WRITABLE
            renderer.clearColor(RgbaColor4f(0f, 0f, 0f, 1f))
            renderer.clearDepth(1f)
            renderer.draw3D(square(0f), simple(Color.RED))
            renderer.draw3D(square(0.5f), simple(Color.BLUE))
            frameBuffer.unbindBuffer()

            renderer.viewPort = Dimension2i(SIZE, SIZE)
            renderer.depthState = DepthState.DISABLE
            renderer.draw2D(textured(), SimpleMaterial(TextureColorSource(Texture2D(frameBuffer.colorTexture, NEAREST)), ConstantVector1Source(1f)))
            pixel(32, 32).also { frameBuffer.dispose() }
        }
        assertEquals(RED, nearThenFar(true))
        // Without a depth buffer the writable depth state has nothing to test against, so the
        // later square wins.
        assertEquals(BLUE, nearThenFar(false))
    }
}
