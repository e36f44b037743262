// Stand-in for the engine's renderer API (ru.fenrador.renderer): the interfaces this project implements.
package ru.fenrador.renderer

import ru.fenrador.math.axis_aligned.int32.Box2i
import ru.fenrador.math.axis_aligned.int32.Dimension2i
import ru.fenrador.math.color.rgba.RgbaColor
import ru.fenrador.math.quad_matrix.float32.Matrix3f
import ru.fenrador.math.quad_matrix.float32.Matrix4f
import ru.fenrador.renderer.depth.DepthState
import ru.fenrador.renderer.light.Light
import ru.fenrador.renderer.vector.VectorGraphic2D
import ru.fenrador.renderer.vector.VectorGraphic3D

interface Renderer {
    var lights: List<Light>
    /** The drawable area in pixels, y down from the top-left corner; null draws everywhere. */
    var scissor: Box2i?
    var viewPort: Dimension2i
    var depthState: DepthState

    fun flush()
    fun clearDepth(value: Float)
    fun clearColor(color: RgbaColor)
}

interface Renderer2D {
    var projectionMatrix: Matrix3f
    var viewMatrix: Matrix3f

    fun draw(graphic: VectorGraphic2D, transform: Matrix3f)
}

interface Renderer3D {
    var projectionMatrix: Matrix4f
    var viewMatrix: Matrix4f

    fun draw(graphic: VectorGraphic3D, transform: Matrix4f)
}
