/*
 * Turns vertex and fragment GLSL source into a linked GL program. Each stage is compiled by the
 * private overload, then both are attached and linked, and the link status is checked. The shader
 * objects and the program it created are deleted before an Error is thrown if linking fails.
 */
package ru.fenrador.opengl.renderer

import ru.fenrador.opengl.core.opengl.glAttachShader
import ru.fenrador.opengl.core.opengl.glCompileShader
import ru.fenrador.opengl.core.opengl.glCreateProgram
import ru.fenrador.opengl.core.opengl.glCreateShader
import ru.fenrador.opengl.core.opengl.glDeleteProgram
import ru.fenrador.opengl.core.opengl.glDeleteShader
import ru.fenrador.opengl.core.opengl.glGetProgrami
import ru.fenrador.opengl.core.opengl.glGetShaderi
import ru.fenrador.opengl.core.opengl.glLinkProgram
import ru.fenrador.opengl.core.opengl.glShaderSource
import ru.fenrador.opengl.core.opengl.glUseProgram
import ru.fenrador.opengl.core.opengl.misc.GLErrorPrinter
import ru.fenrador.opengl.core.opengl.misc.ShaderErrorParser

object ShaderCompiler {
    /**
     * Returns the program id and leaves it current through glUseProgram, so the caller's bound
     * program changes.
     */
    fun compile(vertexShaderSource: String, fragmentShaderSource: String): Int {
        val vertexShader = compile(vertexShaderSource, 35633) // GL_VERTEX_SHADER
        val fragmentShader = compile(fragmentShaderSource, 35632) // GL_FRAGMENT_SHADER

        val shaderProgram = glCreateProgram()
        glAttachShader(shaderProgram, vertexShader)
        glAttachShader(shaderProgram, fragmentShader)
        glLinkProgram(shaderProgram)

        val programSuccess = glGetProgrami(shaderProgram, 35714) // GL_LINK_STATUS
        if (programSuccess != 1) {
            glDeleteShader(vertexShader)
            glDeleteShader(fragmentShader)
            glDeleteProgram(shaderProgram)
            throw Error("Invalid program")
        }
        glUseProgram(shaderProgram)
        // Once the shaders are linked, deleting them only flags them; the program keeps working,
        // and they are freed along with it.
        glDeleteShader(vertexShader)
        glDeleteShader(fragmentShader)
        GLErrorPrinter.throwIfExist()
        return shaderProgram
    }

    /**
     * Compiles one stage of the given GL type. On failure it prints the parsed log and throws with
     * the full source in the message.
     */
    private fun compile(shaderSource: String, type: Int): Int {
        val shader = glCreateShader(type)
        glShaderSource(shader, shaderSource)
        glCompileShader(shader)
        val compileStatus = glGetShaderi(shader, 35713) // GL_COMPILE_STATUS
        if (compileStatus != 1) {
            println(ShaderErrorParser.get(shaderSource, shader))
            glDeleteShader(shader)
            throw Error("Invalid shader:\n\n${shaderSource}")
        }
        return shader
    }

}
