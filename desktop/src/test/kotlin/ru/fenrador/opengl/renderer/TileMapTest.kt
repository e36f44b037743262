/*
 * Draws a TileMapMaterial over a textured quad and samples five pixels for each tile smoothing
 * mode and the gird flag. In the tile map, each texel's red byte is a layer index into tileTypes:
 * 0 is red and 1 is blue. The draw lambda builds the material, draws it with its own vertex
 * attributes and returns the samples in a fixed order. A single point light is set up so lit tiles
 * show their layer colour.
 */
package ru.fenrador.opengl.renderer

import kotlin.test.Test
import kotlin.test.assertEquals
import ru.fenrador.math.color.Color
import ru.fenrador.math.vector.float32.Vector3f
import ru.fenrador.opengl.renderer.exp.TileMapMaterial
import ru.fenrador.opengl.renderer.exp.TileSmooth
import ru.fenrador.renderer.light.LightColors
import ru.fenrador.renderer.light.PointLight
import ru.fenrador.renderer.material.Texture2D
import ru.fenrador.renderer.material.Texture2DArray
import ru.fenrador.renderer.vector.vertex.VectorFormat

class TileMapTest {
    @Test
    fun `tiles take their types' layers, smoothed at the corners as the mode says, with an optional grid`() {
        val renderer = GLContext.renderer()
        val black = Color(0f, 0f, 0f)
        renderer.lights = listOf(PointLight(Vector3f.Z, LightColors(Color.WHITE, black, black)))
        // tile type 0 (red layer) in three quarters, type 1 (blue layer) top right
        val tileMap = Texture2D(pixels(2, 2, 0x000000FFu, 0x000000FFu, 0x000000FFu, 0x010000FFu), NEAREST)
        val tileTypes = Texture2DArray(listOf(pixels(1, 1, RED_RGBA), pixels(1, 1, BLUE_RGBA)), NEAREST)

        val draw = { smooth: TileSmooth, gird: Boolean, map: Texture2D ->
            val material = TileMapMaterial(map, tileTypes, smooth, gird = gird)
            renderer.draw2D(textured(material.createVertexAttributes(VectorFormat.VECTOR_2D, null, false)), material)
            listOf(pixel(16, 16), pixel(48, 48), pixel(35, 35), pixel(37, 37), pixel(32, 16))
        }
        assertEquals(listOf(RED, BLUE, BLUE, BLUE, RED), draw(TileSmooth.NONE, false, tileMap))
        // With bilinear weights, three red corners outvote the single blue one at both points just
        // past the centre.
        assertEquals(listOf(RED, BLUE, RED, RED, RED), draw(TileSmooth.LINEAR, false, tileMap))
        // At (37,37), smoothstep raises the blue corner's weight above the combined weight of the
        // three red corners, so it wins. At (35,35) it does not.
        assertEquals(listOf(RED, BLUE, RED, BLUE, RED), draw(TileSmooth.SMOOTHEST, false, tileMap))
        // With the gird flag set, (32,16) lies on a tile border, where the grid writes black.
        assertEquals(listOf(RED, BLUE, BLUE, BLUE, BLACK), draw(TileSmooth.NONE, true, tileMap))

        // 1 wide and 4 high, type 1 in the top row: at y 19 the corners are half a row away, rows 0 and 1
        val tall = Texture2D(pixels(1, 4, 0x000000FFu, 0x000000FFu, 0x000000FFu, 0x010000FFu), NEAREST)
        draw(TileSmooth.LINEAR, false, tall)
        assertEquals(RED, pixel(32, 19))
    }
}
