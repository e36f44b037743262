/*
 * Gathers the uniform handles for one ShaderBuffer, all looked up once at construction. Each
 * material source expands through ShaderSourceController into three uniforms named with its
 * prefix. Per-light handles come from ShaderLightController.
 */
package ru.fenrador.opengl.renderer.shader

import ru.fenrador.opengl.renderer.impl.ShaderAttributes

class ShaderController(val shader: ShaderBuffer, val attributes: ShaderAttributes) {
	val uMaterialColor = ShaderSourceController("uMaterialColor", shader)
	val uMaterialOpacity = ShaderSourceController("uMaterialOpacity", shader)
	val uMaterialAmbient = ShaderSourceController("uMaterialAmbient", shader)
	val uMaterialAlbedo = ShaderSourceController("uMaterialAlbedo", shader)
	val uMaterialNormal = ShaderSourceController("uMaterialNormal", shader)
	val uMaterialSpecular = ShaderSourceController("uMaterialSpecular", shader)
	val uMaterialShines = ShaderSourceController("uMaterialShines", shader)

	val uMaterialTexScale = ShaderUniform.from(shader, "uMaterialTexScale")
	val uMaterialSmoothMode = ShaderUniform.from(shader, "uMaterialSmoothMode")

	val uMaterialTileTypesTextureArray = ShaderUniform.from(shader, "uMaterialTileTypesTextureArray")
	val uMaterialTileMapTexture = ShaderUniform.from(shader, "uMaterialTileMapTexture")

	/**
	 * Builds one controller per index from 0 to numLights minus 1. For example, numLights 3 gives
	 * indices 0, 1 and 2, and numLights 0 gives an empty list.
	 */
	val lights = (0 until attributes.numLights).map { ShaderLightController(shader, it) }

	val uViewDir = ShaderUniform.from(shader, "uViewDir")
	val uModel = ShaderUniform.from(shader, "uModel")
	val uProjectionViewModel = ShaderUniform.from(shader, "uProjectionViewModel")
}
