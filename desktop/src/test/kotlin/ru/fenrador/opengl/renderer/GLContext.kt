package ru.fenrador.opengl.renderer

import org.lwjgl.glfw.GLFW
import org.lwjgl.opengl.GL
import ru.fenrador.math.axis_aligned.int32.Dimension2i
import ru.fenrador.math.color.Color
import ru.fenrador.math.color.rgba.RgbaColor4f
import ru.fenrador.math.quad_matrix.float32.Matrix3f
import ru.fenrador.math.quad_matrix.float32.Matrix4f
import ru.fenrador.opengl.core.glReadPixels
import ru.fenrador.opengl.core.misc.GLErrorPrinter
import ru.fenrador.renderer.material.ConstantColorSource
import ru.fenrador.renderer.material.ConstantVector1Source
import ru.fenrador.renderer.material.Material
import ru.fenrador.renderer.material.SimpleMaterial
import ru.fenrador.renderer.vector.VectorGraphic2D
import ru.fenrador.renderer.vector.VectorGraphic3D
import ru.fenrador.renderer.vector.VectorShape2D
import ru.fenrador.renderer.vector.VectorShape3D
import ru.fenrador.renderer.vector.vertex.VectorFormat
import ru.fenrador.renderer.vector.vertex.VertexAttributes
import ru.fenrador.renderer.vector.vertex.VertexData
import ru.fenrador.renderer.vector.vertex.Vertices

/** The side of the square test window, in pixels. */
const val SIZE = 64

val RED = listOf(255, 0, 0, 255)
val BLUE = listOf(0, 0, 255, 255)
val BLACK = listOf(0, 0, 0, 255)

/**
 * A hidden 64x64 window with a 3.3 core context, made current once per test JVM (each test class
 * runs in its own), with every GL call checked for errors.
 */
object GLContext {
    init {
        check(GLFW.glfwInit())
        GLFW.glfwWindowHint(GLFW.GLFW_VISIBLE, GLFW.GLFW_FALSE)
        GLFW.glfwWindowHint(GLFW.GLFW_CONTEXT_VERSION_MAJOR, 3)
        GLFW.glfwWindowHint(GLFW.GLFW_CONTEXT_VERSION_MINOR, 3)
        GLFW.glfwWindowHint(GLFW.GLFW_OPENGL_FORWARD_COMPAT, GLFW.GLFW_TRUE)
        GLFW.glfwWindowHint(GLFW.GLFW_OPENGL_PROFILE, GLFW.GLFW_OPENGL_CORE_PROFILE)
        GLFW.glfwMakeContextCurrent(GLFW.glfwCreateWindow(SIZE, SIZE, "test", 0, 0))
        GL.createCapabilities()
        GLErrorPrinter.debugThrowGlError = true
    }

    /** A renderer drawing into the whole window, the config applied, 2D coordinates in pixels. */
    fun renderer(config: OpenGlRendererConfig = OpenGlRendererConfig()) = OpenGlRenderer().apply {
        this.config = config
        setAll()
        viewPort = Dimension2i(SIZE, SIZE)
        renderer2D.projectionMatrix = Matrix3f(floatArrayOf(2f / SIZE, 0f, 0f, 0f, 2f / SIZE, 0f, -1f, -1f, 1f))
        clearColor(RgbaColor4f(0f, 0f, 0f, 1f))
    }
}

/** The RGBA bytes (0..255) of the pixel at x, y counted from the bottom-left corner. */
fun pixel(x: Int, y: Int): List<Int> {
    val bytes = ByteArray(4)
    glReadPixels(x, y, 1, 1, 6408, 5121, bytes) // GL_RGBA, GL_UNSIGNED_BYTE
    return bytes.map { it.toInt() and 255 }
}

/** An axis-aligned 2D rectangle as two triangles, with extra floats per corner appended. */
fun rectangle(x0: Float, y0: Float, x1: Float, y1: Float, attributes: VertexAttributes = VertexAttributes(VectorFormat.VECTOR_2D), extra: (Int) -> FloatArray = { FloatArray(0) }) =
    VertexData(
        Vertices(attributes, listOf(x0 to y0, x1 to y0, x1 to y1, x0 to y1).flatMapIndexed { index, (x, y) -> listOf(x, y) + extra(index).toList() }.toFloatArray()),
        uintArrayOf(0u, 1u, 2u, 0u, 2u, 3u),
    )

/** The whole window with texture coordinates from 0 to uMax and 0 to 1, the attributes' other floats 0. */
fun textured(attributes: VertexAttributes = VertexAttributes(VectorFormat.VECTOR_2D, textureCoordFormat = VectorFormat.VECTOR_2D), uMax: Float = 1f) =
    rectangle(0f, 0f, SIZE.toFloat(), SIZE.toFloat(), attributes) {
        floatArrayOf(if (it == 1 || it == 2) uMax else 0f, if (it >= 2) 1f else 0f) + FloatArray(attributes.calculateVertexSize() - 4)
    }

/** A square over the whole view at depth z (clip space while the 3D matrices are identity). */
fun square(z: Float) = VertexData(
    Vertices(VertexAttributes(VectorFormat.VECTOR_3D), floatArrayOf(-1f, -1f, z, 1f, -1f, z, 1f, 1f, z, -1f, 1f, z)),
    uintArrayOf(0u, 1u, 2u, 0u, 2u, 3u),
)

fun simple(color: Color, opacity: Float = 1f) = SimpleMaterial(ConstantColorSource(color), ConstantVector1Source(opacity))

fun OpenGlRenderer.draw2D(data: VertexData, material: Material, transform: Matrix3f = Matrix3f.IDENTITY) {
    renderer2D.draw(VectorGraphic2D(listOf(VectorShape2D(data, material))), transform)
    flush()
}

fun OpenGlRenderer.draw3D(data: VertexData, material: Material, transform: Matrix4f = Matrix4f.IDENTITY) {
    renderer3D.draw(VectorGraphic3D(listOf(VectorShape3D(data, material))), transform)
    flush()
}
