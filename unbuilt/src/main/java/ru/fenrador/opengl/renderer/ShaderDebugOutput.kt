/*
 * Lists the shader quantities that the renderer config's optional debug field can name.
 */
package ru.fenrador.opengl.renderer

enum class ShaderDebugOutput {
    VIEW_DIRECTION,
    LIGHT_DIRECTION,
    AMBIENT,
    DIFFUSE,
    SPECULAR,
    POSITION,
    COLOR,
    NORMAL,
    DEPTH,
}
