/*
 * Resolves three uniforms by appending Const, Texture and TextureChannelOffset to the prefix, e.g.
 * uMaterialColorConst.
 */
package ru.fenrador.opengl.renderer.shader

class ShaderSourceController(prefix: String, shader: ShaderBuffer) {
	val `const` = ShaderUniform.from(shader, "${prefix}Const")
	val texture = ShaderUniform.from(shader, "${prefix}Texture")
	val textureChannelOffset = ShaderUniform.from(shader, "${prefix}TextureChannelOffset")
}
