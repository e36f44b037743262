// Stand-in for the engine's math library (ru.fenrador.math): the double vector, only the members this project calls.
package ru.fenrador.math.vector.float64

import ru.fenrador.math.vector.float32.Vector2f

data class Vector2d(val x: Double, val y: Double) {
    fun toVector2f() = Vector2f(x.toFloat(), y.toFloat())
}
