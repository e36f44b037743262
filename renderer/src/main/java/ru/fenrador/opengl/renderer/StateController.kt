package ru.fenrador.opengl.renderer

import ru.fenrador.math.quad_matrix.float32.Matrix3f
import ru.fenrador.math.quad_matrix.float32.Matrix4f
import ru.fenrador.math.vector.float32.Vector3f
import ru.fenrador.opengl.core.glUseProgram
import ru.fenrador.opengl.renderer.impl.MaterialBinder
import ru.fenrador.opengl.renderer.shader.ShaderController
import ru.fenrador.renderer.light.Light
import ru.fenrador.renderer.material.Material

/**
 * The GL bindings the renderer has made, so setting the same shader, material or geometry again
 * makes no GL call. Uniforms go to the shader set last, so the shader is set first.
 */
class StateController {
    private val materialBinder = MaterialBinder()

    /**
     * A new shader drops the material, whose uniforms belong to the old program. Null unbinds the
     * program and the material's textures.
     */
    var shader: ShaderController? = null
        set(value) {
            if (field === value) return
            field = value
            material = null
            if (value == null) {
                glUseProgram(0)
                materialBinder.unset()
            } else {
                value.shader.bind()
            }
        }

    var material: Material? = null
        set(value) {
            if (field == value) return
            field = value
            val shader = shader ?: return
            if (value != null) {
                materialBinder.set(shader, value)
            }
        }

    /**
     * Binds the geometry's vertex array and buffers; null unbinds them.
     */
    var geometry: DeviceGeometryData? = null
        set(value) {
            if (field === value) return
            field = value
            if (value == null) {
                DeviceGeometryData.unbind()
            } else {
                value.bind()
            }
        }

    var viewDirection: Vector3f = -Vector3f.Z
        set(value) {
            field = value
            shader?.uViewDir?.set(value)
        }

    fun setTransform3(model: Matrix3f, projectionViewModel: Matrix3f) {
        shader?.uModel?.set(model)
        shader?.uProjectionViewModel?.set(projectionViewModel)
    }

    fun setTransform4(model: Matrix4f, projectionViewModel: Matrix4f) {
        shader?.uModel?.set(model)
        shader?.uProjectionViewModel?.set(projectionViewModel)
    }

    /**
     * Lights past the shader's light count are left out.
     */
    fun setLight(index: Int, light: Light) {
        shader?.lights?.getOrNull(index)?.setLight(light)
    }
}
