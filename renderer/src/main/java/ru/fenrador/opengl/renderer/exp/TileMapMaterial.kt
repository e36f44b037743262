/*
 * Holds what a tile-map draw needs: a 2D texture, a texture array, a smoothing mode, a texture
 * scale defaulting to 1, and a flag defaulting to false. Being a data class, it compares by all
 * five values. This matters because equal materials are interchangeable.
 */
package ru.fenrador.opengl.renderer.exp

import ru.fenrador.math.vector.float32.Vector2f
import ru.fenrador.renderer.material.Material
import ru.fenrador.renderer.material.Texture2D
import ru.fenrador.renderer.material.Texture2DArray
import ru.fenrador.renderer.vector.vertex.ColorFormat
import ru.fenrador.renderer.vector.vertex.VectorFormat
import ru.fenrador.renderer.vector.vertex.VertexAttributes

data class TileMapMaterial(
    val tileMap: Texture2D,
    val tileTypesArray: Texture2DArray,
    val smooth: TileSmooth,
    val texScale: Vector2f = Vector2f(1f),
    val gird: Boolean = false,
) : Material {
    /**
     * Texture coordinates are always 2D. Normals exist only for 3D positions, and tangents take
     * the same format as positions.
     */
    override fun createVertexAttributes(positionFormat: VectorFormat, vertexColorFormat: ColorFormat?, hasVertexOpacity: Boolean): VertexAttributes {
        return VertexAttributes(
            positionFormat = positionFormat,
            textureCoordFormat = VectorFormat.VECTOR_2D,
            normalFormat = if (positionFormat == VectorFormat.VECTOR_3D) VectorFormat.VECTOR_3D else null,
            tangentFormat = positionFormat,
            vertexColorFormat = vertexColorFormat,
            vertexOpacity = hasVertexOpacity
        )
    }
}
