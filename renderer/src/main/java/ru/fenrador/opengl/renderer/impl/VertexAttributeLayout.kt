/*
 * Gives each vertex attribute a component count and layout slot, and the 2D and 3D variants share
 * one slot.
 */
package ru.fenrador.opengl.renderer.impl

enum class VertexAttributeLayout(val size: Int, val layout: Int) {
    POSITION2(2, 1), POSITION3(3, 1),
    TEXTURE_COORD2(2, 2), TEXTURE_COORD3(3, 2),
    RGB(3, 3),
    OPACITY(1, 4),
    TANGENT2(2, 5),TANGENT3(3, 5),
    NORMAL2(2, 6),NORMAL3(3, 6),
}
