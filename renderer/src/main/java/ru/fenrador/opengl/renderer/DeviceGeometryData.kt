/*
 * Owns one OpenGL vertex array object together with a vertex buffer and an index buffer for one
 * vertex format. The constructor creates all three and records the interleaved float layout that
 * the VertexAttributes ask for. uploadData binds this geometry through the StateController and
 * replaces the contents of the buffers, and it records the vertex and index counts that draw uses.
 * reset only zeroes those counts. dispose deletes the GL objects.
 */
package ru.fenrador.opengl.renderer

import ru.fenrador.misc.Disposable
import ru.fenrador.opengl.core.GL_ARRAY_BUFFER
import ru.fenrador.opengl.core.GL_DYNAMIC_DRAW
import ru.fenrador.opengl.core.GL_ELEMENT_ARRAY_BUFFER
import ru.fenrador.opengl.core.GL_FLOAT
import ru.fenrador.opengl.core.GL_STATIC_DRAW
import ru.fenrador.opengl.core.GL_TRIANGLES
import ru.fenrador.opengl.core.GL_UNSIGNED_INT
import ru.fenrador.opengl.core.glBindBuffer
import ru.fenrador.opengl.core.glBindVertexArray
import ru.fenrador.opengl.core.glBufferData
import ru.fenrador.opengl.core.glDeleteBuffers
import ru.fenrador.opengl.core.glDeleteVertexArrays
import ru.fenrador.opengl.core.glDrawArrays
import ru.fenrador.opengl.core.glDrawElements
import ru.fenrador.opengl.core.glEnableVertexAttribArray
import ru.fenrador.opengl.core.glGenBuffer
import ru.fenrador.opengl.core.glGenVertexArray
import ru.fenrador.opengl.core.glVertexAttribPointer
import ru.fenrador.opengl.renderer.impl.VertexAttributeLayout
import ru.fenrador.renderer.vector.vertex.ColorFormat
import ru.fenrador.renderer.vector.vertex.VectorFormat
import ru.fenrador.renderer.vector.vertex.VertexAttributes

class DeviceGeometryData(val attributes: VertexAttributes) : Disposable {
    private val vertexBufferId: Int = glGenBuffer()
    private val indexBufferId: Int = glGenBuffer()
    private val vaoId: Int = glGenVertexArray()
    /**
     * Counted in floats, not bytes; it is used both as the stride and to turn a float count into a
     * vertex count.
     */
    val vertexSize: Int = attributes.calculateVertexSize()
    var isDisposed = false
        private set
    /**
     * Records whether the last upload supplied indices; both bind and draw consult it.
     */
    private var useIndices: Boolean = false
    var verticesAmount = 0
        private set
    var indicesAmount = 0
        private set


    /**
     * Attributes are laid out in a fixed order: position, normal, texture coordinate, tangent,
     * colour, opacity. The running float offset of each attribute is the sum of the sizes of the
     * attributes enabled before it. The vertex array and buffer bound here stay bound when the
     * constructor ends.
     */
    init {
        glBindVertexArray(vaoId)
        glBindBuffer(GL_ARRAY_BUFFER, vertexBufferId)

        var offset = 0
        if (attributes.position == VectorFormat.VECTOR_2D) {
            offset += appendAttribute(VertexAttributeLayout.POSITION2, offset)
        }
        if (attributes.position == VectorFormat.VECTOR_3D) {
            offset += appendAttribute(VertexAttributeLayout.POSITION3, offset)
        }
        if (attributes.normal == VectorFormat.VECTOR_2D) {
            offset += appendAttribute(VertexAttributeLayout.NORMAL2, offset)
        }
        if (attributes.normal == VectorFormat.VECTOR_3D) {
            offset += appendAttribute(VertexAttributeLayout.NORMAL3, offset)
        }
        if (attributes.textureCoord == VectorFormat.VECTOR_2D) {
            offset += appendAttribute(VertexAttributeLayout.TEXTURE_COORD2, offset)
        }
        if (attributes.textureCoord == VectorFormat.VECTOR_3D) {
            offset += appendAttribute(VertexAttributeLayout.TEXTURE_COORD3, offset)
        }

        if (attributes.tangent == VectorFormat.VECTOR_2D) {
            offset += appendAttribute(VertexAttributeLayout.TANGENT2, offset)
        }
        if (attributes.tangent == VectorFormat.VECTOR_3D) {
            offset += appendAttribute(VertexAttributeLayout.TANGENT3, offset)
        }

        // BGR and RGB both use the RGB layout here.
        if (attributes.color == ColorFormat.BGR || attributes.color == ColorFormat.RGB) {
            offset += appendAttribute(VertexAttributeLayout.RGB, offset)
        }
        if (attributes.hasOpacity) {
            offset += appendAttribute(VertexAttributeLayout.OPACITY, offset)
        }

    }

