/*
 * Tests Renderer3D in the 64x64 context with identity 3D matrices, so square(z) covers the whole
 * view at clip depth z. It covers depth states using red at 0 drawn before blue at 0.5, the order
 * of shape and graphic transforms, Phong lighting from point and direction lights, and the Phong
 * versus Blinn-Phong specular spread. phong builds a PhongMaterial whose diffuse, specular and
 * ambient colours are black unless given, with its other sources fixed.
 */
package ru.fenrador.opengl.renderer

import kotlin.test.Test
import kotlin.test.assertEquals
import kotlin.test.assertTrue
import ru.fenrador.math.color.Color
import ru.fenrador.math.quad_matrix.float32.Matrix4f
import ru.fenrador.math.vector.float32.Vector3f
import ru.fenrador.opengl.renderer.impl.ShaderLightModel
import ru.fenrador.renderer.depth.DepthState
import ru.fenrador.renderer.light.DirectionLight
import ru.fenrador.renderer.light.LightColors
import ru.fenrador.renderer.light.PointLight
import ru.fenrador.renderer.material.ConstantColorSource
import ru.fenrador.renderer.material.ConstantVector1Source
import ru.fenrador.renderer.material.ConstantVector3Source
import ru.fenrador.renderer.material.PhongMaterial
import ru.fenrador.renderer.vector.VectorGraphic3D
import ru.fenrador.renderer.vector.VectorShape3D

class Renderer3DTest {
    private val black = Color(0f, 0f, 0f)

    private fun phong(diffuse: Color, specular: Color = black, ambient: Color = black) = PhongMaterial(
        ConstantColorSource(diffuse), ConstantVector1Source(1f), ConstantVector3Source(Vector3f.Z),
        ConstantColorSource(specular), ConstantVector1Source(8f), ConstantColorSource(ambient),
    )

    @Test
    fun `depth states decide which of two overlapping squares shows`() {
        val renderer = GLContext.renderer()
        // Depth is cleared to 1 before each pair of draws, so every state starts from the same
        // buffer.
        val nearThenFar = { state: DepthState ->
            // glClear honours the depth mask, so depth is cleared while writable
            renderer.depthState = DepthState.WRITABLE
            renderer.clearDepth(1f)
            renderer.depthState = state
            renderer.draw3D(square(0f), simple(Color.RED))
            renderer.draw3D(square(0.5f), simple(Color.BLUE))
            pixel(32, 32)
        }
        // Clip depth 0 maps to window depth 0.5 and clip 0.5 to 0.75. Red writes 0.5, so blue
        // fails the test.
        assertEquals(RED, nearThenFar(DepthState.WRITABLE))
        // Read-only depth tests against the cleared 1 but writes nothing, so blue passes too.
        assertEquals(BLUE, nearThenFar(DepthState.READABLE))
        // With depth off, draw order alone decides.
        assertEquals(BLUE, nearThenFar(DepthState.DISABLE))

        renderer.depthState = DepthState.WRITABLE
        // Green at window depth 0.5 is farther than the cleared 0.25 and fails, leaving the
        // earlier blue.
        renderer.clearDepth(0.25f)
        renderer.draw3D(square(0f), simple(Color.GREEN))
        assertEquals(BLUE, pixel(32, 32))

        // disabling after read-only lets the depth clear write again
        renderer.depthState = DepthState.READABLE
        renderer.depthState = DepthState.DISABLE
        renderer.clearDepth(1f)
        // Depth is 1 again, so red at 0.5 passes the read-only test.
        renderer.depthState = DepthState.READABLE
        renderer.draw3D(square(0f), simple(Color.RED))
        assertEquals(RED, pixel(32, 32))
    }

    @Test
    fun `a shape's own transform applies before the graphic's`() {
        val renderer = GLContext.renderer()
        val shiftRight = Matrix4f(floatArrayOf(1f, 0f, 0f, 0f, 0f, 1f, 0f, 0f, 0f, 0f, 1f, 0f, 0.5f, 0f, 0f, 1f))
        val half = Matrix4f(floatArrayOf(0.5f, 0f, 0f, 0f, 0f, 0.5f, 0f, 0f, 0f, 0f, 0.5f, 0f, 0f, 0f, 0f, 1f))
        // Shifting first and halving second moves x -1..1 to -0.25..0.75, or pixels 24..56.
        // Halving first would give pixels 32..64 instead.
        renderer.renderer3D.draw(VectorGraphic3D(listOf(VectorShape3D(square(0f), simple(Color.RED), shiftRight))), half)
        renderer.flush()
        // x from -0.25 to 0.75, not from 0 to 1
        assertEquals(RED, pixel(28, 32))
        assertEquals(BLACK, pixel(60, 32))
    }

    @Test
    fun `phong materials are lit by the renderer's point and direction lights`() {
        val renderer = GLContext.renderer()
        val white = Color(1f, 1f, 1f)
        // Only the light's second colour is non-black, matched by the material's red diffuse.
        renderer.lights = listOf(PointLight(Vector3f(0f, 0f, 1f), LightColors(black, white, black)))
        renderer.draw3D(square(0f), phong(Color.RED))
        assertEquals(RED, pixel(32, 32))
        // Pixel 2,32 is 30 pixels from the centre under the light, so its red is only partial.
        assertTrue(pixel(2, 32)[0] in 100..200, "light falls off away from the point under it")

        // Only the light's first colour and the material's ambient colour are non-black, and the
        // centre must come out full green.
        renderer.lights = listOf(DirectionLight(Vector3f.Z, LightColors(Color.GREEN, black, black)))
        renderer.draw3D(square(0f), phong(black, ambient = white))
        assertEquals(listOf(0, 255, 0, 255), pixel(32, 32))
    }

    @Test
    fun `blinn-phong highlights spread wider than phong`() {
        val renderer = GLContext.renderer()
        val white = Color(1f, 1f, 1f)
        renderer.lights = listOf(PointLight(Vector3f(0f, 0f, 1f), LightColors(black, black, white)))
        val highlight = { model: ShaderLightModel ->
            renderer.config = renderer.config.copy(lightModel = model)
            renderer.draw3D(square(0f), phong(black, specular = white))
            pixel(48, 32)[0]
        }
        val phong = highlight(ShaderLightModel.PHONG)
        val blinnPhong = highlight(ShaderLightModel.BLINN_PHONG)
        assertTrue(phong in 80..130 && blinnPhong in 180..230, "phong $phong, blinn-phong $blinnPhong")
    }
}
