// Stand-in for the engine's math library (ru.fenrador.math): the vector factory this project calls.
package ru.fenrador.math.vector

import ru.fenrador.math.vector.float32.Vector2f

fun vectorOf(x: Float, y: Float) = Vector2f(x, y)
