// Stand-in for the engine's renderer API (ru.fenrador.renderer.material): materials, their sources and textures.
package ru.fenrador.renderer.material

import ru.fenrador.math.color.Color
import ru.fenrador.math.vector.float32.Vector2f
import ru.fenrador.math.vector.float32.Vector3f
import ru.fenrador.renderer.pixel_map.PixelMap
import ru.fenrador.renderer.vector.vertex.ColorFormat
import ru.fenrador.renderer.vector.vertex.VectorFormat
import ru.fenrador.renderer.vector.vertex.VertexAttributes

interface Material {
    /**
     * The vertex layout that geometry drawn with this material needs.
     */
    fun createVertexAttributes(positionFormat: VectorFormat, vertexColorFormat: ColorFormat?, hasVertexOpacity: Boolean): VertexAttributes
}

/**
 * Unlit: colour times opacity.
 */
data class SimpleMaterial(val colorSource: ColorSource, val opacitySource: Vector1Source) : Material {
    override fun createVertexAttributes(positionFormat: VectorFormat, vertexColorFormat: ColorFormat?, hasVertexOpacity: Boolean) =
        VertexAttributes(
            positionFormat = positionFormat,
            textureCoordFormat = if (hasTexture(colorSource, opacitySource)) VectorFormat.VECTOR_2D else null,
            vertexColorFormat = vertexColorFormat,
            vertexOpacity = hasVertexOpacity,
        )
}

/**
 * Lit by the renderer's lights. A texture normal source is read in tangent space.
 */
data class PhongMaterial(
    val diffuseSource: ColorSource,
    val opacitySource: Vector1Source,
    val normalSource: Vector3Source,
    val specularSource: ColorSource,
    val shinesSource: Vector1Source,
    val ambientSource: ColorSource,
) : Material {
    override fun createVertexAttributes(positionFormat: VectorFormat, vertexColorFormat: ColorFormat?, hasVertexOpacity: Boolean) =
        VertexAttributes(
            positionFormat = positionFormat,
            textureCoordFormat =
                if (hasTexture(diffuseSource, opacitySource, normalSource, specularSource, shinesSource, ambientSource)) VectorFormat.VECTOR_2D else null,
            normalFormat = if (positionFormat == VectorFormat.VECTOR_3D) VectorFormat.VECTOR_3D else null,
            tangentFormat = if (normalSource is TextureVector3Source) positionFormat else null,
            vertexColorFormat = vertexColorFormat,
            vertexOpacity = hasVertexOpacity,
        )
}

private fun hasTexture(vararg sources: Any) = sources.any {
    it is TextureColorSource || it is TextureVector1Source || it is TextureVector2Source || it is TextureVector3Source
}

/** An RGB value: a constant colour or a texture's RGB. */
interface ColorSource

/** One value: a constant or the texture channel at channelOffset (0 red … 3 alpha). */
interface Vector1Source

interface Vector2Source

interface Vector3Source

data class ConstantColorSource(val value: Color) : ColorSource

data class TextureColorSource(val value: Texture, val channelOffset: Int = 0) : ColorSource

data class ConstantVector1Source(val value: Float) : Vector1Source

data class TextureVector1Source(val value: Texture, val channelOffset: Int = 0) : Vector1Source

data class ConstantVector2Source(val value: Vector2f) : Vector2Source

data class TextureVector2Source(val value: Texture, val channelOffset: Int = 0) : Vector2Source

data class ConstantVector3Source(val value: Vector3f) : Vector3Source

data class TextureVector3Source(val value: Texture, val channelOffset: Int = 0) : Vector3Source

interface Texture

data class Texture2D(val map: PixelMap, val config: TextureConfig) : Texture

/** Layers of one size, drawn by layer index. */
data class Texture2DArray(val maps: List<PixelMap>, val config: TextureConfig) : Texture

data class TextureCube(
    val minX: PixelMap,
    val maxX: PixelMap,
    val minY: PixelMap,
    val maxY: PixelMap,
    val minZ: PixelMap,
    val maxZ: PixelMap,
    val config: TextureConfig,
) : Texture

data class TextureConfig(
    val minFilter: TextureFilter,
    val magFilter: TextureFilter,
    val uWrap: TextureWrap,
    val vWrap: TextureWrap,
    val wWrap: TextureWrap = TextureWrap.CLAMP,
    val useMipMap: Boolean = false,
)

enum class TextureFilter {
    NEAREST,
    LINEAR,
}

enum class TextureWrap {
    CLAMP,
    REPEAT,
}
