/*
 * Turns shape geometry into batched GL draw calls and keeps the GL pipeline state (blending,
 * culling, scissor, viewport, depth) in step with the renderer's properties. pushToBuffer appends
 * each shape's vertices to its dynamic buffer and keeps one pending RenderState. drawBuffer binds
 * that state through the shared StateController, issues the draw, records statistics and resets
 * the buffer. Each state setter and each clear calls flush first, so geometry already queued is
 * drawn under the state it was queued with. A frame opens with setAll and closes with unsetAll,
 * which draws whatever is still pending.
 */
package ru.fenrador.opengl.renderer

import ru.fenrador.math.axis_aligned.int32.Box2i
import ru.fenrador.math.axis_aligned.int32.Dimension2i
import ru.fenrador.math.color.rgba.RgbaColor
import ru.fenrador.math.quad_matrix.float32.Matrix3f
import ru.fenrador.math.quad_matrix.float32.Matrix4f
import ru.fenrador.math.vector.float32.Vector3f
import ru.fenrador.opengl.core.GL_BACK
import ru.fenrador.opengl.core.GL_BLEND
import ru.fenrador.opengl.core.GL_CCW
import ru.fenrador.opengl.core.GL_COLOR_BUFFER_BIT
import ru.fenrador.opengl.core.GL_CULL_FACE
import ru.fenrador.opengl.core.GL_FUNC_ADD
import ru.fenrador.opengl.core.GL_ONE
import ru.fenrador.opengl.core.GL_ONE_MINUS_SRC_ALPHA
import ru.fenrador.opengl.core.GL_SCISSOR_TEST
import ru.fenrador.opengl.core.GL_SRC_ALPHA
import ru.fenrador.opengl.core.GL_TEXTURE0
import ru.fenrador.opengl.core.glActiveTexture
import ru.fenrador.opengl.core.glBlendEquation
import ru.fenrador.opengl.core.glBlendEquationSeparate
import ru.fenrador.opengl.core.glBlendFunc
import ru.fenrador.opengl.core.glBlendFuncSeparate
import ru.fenrador.opengl.core.glClear
import ru.fenrador.opengl.core.glClearColor
import ru.fenrador.opengl.core.glClearDepth
import ru.fenrador.opengl.core.glCullFace
import ru.fenrador.opengl.core.glDepthMask
import ru.fenrador.opengl.core.glDisable
import ru.fenrador.opengl.core.glEnable
import ru.fenrador.opengl.core.glFrontFace
import ru.fenrador.opengl.core.glScissor
import ru.fenrador.opengl.core.glViewport
import ru.fenrador.opengl.renderer.impl.DeviceShapeData
import ru.fenrador.opengl.renderer.impl.GraphicDataProvider
import ru.fenrador.opengl.renderer.impl.RenderState
import ru.fenrador.renderer.Renderer
import ru.fenrador.renderer.depth.DepthState
import ru.fenrador.renderer.light.Light

class OpenGlRenderer : Renderer {
    var config = OpenGlRendererConfig()

    /**
     * The state whose geometry is queued but not yet drawn, or null when nothing is pending; flush
     * and drawBuffer consume it.
     */
    private var lastRenderState: RenderState? = null
    val statistic = OpenGlRendererStatistic()

    val stateController = StateController()

    /**
     * The provider reads config through a lambda, so it sees a replaced config object, while
     * setAll reads the culling and blend flags only at the moment it runs.
     */
    val graphicProvider = GraphicDataProvider(stateController) { config }

    val renderer2D = GLRenderer2D(this)
    val renderer3D = GLRenderer3D(this)

    override var lights: List<Light> = emptyList()
        set(value) {
            // Assigning an equal list does nothing; a different one first draws pending batches,
            // so they keep the lights they were queued under.
            if (field == value) return
            flush()
            field = value
        }

    override var scissor: Box2i? = null
        set(value) {
            if (field == value) return
            flush()

            if (value == null) {
                glDisable(GL_SCISSOR_TEST)
            } else {
                applyScissor(value)
                glEnable(GL_SCISSOR_TEST)
            }
            field = value
        }

    override var viewPort: Dimension2i = Dimension2i.ZERO
        set(value) {
            if (field == value) return
            flush()
            field = value

            glViewport(0, 0, value.width,  value.height)
            // The scissor counts from the top, so it moves with the new height.
            scissor?.let { applyScissor(it) }
        }

    // GL scissor origin is at the bottom-left corner
    private fun applyScissor(area: Box2i) {
        // Box rows count downward from the top, so the top edge is mirrored: with a viewport
        // height of 600 and area.max.y of 109, the GL y origin is 600 - 109 - 1 = 490.
        glScissor(area.min.x, viewPort.height - area.max.y - 1, area.dimension.x, area.dimension.y)
    }

    override var depthState: DepthState = DepthState.DISABLE
        set(value) {
            if (field == value) return
            flush()
            field = value

            when (value) {
                // The depth mask is restored, since glClear honours it and clearDepth must clear.
                DepthState.DISABLE -> {
                    glDisable(2929) // GL_DEPTH_TEST
                    glDepthMask(true)
                }
                DepthState.WRITABLE -> {
                    glEnable(2929) // GL_DEPTH_TEST
                    glDepthMask(true)
                }
                DepthState.READABLE -> {
                    glEnable(2929) // GL_DEPTH_TEST
                    glDepthMask(false)
                }
            }
        }

    init {
        // Construction already starts a statistic frame and applies the config's culling and blend
        // settings, as a frame start would.
        setAll()

        lights = emptyList()
        viewPort = Dimension2i.ZERO
        depthState = DepthState.DISABLE
    }

