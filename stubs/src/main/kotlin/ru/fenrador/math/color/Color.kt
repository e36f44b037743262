// Stand-in for the engine's math library (ru.fenrador.math): the RGB colour, only the members this project calls.
package ru.fenrador.math.color

/**
 * Channels run from 0 to 1.
 */
data class Color(val red: Float, val green: Float, val blue: Float) {
    companion object {
        val WHITE = Color(1f, 1f, 1f)
        val RED = Color(1f, 0f, 0f)
        val GREEN = Color(0f, 1f, 0f)
        val BLUE = Color(0f, 0f, 1f)
    }
}
