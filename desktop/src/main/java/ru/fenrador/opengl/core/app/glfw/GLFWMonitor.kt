/*
 * Wraps a GLFW monitor handle and builds its Display once, at construction, from the monitor's
 * position, physical size and current video mode. Because display is computed eagerly,
 * constructing a GLFWMonitor throws when GLFW reports no video mode.
 */
package ru.fenrador.opengl.core.app.glfw

import java.nio.IntBuffer

import org.lwjgl.glfw.GLFW
import org.lwjgl.glfw.GLFWVidMode

import ru.fenrador.app.surface.component.Display
import ru.fenrador.math.axis_aligned.float32.Dimension2f
import ru.fenrador.math.axis_aligned.int32.Dimension2i
import ru.fenrador.math.vector.float64.Vector2d
import ru.fenrador.math.vector.int32.Vector2i
import ru.fenrador.misc.DirectIntBuffer
import ru.fenrador.multiplatform.toDimension

class GLFWMonitor(
	val handle : Long,
) {
	val display = buildDisplay()

	private fun buildDisplay() : Display {
		val position = getMonitorPosition()
		val inchSize = getMonitorSizeInInch()
		val videoMode = getVideoMode() ?: run {
			throw Exception("Video-mode info unavailable")
		}

		return Display(
			position,
			Dimension2i(videoMode.width, videoMode.height),
			inchSize,
			videoMode.bitsPerPixel,
			videoMode.frequency
		)
	}

	fun getMonitorSizeInInch(): Dimension2f {
		val mmToInchDivider = 25.4

		val xBuffer = DirectIntBuffer(1)
		val yBuffer = DirectIntBuffer(1)
		GLFW.glfwGetMonitorPhysicalSize(handle, xBuffer, yBuffer)

		// GLFW reports millimetres; dividing by 25.4 converts to inches, so 527 mm becomes about
		// 20.7 in.
		val inchSizeX = xBuffer[0] / mmToInchDivider
		val inchSizeY = yBuffer[0] / mmToInchDivider
		return Vector2d(inchSizeX, inchSizeY).toVector2f().toDimension()
	}

	fun getMonitorPosition(): Vector2i {
		val xBuffer = DirectIntBuffer(1)
		val yBuffer = DirectIntBuffer(1)
		GLFW.glfwGetMonitorPos(handle, xBuffer, yBuffer)

		return Vector2i(xBuffer[0], yBuffer[0])
	}

	/**
	 * Returns null when GLFW has no video mode for the handle, otherwise copies the fields into a
	 * plain VideoMode.
	 */
	fun getVideoMode() : VideoMode? {
		val mode = GLFW.glfwGetVideoMode(handle)
		if (mode != null) {
			// Bits per pixel is the sum of the colour channel depths, e.g. 8 + 8 + 8 = 24.
			return VideoMode(mode.refreshRate(), mode.redBits() + mode.greenBits() + mode.blueBits(), mode.width(), mode.height())
		} else {
			return null
		}
	}

	class VideoMode(
		val frequency: Int,
		val bitsPerPixel: Int,
		val width: Int,
		val height: Int
	)
}
