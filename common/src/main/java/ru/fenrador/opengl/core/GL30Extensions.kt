/*
 * Single-object wrappers over the array forms of GL gen, delete and parameter-query calls. Each
 * allocates a one-element IntArray, passes it to the array call and returns element 0, so callers
 * work with plain int names; the functions share no state.
 */
package ru.fenrador.opengl.core

fun glGenTexture(): Int {
    val ints = IntArray(1)
    glGenTextures(ints)
    return ints[0]
}

/**
 * The array holds id before the call, so the result is id unless the delete call writes into the
 * array.
 */
fun glDeleteBuffer(id: Int): Int {
    return IntArray(1).apply {
        this[0] = id
        glDeleteBuffers(this)
    }[0]
}

fun glDeleteFramebuffer(id: Int): Int {
    return IntArray(1).apply {
        this[0] = id
        glDeleteFramebuffers(this)
    }[0]
}

fun glDeleteQuery(id: Int): Int {
    return IntArray(1).apply {
        this[0] = id
        glDeleteQueries(this)
    }[0]
}

fun glDeleteRenderbuffer(id: Int): Int {
    return IntArray(1).apply {
        this[0] = id
        glDeleteRenderbuffers(this)
    }[0]
}

fun glDeleteSampler(id: Int): Int {
    return IntArray(1).apply {
        this[0] = id
        glDeleteSamplers(this)
    }[0]
}

fun glDeleteTexture(id: Int): Int {
    return IntArray(1).apply {
        this[0] = id
        glDeleteTextures(this)
    }[0]
}

fun glDeleteVertexArray(id: Int): Int {
    return IntArray(1).apply {
        this[0] = id
        glDeleteVertexArrays(this)
    }[0]
}

/**
 * Element 0 holds the new name once glGenBuffers has filled the array.
 */
fun glGenBuffer(): Int {
    return IntArray(1).apply {
        glGenBuffers(this)
    }[0]
}

fun glGenFramebuffer(): Int {
    return IntArray(1).apply {
        glGenFramebuffers(this)
    }[0]
}

fun glGenRenderbuffer(): Int {
    return IntArray(1).apply {
        glGenRenderbuffers(this)
    }[0]
}

fun glGenVertexArray(): Int {
    val ints = IntArray(1)
    glGenVertexArrays(ints)
    return ints[0]
}

/**
 * Returns the single value the vector query writes into slot 0.
 */
fun glGetShaderi(shader: Int, parameterName: Int): Int {
    val ints = IntArray(1)
    glGetShaderiv(shader, parameterName, ints)
    return ints[0]
}

fun glGetProgrami(program: Int, parameterName: Int): Int {
    val ints = IntArray(1)
    glGetProgramiv(program, parameterName, ints)
    return ints[0]
}
