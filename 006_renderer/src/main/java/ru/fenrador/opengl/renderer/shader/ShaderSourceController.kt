package ru.fenrador.opengl.renderer.shader

/**
 * Uniform names are the prefix plus a suffix, e.g. "uMaterialAlbedoTexture".
 */
class ShaderSourceController(prefix: String, shader: ShaderBuffer) {
	val Const = ShaderUniform.from(shader, "${prefix}Const")
	val Texture = ShaderUniform.from(shader, "${prefix}Texture")
	val TextureChannelOffset = ShaderUniform.from(shader, "${prefix}TextureChannelOffset")
}
