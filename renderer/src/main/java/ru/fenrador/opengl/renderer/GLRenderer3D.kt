/*
 * Presents the shared OpenGlRenderer through the 3D renderer interface, working the same way as
 * the 2D adapter but with 4x4 matrices. It holds its own projection and view matrices, and
 * changing either one flushes queued geometry first. draw skips shapes that are empty or that the
 * graphic provider cannot supply. It then pushes the model transform and the combined transform
 * into the 3D slots of pushToBuffer. Clears, flush, viewport, scissor, lights and depth state are
 * passed straight through to the shared renderer, so they also apply to any 2D adapter over the
 * same renderer.
 */
package ru.fenrador.opengl.renderer

import ru.fenrador.math.axis_aligned.int32.Box2i
import ru.fenrador.math.axis_aligned.int32.Dimension2i
import ru.fenrador.math.color.rgba.RgbaColor
import ru.fenrador.math.quad_matrix.float32.Matrix4f
import ru.fenrador.renderer.Renderer
import ru.fenrador.renderer.Renderer3D
import ru.fenrador.renderer.depth.DepthState
import ru.fenrador.renderer.light.Light
import ru.fenrador.renderer.vector.VectorGraphic3D

class GLRenderer3D(val renderer: OpenGlRenderer) : Renderer3D, Renderer {

    /**
     * Flushing before the assignment keeps batches pushed under the old projection from being
     * drawn with the new one. An equal value returns early to avoid a needless flush.
     */
    override var projectionMatrix: Matrix4f = Matrix4f.IDENTITY
        set(value) {
            if (field == value) {
                return
            }
            this.renderer.flush()
            field = value
        }

    /**
     * The view matrix follows the same rule: an equal value does nothing, and any other value
     * flushes first.
     */
    override var viewMatrix: Matrix4f = Matrix4f.IDENTITY
        set(value) {
            if (field == value)  return
            this.renderer.flush()
            field = value
        }

    override fun draw(graphic: VectorGraphic3D, transform: Matrix4f) {
        graphic.shapes.forEach { shape ->
            if (shape.vertexData.vertices.size == 0) {
                return@forEach
            }
            // Returns null when no device geometry is available for this material and vertex data,
            // in which case the shape is silently skipped.
            val data = this.renderer.graphicProvider.get(this.renderer.stateController, shape.material, shape.vertexData, this.renderer.statistic.frameIndex)
                ?: return@forEach

            // As in 2D, the shape transform is applied before the graphic transform, then the
            // view and projection matrices.
            val nextTransform = shape.transform * transform

            // The product order is model, then view, then projection, matching the 2D adapter.
            val summaryTransform = nextTransform * viewMatrix * projectionMatrix

            // Here the first two arguments are null and the 4x4 model and combined matrices fill
            // the last two.
            this.renderer.pushToBuffer(
                null, null, nextTransform, summaryTransform,
                this.renderer.lights, data
            )
        }
    }

    override fun clearDepth(value: Float) {
        this.renderer.clearDepth(value)
    }

    override fun clearColor(color: RgbaColor) {
        this.renderer.clearColor(color)
    }

    override fun flush() {
        this.renderer.flush()
    }

    /**
     * The viewport and the other properties below are read from and written to the shared
     * renderer, not stored in this adapter.
     */
    override var viewPort: Dimension2i
        get() = this.renderer.viewPort
        set(value) {
            this.renderer.viewPort = value
        }

    override var scissor: Box2i?
        get() = this.renderer.scissor
        set(value) {
            this.renderer.scissor = value
        }

    override var lights: List<Light>
        get() = this.renderer.lights
        set(value) {
            this.renderer.lights = value
        }

    override var depthState: DepthState
        get() = this.renderer.depthState
        set(value) {
            this.renderer.depthState = value
        }

}
