/*
 * Runs a desktop application entirely inside the launcher's constructor. It installs a printing
 * error callback, initialises GLFW, requests a 3.3 core forward-compatible context with 4x
 * multisampling, creates a GLFWWindow, registers it with SurfaceProvider, builds the listener and
 * wires input. It then loops until the window should close, and nested finally blocks release the
 * listener and window before terminating GLFW and freeing the callback.
 */
package ru.fenrador.opengl.core.app.glfw

import org.lwjgl.glfw.GLFW
import org.lwjgl.glfw.GLFWErrorCallback
import org.lwjgl.opengl.GL11

import ru.fenrador.app.surface.Surface
import ru.fenrador.app.surface.SurfaceListener
import ru.fenrador.app.surface.SurfaceProvider
import ru.fenrador.multiplatform.PlatformMisc
import ru.fenrador.opengl.core.loader.FrameTimeCalculator

class GLFWLauncher(yDown: Boolean, creator: (Surface) -> SurfaceListener) {
    private val errorCallback: GLFWErrorCallback
    private var vSync = false
    private var vSyncStep = 0


    init {
        errorCallback = GLFWErrorCallback.createPrint(System.err).also { GLFW.glfwSetErrorCallback(it) }

        // On failure the callback is released here before throwing, since the finally blocks below
        // are not yet active.
        if (!GLFW.glfwInit()) {
            dispose()
            throw Error("WGL initialize error")
        }

        GLFW.glfwDefaultWindowHints() // optional, the current window hints are already the default
        GLFW.glfwWindowHint(GLFW.GLFW_RESIZABLE, GLFW.GLFW_TRUE) // the window will be resizable

        GLFW.glfwWindowHint(GLFW.GLFW_CONTEXT_VERSION_MAJOR, 3)
        GLFW.glfwWindowHint(GLFW.GLFW_CONTEXT_VERSION_MINOR, 3)
        GLFW.glfwWindowHint(GLFW.GLFW_OPENGL_FORWARD_COMPAT, GL11.GL_TRUE)


        GLFW.glfwWindowHint(GLFW.GLFW_OPENGL_PROFILE, GLFW.GLFW_OPENGL_CORE_PROFILE)


        GLFW.glfwWindowHint(GLFW.GLFW_SAMPLES, 4)


        try {
            val window = GLFWWindow().also {
                SurfaceProvider.setSurface(it)
            }

            val listener = creator(window)
            GLWindowInput(window, yDown, listener::input)
            try {
                val timer = FrameTimeCalculator()

                while (!GLFW.glfwWindowShouldClose(window.handle)) {
                    // The flag is cleared before nextFrame, so a requestFrame made during the
                    // frame schedules another one.
                    if (PlatformMisc.continuousRendering || window.hasRequestFrame) {
                        window.hasRequestFrame = false
                        listener.nextFrame(timer.tick())
                        GLFW.glfwSwapBuffers(window.handle) // swap the color buffers
                    } else {
                        // Keeps the idle loop from spinning while no frame is wanted.
                        Thread.sleep(1)
                    }
                    GLFW.glfwPollEvents()

                    // Reapplied every iteration, so a change to the window's vSync flag takes
                    // effect from the next swap.
                    GLFW.glfwSwapInterval(if (window.vSync) 1 else 0)

                    if (PlatformMisc.debugOneFPSMode) {
                        Thread.sleep(1000)
                    }
                }
            } finally {
                // The listener goes first, while the window and its context still exist.
                listener.dispose()
                window.dispose()
            }
        } finally {
            dispose()
        }
    }


    private fun dispose() {
        GLFW.glfwTerminate()
        GLFW.glfwSetErrorCallback(null)
        errorCallback.free()
    }
}
