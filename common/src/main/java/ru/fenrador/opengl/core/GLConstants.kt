package ru.fenrador.opengl.core

/**
 * The GL enum values that the renderer imports by name. They are the same numbers in GL 3.3 and
 * GLES 3.0.
 */
const val GL_ARRAY_BUFFER = 34962
const val GL_BACK = 1029
const val GL_BLEND = 3042
const val GL_CCW = 2305
const val GL_COLOR_BUFFER_BIT = 16384
const val GL_CULL_FACE = 2884
const val GL_DYNAMIC_DRAW = 35048
const val GL_ELEMENT_ARRAY_BUFFER = 34963
const val GL_FLOAT = 5126
const val GL_FUNC_ADD = 32774
const val GL_ONE = 1
const val GL_ONE_MINUS_SRC_ALPHA = 771
const val GL_SCISSOR_TEST = 3089
const val GL_SRC_ALPHA = 770
const val GL_STATIC_DRAW = 35044
const val GL_TEXTURE0 = 33984
const val GL_TRIANGLES = 4
const val GL_UNSIGNED_INT = 5125
