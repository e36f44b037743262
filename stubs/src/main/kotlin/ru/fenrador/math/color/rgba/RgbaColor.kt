// Stand-in for the engine's math library (ru.fenrador.math): RGBA colours, only the members this project calls.
package ru.fenrador.math.color.rgba

interface RgbaColor {
    fun toColor4f(): RgbaColor4f
}

/**
 * Channels run from 0 to 1.
 */
data class RgbaColor4f(val red: Float, val green: Float, val blue: Float, val alpha: Float) : RgbaColor {
    override fun toColor4f() = this
}
