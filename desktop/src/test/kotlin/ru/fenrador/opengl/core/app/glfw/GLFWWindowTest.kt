/*
 * Tests GLFWWindow in one launched window by checking each of its setters and queries against what
 * GLFW itself reports: title, position and size, cursor shape, display description, full-screen
 * switching, and minimize with restore. The area helper polls events several times before it reads
 * GLFW's window position and size, so that changes made on the X server have arrived. Cursor
 * checks read the X server's current cursor image through libXfixes twice: once after setting the
 * window's cursor, and once after setting the matching GLFW standard cursor directly. The steps
 * depend on order, because the area set early is the one expected again after full screen is left.
 */
package ru.fenrador.opengl.core.app.glfw

import kotlin.test.assertEquals
import org.junit.jupiter.api.Test
import org.lwjgl.glfw.GLFW.*
import org.lwjgl.glfw.GLFWNativeX11.glfwGetX11Display
import org.lwjgl.system.APIUtil.apiCreateLibrary
import org.lwjgl.system.JNI.invokePP
import org.lwjgl.system.MemoryUtil.*
import org.lwjgl.system.linux.X11.nXFree
import ru.fenrador.app.window.SystemCursor
import ru.fenrador.math.axis_aligned.float32.Dimension2f
import ru.fenrador.math.axis_aligned.int32.Dimension2i
import ru.fenrador.math.vector.int32.Vector2i
import ru.fenrador.opengl.core.app.launchOnce

// Xvfb runs no window manager: maximize, minimize and restore change nothing there, and swap intervals are not
// supported, so verticalSync has no visible effect.
class GLFWWindowTest {
    /**
     * Loaded once per test instance so that shownCursor can look up XFixesGetCursorImage in it.
     */
    private val xFixes = apiCreateLibrary("libXfixes.so.3")

    /** The cursor the X server shows now: position, size, hot spot and a hash of its pixels (XFixesCursorImage, LP64). */
    private fun shownCursor(): List<Int> {
        // invokePP calls the function with the X display and returns a pointer to the cursor image
        // structure.
        val image = invokePP(glfwGetX11Display(), xFixes.getFunctionAddress("XFixesGetCursorImage"))
        // Width and height are the shorts at offsets 4 and 6, and the pixel pointer sits at offset
        // 24. Each pixel takes an 8-byte long, so a 16x16 cursor yields 256 longs.
        val pixels = List(memGetShort(image + 4) * memGetShort(image + 6)) { memGetLong(memGetAddress(image + 24) + 8L * it) }
        // The six leading shorts are x, y, width, height and the two hot-spot coordinates,
        // followed by the pixel hash. The image is freed only after it has been read.
        return (List(6) { memGetShort(image + 2L * it).toInt() } + pixels.hashCode()).also { nXFree(image) }
    }

    private fun GLFWWindow.area(): Pair<Vector2i, Dimension2i> {
        // About 100 ms of polling gives the X server time to apply the position and size before
        // they are read.
        repeat(5) { glfwPollEvents(); Thread.sleep(20) }
        val x = IntArray(1); val y = IntArray(1); val width = IntArray(1); val height = IntArray(1)
        // Reads go to GLFW directly, not to the window's own properties, so the check does not
        // rely on values GLFWWindow keeps.
        glfwGetWindowPos(handle, x, y)
        glfwGetWindowSize(handle, width, height)
        return Vector2i(x[0], y[0]) to Dimension2i(width[0], height[0])
    }

    @Test
    fun `sets title, area and cursor, describes the display, goes full screen and back, stays visible after minimize and restore`() = launchOnce { window ->
        val handle = window.handle
        window.title = "Test window"
        assertEquals("Test window", glfwGetWindowTitle(handle))

        val area = Vector2i(30, 40) to Dimension2i(320, 200)
        window.position = area.first
        window.size = area.second
        assertEquals(area, window.area())

        // Puts the pointer inside the window so that the X server shows this window's cursor.
        glfwSetCursorPos(handle, 10.0, 10.0)
        // Each SystemCursor is paired with the GLFW standard shape it must look identical to.
        for ((cursor, shape) in listOf(SystemCursor.HAND to GLFW_HAND_CURSOR, SystemCursor.TEXT to GLFW_IBEAM_CURSOR,
            SystemCursor.DEFAULT to GLFW_ARROW_CURSOR)) {
            window.cursor = cursor
            val shown = shownCursor()
            // Setting the standard cursor next and reading again produces the image the window's
            // cursor is expected to match.
            glfwSetCursor(handle, glfwCreateStandardCursor(shape))
            assertEquals(shownCursor(), shown, "$cursor")
        }

        val monitor = glfwGetPrimaryMonitor()
        val mode = glfwGetVideoMode(monitor)!!
        // Four one-element arrays serve as out parameters for the GLFW monitor queries.
        val (x, y, widthMm, heightMm) = List(4) { IntArray(1) }
        glfwGetMonitorPos(monitor, x, y)
        glfwGetMonitorPhysicalSize(monitor, widthMm, heightMm)
        val display = window.display
        assertEquals(Vector2i(x[0], y[0]), display.position)
        assertEquals(Dimension2i(mode.width(), mode.height()), display.resolution)
        // The physical size is expected in inches: millimetres divided by 25.4, so 508 mm gives
        // 20.
        assertEquals(Dimension2f((widthMm[0] / 25.4).toFloat(), (heightMm[0] / 25.4).toFloat()), display.physicalSize)
        // deltaScale is expected to equal the video mode's total colour bits, for example 8 + 8 +
        // 8 = 24.
        assertEquals(mode.redBits() + mode.greenBits() + mode.blueBits(), display.deltaScale)
        assertEquals(mode.refreshRate(), display.refreshRate)

        window.setFullScreen(true)
        // In full screen the window takes the monitor's position and full resolution.
        assertEquals(display.position to display.resolution, window.area())
        assertEquals(monitor, glfwGetWindowMonitor(handle))
        // GLFW's callbacks keep the window's own area current.
        assertEquals(display.position to display.resolution, window.position to window.size)
        window.setFullScreen(false)
        // Leaving full screen must restore the area that was set before.
        assertEquals(area, window.area())
        // GLFW reports monitor 0 for a window that is not full screen.
        assertEquals(0L, glfwGetWindowMonitor(handle))

        window.minimize()
        window.restore()
        // Called only for its event polling, so that minimize and restore are processed before
        // visibility is read.
        window.area()
        assertEquals(GLFW_TRUE, glfwGetWindowAttrib(handle, GLFW_VISIBLE))
    }
}
