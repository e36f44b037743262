// Stand-in for the engine's app library (ru.fenrador.app.surface): the surface API that this project implements and calls.
package ru.fenrador.app.surface

import kotlin.time.Duration
import ru.fenrador.app.surface.component.Display
import ru.fenrador.app.window.Cursor
import ru.fenrador.input.InputEvent
import ru.fenrador.math.axis_aligned.int32.Dimension2i
import ru.fenrador.math.vector.int32.Vector2i

/**
 * The window or view that an application draws into.
 */
interface Surface {
    var title: String
    val position: Vector2i
    val size: Dimension2i
    var verticalSync: Boolean
    val display: Display

    fun requestFrame()
}

interface DesktopWindow : Surface {
    override var position: Vector2i
    override var size: Dimension2i
    var cursor: Cursor

    fun maximize()
    fun restore()
    fun minimize()
    fun setFullScreen(value: Boolean)
}

interface AndroidSurface : Surface {
    fun showVirtualKeyboard()
    fun hideVirtualKeyboard()
}

/**
 * What the application gives the launcher: it gets the input events and one call per frame, and
 * is disposed when the surface closes.
 */
interface SurfaceListener {
    fun input(event: InputEvent)
    fun nextFrame(delta: Duration)
    fun dispose()
}

/**
 * Holds the surface that the platform launcher opened last.
 */
object SurfaceProvider {
    private var current: Surface? = null

    fun setSurface(surface: Surface) {
        current = surface
    }

    fun getSurface() = current
}
