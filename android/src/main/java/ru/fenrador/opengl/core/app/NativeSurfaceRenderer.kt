package ru.fenrador.opengl.core.app

import android.opengl.GLSurfaceView
import javax.microedition.khronos.egl.EGLConfig
import javax.microedition.khronos.opengles.GL10

import ru.fenrador.app.surface.Surface
import ru.fenrador.app.surface.SurfaceListener
import ru.fenrador.input.InputEvent
import ru.fenrador.opengl.core.loader.FrameTimeCalculator

/**
 * Creates the listener once the GL context exists and hands it the frames and input events.
 */
class NativeSurfaceRenderer(
    private val impl: AndroidSurfaceImpl,
    private val creator: (Surface) -> SurfaceListener
) : GLSurfaceView.Renderer {
    private var listener: SurfaceListener? = null
    private var timer = FrameTimeCalculator()

    override fun onSurfaceCreated(gl: GL10?, config: EGLConfig?) {
        // Called again after the context was lost, so a new listener builds its GL objects anew.
        listener = creator(impl)
        // The first frame measures from here, after the listener was created.
        timer = FrameTimeCalculator()
    }

    override fun onSurfaceChanged(gl: GL10?, width: Int, height: Int) {
        // The listener reads the new size from the surface.
    }

    override fun onDrawFrame(gl: GL10?) {
        listener?.nextFrame(timer.tick())
    }

    /**
     * Events that come before the surface is created are dropped.
     */
    fun input(event: InputEvent) {
        listener?.input(event)
    }
}
