/*
 * Draws vector graphics through OpenGL by turning each shape into device buffers and batching
 * consecutive shapes that share a render state. drawGraphic feeds shapes to pushToBuffer, which
 * keeps one pending RenderState in lastRenderState and hands it to drawBuffer when the state
 * changes, a static buffer is involved or the index limit would be exceeded. flush draws whatever
 * is still pending, and the environment calls it from its setters. begin sets culling and blending
 * and starts a statistics frame, and end flushes and resets that GL state, so frames are bracketed
 * by begin and end.
 */
package ru.fenrador.opengl.renderer

import ru.fenrador.math.quad_matrix.float32.Matrix3f
import ru.fenrador.math.vector.float32.Vector3f
import ru.fenrador.opengl.core.GL_BACK
import ru.fenrador.opengl.core.GL_BLEND
import ru.fenrador.opengl.core.GL_CCW
import ru.fenrador.opengl.core.GL_COLOR_BUFFER_BIT
import ru.fenrador.opengl.core.GL_CULL_FACE
import ru.fenrador.opengl.core.GL_FUNC_ADD
import ru.fenrador.opengl.core.GL_ONE
import ru.fenrador.opengl.core.GL_ONE_MINUS_SRC_ALPHA
import ru.fenrador.opengl.core.GL_SRC_ALPHA
import ru.fenrador.opengl.core.GL_TEXTURE0
import ru.fenrador.opengl.core.glActiveTexture
import ru.fenrador.opengl.core.glBlendEquation
import ru.fenrador.opengl.core.glBlendEquationSeparate
import ru.fenrador.opengl.core.glBlendFunc
import ru.fenrador.opengl.core.glBlendFuncSeparate
import ru.fenrador.opengl.core.glClear
import ru.fenrador.opengl.core.glClearColor
import ru.fenrador.opengl.core.glCullFace
import ru.fenrador.opengl.core.glDisable
import ru.fenrador.opengl.core.glEnable
import ru.fenrador.opengl.core.glFrontFace
import ru.fenrador.opengl.renderer.impl.DeviceShapeData
import ru.fenrador.opengl.renderer.impl.GraphicDataProvider
import ru.fenrador.opengl.renderer.impl.RenderState
import ru.fenrador.renderer.Renderer2D
import ru.fenrador.renderer.vector.VectorGraphic

class OpenGlRenderer2d : Renderer2D {
    /**
     * The flush callback lets environment setters draw the pending batch when they change a
     * setting.
     */
    override val environment = OpenGlRendererEnvironment(::flush)
    val statistic = OpenGlRendererStatistic()
    var config = OpenGlRendererConfig()

    /**
     * Render state of geometry that is accumulated but not yet drawn; null means nothing is
     * pending.
     */
    private var lastRenderState: RenderState? = null
    private val stateController = StateController()
    /**
     * The provider reads config through a lambda, so a replaced config object is seen on later
     * lookups.
     */
    private val graphicProvider = GraphicDataProvider(stateController) { config }


    init {
        // GL state and the first statistics frame are set up on construction, so drawing can start
        // without an explicit begin call.
        begin()
    }

    fun begin() {
        // Buffer counts are written to the current record before nextFrame advances the frame
        // index that drawGraphic passes to the provider.
        statistic.current.dynamicBufferAmount = graphicProvider.dynamicBufferAmount
        statistic.current.staticBufferAmount = graphicProvider.staticBufferAmount
        statistic.nextFrame()

        glFrontFace(GL_CCW)
        if (config.geometryCullFace) {
            glEnable(GL_CULL_FACE)
            glCullFace(GL_BACK)
        } else {
            glDisable(GL_CULL_FACE)
        }
        setBlend()
    }

    /**
     * Premultiplied colors take source factor ONE and plain colors take SRC_ALPHA. With
     * alphaSeparate, alpha is blended as ONE, ONE_MINUS_SRC_ALPHA. Drawing alpha 0.5 over alpha 1
     * then gives 0.5 + 0.5 = 1, whereas plain SRC_ALPHA gives 0.25 + 0.5 = 0.75.
     */
    private fun setBlend() {
        glEnable(GL_BLEND)
        if (config.alphaPremultiplied) {
            if (config.alphaSeparate) {
                glBlendEquationSeparate(GL_FUNC_ADD, GL_FUNC_ADD)
                glBlendFuncSeparate(GL_ONE, GL_ONE_MINUS_SRC_ALPHA, GL_ONE, GL_ONE_MINUS_SRC_ALPHA)
            } else {
                glBlendEquation(GL_FUNC_ADD)
                glBlendFunc(GL_ONE, GL_ONE_MINUS_SRC_ALPHA)
            }
        } else {
            if (config.alphaSeparate) {
                glBlendEquationSeparate(GL_FUNC_ADD, GL_FUNC_ADD)
                glBlendFuncSeparate(GL_SRC_ALPHA, GL_ONE_MINUS_SRC_ALPHA, GL_ONE, GL_ONE_MINUS_SRC_ALPHA)
            } else {
                glBlendEquation(GL_FUNC_ADD)
                glBlendFunc(GL_SRC_ALPHA, GL_ONE_MINUS_SRC_ALPHA)
            }
        }
    }

