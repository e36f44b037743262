/*
 * Drives one window through a SurfaceListener. Each frame brackets its drawing between setAll and
 * unsetAll and puts the previous frame's statistics in the title. It sizes the viewport and
 * clears, draws the lit cube with depth writes on, then draws the translucent square over it with
 * depth off. The cube's transform is rebuilt every frame from an angle that grows by the elapsed
 * seconds. Both projections are set per frame from the surface size, so resizing needs no extra
 * handling.
 */
package ru.fenrador.opengl.example

import kotlin.math.cos
import kotlin.math.sin
import kotlin.time.Duration
import kotlin.time.DurationUnit
import ru.fenrador.app.surface.Surface
import ru.fenrador.app.surface.SurfaceListener
import ru.fenrador.input.InputEvent
import ru.fenrador.math.color.Color
import ru.fenrador.math.color.rgba.RgbaColor4f
import ru.fenrador.math.quad_matrix.float32.Matrix3f
import ru.fenrador.math.quad_matrix.float32.Matrix4f
import ru.fenrador.math.vector.float32.Vector3f
import ru.fenrador.opengl.core.app.jvmSurfaceLauncher
import ru.fenrador.opengl.renderer.OpenGlRenderer
import ru.fenrador.opengl.renderer.util.addCube
import ru.fenrador.renderer.depth.DepthState
import ru.fenrador.renderer.light.LightColors
import ru.fenrador.renderer.light.PointLight
import ru.fenrador.renderer.material.ConstantColorSource
import ru.fenrador.renderer.material.ConstantVector1Source
import ru.fenrador.renderer.material.ConstantVector3Source
import ru.fenrador.renderer.material.PhongMaterial
import ru.fenrador.renderer.material.SimpleMaterial
import ru.fenrador.renderer.vector.VectorGraphic2D
import ru.fenrador.renderer.vector.VectorGraphic3D
import ru.fenrador.renderer.vector.VectorShape2D
import ru.fenrador.renderer.vector.VectorShape3D
import ru.fenrador.renderer.vector.builder.VertexDataBuilder
import ru.fenrador.renderer.vector.vertex.VectorFormat
import ru.fenrador.renderer.vector.vertex.VertexAttributes
import ru.fenrador.renderer.vector.vertex.VertexData
import ru.fenrador.renderer.vector.vertex.Vertices

/**
 * Opens a window with a turning, lit cube behind a translucent square, prints the input it gets and
 * shows the last frame's statistics in the title. Matrices act on row vectors: a * b applies a first.
 */
fun main() {
    jvmSurfaceLauncher { surface -> Example(surface) }
}

class Example(private val surface: Surface) : SurfaceListener {
    private val renderer = OpenGlRenderer()

    /**
     * A unit square drawn as two triangles (0,1,2 and 0,2,3) with constant colour and 0.7 opacity.
     */
    private val square = VectorGraphic2D(listOf(VectorShape2D(
        VertexData(Vertices(VertexAttributes(VectorFormat.VECTOR_2D), floatArrayOf(0f, 0f, 1f, 0f, 1f, 1f, 0f, 1f)), uintArrayOf(0u, 1u, 2u, 0u, 2u, 3u)),
        SimpleMaterial(ConstantColorSource(Color(1f, 0.8f, 0f)), ConstantVector1Source(0.7f)),
    )))

    /**
     * Every source is a constant, so ShaderProvider selects the CONST variant for each material
     * slot of this cube's program.
     */
    private val cubeMaterial = PhongMaterial(
        ConstantColorSource(Color.WHITE), ConstantVector1Source(1f), ConstantVector3Source(Vector3f.Z),
        ConstantColorSource(Color(0.4f, 0.4f, 0.4f)), ConstantVector1Source(64f), ConstantColorSource(Color(0.2f, 0.2f, 0.2f)),
    )
    /**
     * The builder takes the material, so the vertex data can carry whatever attributes that
     * material needs.
     */
    private val cube = VectorGraphic3D(listOf(VectorShape3D(VertexDataBuilder().apply { addCube() }.build(cubeMaterial), cubeMaterial)))

    /**
     * In radians, growing by one per second of frame time.
     */
    private var angle = 0f

    init {
        renderer.lights = listOf(PointLight(Vector3f(0f, 0f, 2f), LightColors(Color.WHITE, Color.WHITE, Color.WHITE)))
    }

    override fun input(event: InputEvent) {
        println(event)
    }

    override fun nextFrame(delta: Duration) {
        renderer.setAll()
        // The previous frame's numbers are read before this frame starts drawing.
        surface.title = with(renderer.statistic.last) {
            "Example: frame $frameIndex, $triangles triangles, $batches batches, $states states, ${frameTick.inWholeMilliseconds} ms"
        }
        val size = surface.size
        renderer.viewPort = size
        renderer.clearColor(RgbaColor4f(0.1f, 0.1f, 0.15f, 1f))

        // The depth state is set before the depth clear because GL's depth clear honours the depth
        // write mask.
        renderer.depthState = DepthState.WRITABLE
        renderer.clearDepth(1f)
        angle += delta.toDouble(DurationUnit.SECONDS).toFloat()
        val (c, s) = cos(angle) to sin(angle)
        // In the last row for row vectors, a translation of -0.5 on each axis: a cube spanning 0
        // to 1 would then turn about its centre.
        val centre = Matrix4f(floatArrayOf(1f, 0f, 0f, 0f, 0f, 1f, 0f, 0f, 0f, 0f, 1f, 0f, -0.5f, -0.5f, -0.5f, 1f))
        val turnY = Matrix4f(floatArrayOf(c, 0f, -s, 0f, 0f, 1f, 0f, 0f, s, 0f, c, 0f, 0f, 0f, 0f, 1f))
        // A turn about X with cosine 0.8 and sine 0.6, a 3-4-5 triangle, so the top face stays in
        // view.
        val tiltX = Matrix4f(floatArrayOf(1f, 0f, 0f, 0f, 0f, 0.8f, 0.6f, 0f, 0f, -0.6f, 0.8f, 0f, 0f, 0f, 0f, 1f))
        // Scales x by height/width to keep the cube square; an 800x600 window gives 0.75. There is
        // no perspective divide.
        renderer.renderer3D.projectionMatrix = Matrix4f(floatArrayOf(size.height.toFloat() / size.width, 0f, 0f, 0f, 0f, 1f, 0f, 0f, 0f, 0f, 1f, 0f, 0f, 0f, 0f, 1f))
        // With row vectors the cube is centred first, then turned about Y, then tilted.
        renderer.renderer3D.draw(cube, centre * turnY * tiltX)

        // the square in pixels, from the bottom-left corner
        renderer.depthState = DepthState.DISABLE
        // Maps pixels to clip space as x*2/width-1. For a width of 800, x 0 gives -1 and x 800
        // gives 1.
        renderer.renderer2D.projectionMatrix = Matrix3f(floatArrayOf(2f / size.width, 0f, 0f, 0f, 2f / size.height, 0f, -1f, -1f, 1f))
        // Scales the unit square to 120 pixels and moves it by 40, so it covers pixels 40 to 160
        // on both axes.
        renderer.renderer2D.draw(square, Matrix3f(floatArrayOf(120f, 0f, 0f, 0f, 120f, 0f, 40f, 40f, 1f)))
        renderer.unsetAll()
    }

    override fun dispose() {
        // The same unsetAll is called when the surface is disposed.
        renderer.unsetAll()
    }
}
