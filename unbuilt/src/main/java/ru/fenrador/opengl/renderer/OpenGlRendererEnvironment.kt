/*
 * Holds the renderer's clear color, lights, matrices, scissor and viewport, and every setter
 * except clearColor calls the flush callback so the pending batch is drawn around the change. The
 * scissor and viewport setters also push their new values into GL. The scissor rectangle is
 * recomputed whenever the viewport changes, because its GL origin depends on the viewport height.
 */
package ru.fenrador.opengl.renderer

import ru.fenrador.math.axis_aligned.int32.Box2i
import ru.fenrador.math.axis_aligned.int32.Dimension2i
import ru.fenrador.math.color.Color
import ru.fenrador.math.color.rgba.RgbaColor4f
import ru.fenrador.math.quad_matrix.float32.Matrix3f
import ru.fenrador.opengl.core.GL_SCISSOR_TEST
import ru.fenrador.opengl.core.glDisable
import ru.fenrador.opengl.core.glEnable
import ru.fenrador.opengl.core.glScissor
import ru.fenrador.opengl.core.glViewport
import ru.fenrador.renderer.RendererEnvironment
import ru.fenrador.renderer.light.Light

class OpenGlRendererEnvironment(val flush: () -> Unit) : RendererEnvironment {
    override var clearColor: RgbaColor4f = Color.WHITE.toRGBA()

    override var lights: List<Light> = listOf()
        set(value) {
            field = value
            flush.invoke()
        }

    override var projectionMatrix: Matrix3f = Matrix3f.IDENTITY
        set(value) {
            field = value
            flush.invoke()
        }

    override var viewMatrix: Matrix3f = Matrix3f.IDENTITY
        set(value) {
            field = value
            flush.invoke()
        }

    override var scissor: Box2i? = null
        set(area) {
            // Setting an equal area returns early and avoids a needless flush.
            if (field == area) return
            flush.invoke()

            // Null turns scissor testing off; any other area is applied and testing is turned on.
            field = if (area == null) {
                glDisable(GL_SCISSOR_TEST)
                null
            } else {
                applyScissor(area)
                glEnable(GL_SCISSOR_TEST)
                area
            }
        }

    override var viewPort = Dimension2i.ZERO
        set(value) {
            // Pending geometry is drawn with the old viewport. The scissor set earlier is
            // recalculated for the new height.
            flush.invoke()
            glViewport(0, 0, value.width, value.height)
            field = value
            scissor?.let { applyScissor(it) }
        }

    private fun applyScissor(area: Box2i) {
        // Box y runs top-down. With viewport height 600 and max y 49, the GL origin row is 600 -
        // 49 - 1 = 550.
        val p = area.min
        val s = area.dimension
        // scissor origin is the bottom-left corner of the viewport
        glScissor(p.x, viewPort.height - area.max.y - 1, s.x, s.y)
    }
}
