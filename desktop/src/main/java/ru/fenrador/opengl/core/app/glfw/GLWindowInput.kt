/*
 * Turns raw GLFW window callbacks into the app's input events and hands each one to inputCatcher
 * as it arrives. The constructor registers all five callbacks at once, replacing any callbacks
 * already set on the same window handle. Key codes go through KeyMap. Typed characters borrow the
 * key from the last press. Mouse buttons and the wheel take the position from the last cursor
 * move, so these fields are state shared between the callbacks.
 */
package ru.fenrador.opengl.core.app.glfw

import io.github.oshai.kotlinlogging.KotlinLogging
import org.lwjgl.glfw.GLFW
import ru.fenrador.input.InputEvent
import ru.fenrador.input.KeyButton
import ru.fenrador.input.KeyDown
import ru.fenrador.input.KeyTyped
import ru.fenrador.input.KeyUp
import ru.fenrador.input.MouseDown
import ru.fenrador.input.MouseMove
import ru.fenrador.input.MouseUp
import ru.fenrador.input.MouseWheel
import ru.fenrador.input.PointerButton
import ru.fenrador.math.vector.float32.Vector2f

class GLWindowInput (
    window : GLFWWindow,
    val yDown:Boolean,
    val inputCatcher : (InputEvent) -> Unit,
    ) {
    private val logger = KotlinLogging.logger {}

    /**
     * Stays at ZERO until the first cursor move, so a click or scroll before that reports the
     * origin.
     */
    private var lastMousePosition : Vector2f = Vector2f.ZERO

    /**
     * GLFW gives a typed character without its key, so it takes the key pressed last.
     */
    private var lastPressedButton = KeyButton.UNKNOWN_KEY

    private fun getKeyButton(code : Int) : KeyButton {
        return KeyMap.glfwToApi[code] ?: KeyButton.UNKNOWN_KEY
    }

    /**
     * With yDown false, y is flipped against the window height: a height of 600 and a y of 100
     * give 500, which puts the origin at the bottom edge.
     */
    private fun getMousePosition(window: GLFWWindow, x:Double, y:Double) : Vector2f {
        val nextY = if (yDown) {
            y
        } else {
            window.size.height - y
        }
        return Vector2f(x.toFloat(), nextY.toFloat())
    }

    init {
        GLFW.glfwSetCharCallback(window.handle) { _, key ->
            logger.trace { "SetCharCallback (code: $key)" }

            // Code points above U+FFFF do not fit in a single Char, so they come as a surrogate pair;
            // toChars throws IllegalArgumentException for a value that is no code point.
            Character.toChars(key).forEach { inputCatcher(KeyTyped(it, lastPressedButton)) }
        }

        GLFW.glfwSetKeyCallback(window.handle) { _, key, scancode, action, mods ->
            logger.trace { "SetKeyCallback (code: $key; scan: $scancode; mods: $mods)" }

            val button = getKeyButton(key)
            when (action) {
                GLFW.GLFW_PRESS -> {
                    lastPressedButton = button
                    inputCatcher(KeyDown(button))
                }
                GLFW.GLFW_RELEASE -> inputCatcher(KeyUp(button))
                // A held key's repeat is sent as a down followed by an up, so listeners see each
                // repeat as a full press.
                GLFW.GLFW_REPEAT -> {
                    inputCatcher(KeyDown(button))
                    inputCatcher(KeyUp(button))
                }
            }
        }

        GLFW.glfwSetCursorPosCallback(window.handle) { _, x, y ->
            logger.trace { "SetCursorPosCallback: $x; $y" }

            val nextMousePosition = getMousePosition(window, x, y)
            lastMousePosition = nextMousePosition
            inputCatcher(MouseMove(nextMousePosition))
        }

        GLFW.glfwSetScrollCallback(window.handle) { _, scrollX, scrollY ->
            logger.trace { "SetScrollCallback: (pos: $scrollX, $scrollY)" }

            inputCatcher(MouseWheel(lastMousePosition, Vector2f(scrollX.toFloat(), scrollY.toFloat())))
        }

        GLFW.glfwSetMouseButtonCallback(window.handle) { _, buttonCode, action, mods ->
            logger.trace { "SetMouseButtonCallback: (code: $buttonCode; action: $action; mods: $mods)" }

            // GLFW reports only press and release for mouse buttons, so any other action value
            // throws.
            when (action) {
                GLFW.GLFW_RELEASE -> inputCatcher(MouseUp(lastMousePosition, PointerButton(buttonCode)))
                GLFW.GLFW_PRESS -> inputCatcher(MouseDown(lastMousePosition, PointerButton(buttonCode)))
                else -> throw Error("Invalid mouse action: $action")
            }
        }
    }

}
