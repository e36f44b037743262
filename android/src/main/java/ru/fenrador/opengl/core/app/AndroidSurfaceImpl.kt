/*
 * Puts the engine's surface interface on top of a GLSurfaceView, reading sizes and metrics from
 * the view and its resources on each access. Keyboard calls go through the input method service.
 * Vertical sync and title cannot be changed: their setters do nothing.
 */
package ru.fenrador.opengl.core.app

import android.content.Context
import android.opengl.GLSurfaceView
import android.view.inputmethod.InputMethodManager

import ru.fenrador.app.surface.AndroidSurface
import ru.fenrador.app.surface.component.Display
import ru.fenrador.math.axis_aligned.int32.Dimension2i
import ru.fenrador.math.vector.float32.Vector2f
import ru.fenrador.math.vector.int32.Vector2i
import ru.fenrador.multiplatform.toDimension

class AndroidSurfaceImpl(val view: GLSurfaceView) : AndroidSurface {
    override fun showVirtualKeyboard() {
        // The soft keyboard is shown only if the view could take focus.
        if (view.requestFocus()) {
            val inputMethodManager = view.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            inputMethodManager.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT)
        }
    }

    override fun hideVirtualKeyboard() {
        val inputMethodManager = view.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        // Hiding works from the view's window token and does not need focus.
        inputMethodManager.hideSoftInputFromWindow(view.windowToken, 0)
    }

    override fun requestFrame(): Unit {
        // Queues a redraw on the GL thread.
        view.requestRender()
    }

    override var verticalSync: Boolean
        get() = false
        set(value) {}
    override val display: Display
        get() {
            val metrics = view.resources.displayMetrics
            return Display(
                position = Vector2i.ZERO,
                dimension = Dimension2i(metrics.widthPixels, metrics.heightPixels),
                physicalSize = (Dimension2i(metrics.widthPixels, metrics.heightPixels).toVector2f() / Vector2f(
                    metrics.xdpi, metrics.ydpi
                )).toDimension(),
                deltaScale = 0,
                refreshRate = 0,
            )
        }
    override var title: String
        get() {
            // Returns the app's package name no matter what was set.
            return view.context.packageName
        }
        set(value) {}
    override val size: Dimension2i get() = Dimension2i(view.width, view.height)
    /**
     * The view's offset in its parent is a float, so it is rounded to whole pixels.
     */
    override val position: Vector2i get() = (Vector2f(view.x, view.y)).roundToVector2i()

}
