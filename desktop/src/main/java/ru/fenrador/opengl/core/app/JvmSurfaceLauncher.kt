/*
 * Starts the desktop app by constructing a GLFWLauncher, whose constructor runs the whole window
 * loop.
 */
package ru.fenrador.opengl.core.app

import ru.fenrador.app.surface.Surface
import ru.fenrador.app.surface.SurfaceListener
import ru.fenrador.opengl.core.app.glfw.GLFWLauncher

fun jvmSurfaceLauncher(yDown: Boolean = false, creator: (Surface) -> SurfaceListener) {
    GLFWLauncher(yDown, creator)
}
