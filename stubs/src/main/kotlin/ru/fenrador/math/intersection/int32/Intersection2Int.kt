// Stand-in for the engine's math library (ru.fenrador.math): the box intersection this project calls.
package ru.fenrador.math.intersection.int32

import ru.fenrador.math.axis_aligned.int32.Box2i

object Intersection2Int {
    fun hasBoxWithBox(a: Box2i, b: Box2i): Boolean =
        a.min.x <= b.max.x && b.min.x <= a.max.x && a.min.y <= b.max.y && b.min.y <= a.max.y
}
