// Stand-in for the engine's renderer API (ru.fenrador.renderer.light): the lights this project sends to shaders.
package ru.fenrador.renderer.light

import ru.fenrador.math.color.Color
import ru.fenrador.math.vector.float32.Vector3f

interface Light

data class PointLight(val position: Vector3f, val colors: LightColors) : Light

data class DirectionLight(val direction: Vector3f, val colors: LightColors) : Light

data class LightColors(val ambientColor: Color, val diffuseColor: Color, val specularColor: Color)
