/*
 * Holds the size, type and name of one active shader variable.
 */
package ru.fenrador.opengl.core

class GLActiveInfo(val size: Int, val type: Int, val name: String)
