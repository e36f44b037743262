/*
 * Resolves one element of the shader's light uniform arrays, addressing each uniform as
 * name[index], and writes a Light's values into it. Every write goes through ?., so a null handle
 * is skipped.
 */
package ru.fenrador.opengl.renderer.shader

import ru.fenrador.renderer.light.DirectionLight
import ru.fenrador.renderer.light.Light
import ru.fenrador.renderer.light.LightColors
import ru.fenrador.renderer.light.PointLight

class ShaderLightController(shader: ShaderBuffer, val lightIndex: Int) {
	val uLightType = ShaderUniform.from(shader, "uLightType[${lightIndex}]")
	val uLightDir = ShaderUniform.from(shader, "uLightDir[${lightIndex}]")
	val uLightPos = ShaderUniform.from(shader, "uLightPos[${lightIndex}]")

	val uLightAmbientColor = ShaderUniform.from(shader, "uLightAmbientColor[${lightIndex}]")
	val uLightDiffuseColor = ShaderUniform.from(shader, "uLightDiffuseColor[${lightIndex}]")
	val uLightSpecularColor = ShaderUniform.from(shader, "uLightSpecularColor[${lightIndex}]")

	fun setLight(light: Light) {

		// Point lights set type 0 and the position, and directional lights set type 1 and the
		// direction. The other vector keeps its earlier value, and any other Light subtype writes
		// nothing.
		if (light is PointLight) {
			uLightType?.set(0f)
			uLightPos?.set(light.position)
			setLightColors(light.colors)
		} else if (light is DirectionLight) {
			uLightType?.set(1f)
			uLightDir?.set(light.direction)
			setLightColors(light.colors)
		}
	}

	private fun setLightColors(colors: LightColors) {
		uLightAmbientColor?.set(colors.ambientColor)
		uLightDiffuseColor?.set(colors.diffuseColor)
		uLightSpecularColor?.set(colors.specularColor)
	}
}
