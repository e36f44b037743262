/*
 * Wraps strings in ANSI escape codes so console text shows red or white.
 */
package ru.fenrador.opengl.renderer.util

object ConsoleMagic {
	val red = "\u001B[31m"
	val white = "\u001B[37m"
	val reset = "\u001B[0m"

	fun makeRed(value: String): String {
		return red + value + reset
	}

	fun makeWhite(value: String): String {
		return white + value + reset
	}
}