    /**
     * Starts a frame. Records the buffer counts into the current statistic frame before advancing
     * to the next one, then sets the GL state that the config asks for.
     */
    fun setAll() {
        statistic.current.dynamicBufferAmount = graphicProvider.dynamicBufferAmount
        statistic.current.staticBufferAmount = graphicProvider.staticBufferAmount
        statistic.nextFrame()

        glDisable(2929) // GL_DEPTH_TEST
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
     * Ends a frame: draws what is queued and releases the renderer's GL bindings.
     */
    fun unsetAll() {
        flush()
        unsetBlend()
        stateController.shader = null
        stateController.geometry = null
        glActiveTexture(GL_TEXTURE0)
        glDisable(GL_CULL_FACE)
    }

    private fun setBlend() {
        glEnable(GL_BLEND)

        // Premultiplied colours already carry alpha, so the source factor is ONE rather than
        // SRC_ALPHA; the separate variants blend the alpha channel as ONE, ONE_MINUS_SRC_ALPHA in
        // both modes.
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


    override fun flush() {
        lastRenderState?.let {
            drawBuffer(it)
        }
        lastRenderState = null
    }

    fun pushToBuffer(
        model3: Matrix3f?,
        projectionViewModel3: Matrix3f?,
        model4: Matrix4f?,
        projectionViewModel4: Matrix4f?,
        lights: List<Light>,
        nextData: DeviceShapeData,
    ) {
        val nextGeometry = nextData.vertexData
        val nextMaterial = nextData.material
        val nextBuffer = nextData.buffer
        val nextShader = nextData.shader

        // The view direction is always -Z here, whatever the matrices are.
        val nextRenderState = RenderState(
            model3, projectionViewModel3,
            model4, projectionViewModel4,
            -Vector3f.Z, nextShader, nextMaterial, nextBuffer, lights,
        )

        val isAccumulate = config.cacheAccumulateBatches
        val lastState = lastRenderState
        val isStateChanged = (lastState != nextRenderState)
        // A static buffer is drawn on its own, so a static buffer on either side forces the
        // pending batch out first.
        val isStaticLastOrNext = lastState?.buffer?.isStatic == true || nextBuffer.isStatic
        // For example, with a limit of 1000, 996 queued indices and a 6-index shape, 1002 > 1000,
        // so the pending batch is drawn before the new indices are appended. drawBuffer resets a
        // dynamic buffer after drawing, so the appended geometry starts a fresh batch.
        val isBufferLimitReached = nextGeometry.indices.size + nextBuffer.queuedIndicesAmount > config.cacheMaxDrawBufferIndices

        if (isStateChanged || isStaticLastOrNext || isBufferLimitReached) {
            lastState?.let {
                drawBuffer(it)
            }
        }

        // Static buffers hold their data already; only dynamic buffers receive the shape's
        // vertices and indices.
        if (!nextBuffer.isStatic) {
            nextBuffer.appendData(nextGeometry.vertices.data, nextGeometry.indices)
        }

        // When accumulating with an unchanged state, the geometry just appended joins the pending
        // batch. Otherwise this state becomes the pending one, and without accumulation it is
        // drawn immediately and nothing stays pending.
        if (isStateChanged || !isAccumulate) {
            statistic.current.states++
            lastRenderState = nextRenderState

            if (!isAccumulate) {
                drawBuffer(nextRenderState)
                lastRenderState = null
            }
        }
    }

    private fun drawBuffer(renderState: RenderState) {
        val buffer = renderState.buffer

        // Static buffers skip the upload and are counted separately; dynamic buffers upload the
        // data accumulated since their last reset.
        if (buffer.isStatic) {
            statistic.current.static++
        } else {
            buffer.uploadData(stateController)
        }


        // The controller receives shader, material and geometry before the transforms and lights,
        // which are set against that binding.
        stateController.shader = renderState.controller
        stateController.material = renderState.material
        stateController.geometry = renderState.buffer.data
        stateController.viewDirection = renderState.viewDirection

        // Each transform is set only when both its model and projection-view matrices are present;
        // a 2D state leaves the 4x4 pair null, and the reverse holds for 3D.
        if (renderState.model3 != null) {

            renderState.projectionViewModel3?.also {
                stateController.setTransform3(renderState.model3, it)
            }
        }
        if (renderState.model4 != null) {
            renderState.projectionViewModel4?.also {
                stateController.setTransform4(renderState.model4, it)
            }
        }
        // Lights are set by position in the list, so the first light goes to slot 0.
        renderState.lights.forEachIndexed { index, it ->
            stateController.setLight(index, it)
        }

        buffer.draw()

        // The count assumes indexed triangles: 12 indices add 4 triangles.
        statistic.current.triangles += buffer.data.indicesAmount / 3
        statistic.current.batches++

        if (!buffer.isStatic) {
            // Resetting empties the dynamic buffer for the next batch, while static data stays for
            // later draws.
            buffer.reset()
        }
    }

    override fun clearDepth(value: Float) {
        // Pending geometry is drawn before the clear, so it is not drawn over the cleared depth
        // afterwards.
        flush()
        glClearDepth(value.toDouble())
        glClear(256) // GL_DEPTH_BUFFER_BIT
    }

    override fun clearColor(color: RgbaColor) {
        // Flushing first keeps queued shapes from being drawn on top of the fresh background.
        flush()
        val color = color.toColor4f()
        glClearColor(color.red, color.green, color.blue, color.alpha)
        glClear(GL_COLOR_BUFFER_BIT)
    }


}
