/*
 * Desktop window backed by a GLFW window and its OpenGL context. The constructor creates the
 * window at the cached default size and title, makes its context current, loads GL capabilities
 * and installs callbacks that keep the cached size and position current. Setters push changes to
 * GLFW, while reads return the cache. The launcher reads hasRequestFrame and vSync on each loop
 * iteration; fullscreen switching saves the windowed area and restores it on exit, and dispose
 * frees the callbacks and the window.
 */
package ru.fenrador.opengl.core.app.glfw

import org.lwjgl.glfw.Callbacks
import org.lwjgl.glfw.GLFW
import org.lwjgl.opengl.GL
import org.lwjgl.opengl.GLCapabilities

import ru.fenrador.app.surface.DesktopWindow
import ru.fenrador.app.surface.component.Display
import ru.fenrador.app.window.Cursor
import ru.fenrador.app.window.SystemCursor
import ru.fenrador.math.axis_aligned.int32.Box2i
import ru.fenrador.math.axis_aligned.int32.Dimension2i
import ru.fenrador.math.intersection.int32.Intersection2Int
import ru.fenrador.math.vector.int32.Vector2i

class GLFWWindow : DesktopWindow {

    override var title = "App"
        set(value) {
            // Property initialisers assign the backing field directly, so this setter never runs
            // before handle is assigned.
            field = value
            GLFW.glfwSetWindowTitle(handle, title)
        }

    // Updated directly by GLFW callbacks, without moving the window back
    private var _position = Vector2i(100, 100)

    override var position: Vector2i
        get() = _position
        set(value) {
            _position = value
            GLFW.glfwSetWindowPos(handle, value.x, value.y)
        }

    // Updated directly by GLFW callbacks, without resizing the window back
    private var _size = Dimension2i(600, 400)

    override var size: Dimension2i
        get() = _size
        set(value) {
            _size = value
            GLFW.glfwSetWindowSize(handle, value.width, value.height)
        }

    /**
     * Read by the launcher each iteration to pick swap interval 1 or 0; verticalSync only forwards
     * to it.
     */
    var vSync = false
    
    override var verticalSync: Boolean
        get() = vSync
        set(value) {
            vSync = value
        }

    /**
     * Windowed area restored when leaving fullscreen; it is initialised before the window exists,
     * so it starts as the default 100,100 and 600x400.
     */
    private var lastArea = Box2i.byDimension(position, size.toVector2i())

    /**
     * GLFW cursor currently applied, 0 until a SystemCursor is set.
     */
    private var cursorHandle = 0L

    override var cursor: Cursor = SystemCursor.DEFAULT
        set(value) {
            when (value) {
                is SystemCursor -> {
                    val type = when (value) {
                        SystemCursor.DEFAULT -> GLFW.GLFW_ARROW_CURSOR
                        SystemCursor.HAND -> GLFW.GLFW_HAND_CURSOR
                        SystemCursor.TEXT -> GLFW.GLFW_IBEAM_CURSOR
                        else -> GLFW.GLFW_ARROW_CURSOR
                    }
                    // Any other cursor type is only stored, and the GLFW cursor is left unchanged.
                    // The cursor made for the previous value is destroyed once the new one is set.
                    val next = GLFW.glfwCreateStandardCursor(type)
                    GLFW.glfwSetCursor(handle, next)
                    if (cursorHandle != 0L) GLFW.glfwDestroyCursor(cursorHandle)
                    cursorHandle = next
                }

                else -> {}
            }
            field = value
        }

    val handle: Long
    /**
     * Set by requestFrame and at creation; the launcher clears it before drawing.
     */
    var hasRequestFrame = false

    val capabilities: GLCapabilities

    init {
        if (!GLFW.glfwInit()) {
            throw Error("WGL initialize error")
        }

        handle = GLFW.glfwCreateWindow(size.width, size.height, title, 0, 0).also {
            if (it == 0L) {
                throw Throwable("Can't create GLFWWindow")
            }
        }
        // Ensures one frame is drawn even when continuous rendering is off.
        hasRequestFrame = true

        GLFW.glfwMakeContextCurrent(handle)

        // Must follow glfwMakeContextCurrent, since LWJGL loads the GL functions for the context
        // current on this thread.
        capabilities = GL.createCapabilities()

        GLFW.glfwSetWindowSizeCallback(handle) { window, width, height ->
            _size = Dimension2i(width, height)
        }
        // Replaces the 100,100 default with the position GLFW actually gave the window.
        _position = getWindowPos()
        GLFW.glfwSetWindowPosCallback(handle) { window, positionX, positionY ->
            _position = Vector2i(positionX, positionY)
        }

        // Goes through the setter, so the launcher sets swap interval 1 on its first pass.
        verticalSync = true
    }

    fun dispose() {
        Callbacks.glfwFreeCallbacks(handle)
        GLFW.glfwDestroyWindow(handle)
    }

    private fun getWindowPos(): Vector2i {
        val xBuffer = IntArray(1)
        val yBuffer = IntArray(1)
        GLFW.glfwGetWindowPos(handle, xBuffer, yBuffer)
        return Vector2i(xBuffer[0], yBuffer[0])
    }

    override fun maximize() {
        GLFW.glfwMaximizeWindow(handle)
    }

    override fun restore() {
        GLFW.glfwRestoreWindow(handle)
    }

    override fun minimize() {
        GLFW.glfwIconifyWindow(handle)
    }

    override fun requestFrame() {
        hasRequestFrame = true
    }

    /**
     * Resolved on each read from the window's current area, so it follows the window across
     * monitors.
     */
    override val display: Display
        get() {
            return getCurrentMonitor().display
        }

    /**
     * With several monitors, the first whose display area overlaps the window wins, so a window
     * spanning two monitors reports the one listed first; no overlap falls back to the first
     * monitor.
     */
    private fun getCurrentMonitor(): GLFWMonitor {
        val monitors = MonitorLoader.all

        return when {
            monitors.isEmpty() -> throw Exception("Invalid display info")
            monitors.size == 1 -> monitors.first()
            else -> {
                val windowArea = getWindowArea()

                monitors.firstOrNull {
                    Intersection2Int.hasBoxWithBox(windowArea, it.display.displayArea)
                } ?: monitors.first()
            }
        }
    }

    private fun setMonitorArea(area: Box2i) {
        GLFW.glfwSetWindowMonitor(
            handle,
            0,
            area.min.x,
            area.min.y,
            area.dimension.x,
            area.dimension.y,
            0
        )
    }

    private fun getWindowArea(): Box2i {
        return Box2i.byDimension(position, size.toVector2i())
    }

    /**
     * Entering saves the windowed area, then moves the window onto the monitor it overlaps at that
     * display's resolution, leaving the refresh rate to GLFW.
     */
    override fun setFullScreen(value: Boolean) {
        if (value) {
            val monitor = getCurrentMonitor()
            lastArea = getWindowArea()
            val display = monitor.display
            GLFW.glfwSetWindowMonitor(
                handle,
                monitor.handle,
                0,
                0,
                display.resolution.width,
                display.resolution.height,
                GLFW.GLFW_DONT_CARE
            )
        } else if (GLFW.glfwGetWindowMonitor(handle) != 0L) {
            // Only a fullscreen window goes back to the windowed area saved on entering it.
            setMonitorArea(lastArea)
        }
    }
}