    private fun unsetBlend() {
        glDisable(GL_BLEND)
    }

    /**
     * Flushes pending geometry, then turns off blending and culling, unbinds the shader and
     * geometry and selects texture unit 0.
     */
    fun end() {
        flush()
        unsetBlend()
        stateController.shader = null
        stateController.geometry = null
        glActiveTexture(GL_TEXTURE0)
        glDisable(GL_CULL_FACE)
    }

    override fun flush() {
        lastRenderState?.let {
            drawBuffer(it)
        }
        lastRenderState = null
    }

    override fun clear() {
        // Pending geometry is drawn first so the clear keeps its place in the order of draw calls.
        flush()
        environment.clearColor.let {
            glClearColor(it.red, it.green, it.blue, it.alpha)
        }
        glClear(GL_COLOR_BUFFER_BIT)
    }


    private fun flipY(v: Vector3f): Vector3f {
        return Vector3f(v.x, environment.viewPort.height - v.y, v.z)
    }

    override fun drawGraphic(graphic: VectorGraphic, transform: Matrix3f) {
        for (shape in graphic.shapes) {
            // Shapes without vertices and shapes for which the provider returns no device data are
            // skipped.
            if (shape.vertexData.vertices.size == 0) continue

            val nextData = graphicProvider.get(stateController, shape, statistic.frameIndex) ?: continue
            // The shape's own transform is combined with the caller's transform.
            pushToBuffer(shape.transform * transform, nextData)
        }
    }

    private fun pushToBuffer(nextTransform: Matrix3f, nextData: DeviceShapeData) {
        val nextGraphic = nextData.graphic
        val nextGeometry = nextGraphic.vertexData
        val nextMaterial = nextGraphic.material
        val nextBuffer = nextData.buffer
        val nextShader = nextData.shader
        // The projection-view-model matrix is computed here, so a pending state keeps the matrices
        // in effect when it was queued; view direction is fixed to negative Z.
        val nextRenderState = RenderState(
            nextTransform, nextTransform * environment.viewMatrix * environment.projectionMatrix, -Vector3f.Z, nextShader, nextMaterial, nextBuffer
        )

        val useBatch = config.cacheAccumulateBatches
        val last = lastRenderState
        val isStateChanged = lastRenderState != nextRenderState
        val isStaticLastOrNext = (last?.buffer?.isStatic ?: false) || nextBuffer.isStatic
        // Counts indices already in the target buffer. With a limit of 1000, 900 queued plus a
        // 150-index shape gives 1050, so the pending batch is drawn first.
        val isBufferLimitReached = (nextGeometry.indices.size + nextBuffer.data.indicesAmount) > config.cacheMaxDrawBufferIndices


        // Static buffers are never merged, so a static buffer on either side ends the pending
        // batch.
        if ((isStateChanged || isStaticLastOrNext || isBufferLimitReached) && last != null) {
            drawBuffer(last)
        }
        // Static buffers already hold their data; only dynamic ones receive appended geometry.
        if (!nextBuffer.isStatic) {
            nextBuffer.appendData(nextGeometry.vertices.data, nextGeometry.indices)
        }
        // With batching off, every shape is drawn at once and nothing stays pending. With batching
        // on, an unchanged state lets the appended geometry join the pending batch.
        if (isStateChanged || !useBatch) {
            statistic.current.states += 1

            lastRenderState = nextRenderState
            if (!useBatch) {
                drawBuffer(nextRenderState)
                lastRenderState = null
            }
        }
    }

    private fun drawBuffer(renderState: RenderState) {
        val buffer = renderState.buffer

        // Static buffers are counted but not uploaded. Dynamic ones are uploaded from their
        // accumulated data before drawing.
        if (buffer.isStatic) {
            statistic.current.static += 1
        } else {
            buffer.uploadData(stateController)
        }

        stateController.shader = renderState.controller
        stateController.material = renderState.material
        stateController.geometry = renderState.buffer.data
        stateController.setTransform(renderState.model, renderState.projectionViewModel)
        stateController.viewDirection = renderState.viewDirection

        // Lights are bound by list position and read from the environment at draw time.
        environment.lights.forEachIndexed { index, light ->
            stateController.setLight(index, light)
        }

        buffer.draw()
        // Counts as triangle lists: 600 indices count as 200 triangles.
        statistic.current.triangles += buffer.data.indicesAmount / 3
        statistic.current.batches += 1
        // Dynamic buffers are emptied after drawing so the next batch starts from zero indices.
        if (!buffer.isStatic) {
            buffer.reset()
        }
    }
}
