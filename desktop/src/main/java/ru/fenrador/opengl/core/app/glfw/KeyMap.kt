/*
 * Translates GLFW key codes into the engine's own KeyButton values through one fixed table.
 * GLWindowInput looks up each pressed, released or repeated key here. It falls back to
 * KeyButton.UNKNOWN_KEY for codes without an entry, so a key missing from the table still produces
 * events but cannot be told apart from other unmapped keys.
 */
package ru.fenrador.opengl.core.app.glfw

import org.lwjgl.glfw.GLFW
import ru.fenrador.input.KeyButton

/**
 * Holds no state besides the table. The table is built once, when the object is first used, and is
 * read-only through the Map interface. Entries are grouped by kind (punctuation, digits, letters,
 * control, function, keypad and modifier keys), but their order has no effect on lookups.
 */
object KeyMap {
	/**
	 * Keys are GLFW key codes and values are KeyButton constants; GLFW_KEY_A, for example, looks
	 * up as KeyButton.A. Each value appears once, so the mapping can be inverted without clashes.
	 * Top-row digits and keypad digits stay separate: GLFW_KEY_0 gives NUM_0 and GLFW_KEY_KP_0
	 * gives NUMPAD_0. Left and right modifiers also stay separate, such as SHIFT_LEFT and
	 * SHIFT_RIGHT, so there is no entry for a side-neutral Shift. mapOf keeps the last pair when a
	 * key repeats, so a duplicated GLFW code added here would silently override the earlier entry
	 * rather than fail.
	 */
	val glfwToApi : Map<Int, KeyButton> = mapOf(
		GLFW.GLFW_KEY_GRAVE_ACCENT to KeyButton.BACK_QUOTE,
		GLFW.GLFW_KEY_SPACE to KeyButton.SPACE,
		GLFW.GLFW_KEY_APOSTROPHE to KeyButton.APOSTROPHE,
		GLFW.GLFW_KEY_COMMA to KeyButton.COMMA,
		GLFW.GLFW_KEY_MINUS to KeyButton.MINUS,
		GLFW.GLFW_KEY_PERIOD to KeyButton.PERIOD,
		GLFW.GLFW_KEY_SLASH to KeyButton.SLASH,

		// Digit keys
		// Number key 0 to 9
		GLFW.GLFW_KEY_0 to KeyButton.NUM_0,
		GLFW.GLFW_KEY_1 to KeyButton.NUM_1,
		GLFW.GLFW_KEY_2 to KeyButton.NUM_2,
		GLFW.GLFW_KEY_3 to KeyButton.NUM_3,
		GLFW.GLFW_KEY_4 to KeyButton.NUM_4,
		GLFW.GLFW_KEY_5 to KeyButton.NUM_5,
		GLFW.GLFW_KEY_6 to KeyButton.NUM_6,
		GLFW.GLFW_KEY_7 to KeyButton.NUM_7,
		GLFW.GLFW_KEY_8 to KeyButton.NUM_8,
		GLFW.GLFW_KEY_9 to KeyButton.NUM_9,

		GLFW.GLFW_KEY_SEMICOLON to KeyButton.SEMICOLON,
		GLFW.GLFW_KEY_EQUAL to KeyButton.EQUALS,

		// Letter keys
		GLFW.GLFW_KEY_A to KeyButton.A,
		GLFW.GLFW_KEY_B to KeyButton.B,
		GLFW.GLFW_KEY_C to KeyButton.C,
		GLFW.GLFW_KEY_D to KeyButton.D,
		GLFW.GLFW_KEY_E to KeyButton.E,
		GLFW.GLFW_KEY_F to KeyButton.F,
		GLFW.GLFW_KEY_G to KeyButton.G,
		GLFW.GLFW_KEY_H to KeyButton.H,
		GLFW.GLFW_KEY_I to KeyButton.I,
		GLFW.GLFW_KEY_J to KeyButton.J,
		GLFW.GLFW_KEY_K to KeyButton.K,
		GLFW.GLFW_KEY_L to KeyButton.L,
		GLFW.GLFW_KEY_M to KeyButton.M,
		GLFW.GLFW_KEY_N to KeyButton.N,
		GLFW.GLFW_KEY_O to KeyButton.O,
		GLFW.GLFW_KEY_P to KeyButton.P,
		GLFW.GLFW_KEY_Q to KeyButton.Q,
		GLFW.GLFW_KEY_R to KeyButton.R,
		GLFW.GLFW_KEY_S to KeyButton.S,
		GLFW.GLFW_KEY_T to KeyButton.T,
		GLFW.GLFW_KEY_U to KeyButton.U,
		GLFW.GLFW_KEY_V to KeyButton.V,
		GLFW.GLFW_KEY_W to KeyButton.W,
		GLFW.GLFW_KEY_X to KeyButton.X,
		GLFW.GLFW_KEY_Y to KeyButton.Y,
		GLFW.GLFW_KEY_Z to KeyButton.Z,

		// Control keys
		GLFW.GLFW_KEY_LEFT_BRACKET to KeyButton.LEFT_BRACKET,
		GLFW.GLFW_KEY_BACKSLASH to KeyButton.BACKSLASH,
		GLFW.GLFW_KEY_RIGHT_BRACKET to KeyButton.RIGHT_BRACKET,
		GLFW.GLFW_KEY_ESCAPE to KeyButton.ESCAPE,
		GLFW.GLFW_KEY_ENTER to KeyButton.ENTER,
		GLFW.GLFW_KEY_TAB to KeyButton.TAB,
		GLFW.GLFW_KEY_BACKSPACE to KeyButton.BACKSPACE,
		GLFW.GLFW_KEY_INSERT to KeyButton.INSERT,
		GLFW.GLFW_KEY_DELETE to KeyButton.DELETE,
		GLFW.GLFW_KEY_RIGHT to KeyButton.ARROW_RIGHT,
		GLFW.GLFW_KEY_LEFT to KeyButton.ARROW_LEFT,
		GLFW.GLFW_KEY_DOWN to KeyButton.ARROW_DOWN,
		GLFW.GLFW_KEY_UP to KeyButton.ARROW_UP,
		GLFW.GLFW_KEY_PAGE_UP to KeyButton.PAGE_UP,
		GLFW.GLFW_KEY_PAGE_DOWN to KeyButton.PAGE_DOWN,
		GLFW.GLFW_KEY_HOME to KeyButton.HOME,
		GLFW.GLFW_KEY_END to KeyButton.END,
		GLFW.GLFW_KEY_CAPS_LOCK to KeyButton.CAPS_LOCK,
		GLFW.GLFW_KEY_SCROLL_LOCK to KeyButton.SCROLL_LOCK,
		GLFW.GLFW_KEY_NUM_LOCK to KeyButton.NUM_LOCK,
		GLFW.GLFW_KEY_PRINT_SCREEN to KeyButton.PRINT_SCREEN,
		GLFW.GLFW_KEY_PAUSE to KeyButton.PAUSE,

		// Function keys
		GLFW.GLFW_KEY_F1 to KeyButton.F1,
		GLFW.GLFW_KEY_F2 to KeyButton.F2,
		GLFW.GLFW_KEY_F3 to KeyButton.F3,
		GLFW.GLFW_KEY_F4 to KeyButton.F4,
		GLFW.GLFW_KEY_F5 to KeyButton.F5,
		GLFW.GLFW_KEY_F6 to KeyButton.F6,
		GLFW.GLFW_KEY_F7 to KeyButton.F7,
		GLFW.GLFW_KEY_F8 to KeyButton.F8,
		GLFW.GLFW_KEY_F9 to KeyButton.F9,
		GLFW.GLFW_KEY_F10 to KeyButton.F10,
		GLFW.GLFW_KEY_F11 to KeyButton.F11,
		GLFW.GLFW_KEY_F12 to KeyButton.F12,
		GLFW.GLFW_KEY_F13 to KeyButton.F13,
		GLFW.GLFW_KEY_F14 to KeyButton.F14,
		GLFW.GLFW_KEY_F15 to KeyButton.F15,
		GLFW.GLFW_KEY_F16 to KeyButton.F16,
		GLFW.GLFW_KEY_F17 to KeyButton.F17,
		GLFW.GLFW_KEY_F18 to KeyButton.F18,
		GLFW.GLFW_KEY_F19 to KeyButton.F19,
		GLFW.GLFW_KEY_F20 to KeyButton.F20,
		GLFW.GLFW_KEY_F21 to KeyButton.F21,
		GLFW.GLFW_KEY_F22 to KeyButton.F22,
		GLFW.GLFW_KEY_F23 to KeyButton.F23,
		GLFW.GLFW_KEY_F24 to KeyButton.F24,

		// Keypad keys
		GLFW.GLFW_KEY_KP_0 to KeyButton.NUMPAD_0,
		GLFW.GLFW_KEY_KP_1 to KeyButton.NUMPAD_1,
		GLFW.GLFW_KEY_KP_2 to KeyButton.NUMPAD_2,
		GLFW.GLFW_KEY_KP_3 to KeyButton.NUMPAD_3,
		GLFW.GLFW_KEY_KP_4 to KeyButton.NUMPAD_4,
		GLFW.GLFW_KEY_KP_5 to KeyButton.NUMPAD_5,
		GLFW.GLFW_KEY_KP_6 to KeyButton.NUMPAD_6,
		GLFW.GLFW_KEY_KP_7 to KeyButton.NUMPAD_7,
		GLFW.GLFW_KEY_KP_8 to KeyButton.NUMPAD_8,
		GLFW.GLFW_KEY_KP_9 to KeyButton.NUMPAD_9,
		GLFW.GLFW_KEY_KP_DECIMAL to KeyButton.NUMPAD_DECIMAL,
		GLFW.GLFW_KEY_KP_DIVIDE to KeyButton.NUMPAD_DIVIDE,
		GLFW.GLFW_KEY_KP_MULTIPLY to KeyButton.NUMPAD_MULTIPLY,
		GLFW.GLFW_KEY_KP_SUBTRACT to KeyButton.NUMPAD_SUBTRACT,
		GLFW.GLFW_KEY_KP_ADD to KeyButton.NUMPAD_ADD,
		GLFW.GLFW_KEY_KP_ENTER to KeyButton.NUMPAD_ENTER,
		GLFW.GLFW_KEY_KP_EQUAL to KeyButton.NUMPAD_EQUALS,
		GLFW.GLFW_KEY_LEFT_SHIFT to KeyButton.SHIFT_LEFT,
		GLFW.GLFW_KEY_LEFT_CONTROL to KeyButton.CONTROL_LEFT,
		GLFW.GLFW_KEY_LEFT_ALT to KeyButton.ALT_LEFT,

		GLFW.GLFW_KEY_RIGHT_SHIFT to KeyButton.SHIFT_RIGHT,
		GLFW.GLFW_KEY_RIGHT_CONTROL to KeyButton.CONTROL_RIGHT,
		GLFW.GLFW_KEY_RIGHT_ALT to KeyButton.ALT_RIGHT,

		GLFW.GLFW_KEY_MENU to KeyButton.CONTEXT_MENU,
		GLFW.GLFW_KEY_LEFT_SUPER to KeyButton.SUPER_USER_LEFT,
		GLFW.GLFW_KEY_RIGHT_SUPER to KeyButton.SUPER_USER_RIGHT,
	)
}
