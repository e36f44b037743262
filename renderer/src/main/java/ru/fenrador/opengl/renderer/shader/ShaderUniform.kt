package ru.fenrador.opengl.renderer.shader

import ru.fenrador.math.color.Color
import ru.fenrador.math.quad_matrix.float32.Matrix3f
import ru.fenrador.math.quad_matrix.float32.Matrix4f
import ru.fenrador.math.vector.float32.Vector2f
import ru.fenrador.math.vector.float32.Vector3f
import ru.fenrador.opengl.core.glGetUniformLocation
import ru.fenrador.opengl.core.glUniform1f
import ru.fenrador.opengl.core.glUniform1i
import ru.fenrador.opengl.core.glUniform2f
import ru.fenrador.opengl.core.glUniform3f
import ru.fenrador.opengl.core.glUniformMatrix3fv
import ru.fenrador.opengl.core.glUniformMatrix4fv
import ru.fenrador.opengl.renderer.texture.GLTexture

/**
 * One uniform of a linked program. The set calls write to the program in use, so its shader must
 * be bound first. Colours go to vec3 uniforms. Matrices are uploaded as they are stored (no
 * transpose), so the shader's M * v matches the row-vector products of the Kotlin side.
 */
class ShaderUniform(val shader: ShaderBuffer, val location: Any) {
	fun set(value: Int) = glUniform1i(location, value)

	fun set(value: Float) = glUniform1f(location, value)

	fun set(value: Vector2f) = glUniform2f(location, value.x, value.y)

	fun set(value: Vector3f) = glUniform3f(location, value.x, value.y, value.z)

	fun set(value: Color) = glUniform3f(location, value.red, value.green, value.blue)

	fun set(value: Matrix3f) = glUniformMatrix3fv(location, false, value.values)

	fun set(value: Matrix4f) = glUniformMatrix4fv(location, false, value.values)

	/**
	 * Binds the texture to the unit and points the sampler at it.
	 */
	fun set(channel: Int, texture: GLTexture) {
		texture.bind(channel)
		glUniform1i(location, channel)
	}

	companion object {
		/**
		 * Null when the program has no active uniform of that name (GL gives location -1).
		 */
		fun from(shader: ShaderBuffer, name: String): ShaderUniform? {
			val location = glGetUniformLocation(shader.programId, name) ?: return null
			return if (location == -1) null else ShaderUniform(shader, location)
		}
	}
}
