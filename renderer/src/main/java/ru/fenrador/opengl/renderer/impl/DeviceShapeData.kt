/*
 * Bundles the material, vertex data, shader controller and geometry buffer needed to draw one
 * shape, and releases the buffer when disposed.
 */
package ru.fenrador.opengl.renderer.impl

import ru.fenrador.misc.Disposable
import ru.fenrador.opengl.renderer.DeviceGeometryBuffer
import ru.fenrador.opengl.renderer.shader.ShaderController
import ru.fenrador.renderer.material.Material
import ru.fenrador.renderer.vector.vertex.VertexData

class DeviceShapeData(
    val material: Material,
    val vertexData: VertexData,
    val shader: ShaderController,
    val buffer: DeviceGeometryBuffer,
) : Disposable {
    var isDisposed = false
        private set

    /**
     * The buffer may be shared with other shapes, because GraphicDataProvider hands out cached
     * buffers.
     */
    override fun dispose() {
        isDisposed = true
        buffer.dispose()
    }

}
