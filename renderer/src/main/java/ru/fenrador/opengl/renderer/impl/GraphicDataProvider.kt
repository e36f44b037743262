/*
 * Turns a material plus vertex data into a DeviceShapeData by picking a device geometry buffer
 * from one of two caches. When the config enables it, geometry with enough indices gets its own
 * buffer, uploaded once and keyed by its VertexData. All other geometry reuses one buffer per
 * vertex attribute layout, and that buffer is not uploaded here. Static buffers record the frame
 * they were last used in. Once the summed index count passes a configured maximum, stale buffers
 * are disposed until the count drops to a configured minimum.
 */
package ru.fenrador.opengl.renderer.impl

import ru.fenrador.opengl.renderer.DeviceGeometryBuffer
import ru.fenrador.opengl.renderer.DeviceGeometryData
import ru.fenrador.opengl.renderer.OpenGlRendererConfig
import ru.fenrador.opengl.renderer.ShaderProvider
import ru.fenrador.opengl.renderer.StateController
import ru.fenrador.opengl.renderer.shader.ShaderController
import ru.fenrador.renderer.material.Material
import ru.fenrador.renderer.vector.vertex.VertexAttributes
import ru.fenrador.renderer.vector.vertex.VertexData

@ExperimentalUnsignedTypes
class GraphicDataProvider(val stateController: StateController, val configProvider: () -> OpenGlRendererConfig) {
    private val shaderProvider = ShaderProvider()
    /**
     * Holds one reusable buffer per attribute layout; nothing in this class ever removes an entry.
     */
    private val cacheDynamicBuffer = LinkedHashMap<VertexAttributes, DeviceGeometryBuffer>()
    private val cacheStaticGeometry = LinkedHashMap<VertexData, DeviceGeometryBuffer>()

    val dynamicBufferAmount: Int
        get() = cacheDynamicBuffer.size
    val staticBufferAmount: Int
        get() = cacheStaticGeometry.size

    /**
     * Running sum of indicesAmount over every buffer in cacheStaticGeometry. It rises when a
     * buffer is inserted and falls when one is evicted.
     */
    private var cachedIndices = 0

    fun get(
        stateController: StateController,
        material: Material,
        vertexData: VertexData,
        frameIndex: Long,
    ): DeviceShapeData? {
        val vertices = vertexData.vertices
        // Empty vertices or indices give null instead of shape data, so callers must handle a
        // shape with nothing to draw.
        if (vertices.size == 0) return null

        val indices = vertexData.indices
        if (indices.isEmpty()) return null
        val config = configProvider()

        val vertexAttributes = vertices.attributes

        // Only geometry with at least cacheStaticItemMinIndices indices is cached per
        // VertexData, and only when caching is enabled. Everything else shares one buffer per
        // attribute layout.
        val isStatic = config.cacheStaticUsing && indices.size >= config.cacheStaticItemMinIndices
        if (isStatic) {
            val buffer = cacheStaticGeometry.getOrPut(vertexData) {
                val geometryData = createDeviceGeometryData(vertexAttributes)
                // Uploads only on a cache miss, so the same VertexData is sent to the device once
                // while it stays cached.
                geometryData.uploadData(stateController, vertices.data, indices, true)

                cachedIndices += geometryData.indicesAmount

                DeviceGeometryBuffer(geometryData, true)
            }
            buffer.lastFrame = frameIndex
            // Runs after the buffer is stamped with frameIndex, so the buffer just used can never
            // be evicted in this call.
            clearDeprecatedCache(frameIndex)

            return createDeviceShapeData(material, vertexData, buffer)
        } else {
            val buffer = cacheDynamicBuffer.getOrPut(vertexAttributes) {
                DeviceGeometryBuffer(createDeviceGeometryData(vertexAttributes), false)
            }
            return createDeviceShapeData(material, vertexData, buffer)
        }
    }

    private fun clearDeprecatedCache(frameIndex: Long) {
        val config = configProvider()

        // Nothing is evicted until the total exceeds the maximum. For example, with max 1000 and
        // 900 cached indices, the method returns at once.
        if (cachedIndices <= config.cacheStaticSummaryIndicesMax) return

        val deprecated =
            cacheStaticGeometry.entries.filter { it.value.lastFrame < frameIndex - 1 }
        deprecated.forEach { entry ->
            val key = entry.key
            val buffer = entry.value
            buffer.dispose()
            cacheStaticGeometry.remove(key)
            cachedIndices -= buffer.data.indicesAmount
            // Stops evicting once the total reaches the minimum, leaving a gap between max and
            // min. Because forEach is inline, this return exits clearDeprecatedCache itself.
            if (cachedIndices <= config.cacheStaticSummaryIndicesMin) return
        }
    }


    private fun createDeviceGeometryData(
        vertexAttributes: VertexAttributes,
    ): DeviceGeometryData {
        // Uses the stateController given to the constructor, not the one passed to get.
        stateController.geometry = null
        return DeviceGeometryData(vertexAttributes)
    }


    private fun createDeviceShapeData(
        material: Material,
        vertexData: VertexData,
        buffer: DeviceGeometryBuffer,
    ): DeviceShapeData {
        // Reads the config on every call, so the shader follows the current config for this
        // buffer's attributes and material.
        val shader = shaderProvider.getOrCreate(buffer.data.attributes, material, configProvider())
        return DeviceShapeData(
            material, vertexData,
            shader,
            buffer,
        )
    }
}
