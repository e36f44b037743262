/*
 * Turns Android touch and key callbacks on a view into engine input events and hands each one to
 * the consumer callback. The constructor registers the object as the view's key and touch
 * listener, so creating it is enough to start delivery. Touches are all reported as pointer 0 with
 * the left button. A key press yields both a KeyDown and a KeyTyped event.
 */
package ru.fenrador.opengl.core.app

import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View

import ru.fenrador.input.InputEvent
import ru.fenrador.input.KeyButton
import ru.fenrador.input.KeyDown
import ru.fenrador.input.KeyTyped
import ru.fenrador.input.KeyUp
import ru.fenrador.input.PointerButton
import ru.fenrador.input.TouchDown
import ru.fenrador.input.TouchMove
import ru.fenrador.input.TouchUp
import ru.fenrador.math.vector.vectorOf

class AndroidInput(view:View, val consumer: (InputEvent) -> Unit) : View.OnKeyListener, View.OnTouchListener {
    init {
        view.setOnKeyListener(this)
        view.setOnTouchListener(this)
    }

    override fun onTouch(v: View?, event: MotionEvent): Boolean {
        val position = vectorOf(event.x,event.y)
        println(event)
        // actionMasked drops the pointer index, so a first finger landing gives ACTION_DOWN.
        // Secondary pointers, cancel and other actions become null and are not consumed.
        val inputEvent = when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                TouchDown(position,0, PointerButton.LEFT)
            }
            MotionEvent.ACTION_UP -> {
                TouchUp(position,0, PointerButton.LEFT)
            }
            MotionEvent.ACTION_MOVE -> {
                TouchMove(position,0)
            }
            else -> {
                null
            }
        }
        return dispatchEvent(inputEvent)
    }

    private fun dispatchEvent(inputEvent: InputEvent?):Boolean {
        // Returning false for null tells Android the event was not handled.
        if (inputEvent == null) return false

        consumer.invoke(inputEvent)
        return true
    }

    override fun onKey(v: View?, keyCode: Int, event: KeyEvent): Boolean {
        return when(event.action){
            KeyEvent.ACTION_DOWN -> {
                dispatchEvent(KeyDown(getKeyButton(event.keyCode)))
                // For non-printing keys unicodeChar is 0, so the typed character is the zero char.
                dispatchEvent(KeyTyped(event.unicodeChar.toChar(), getKeyButton(event.keyCode)))
                true
            }
            KeyEvent.ACTION_UP -> {
                dispatchEvent(KeyUp(getKeyButton(event.keyCode)))
                true
            }
            else -> {
                // ACTION_MULTIPLE and other actions are left to the view's default handling.
                false
            }
        }
    }

    private fun getKeyButton(keyCode: Int): KeyButton {
        // Key codes missing from the map become UNKNOWN_KEY instead of failing.
        return KeyMap.androidToApi.getOrElse(keyCode, {
            KeyButton.UNKNOWN_KEY
        })
    }
}
