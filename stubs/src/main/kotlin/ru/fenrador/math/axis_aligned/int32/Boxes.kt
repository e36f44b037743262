// Stand-in for the engine's math library (ru.fenrador.math): int dimensions and boxes, only the members this project calls.
package ru.fenrador.math.axis_aligned.int32

import ru.fenrador.math.vector.float32.Vector2f
import ru.fenrador.math.vector.int32.Vector2i

data class Dimension2i(val width: Int, val height: Int) {
    fun toVector2i() = Vector2i(width, height)

    fun toVector2f() = Vector2f(width.toFloat(), height.toFloat())

    fun volume() = width * height

    companion object {
        val ZERO = Dimension2i(0, 0)
    }
}

data class Dimension3i(val width: Int, val height: Int, val depth: Int)

/**
 * Both corners are inclusive: a box at (0,0) with dimension (10,10) has max (9,9).
 */
data class Box2i(val min: Vector2i, val max: Vector2i) {
    val dimension: Vector2i
        get() = Vector2i(max.x - min.x + 1, max.y - min.y + 1)

    companion object {
        fun byDimension(position: Vector2i, dimension: Vector2i) =
            Box2i(position, Vector2i(position.x + dimension.x - 1, position.y + dimension.y - 1))
    }
}
