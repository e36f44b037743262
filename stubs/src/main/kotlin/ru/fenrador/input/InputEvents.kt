// Stand-in for the engine's input library (ru.fenrador.input): the input events this project creates.
package ru.fenrador.input

import ru.fenrador.math.vector.float32.Vector2f

interface InputEvent

data class KeyDown(val button: KeyButton) : InputEvent

data class KeyUp(val button: KeyButton) : InputEvent

data class KeyTyped(val char: Char, val button: KeyButton) : InputEvent

data class MouseMove(val position: Vector2f) : InputEvent

data class MouseWheel(val position: Vector2f, val scroll: Vector2f) : InputEvent

data class MouseDown(val position: Vector2f, val button: PointerButton) : InputEvent

data class MouseUp(val position: Vector2f, val button: PointerButton) : InputEvent

data class TouchDown(val position: Vector2f, val pointer: Int, val button: PointerButton) : InputEvent

data class TouchUp(val position: Vector2f, val pointer: Int, val button: PointerButton) : InputEvent

data class TouchMove(val position: Vector2f, val pointer: Int) : InputEvent

/**
 * A mouse or pointer button by its number; 0 is the left (primary) button.
 */
data class PointerButton(val code: Int) {
    companion object {
        val LEFT = PointerButton(0)
    }
}
