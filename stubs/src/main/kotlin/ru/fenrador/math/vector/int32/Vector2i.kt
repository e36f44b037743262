// Stand-in for the engine's math library (ru.fenrador.math): the int vector, only the members this project calls.
package ru.fenrador.math.vector.int32

data class Vector2i(val x: Int, val y: Int) {
    constructor(value: Int) : this(value, value)

    companion object {
        val ZERO = Vector2i(0, 0)
    }
}
