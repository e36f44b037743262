/*
 * Tests jvmSurfaceLauncher against real GLFW and OpenGL. The listener factory runs once the window
 * and its context exist, so the context checks happen there. Frames are then driven through every
 * mode: the first frame comes unprompted, a request from another thread wakes the idle loop,
 * continuous rendering produces frames without requests, and the close flag ends the loop. Once
 * the launcher returns, the test checks that dispose ran while the context was current and that
 * GLFW was terminated.
 */
package ru.fenrador.opengl.core.app

import kotlin.concurrent.thread
import kotlin.test.assertEquals
import kotlin.test.assertSame
import kotlin.test.assertTrue
import kotlin.time.Duration
import kotlin.time.Duration.Companion.milliseconds
import kotlin.time.Duration.Companion.seconds
import org.junit.jupiter.api.Test
import org.junit.jupiter.api.Timeout
import org.lwjgl.glfw.GLFW.*
import org.lwjgl.opengl.GL11.glGetInteger
import org.lwjgl.opengl.GL13.GL_SAMPLES
import ru.fenrador.app.surface.SurfaceListener
import ru.fenrador.app.surface.SurfaceProvider
import ru.fenrador.input.InputEvent
import ru.fenrador.multiplatform.PlatformMisc
import ru.fenrador.opengl.core.app.glfw.GLFWWindow

/** Launches a window, runs [frame] in its first frame, closes it, and returns when jvmSurfaceLauncher does. */
internal fun launchOnce(yDown: Boolean = false, input: (InputEvent) -> Unit = {}, frame: (GLFWWindow) -> Unit) =
    jvmSurfaceLauncher(yDown) { surface ->
        object : SurfaceListener {
            override fun input(event: InputEvent) = input(event)
            override fun nextFrame(delta: Duration) {
                // The close flag is set after frame runs, so the loop stops after this single
                // frame.
                frame(surface as GLFWWindow)
                glfwSetWindowShouldClose(surface.handle, true)
            }
            override fun dispose() {}
        }
    }

class JvmSurfaceLauncherTest {
    @Test
    @Timeout(10)
    fun `draws the first frame, then on request or continuously, and tears down listener, window, GLFW in order`() {
        // The flag is global, so it is reset here. Being off means the second frame can come only
        // from requestFrame, which the timing check below depends on.
        PlatformMisc.continuousRendering = false
        val deltas = mutableListOf<Duration>()
        val context = mutableListOf<Long>()
        var handle = 0L
        jvmSurfaceLauncher { surface ->
            handle = (surface as GLFWWindow).handle
            assertSame(surface, SurfaceProvider.getSurface())
            assertEquals(handle, glfwGetCurrentContext())
            assertEquals(GLFW_OPENGL_CORE_PROFILE, glfwGetWindowAttrib(handle, GLFW_OPENGL_PROFILE))
            // For example, a 3.3 context gives 33 and a 4.1 context gives 41.
            val version = glfwGetWindowAttrib(handle, GLFW_CONTEXT_VERSION_MAJOR) * 10 + glfwGetWindowAttrib(handle, GLFW_CONTEXT_VERSION_MINOR)
            assertTrue(version >= 33, "GL $version")
            assertEquals(GLFW_TRUE, glfwGetWindowAttrib(handle, GLFW_OPENGL_FORWARD_COMPAT))
            assertEquals(4, glGetInteger(GL_SAMPLES))
            object : SurfaceListener {
                override fun input(event: InputEvent) {}
                override fun nextFrame(delta: Duration) {
                    deltas += delta
                    when (deltas.size) {
                        // Idle until another thread asks for a frame.
                        1 -> thread { Thread.sleep(200); surface.requestFrame() }
                        2 -> PlatformMisc.continuousRendering = true
                        // Frame 3 arrives only because continuous rendering is on; frame 4 closes
                        // the window.
                        4 -> glfwSetWindowShouldClose(handle, true)
                    }
                }
                // The window and its context still exist here.
                override fun dispose() { context += glfwGetCurrentContext() }
            }
        }
        assertEquals(4, deltas.size)
        // The second delta spans the 200 ms sleep before requestFrame, so it is at least that
        // long; the upper bound allows for scheduling delay.
        assertTrue(deltas[1] in 200.milliseconds..2.seconds, "${deltas[1]}")
        assertEquals(listOf(handle), context)
        // GLFW is terminated.
        assertEquals(0L, glfwGetCurrentContext())
        // After glfwTerminate, the preceding GLFW call records GLFW_NOT_INITIALIZED, and that is
        // what glfwGetError reports.
        assertEquals(GLFW_NOT_INITIALIZED, glfwGetError(null))
    }
}
