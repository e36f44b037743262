/*
 * Power-of-two tests, where clearing the lowest set bit must leave zero (8 and 7 gives 0), plus an
 * integer-to-float dimension conversion.
 */
package ru.fenrador.opengl.core

import ru.fenrador.math.axis_aligned.float32.Dimension3f
import ru.fenrador.math.axis_aligned.int32.Dimension3i

fun isPowerOf2(value: Long): Boolean {
    return value > 0 && value and (value - 1) == 0L
}

fun isPowerOf2(value: Int): Boolean {
    return value > 0 && value and (value - 1) == 0
}


fun Dimension3i.toDimension3f() = Dimension3f(
    width.toFloat(),
    height.toFloat(),
    depth.toFloat(),
)
