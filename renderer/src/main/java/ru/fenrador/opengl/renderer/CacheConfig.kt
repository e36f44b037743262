package ru.fenrador.opengl.renderer

class CacheConfig {
	/**
	 * Defaults to 1000; the setter accepts any Int.
	 */
	var maxDrawBufferIndices: Int = 1000
	var accumulateBatches: Boolean = true
	/**
	 * Reference is fixed and created per CacheConfig.
	 */
	val staticConfig: StaticCacheConfig = StaticCacheConfig()
}
