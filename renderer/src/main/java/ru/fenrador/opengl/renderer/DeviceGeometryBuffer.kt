/*
 * Collects the vertices and triangle indices of many batches in growable arrays, uploads them in
 * one call to the wrapped DeviceGeometryData, and draws them. Each batch's indices are shifted so
 * that they keep pointing at that batch's own vertices. reset clears both the arrays and the
 * device data's counts, so the next frame starts empty.
 */
package ru.fenrador.opengl.renderer

import ru.fenrador.math.array.float32.FloatArrayBuilder
import ru.fenrador.math.array.float32.UIntArrayBuilder
import ru.fenrador.misc.Disposable

class DeviceGeometryBuffer(val data: DeviceGeometryData, val isStatic: Boolean) : Disposable {
    private val indicesBuilder = UIntArrayBuilder()
    private val verticesBuilder = FloatArrayBuilder()


    var lastFrame = 0L

    /** Indices appended since the last reset, not yet drawn. */
    val queuedIndicesAmount: Int
        get() = indicesBuilder.length

    override fun dispose() {
        data.dispose()
    }


    /**
     * For example, with a vertexSize of 4 and 8 floats already collected, the offset is 2, so
     * index 0 of the new batch becomes 2.
     */
    fun appendData(nextVertices: FloatArray, nextIndices: UIntArray) {
        // new indices point past the vertices already collected
        val indexOffset = verticesBuilder.length / data.vertexSize

        verticesBuilder.append(nextVertices)

        indicesBuilder.append(nextIndices.map { it + indexOffset.toUInt() }.toUIntArray())
    }

    fun reset() {
        indicesBuilder.length = 0
        verticesBuilder.length = 0
        data.reset()
    }

    fun uploadData(stateController: StateController) {
        data.uploadData(stateController, verticesBuilder.build(), indicesBuilder.build(), false)
    }

    fun draw() {
       data.draw()
    }
}
