/*
 * Presents the shared OpenGlRenderer through the 2D renderer interface. It keeps its own 3x3
 * projection and view matrices and forwards viewport, scissor, lights, depth state, clears and
 * flushes to the renderer. draw turns each non-empty shape into device geometry through the
 * renderer's graphic provider. It then pushes that geometry with the shape's model transform and
 * the combined transform into the 2D slots of pushToBuffer.
 */
package ru.fenrador.opengl.renderer

import ru.fenrador.math.axis_aligned.int32.Box2i
import ru.fenrador.math.axis_aligned.int32.Dimension2i
import ru.fenrador.math.color.rgba.RgbaColor
import ru.fenrador.math.quad_matrix.float32.Matrix3f
import ru.fenrador.renderer.Renderer
import ru.fenrador.renderer.Renderer2D
import ru.fenrador.renderer.depth.DepthState
import ru.fenrador.renderer.light.Light
import ru.fenrador.renderer.vector.VectorGraphic2D

class GLRenderer2D(val renderer: OpenGlRenderer) : Renderer2D, Renderer {

    /**
     * A change flushes first so that geometry already queued is drawn with the matrix it was
     * pushed under. Assigning an equal matrix skips the flush.
     */
    override var projectionMatrix: Matrix3f = Matrix3f.IDENTITY
        set(value) {
            if (field == value) return
            this.renderer.flush()
            field = value
        }

    override var viewMatrix: Matrix3f = Matrix3f.IDENTITY
        set(value) {
            if (field == value) return
            this.renderer.flush()
            field = value
        }

    /**
     * A shape is skipped when it has no vertices or when the provider returns no geometry for it.
     * The provider also receives the current frame index.
     */
    override fun draw(graphic: VectorGraphic2D, transform: Matrix3f) {
        graphic.shapes.forEach { shape ->
            if (shape.vertexData.vertices.size == 0) {
                return@forEach
            }
            val data = this.renderer.graphicProvider.get(this.renderer.stateController, shape.material, shape.vertexData, this.renderer.statistic.frameIndex)
                ?: return@forEach

            // The shape transform is applied first, then the graphic transform, then the view
            // matrix, then the projection matrix.
            val nextTransform = shape.transform * transform
            val summaryTransform = nextTransform * viewMatrix * projectionMatrix

            // The 2D model and combined matrices fill the first two arguments; the 3D arguments
            // stay null.
            this.renderer.pushToBuffer(
                nextTransform, summaryTransform, null, null,
                this.renderer.lights, data
            )
        }
    }

    /**
     * The clear calls and the properties below keep no state of their own and read and write the
     * shared renderer directly.
     */
    override fun clearDepth(value: Float) {
        this.renderer.clearDepth(value)
    }

    override fun clearColor(color: RgbaColor) {
        this.renderer.clearColor(color)
    }

    override fun flush() {
        this.renderer.flush()
    }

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
