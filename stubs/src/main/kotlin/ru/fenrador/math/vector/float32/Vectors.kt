// Stand-in for the engine's math library (ru.fenrador.math): float vectors, only the members this project calls.
package ru.fenrador.math.vector.float32

import kotlin.math.roundToInt
import ru.fenrador.math.vector.int32.Vector2i

data class Vector2f(val x: Float, val y: Float) {
    constructor(value: Float) : this(value, value)

    operator fun minus(other: Vector2f) = Vector2f(x - other.x, y - other.y)

    operator fun div(other: Vector2f) = Vector2f(x / other.x, y / other.y)

    fun roundToVector2i() = Vector2i(x.roundToInt(), y.roundToInt())

    companion object {
        val ZERO = Vector2f(0f, 0f)
    }
}

data class Vector3f(val x: Float, val y: Float, val z: Float) {
    operator fun unaryMinus() = Vector3f(-x, -y, -z)

    companion object {
        val X = Vector3f(1f, 0f, 0f)
        val Y = Vector3f(0f, 1f, 0f)
        val Z = Vector3f(0f, 0f, 1f)
    }
}
