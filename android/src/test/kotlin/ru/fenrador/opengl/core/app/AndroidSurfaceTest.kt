/*
 * Runs the Android surface launcher under Robolectric and plays the host's part by calling the
 * GLSurfaceView renderer's callbacks directly, then checks what reaches a SurfaceListener. Each
 * test starts from an Activity whose content holds the launched NativeSurfaceView. The recording
 * listener appends to events and frames, and the assertions read those lists. Private
 * GLSurfaceView fields are read by reflection to reach the renderer and the requested context
 * version.
 */
package ru.fenrador.opengl.core.app

import android.app.Activity
import android.opengl.GLSurfaceView
import android.os.Looper
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import kotlin.time.Duration
import kotlin.time.Duration.Companion.milliseconds
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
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
import ru.fenrador.input.KeyButton
import ru.fenrador.input.KeyDown
import ru.fenrador.input.KeyTyped
import ru.fenrador.input.KeyUp
import ru.fenrador.input.PointerButton
import ru.fenrador.input.TouchDown
import ru.fenrador.input.TouchMove
import ru.fenrador.input.TouchUp
import ru.fenrador.math.axis_aligned.float32.Dimension2f
import ru.fenrador.math.axis_aligned.int32.Dimension2i
import ru.fenrador.math.color.Color
import ru.fenrador.math.quad_matrix.float32.Matrix3f
import ru.fenrador.math.vector.float32.Vector2f
import ru.fenrador.math.vector.int32.Vector2i
import ru.fenrador.opengl.renderer.FrameStatistic
import ru.fenrador.opengl.renderer.OpenGlRenderer
import ru.fenrador.renderer.material.ConstantColorSource
import ru.fenrador.renderer.material.ConstantVector1Source
import ru.fenrador.renderer.material.SimpleMaterial
import ru.fenrador.renderer.vector.VectorGraphic2D
import ru.fenrador.renderer.vector.VectorShape2D
import ru.fenrador.renderer.vector.vertex.VectorFormat
import ru.fenrador.renderer.vector.vertex.VertexAttributes
import ru.fenrador.renderer.vector.vertex.VertexData
import ru.fenrador.renderer.vector.vertex.Vertices

/**
 * GLSurfaceView never calls its renderer under Robolectric (no EGL), so the tests do the host's
 * part and call the renderer's callbacks themselves.
 */
@RunWith(RobolectricTestRunner::class)
class AndroidSurfaceTest {
    private lateinit var activity: Activity
    private var surface: Surface? = null
    /**
     * Filled by the listener in the order the view delivers events. JUnit makes a new test
     * instance per test method, so each test starts with empty lists.
     */
    private val events = mutableListOf<InputEvent>()
    private val frames = mutableListOf<Duration>()

    /**
     * The creator in launch returns this same object on every call, so a recreated surface keeps
     * recording into the same lists.
     */
    private val listener = object : SurfaceListener {
        override fun input(event: InputEvent) { events += event }
        override fun nextFrame(delta: Duration) { frames += delta }
        override fun dispose() {}
    }

    @Before
    fun launch() {
        activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        androidSurfaceLauncher(activity) { surface = it; listener }
        // Runs the main looper's pending work so the launched view is attached and laid out before
        // a test reads it.
        shadowOf(Looper.getMainLooper()).idle()
    }

    /**
     * Child 0 of the content frame is taken as the launched view; the cast throws if anything else
     * sits there.
     */
    private val view get() = activity.findViewById<ViewGroup>(android.R.id.content)!!.getChildAt(0) as NativeSurfaceView

    /**
     * getDeclaredField looks only at GLSurfaceView itself and not its superclasses, so the name
     * must be a field declared there on the SDK in use.
     */
    private fun field(name: String) = GLSurfaceView::class.java.getDeclaredField(name).apply { isAccessible = true }.get(view)

    private val renderer get() = field("mRenderer") as GLSurfaceView.Renderer

