package ru.fenrador.opengl.core.app

import android.app.Activity
import android.opengl.GLSurfaceView
import android.os.Looper
import android.view.ViewGroup
import kotlin.time.Duration
import kotlin.time.Duration.Companion.milliseconds
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

import ru.fenrador.app.surface.Surface
import ru.fenrador.app.surface.SurfaceListener
import ru.fenrador.input.InputEvent

/**
 * GLSurfaceView never calls its renderer under Robolectric (no EGL), so the tests do the host's
 * part and call the renderer's callbacks themselves.
 */
@RunWith(RobolectricTestRunner::class)
class AndroidSurfaceTest {
    private lateinit var activity: Activity
    private var surface: Surface? = null
    private val events = mutableListOf<InputEvent>()
    private val frames = mutableListOf<Duration>()

    private val listener = object : SurfaceListener {
        override fun input(event: InputEvent) { events += event }
        override fun nextFrame(delta: Duration) { frames += delta }
        override fun dispose() {}
    }

    @Before
    fun launch() {
        activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        androidSurfaceLauncher(activity) { surface = it; listener }
        shadowOf(Looper.getMainLooper()).idle()
    }

    private val view get() = activity.findViewById<ViewGroup>(android.R.id.content)!!.getChildAt(0) as NativeSurfaceView

    private fun field(name: String) = GLSurfaceView::class.java.getDeclaredField(name).apply { isAccessible = true }.get(view)

    private val renderer get() = field("mRenderer") as GLSurfaceView.Renderer

    @Test
    fun launcherShowsGlViewAndCreatesListenerThatGetsFrames() {
        assertEquals(3, field("mEGLContextClientVersion"))
        assertTrue(view.isFocusableInTouchMode)
        assertNull(surface)
        renderer.onSurfaceCreated(null, null)
        assertSame(view.impl, surface)
        renderer.onSurfaceChanged(null, view.width, view.height)
        renderer.onDrawFrame(null)
        Thread.sleep(5)
        renderer.onDrawFrame(null)
        assertEquals(2, frames.size)
        assertTrue(frames[1] >= 5.milliseconds)
    }
}
