package ru.fenrador.opengl.renderer.texture

/**
 * How a texture stores its texels (internal format) and how its data is given (format, type).
 */
enum class GLColorFormat(val internalFormat: Int, val format: Int, val type: Int) {
    Rgba8(32856, GL_RGBA, GL_UNSIGNED_BYTE), // GL_RGBA8
    Rgba16f(34842, GL_RGBA, 5126), // GL_RGBA16F, GL_FLOAT
}
