/*
 * Bundles a vector graphic with its shader controller and device geometry buffer, and records
 * whether the buffer was released.
 */
package ru.fenrador.opengl.renderer.impl

import ru.fenrador.misc.Disposable
import ru.fenrador.opengl.renderer.DeviceGeometryBuffer
import ru.fenrador.opengl.renderer.shader.ShaderController
import ru.fenrador.renderer.vector.VectorGraphic

class DeviceGraphicData(
    val graphic: VectorGraphic,
    val shader: ShaderController,
    val buffer: DeviceGeometryBuffer
    ) : Disposable {
    var isDisposed = false
        private set

    /**
     * Releases only the buffer; the graphic and shader are left untouched.
     */
    override fun dispose() {
        isDisposed = true
        buffer.dispose()
    }
}
