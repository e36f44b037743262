// Stand-in for the engine's math library (ru.fenrador.math): float dimensions.
package ru.fenrador.math.axis_aligned.float32

data class Dimension2f(val width: Float, val height: Float)

data class Dimension3f(val width: Float, val height: Float, val depth: Float)
