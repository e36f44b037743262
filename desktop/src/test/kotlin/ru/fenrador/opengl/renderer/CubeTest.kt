/*
 * Builds a cube with VertexDataBuilder.addCube under a Phong material, checks its vertex layout
 * face by face, then draws it lit by a point light and reads pixels. Each vertex is 9 floats
 * (position, normal, colour) and each face has 4 vertices. Six faces therefore give 24 vertices
 * and 36 indices, that is 6 faces × 2 triangles × 3 indices.
 */
package ru.fenrador.opengl.renderer

import kotlin.test.Test
import kotlin.test.assertEquals
import ru.fenrador.math.color.Color
import ru.fenrador.math.quad_matrix.float32.Matrix4f
import ru.fenrador.math.vector.float32.Vector3f
import ru.fenrador.opengl.renderer.util.addCube
import ru.fenrador.renderer.depth.DepthState
import ru.fenrador.renderer.light.LightColors
import ru.fenrador.renderer.light.PointLight
import ru.fenrador.renderer.material.ConstantColorSource
import ru.fenrador.renderer.material.ConstantVector1Source
import ru.fenrador.renderer.material.ConstantVector3Source
import ru.fenrador.renderer.material.PhongMaterial
import ru.fenrador.renderer.vector.builder.VertexDataBuilder

class CubeTest {
    @Test
    fun `addCube builds a unit cube with a colour and a normal per face that draws`() {
        val black = Color(0f, 0f, 0f)
        val material = PhongMaterial(
            ConstantColorSource(Color.WHITE), ConstantVector1Source(1f), ConstantVector3Source(Vector3f.Z),
            ConstantColorSource(black), ConstantVector1Source(8f), ConstantColorSource(black),
        )
        val data = VertexDataBuilder().apply { addCube() }.build(material)

        // position, normal, colour a vertex: the Z faces red, Y green, X blue, each in its plane, its normal pointing out
        val faces = data.vertices.data.toList().chunked(9).chunked(4)
        assertEquals(36, data.indices.size)
        // distinct().single() fails unless all four vertices of a face share one normal, and the
        // same holds for colour on the next line.
        val normals = faces.map { face -> face.map { it.subList(3, 6) }.distinct().single() }
        val colors = faces.map { face -> face.map { it.subList(6, 9) }.distinct().single() }
        normals.forEachIndexed { index, normal ->
            val axis = normal.indexOfFirst { it != 0f }
            // The first three faces point toward negative, the last three toward positive.
            assertEquals(if (index < 3) -1f else 1f, normal[axis])
            // Colour index 2 - axis maps Z (axis 2) to index 0, red, and X (axis 0) to index 2,
            // blue.
            assertEquals(2 - axis, colors[index].indexOf(1f))
            // Negative faces lie at 0 and positive faces at 1 along their axis, so the cube spans
            // 0..1.
            assertEquals(listOf(if (index < 3) 0f else 1f), faces[index].map { it[axis] }.distinct())
        }

        val renderer = GLContext.renderer()
        // Depth is made writable before the clear, so the clear actually reaches the depth buffer.
        renderer.depthState = DepthState.WRITABLE
        renderer.clearDepth(1f)
        renderer.lights = listOf(PointLight(Vector3f(0f, 0f, 1f), LightColors(black, Color.WHITE, black)))
        // Column-major scale by 0.5 and translate by -0.25 map 0..1 to -0.25..0.25. In the
        // 64-pixel window that covers pixels 24..40.
        val centred = Matrix4f(floatArrayOf(0.5f, 0f, 0f, 0f, 0f, 0.5f, 0f, 0f, 0f, 0f, 0.5f, 0f, -0.25f, -0.25f, -0.25f, 1f))
        renderer.draw3D(data, material, centred)
        // Both Z faces are red, so the centre reads red, while pixel 4,4 lies outside the 24..40
        // square.
        assertEquals(RED, pixel(32, 32))
        assertEquals(BLACK, pixel(4, 4))
    }
}
