/*
 * Pushes a material's values into a shader's uniforms. Each source either binds a texture on a
 * texture unit reserved for its slot or writes a constant. set picks its path from the material's
 * type, and TileMapMaterial also binds two textures plus scale and smoothing values. A table
 * indexed by unit remembers which texture and uniform were last paired there, so a repeated bind
 * is skipped. unset unbinds every recorded unit and empties the table, so the next set issues all
 * its binds again.
 */
package ru.fenrador.opengl.renderer.impl

import ru.fenrador.opengl.core.GL_TEXTURE0
import ru.fenrador.opengl.core.glActiveTexture
import ru.fenrador.opengl.core.glBindTexture
import ru.fenrador.opengl.renderer.TextureProvider
import ru.fenrador.opengl.renderer.exp.TileMapMaterial
import ru.fenrador.opengl.renderer.shader.ShaderController
import ru.fenrador.opengl.renderer.shader.ShaderSourceController
import ru.fenrador.opengl.renderer.shader.ShaderUniform
import ru.fenrador.opengl.renderer.texture.GLTexture
import ru.fenrador.opengl.renderer.texture.GL_TEXTURE_2D
import ru.fenrador.opengl.renderer.texture.GL_TEXTURE_2D_ARRAY
import ru.fenrador.opengl.renderer.texture.GL_TEXTURE_CUBE_MAP
import ru.fenrador.renderer.material.ColorSource
import ru.fenrador.renderer.material.ConstantColorSource
import ru.fenrador.renderer.material.ConstantVector1Source
import ru.fenrador.renderer.material.ConstantVector2Source
import ru.fenrador.renderer.material.ConstantVector3Source
import ru.fenrador.renderer.material.Material
import ru.fenrador.renderer.material.PhongMaterial
import ru.fenrador.renderer.material.SimpleMaterial
import ru.fenrador.renderer.material.Texture
import ru.fenrador.renderer.material.TextureColorSource
import ru.fenrador.renderer.material.TextureVector1Source
import ru.fenrador.renderer.material.TextureVector2Source
import ru.fenrador.renderer.material.TextureVector3Source
import ru.fenrador.renderer.material.Vector1Source
import ru.fenrador.renderer.material.Vector2Source
import ru.fenrador.renderer.material.Vector3Source

@ExperimentalUnsignedTypes
class MaterialBinder {
    private val textureProvider = TextureProvider()
    /**
     * setTexture accepts channels 0 to 79. set uses the fixed channels 0 to 9.
     */
    private val maxTextureLayers = 80
    private var textureLayers = Array<TextureLayer?>(maxTextureLayers) { null }


    /**
     * Data class equality compares both texture and uniform, which lets setTexture detect a
     * repeated bind.
     */
    data class TextureLayer(val texture: GLTexture, val uniform: ShaderUniform)

    fun set(controller: ShaderController, material: Material): Material {
        if (material is SimpleMaterial) {
            // Each slot has its own channel: 0 and 1 for SimpleMaterial, 2 to 7 for PhongMaterial,
            // 8 and 9 for TileMapMaterial. Sources from different slots therefore never share a
            // texture unit.
            setSource(material.colorSource, controller.uMaterialColor, 0)
            setSource(material.opacitySource, controller.uMaterialOpacity, 1)
        } else if (material is PhongMaterial) {
            setSource(material.diffuseSource, controller.uMaterialAlbedo, 2)
            setSource(material.opacitySource, controller.uMaterialOpacity, 3)
            setSource(material.normalSource, controller.uMaterialNormal, 4)
            setSource(material.specularSource, controller.uMaterialSpecular, 5)
            setSource(material.shinesSource, controller.uMaterialShines, 6)
            setSource(material.ambientSource, controller.uMaterialAmbient, 7)
        } else if (material is TileMapMaterial) {
            setTexture(controller.uMaterialTileTypesTextureArray, 8, textureProvider.getTexture(material.tileTypesArray))
            setTexture(controller.uMaterialTileMapTexture, 9, textureProvider.getTexture(material.tileMap))

            controller.uMaterialTexScale?.set(material.texScale)
            // Sends the enum's ordinal as an integer value.
            controller.uMaterialSmoothMode?.set(material.smooth.ordinal)
        } else {
            // Any other material type fails here, before any uniform has been touched.
            throw Exception("Don't support: " + material::class.simpleName + " material")
        }

        return material
    }

    /**
     * The four overloads differ only in source type. A source that is neither the texture nor the
     * constant subclass sets nothing. Texture sources also pass channelOffset, and a missing
     * uniform on the controller is skipped.
     */
    private fun setSource(source: ColorSource, sourceController: ShaderSourceController, textureChannel: Int) {
        if (source is TextureColorSource) {
            setTexture(sourceController.texture, textureChannel, textureProvider.getTexture(source.value))
            sourceController.textureChannelOffset?.set(source.channelOffset)
        } else if (source is ConstantColorSource) {
            sourceController.`const`?.set(source.value)
        }
    }

    private fun setSource(source: Vector1Source, sourceController: ShaderSourceController, textureChannel: Int) {
        if (source is TextureVector1Source) {
            setTexture(sourceController.texture, textureChannel, textureProvider.getTexture(source.value))
            sourceController.textureChannelOffset?.set(source.channelOffset)
        } else if (source is ConstantVector1Source) {
            sourceController.`const`?.set(source.value)
        }
    }

    private fun setSource(source: Vector2Source, sourceController: ShaderSourceController, textureChannel: Int) {
        if (source is TextureVector2Source) {
            setTexture(sourceController.texture, textureChannel, textureProvider.getTexture(source.value))
            sourceController.textureChannelOffset?.set(source.channelOffset)
        } else if (source is ConstantVector2Source) {
            sourceController.`const`?.set(source.value)
        }
    }

    private fun setSource(source: Vector3Source, sourceController: ShaderSourceController, textureChannel: Int) {
        if (source is TextureVector3Source) {
            setTexture(sourceController.texture, textureChannel, textureProvider.getTexture(source.value))
            sourceController.textureChannelOffset?.set(source.channelOffset)
        } else if (source is ConstantVector3Source) {
            sourceController.`const`?.set(source.value)
        }
    }

    private fun setTexture(textureLocation: ShaderUniform?, textureChannel: Int, texture: GLTexture) {
        // If the shader lacks this uniform, the bind is skipped and the table is left unchanged.
        val uniform = textureLocation ?: return

        // Guards the array index; for example, channel 80 or -1 throws.
        if (textureChannel !in textureLayers.indices) {
            throw Error("Texture layer must be positive and smaller than $maxTextureLayers")
        }
        val layer = TextureLayer(texture, uniform)
        // Skips the GL work when this channel already holds the same texture with the same
        // uniform. Writing a constant to a slot does not clear that slot's recorded layer.
        if (textureLayers[textureChannel] == layer) return
        textureLayers[textureChannel] = layer
        uniform.set(textureChannel, texture)
    }

    /**
     * Touches only channels recorded in the table, and afterwards every entry is null.
     */
    fun unset() {
        textureLayers.forEachIndexed { channel, textureLayer ->
            if (textureLayer == null) return@forEachIndexed

            // Selects the unit first, because glBindTexture acts on the active texture unit.
            glActiveTexture(GL_TEXTURE0 + channel)

            // All three targets are cleared on each unit, whatever kind of texture was bound
            // there.
            glBindTexture(GL_TEXTURE_2D, 0)
            glBindTexture(GL_TEXTURE_2D_ARRAY, 0)
            glBindTexture(GL_TEXTURE_CUBE_MAP, 0)

            textureLayers[channel] = null
        }
    }

}
