// Stand-in for the engine's renderer API (ru.fenrador.renderer.vector.builder): builds vertex data vertex by vertex.
package ru.fenrador.renderer.vector.builder

import ru.fenrador.math.array.float32.FloatArrayBuilder
import ru.fenrador.math.color.Color
import ru.fenrador.math.vector.float32.Vector3f
import ru.fenrador.renderer.material.Material
import ru.fenrador.renderer.vector.vertex.ColorFormat
import ru.fenrador.renderer.vector.vertex.VectorFormat
import ru.fenrador.renderer.vector.vertex.VertexData
import ru.fenrador.renderer.vector.vertex.Vertices

/**
 * Each vertex is described by a lambda that sets its values; build lays them out as the
 * material's vertex attributes ask, with 0 for a value that was not set.
 */
class VertexDataBuilder {
    private class Vertex(var position: Vector3f = Vector3f(0f, 0f, 0f), var color: Color? = null, var normal: Vector3f? = null)

    private val vertices = mutableListOf<Vertex>()
    private val indices = mutableListOf<UInt>()
    private var current = Vertex()

    fun setPosition3(position: Vector3f) {
        current.position = position
    }

    fun setColor(color: Color) {
        current.color = color
    }

    fun setNormal3(normal: Vector3f) {
        current.normal = normal
    }

    /**
     * Two triangles, v1 v2 v3 and v1 v3 v4.
     */
    fun addQuad(
        v1: VertexDataBuilder.() -> Unit,
        v2: VertexDataBuilder.() -> Unit,
        v3: VertexDataBuilder.() -> Unit,
        v4: VertexDataBuilder.() -> Unit,
    ) {
        val first = vertices.size
        for (describe in listOf(v1, v2, v3, v4)) {
            current = Vertex()
            describe()
            vertices += current
        }
        indices += listOf(0, 1, 2, 0, 2, 3).map { (first + it).toUInt() }
    }

    fun build(material: Material): VertexData {
        val colorFormat = if (vertices.any { it.color != null }) ColorFormat.RGB else null
        val attributes = material.createVertexAttributes(VectorFormat.VECTOR_3D, colorFormat, false)
        val data = FloatArrayBuilder()
        for (vertex in vertices) {
            data.append(vertex.position.toArray())
            attributes.normal?.let { data.append((vertex.normal ?: Vector3f(0f, 0f, 0f)).toArray().copyOf(it.size)) }
            attributes.textureCoord?.let { data.append(FloatArray(it.size)) }
            attributes.tangent?.let { data.append(FloatArray(it.size)) }
            if (attributes.color != null) (vertex.color ?: Color(0f, 0f, 0f)).let { data.append(floatArrayOf(it.red, it.green, it.blue)) }
            if (attributes.hasOpacity) data.append(floatArrayOf(1f))
        }
        return VertexData(Vertices(attributes, data.build()), indices.toUIntArray())
    }

    private fun Vector3f.toArray() = floatArrayOf(x, y, z)
}
