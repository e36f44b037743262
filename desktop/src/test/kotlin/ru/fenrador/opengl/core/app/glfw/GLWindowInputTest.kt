/*
 * Checks that the input callbacks a launched window registers with GLFW turn into the expected
 * InputEvent sequence. No real input is generated: the callback helper takes the callback GLFW
 * holds for the window by swapping in null, puts it straight back, and the test then invokes that
 * callback directly during the first frame. eventsOf hands the listener's events::add to
 * launchOnce and clears the list at the start of the frame. It returns a copy of what send alone
 * produced, with events from launch removed.
 */
package ru.fenrador.opengl.core.app.glfw

import kotlin.test.assertEquals
import org.junit.jupiter.api.Test
import org.lwjgl.glfw.GLFW.*
import ru.fenrador.input.*
import ru.fenrador.math.vector.float32.Vector2f
import ru.fenrador.opengl.core.app.launchOnce

class GLWindowInputTest {
    /** The callback that GLFW holds for the window (taken out and put back). */
    private fun <C : Any> Long.callback(set: (Long, C?) -> C?): C = set(this, null)!!.also { set(this, it) }

    /** The events that reach the listener while [send] runs in a launched 600x400 window's first frame. */
    private fun eventsOf(yDown: Boolean, send: (Long) -> Unit): List<InputEvent> {
        // Also acts as the listener, so every event the window emits is appended here.
        val events = mutableListOf<InputEvent>()
        var sent = emptyList<InputEvent>()
        launchOnce(yDown, events::add) { window ->
            events.clear()
            send(window.handle)
            // Copied inside the frame, so later events from shutting the window down are not
            // counted.
            sent = events.toList()
        }
        return sent
    }

    @Test
    fun `GLFW callbacks reach the listener as input events`() {
        val events = eventsOf(yDown = false) { window ->
            val key = window.callback(::glfwSetKeyCallback)
            val char = window.callback(::glfwSetCharCallback)
            // A press produces KeyDown, and a repeat produces another KeyDown.
            key.invoke(window, GLFW_KEY_A, 0, GLFW_PRESS, 0)
            char.invoke(window, 'a'.code)
            key.invoke(window, GLFW_KEY_A, 0, GLFW_REPEAT, 0)
            key.invoke(window, GLFW_KEY_A, 0, GLFW_RELEASE, 0)
            // GLFW_KEY_WORLD_1 has no KeyButton of its own and is expected as UNKNOWN_KEY.
            key.invoke(window, GLFW_KEY_WORLD_1, 0, GLFW_PRESS, 0)
            // Beyond one Char.
            char.invoke(window, 0x1F600)
            // The mouse events that follow carry this position: with yDown false, y 100 in the
            // 400-high window becomes 400 - 100 = 300.
            window.callback(::glfwSetCursorPosCallback).invoke(window, 12.0, 100.0)
            window.callback(::glfwSetScrollCallback).invoke(window, 0.0, -1.5)
            val button = window.callback(::glfwSetMouseButtonCallback)
            // GLFW's right button is index 1 and is expected as PointerButton(1).
            button.invoke(window, GLFW_MOUSE_BUTTON_RIGHT, GLFW_PRESS, 0)
            button.invoke(window, GLFW_MOUSE_BUTTON_RIGHT, GLFW_RELEASE, 0)
        }
        val at = Vector2f(12f, 300f)
        // A typed character carries the key pressed last. Code point 0x1F600 arrives as two
        // KeyTyped events, one for each half of its UTF-16 surrogate pair.
        assertEquals(listOf(
            KeyDown(KeyButton.A), KeyTyped('a', KeyButton.A), KeyDown(KeyButton.A), KeyUp(KeyButton.A), KeyUp(KeyButton.A),
            KeyDown(KeyButton.UNKNOWN_KEY), KeyTyped('\uD83D', KeyButton.UNKNOWN_KEY), KeyTyped('\uDE00', KeyButton.UNKNOWN_KEY),
            MouseMove(at), MouseWheel(at, Vector2f(0f, -1.5f)),
            MouseDown(at, PointerButton(1)), MouseUp(at, PointerButton(1)),
        ), events)
    }

    @Test
    fun `y is not flipped when yDown`() {
        val events = eventsOf(yDown = true) { window -> window.callback(::glfwSetCursorPosCallback).invoke(window, 12.0, 100.0) }
        // With yDown the GLFW y of 100 passes through unchanged.
        assertEquals(listOf(MouseMove(Vector2f(12f, 100f))), events)
    }
}