    /**
     * Builds a single-pointer event with time 0 and no meta state; that pointer's index is 0,
     * which the expected events carry. Returns whether the view consumed the event.
     */
    private fun touch(action: Int, x: Float, y: Float) = view.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0))

    @Test
    fun launcherShowsGlViewAndCreatesListenerThatGetsFrames() {
        assertEquals(3, field("mEGLContextClientVersion"))
        assertTrue(view.isFocusableInTouchMode)
        // The creator has not run yet because it runs inside onSurfaceCreated, not at launch.
        assertNull(surface)
        renderer.onSurfaceCreated(null, null)
        assertSame(view.impl, surface)
        renderer.onSurfaceChanged(null, view.width, view.height)
        renderer.onDrawFrame(null)
        // With at least 5 ms between the two draws, the second delta must be at least 5 ms.
        Thread.sleep(5)
        renderer.onDrawFrame(null)
        assertEquals(2, frames.size)
        assertTrue(frames[1] >= 5.milliseconds)
    }

    @Suppress("DEPRECATION") // KeyEvent.ACTION_MULTIPLE, the key action besides down and up
    @Test
    fun touchesAndKeysReachListener() {
        touch(MotionEvent.ACTION_DOWN, 1f, 1f) // before the surface exists: dropped
        renderer.onSurfaceCreated(null, null)
        touch(MotionEvent.ACTION_DOWN, 10f, 20f)
        touch(MotionEvent.ACTION_MOVE, 15f, 25f)
        touch(MotionEvent.ACTION_UP, 15f, 25f)
        // A cancel is not consumed and adds no event, as the expected list shows.
        assertFalse(touch(MotionEvent.ACTION_CANCEL, 15f, 25f))
        // A down on a key that has a character yields KeyDown followed by KeyTyped with that
        // character.
        view.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_A))
        view.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_A))
        // KEYCODE_BACK has no entry in KeyMap, so it arrives as UNKNOWN_KEY instead of being
        // dropped.
        view.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK))
        // ACTION_MULTIPLE with a repeat count of 2 is refused and adds no event.
        assertFalse(view.dispatchKeyEvent(KeyEvent(0, 0, KeyEvent.ACTION_MULTIPLE, KeyEvent.KEYCODE_A, 2)))
        assertEquals(
            listOf(
                TouchDown(Vector2f(10f, 20f), 0, PointerButton.LEFT),
                TouchMove(Vector2f(15f, 25f), 0),
                TouchUp(Vector2f(15f, 25f), 0, PointerButton.LEFT),
                KeyDown(KeyButton.A), KeyTyped('a', KeyButton.A), KeyUp(KeyButton.A),
                KeyUp(KeyButton.UNKNOWN_KEY),
            ),
            events
        )
    }

    @Test
    fun keyMapGivesEveryButtonThatAndroidHasOnce() {
        // sorted() orders the map's values by enum ordinal, the same order entries keeps. Equality
        // therefore means every other button appears exactly once: a duplicate would lengthen the
        // list and a gap would shorten it.
        val absent = KeyButton.entries.filter { it == KeyButton.UNKNOWN_KEY || it in KeyButton.F13..KeyButton.F24 }
        assertEquals(KeyButton.entries - absent, KeyMap.androidToApi.values.sorted())
    }

    @Test
    fun surfaceDescribesViewAndDisplay() {
        val impl = view.impl
        // The position rounds the translation, so 2.6 becomes 3 in the assert below.
        view.translationX = 2.6f
        assertEquals(Dimension2i(320, 470), impl.display.resolution)
        // Both axes use 160 pixels per unit: 320 / 160 = 2 and 470 / 160 = 2.9375.
        assertEquals(Dimension2f(2f, 2.9375f), impl.display.physicalSize)
        assertEquals(Dimension2i(320, 414), impl.size) // the display less the status bar
        assertEquals(Vector2i(3, 0), impl.position)
        assertEquals("org.robolectric.default", impl.title)
        // The assignment is not kept; reading the value back gives false.
        impl.verticalSync = true
        assertFalse(impl.verticalSync)

        val keyboard = shadowOf(activity.getSystemService(InputMethodManager::class.java))
        // Showing the keyboard also gives the view focus, as the next assert checks.
        impl.showVirtualKeyboard()
        assertTrue(view.hasFocus() && keyboard.isSoftInputVisible)
        impl.hideVirtualKeyboard()
        assertFalse(keyboard.isSoftInputVisible)

        var requests = 0
        // This subclass counts requestRender calls to check that requestFrame makes exactly one.
        AndroidSurfaceImpl(object : GLSurfaceView(activity) {
            override fun requestRender() { requests++ }
        }).requestFrame()
        assertEquals(1, requests)
    }

    @Test
    fun rendererMadeInListenerDrawsThroughGles() {
        // Three 2D vertices (six floats) and three indices make one triangle.
        val triangle = VertexData(Vertices(VertexAttributes(VectorFormat.VECTOR_2D), floatArrayOf(0f, 0f, 1f, 0f, 0f, 1f)), uintArrayOf(0u, 1u, 2u))
        val frames = mutableListOf<FrameStatistic>()
        androidSurfaceLauncher(activity) { surface ->
            val glRenderer = OpenGlRenderer()
            object : SurfaceListener {
                override fun input(event: InputEvent) {}
                override fun nextFrame(delta: Duration) {
                    // setAll and unsetAll bracket the draw, and the statistic is read after
                    // unsetAll.
                    glRenderer.setAll()
                    glRenderer.viewPort = surface.size
                    val shape = VectorShape2D(triangle, SimpleMaterial(ConstantColorSource(Color.RED), ConstantVector1Source(1f)))
                    glRenderer.renderer2D.draw(VectorGraphic2D(listOf(shape)), Matrix3f.IDENTITY)
                    glRenderer.unsetAll()
                    frames += glRenderer.statistic.current
                }
                override fun dispose() {}
            }
        }
        renderer.onSurfaceCreated(null, null)
        renderer.onDrawFrame(null)
        // Concatenating batches and triangles into [1, 1] checks for exactly one frame holding one
        // batch of one triangle.
        assertEquals(listOf(1, 1), frames.map { it.batches } + frames.map { it.triangles })
    }
}
