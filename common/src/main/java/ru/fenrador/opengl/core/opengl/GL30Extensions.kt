/*
 * Helpers that wrap OpenGL calls which take an int array, so callers can create, delete or query
 * one object at a time. Each helper fills a one-element array and returns its first entry.
 */
package ru.fenrador.opengl.core.opengl

import ru.fenrador.opengl.core.glDeleteTextures
import ru.fenrador.opengl.core.glGenBuffers
import ru.fenrador.opengl.core.glGenTextures
import ru.fenrador.opengl.core.glGenVertexArrays
import ru.fenrador.opengl.core.glGetProgramiv
import ru.fenrador.opengl.core.glGetShaderiv

fun glGenTexture(): Int {
    val ref = IntArray(1)
    glGenTextures(ref)
    return ref[0]
}

fun glDeleteTexture(id: Int): Int {
    val buffer = IntArray(1)
    buffer[0] = id
    glDeleteTextures(buffer)
    // Returns whatever is left in the array slot after the delete call.
    return buffer[0]
}

fun glGenBuffer(): Int {
    val buffer = IntArray(1)
    glGenBuffers(buffer)
    return buffer[0]
}

fun glGenVertexArray(): Int {
    val buffer = IntArray(1)
    glGenVertexArrays(buffer)
    return buffer[0]
}

fun glGetShaderi(shader: Int, parameterName: Int): Int {
    val buffer = IntArray(1)
    // Only fits parameters that return a single integer.
    glGetShaderiv(shader, parameterName, buffer)
    return buffer[0]
}
fun glGetProgrami(program: Int, parameterName: Int): Int {
    val buffer = IntArray(1)
    glGetProgramiv(program, parameterName, buffer)
    return buffer[0]
}
