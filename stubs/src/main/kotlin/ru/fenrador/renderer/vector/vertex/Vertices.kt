// Stand-in for the engine's renderer API (ru.fenrador.renderer.vector.vertex): vertex layouts and data.
package ru.fenrador.renderer.vector.vertex

enum class ColorFormat {
    RGB,
    BGR,
}

enum class VectorFormat(val size: Int) {
    VECTOR_2D(2),
    VECTOR_3D(3),
}

/**
 * Which values each vertex carries. They are interleaved in this order: position, normal, texture
 * coordinate, tangent, colour (3 floats), opacity (1 float).
 */
class VertexAttributes(
    positionFormat: VectorFormat,
    textureCoordFormat: VectorFormat? = null,
    normalFormat: VectorFormat? = null,
    tangentFormat: VectorFormat? = null,
    vertexColorFormat: ColorFormat? = null,
    vertexOpacity: Boolean = false,
) {
    val position = positionFormat
    val normal = normalFormat
    val textureCoord = textureCoordFormat
    val tangent = tangentFormat
    val color = vertexColorFormat
    val hasOpacity = vertexOpacity

    /**
     * Floats a vertex.
     */
    fun calculateVertexSize() =
        position.size + (normal?.size ?: 0) + (textureCoord?.size ?: 0) + (tangent?.size ?: 0) +
            (if (color != null) 3 else 0) + (if (hasOpacity) 1 else 0)

    private val key = listOf(position, normal, textureCoord, tangent, color, hasOpacity)

    override fun equals(other: Any?) = other is VertexAttributes && key == other.key

    override fun hashCode() = key.hashCode()
}

class Vertices(val attributes: VertexAttributes, val data: FloatArray) {
    /** The number of vertices. */
    val size: Int
        get() = data.size / attributes.calculateVertexSize()
}

/**
 * Triangles: each three indices name one.
 */
class VertexData(val vertices: Vertices, val indices: UIntArray)
