/*
 * A GLSurfaceView that sets up an OpenGL ES 3 context and a renderer, and passes its touch and key
 * input to that renderer. The view takes focus in touch mode so key events reach it.
 */
package ru.fenrador.opengl.core.app

import android.content.Context
import android.opengl.GLSurfaceView
import android.view.KeyEvent

import ru.fenrador.app.surface.Surface
import ru.fenrador.app.surface.SurfaceListener

class NativeSurfaceView(context: Context) : GLSurfaceView(context) {
    val impl = AndroidSurfaceImpl(this)

    init {
        isFocusableInTouchMode = true
    }

    fun setCreator(creator: (Surface) -> SurfaceListener) {
        // GLSurfaceView requires the client version before setRenderer, and setRenderer may be
        // called only once.
        setEGLContextClientVersion(3)
        val renderer = NativeSurfaceRenderer(impl, creator)
        // input events are forwarded to the renderer
        AndroidInput(this) { renderer.input(it) }
        setRenderer(renderer)
    }

    override fun onKeyUp(keyCode: Int, event: KeyEvent?): Boolean {
        // Consumes every key-up event.
        return true
    }
}
