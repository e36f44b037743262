package ru.fenrador.opengl.renderer.texture

import ru.fenrador.opengl.core.GL_FLOAT

/**
 * How a texture stores its texels (internal format) and how its data is given (format, type).
 */
enum class GLColorFormat(val internalFormat: Int, val format: Int, val type: Int) {
    Rgba8(32856, GL_RGBA, GL_UNSIGNED_BYTE), // GL_RGBA8
    Rgba16f(34842, GL_RGBA, GL_FLOAT), // GL_RGBA16F
}
