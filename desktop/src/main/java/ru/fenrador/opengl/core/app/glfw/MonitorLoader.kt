/*
 * Asks GLFW once for the connected monitors and keeps them as GLFWMonitor wrappers.
 */
package ru.fenrador.opengl.core.app.glfw

import org.lwjgl.glfw.GLFW

object MonitorLoader {
    private val cache = loadAll()

    val all
        get() = cache

    private fun loadAll(): List<GLFWMonitor> {
        // A null buffer yields an empty list, and monitors connected later are never picked up.
        return GLFW.glfwGetMonitors()?.let { monitors ->
            (0..<monitors.capacity()).map { monitors.get(it) }
        }?.map { GLFWMonitor(it) } ?: emptyList()
    }
}