    /**
     * The stride and the offset are passed in bytes. For example, an offset of 3 floats becomes 12
     * bytes. The size is returned so that the caller can advance its running offset.
     */
    private fun appendAttribute(vertexAttribute: VertexAttributeLayout, offset: Int): Int {
        val size = vertexAttribute.size
        val layoutIndex = vertexAttribute.layout
        glEnableVertexAttribArray(layoutIndex)
        glVertexAttribPointer(layoutIndex, size, GL_FLOAT, false, vertexSize * Float.SIZE_BYTES, offset * Float.SIZE_BYTES)
        return size
    }

    /**
     * The buffer and array ids stay in their fields after deletion; only isDisposed records that
     * they are gone.
     */
    override fun dispose() {
        glDeleteVertexArrays(intArrayOf(vaoId))
        glDeleteBuffers(intArrayOf(vertexBufferId, indexBufferId))
        isDisposed = true
    }

    fun bind() {
        glBindVertexArray(vaoId);
        glBindBuffer(GL_ARRAY_BUFFER, vertexBufferId);
        // The element buffer is bound only when the last upload had indices.
        if (useIndices) {
            glBindBuffer(GL_ELEMENT_ARRAY_BUFFER, indexBufferId);
        }

    }

    /**
     * The GPU buffers keep their contents. Only the counts are zeroed, which makes draw a no-op
     * until the next upload.
     */
    fun reset() {
        this.verticesAmount = 0
        this.indicesAmount = 0
    }

    fun uploadData(stateController: StateController, vertices: FloatArray, indices: UIntArray?, isStatic: Boolean) {
        // This is set before the geometry is bound because bind reads it to decide whether to bind
        // the element buffer.
        useIndices = indices != null

        // glBufferData writes to whatever buffers are currently bound, so this geometry is bound
        // before the uploads.
        stateController.geometry = this

        // The flag is only a usage hint to the driver; the data is uploaded the same way in either
        // case.
        val glUsageFlag = if (isStatic) {
            GL_STATIC_DRAW
        } else {
            GL_DYNAMIC_DRAW
        }

        glBufferData(GL_ARRAY_BUFFER, vertices, glUsageFlag)

        // A null index array sets the count to zero, and the old index buffer contents are left
        // alone.
        if (indices != null) {
            glBufferData(GL_ELEMENT_ARRAY_BUFFER, indices.asIntArray(), glUsageFlag)
            indicesAmount = indices.size
        } else {
            indicesAmount = 0
        }
        // A whole vertex count. For example, 12 floats with a vertexSize of 6 give 2 vertices.
        verticesAmount = vertices.size / vertexSize
    }

    /**
     * Expects this geometry to be bound. Indexed drawing reads from the start of the element
     * buffer. If there are no indices, or none are queued, it falls back to drawing the vertices
     * in order, and it draws nothing when both counts are zero.
     */
    fun draw() {
        if (useIndices && indicesAmount > 0) {
            glDrawElements(GL_TRIANGLES, indicesAmount, GL_UNSIGNED_INT, 0L);
        } else if (verticesAmount > 0) {
            glDrawArrays(GL_TRIANGLES, 0, verticesAmount)
        }
    }

    companion object {
        /**
         * Clears the vertex array, vertex buffer and element buffer bindings. The vertex array is
         * unbound first, so clearing the element buffer does not alter any vertex array's state.
         */
        fun unbind() {
            glBindVertexArray(0);
            glBindBuffer(GL_ARRAY_BUFFER, 0);
            glBindBuffer(GL_ELEMENT_ARRAY_BUFFER, 0);
        }
    }
}
