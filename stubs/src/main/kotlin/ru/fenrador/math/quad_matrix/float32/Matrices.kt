// Stand-in for the engine's math library (ru.fenrador.math): square float matrices, only the members this project calls.
package ru.fenrador.math.quad_matrix.float32

/**
 * Matrices are row-major and act on row vectors (v' = v * M), so a * b applies a first, then b,
 * and a translation sits in the last row. Uploaded to GL as they are (column-major, no
 * transpose), a shader's M * v gives the same result.
 */
class Matrix3f(val values: FloatArray) {
    operator fun times(other: Matrix3f) = Matrix3f(multiply(values, other.values, 3))

    override fun equals(other: Any?) = other is Matrix3f && values.contentEquals(other.values)

    override fun hashCode() = values.contentHashCode()

    companion object {
        val IDENTITY = Matrix3f(floatArrayOf(1f, 0f, 0f, 0f, 1f, 0f, 0f, 0f, 1f))
    }
}

class Matrix4f(val values: FloatArray) {
    operator fun times(other: Matrix4f) = Matrix4f(multiply(values, other.values, 4))

    override fun equals(other: Any?) = other is Matrix4f && values.contentEquals(other.values)

    override fun hashCode() = values.contentHashCode()

    companion object {
        val IDENTITY = Matrix4f(floatArrayOf(1f, 0f, 0f, 0f, 0f, 1f, 0f, 0f, 0f, 0f, 1f, 0f, 0f, 0f, 0f, 1f))
    }
}

private fun multiply(a: FloatArray, b: FloatArray, n: Int) = FloatArray(n * n) { index ->
    val row = index / n
    val column = index % n
    (0 until n).sumOf { (a[row * n + it] * b[it * n + column]).toDouble() }.toFloat()
}
