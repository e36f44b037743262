/*
 * Compiles vertex, fragment and optional geometry GLSL sources into one linked OpenGL program
 * whose id is kept in programId. Construction creates the program, compiles each stage with
 * createShader, attaches and links the stages, then detaches and deletes them. A compile or link
 * failure throws RuntimeException carrying the driver's info log. A compile failure also logs the
 * source with the reported line highlighted.
 */
package ru.fenrador.opengl.renderer.shader

import io.github.oshai.kotlinlogging.KotlinLogging
import ru.fenrador.math.vector.int32.Vector2i
import ru.fenrador.misc.Disposable
import ru.fenrador.misc.toString
import ru.fenrador.opengl.core.glAttachShader
import ru.fenrador.opengl.core.glCompileShader
import ru.fenrador.opengl.core.glCreateProgram
import ru.fenrador.opengl.core.glCreateShader
import ru.fenrador.opengl.core.glDeleteProgram
import ru.fenrador.opengl.core.glDeleteShader
import ru.fenrador.opengl.core.glDetachShader
import ru.fenrador.opengl.core.glGetProgramInfoLog
import ru.fenrador.opengl.core.glGetProgrami
import ru.fenrador.opengl.core.glGetShaderInfoLog
import ru.fenrador.opengl.core.glGetShaderi
import ru.fenrador.opengl.core.glLinkProgram
import ru.fenrador.opengl.core.glShaderSource
import ru.fenrador.opengl.core.glUseProgram
import ru.fenrador.opengl.renderer.util.ConsoleMagic

class ShaderBuffer(val vertex: String, val fragment: String, val geom: String?) : Disposable {
	private val logger = KotlinLogging.logger {}

	private val GL_TRUE = 1

	@Suppress("PrivatePropertyName")
	private val GL_GEOMETRY_SHADER = 36313

	/**
	 * Kotlin runs property initialisers and init blocks in declaration order, so the program
	 * exists before the init block attaches stages to it.
	 */
	val programId = glCreateProgram()

	init {
		val vertexShader = createShader(vertex, 35633) //	GL_VERTEX_SHADER
		val fragmentShader = createShader(fragment, 35632) //	GL_FRAGMENT_SHADER
		val geometryShader = geom?.let { createShader(it, GL_GEOMETRY_SHADER) }

		glAttachShader(programId, vertexShader)
		if (geometryShader != null) {
			glAttachShader(programId, geometryShader)
		}
		glAttachShader(programId, fragmentShader)

		glLinkProgram(programId)

		// On link failure every created stage and the program are deleted before throwing.
		// listOfNotNull drops an absent geometry shader.
		if (glGetProgrami(programId, 35714) != GL_TRUE) { //	GL_LINK_STATUS
			val info = glGetProgramInfoLog(programId)
			listOfNotNull(vertexShader, fragmentShader, geometryShader).forEach { glDeleteShader(it) }
			glDeleteProgram(programId)
			throw RuntimeException(info)
		}

		// A linked program keeps its executable, so the stage objects are no longer needed and are
		// freed here.
		glDetachShader(programId, vertexShader)
		glDetachShader(programId, fragmentShader)

		glDeleteShader(vertexShader)
		glDeleteShader(fragmentShader)

		if (geometryShader != null) {
			glDetachShader(programId, geometryShader)
			glDeleteShader(geometryShader)
		}
	}

	override fun dispose() {
		glDeleteProgram(programId)
	}

	private fun createShader(source: String, type: Int): Int {
		val shader = glCreateShader(type)
		glShaderSource(shader, source)
		glCompileShader(shader)

		val status = glGetShaderi(shader, 35713) //	GL_COMPILE_STATUS
		if (status != GL_TRUE) {
			// A null info log falls back to a fixed text, so the exception always has a message.
			val info = glGetShaderInfoLog(shader) ?: "unknown gl-error"
			printShaderError(source, info)
			glDeleteShader(shader)
			throw RuntimeException(info)
		}
		return shader
	}

	//	try parse "line:column" position from the first line of the compiler error
	private fun parseErrorPosition(error: String): Vector2i? {
		// Only the first line is searched, and only the first "digits:digits" match is taken. For
		// example, "0:12(5): error" gives Vector2i(0, 12).
		val errorFirstLine = error.split("\n", limit = 2).firstOrNull() ?: ""
		val item = Regex("\\d+:\\d+").find(errorFirstLine) ?: return null
		val numbers = item.value.split(":").map { it.toInt() }
		if (numbers.size != 2) return null
		return Vector2i(numbers[0], numbers[1])
	}

	private fun printShaderError(source: String, error: String) {
		val errorPosition = parseErrorPosition(error) ?: Vector2i(-1)
		val output = source.split("\n").mapIndexed { lineIndex, it ->
			val lineIndexFormatted = lineIndex.toString(3, ' ')
			// The second parsed number is read as a 1-based line, so y 12 highlights index 11. The
			// printed number on that line is 11 because indices start at 0.
			if (lineIndex != errorPosition.y - 1) {
				ConsoleMagic.makeWhite(lineIndexFormatted) + "  " + it
			} else {
				//	highlight error
				ConsoleMagic.makeRed(lineIndexFormatted) + ConsoleMagic.makeRed("  " + it + " <<<")
			}
		}
		logger.warn {
			output.joinToString("\n")
		}
	}

	fun bind() {
		glUseProgram(programId)
	}

	/**
	 * Passing 0 clears whatever program is current, not only this one.
	 */
	fun unbind() {
		glUseProgram(0)
	}
}
