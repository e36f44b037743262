package ru.fenrador.opengl.core.app

import android.view.KeyEvent
import ru.fenrador.input.KeyButton

/**
 * Translation table from Android key codes to KeyButton, the same buttons that the desktop's
 * glfw KeyMap gives. Android has no code for F13 to F24, so those buttons never come from here;
 * codes absent here, such as KEYCODE_BACK or KEYCODE_VOLUME_UP, become KeyButton.UNKNOWN_KEY in
 * AndroidInput rather than failing.
 */
object KeyMap {
    /**
     * Android's KEYCODE_DEL is Backspace and KEYCODE_FORWARD_DEL is Delete; KEYCODE_MOVE_HOME and
     * KEYCODE_MOVE_END are the keyboard's Home and End (KEYCODE_HOME is the system's home button).
     * Each Android code must appear at most once, because mapOf keeps the last pair for a repeated
     * key.
     */
    val androidToApi: Map<Int, KeyButton> = mapOf(
        KeyEvent.KEYCODE_GRAVE to KeyButton.BACK_QUOTE,
        KeyEvent.KEYCODE_SPACE to KeyButton.SPACE,
        KeyEvent.KEYCODE_APOSTROPHE to KeyButton.APOSTROPHE,
        KeyEvent.KEYCODE_COMMA to KeyButton.COMMA,
        KeyEvent.KEYCODE_MINUS to KeyButton.MINUS,
        KeyEvent.KEYCODE_PERIOD to KeyButton.PERIOD,
        KeyEvent.KEYCODE_SLASH to KeyButton.SLASH,

        // Digit keys
        KeyEvent.KEYCODE_0 to KeyButton.NUM_0,
        KeyEvent.KEYCODE_1 to KeyButton.NUM_1,
        KeyEvent.KEYCODE_2 to KeyButton.NUM_2,
        KeyEvent.KEYCODE_3 to KeyButton.NUM_3,
        KeyEvent.KEYCODE_4 to KeyButton.NUM_4,
        KeyEvent.KEYCODE_5 to KeyButton.NUM_5,
        KeyEvent.KEYCODE_6 to KeyButton.NUM_6,
        KeyEvent.KEYCODE_7 to KeyButton.NUM_7,
        KeyEvent.KEYCODE_8 to KeyButton.NUM_8,
        KeyEvent.KEYCODE_9 to KeyButton.NUM_9,

        KeyEvent.KEYCODE_SEMICOLON to KeyButton.SEMICOLON,
        KeyEvent.KEYCODE_EQUALS to KeyButton.EQUALS,

        // Letter keys
        KeyEvent.KEYCODE_A to KeyButton.A,
        KeyEvent.KEYCODE_B to KeyButton.B,
        KeyEvent.KEYCODE_C to KeyButton.C,
        KeyEvent.KEYCODE_D to KeyButton.D,
        KeyEvent.KEYCODE_E to KeyButton.E,
        KeyEvent.KEYCODE_F to KeyButton.F,
        KeyEvent.KEYCODE_G to KeyButton.G,
        KeyEvent.KEYCODE_H to KeyButton.H,
        KeyEvent.KEYCODE_I to KeyButton.I,
        KeyEvent.KEYCODE_J to KeyButton.J,
        KeyEvent.KEYCODE_K to KeyButton.K,
        KeyEvent.KEYCODE_L to KeyButton.L,
        KeyEvent.KEYCODE_M to KeyButton.M,
        KeyEvent.KEYCODE_N to KeyButton.N,
        KeyEvent.KEYCODE_O to KeyButton.O,
        KeyEvent.KEYCODE_P to KeyButton.P,
        KeyEvent.KEYCODE_Q to KeyButton.Q,
        KeyEvent.KEYCODE_R to KeyButton.R,
        KeyEvent.KEYCODE_S to KeyButton.S,
        KeyEvent.KEYCODE_T to KeyButton.T,
        KeyEvent.KEYCODE_U to KeyButton.U,
        KeyEvent.KEYCODE_V to KeyButton.V,
        KeyEvent.KEYCODE_W to KeyButton.W,
        KeyEvent.KEYCODE_X to KeyButton.X,
        KeyEvent.KEYCODE_Y to KeyButton.Y,
        KeyEvent.KEYCODE_Z to KeyButton.Z,

        // Control keys
        KeyEvent.KEYCODE_LEFT_BRACKET to KeyButton.LEFT_BRACKET,
        KeyEvent.KEYCODE_BACKSLASH to KeyButton.BACKSLASH,
        KeyEvent.KEYCODE_RIGHT_BRACKET to KeyButton.RIGHT_BRACKET,
        KeyEvent.KEYCODE_ESCAPE to KeyButton.ESCAPE,
        KeyEvent.KEYCODE_ENTER to KeyButton.ENTER,
        KeyEvent.KEYCODE_TAB to KeyButton.TAB,
        KeyEvent.KEYCODE_DEL to KeyButton.BACKSPACE,
        KeyEvent.KEYCODE_INSERT to KeyButton.INSERT,
        KeyEvent.KEYCODE_FORWARD_DEL to KeyButton.DELETE,
        KeyEvent.KEYCODE_DPAD_RIGHT to KeyButton.ARROW_RIGHT,
        KeyEvent.KEYCODE_DPAD_LEFT to KeyButton.ARROW_LEFT,
        KeyEvent.KEYCODE_DPAD_DOWN to KeyButton.ARROW_DOWN,
        KeyEvent.KEYCODE_DPAD_UP to KeyButton.ARROW_UP,
        KeyEvent.KEYCODE_PAGE_UP to KeyButton.PAGE_UP,
        KeyEvent.KEYCODE_PAGE_DOWN to KeyButton.PAGE_DOWN,
        KeyEvent.KEYCODE_MOVE_HOME to KeyButton.HOME,
        KeyEvent.KEYCODE_MOVE_END to KeyButton.END,
        KeyEvent.KEYCODE_CAPS_LOCK to KeyButton.CAPS_LOCK,
        KeyEvent.KEYCODE_SCROLL_LOCK to KeyButton.SCROLL_LOCK,
        KeyEvent.KEYCODE_NUM_LOCK to KeyButton.NUM_LOCK,
        KeyEvent.KEYCODE_SYSRQ to KeyButton.PRINT_SCREEN,
        KeyEvent.KEYCODE_BREAK to KeyButton.PAUSE,

        // Function keys
        KeyEvent.KEYCODE_F1 to KeyButton.F1,
        KeyEvent.KEYCODE_F2 to KeyButton.F2,
        KeyEvent.KEYCODE_F3 to KeyButton.F3,
        KeyEvent.KEYCODE_F4 to KeyButton.F4,
        KeyEvent.KEYCODE_F5 to KeyButton.F5,
        KeyEvent.KEYCODE_F6 to KeyButton.F6,
        KeyEvent.KEYCODE_F7 to KeyButton.F7,
        KeyEvent.KEYCODE_F8 to KeyButton.F8,
        KeyEvent.KEYCODE_F9 to KeyButton.F9,
        KeyEvent.KEYCODE_F10 to KeyButton.F10,
        KeyEvent.KEYCODE_F11 to KeyButton.F11,
        KeyEvent.KEYCODE_F12 to KeyButton.F12,

        // Keypad keys
        KeyEvent.KEYCODE_NUMPAD_0 to KeyButton.NUMPAD_0,
        KeyEvent.KEYCODE_NUMPAD_1 to KeyButton.NUMPAD_1,
        KeyEvent.KEYCODE_NUMPAD_2 to KeyButton.NUMPAD_2,
        KeyEvent.KEYCODE_NUMPAD_3 to KeyButton.NUMPAD_3,
        KeyEvent.KEYCODE_NUMPAD_4 to KeyButton.NUMPAD_4,
        KeyEvent.KEYCODE_NUMPAD_5 to KeyButton.NUMPAD_5,
        KeyEvent.KEYCODE_NUMPAD_6 to KeyButton.NUMPAD_6,
        KeyEvent.KEYCODE_NUMPAD_7 to KeyButton.NUMPAD_7,
        KeyEvent.KEYCODE_NUMPAD_8 to KeyButton.NUMPAD_8,
        KeyEvent.KEYCODE_NUMPAD_9 to KeyButton.NUMPAD_9,
        KeyEvent.KEYCODE_NUMPAD_DOT to KeyButton.NUMPAD_DECIMAL,
        KeyEvent.KEYCODE_NUMPAD_DIVIDE to KeyButton.NUMPAD_DIVIDE,
        KeyEvent.KEYCODE_NUMPAD_MULTIPLY to KeyButton.NUMPAD_MULTIPLY,
        KeyEvent.KEYCODE_NUMPAD_SUBTRACT to KeyButton.NUMPAD_SUBTRACT,
        KeyEvent.KEYCODE_NUMPAD_ADD to KeyButton.NUMPAD_ADD,
        KeyEvent.KEYCODE_NUMPAD_ENTER to KeyButton.NUMPAD_ENTER,
        KeyEvent.KEYCODE_NUMPAD_EQUALS to KeyButton.NUMPAD_EQUALS,
        KeyEvent.KEYCODE_SHIFT_LEFT to KeyButton.SHIFT_LEFT,
        KeyEvent.KEYCODE_CTRL_LEFT to KeyButton.CONTROL_LEFT,
        KeyEvent.KEYCODE_ALT_LEFT to KeyButton.ALT_LEFT,

        KeyEvent.KEYCODE_SHIFT_RIGHT to KeyButton.SHIFT_RIGHT,
        KeyEvent.KEYCODE_CTRL_RIGHT to KeyButton.CONTROL_RIGHT,
        KeyEvent.KEYCODE_ALT_RIGHT to KeyButton.ALT_RIGHT,

        KeyEvent.KEYCODE_MENU to KeyButton.CONTEXT_MENU,
        KeyEvent.KEYCODE_META_LEFT to KeyButton.SUPER_USER_LEFT,
        KeyEvent.KEYCODE_META_RIGHT to KeyButton.SUPER_USER_RIGHT,
    )
}
