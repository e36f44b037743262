/*
 * Holds, as one value, the matrices, view direction, shader controller, material, geometry buffer
 * and lights that rendering code passes around together.
 */
package ru.fenrador.opengl.renderer.impl

import ru.fenrador.math.quad_matrix.float32.Matrix3f
import ru.fenrador.math.quad_matrix.float32.Matrix4f
import ru.fenrador.math.vector.float32.Vector3f
import ru.fenrador.opengl.renderer.DeviceGeometryBuffer
import ru.fenrador.opengl.renderer.shader.ShaderController
import ru.fenrador.renderer.light.Light
import ru.fenrador.renderer.material.Material

/**
 * Each matrix comes in a nullable 3x3 and 4x4 form, so either form may be left unset; as a data
 * class, equals and copy work on the references held in all nine fields.
 */
data class RenderState(
    val model3: Matrix3f?,
    val projectionViewModel3: Matrix3f?,
    val model4: Matrix4f?,
    val projectionViewModel4: Matrix4f?,
    val viewDirection: Vector3f,
    val controller: ShaderController,
    val material: Material,
    val buffer: DeviceGeometryBuffer,
    val lights: List<Light>,
)
