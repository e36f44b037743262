package ru.fenrador.opengl.renderer

/**
 * A helper class for caching static data in GPU.
 */
class StaticCacheConfig {
    /**
     * Use cache
     */
    var using = true

    /**
     * do not cache elements that contain less than the given value
     */
    var itemMinIndices: Int = 1000

    /**
     * Clear cache if its size has reached max size
     */
    var summaryIndicesMax: Int = 2000000
    /**
     * Cleaning cache to at least the specified size
     */
    var summaryIndicesMin: Int = 1500000
}
