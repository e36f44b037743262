package ru.fenrador.opengl.renderer.impl

import ru.fenrador.renderer.vector.Geometry

/**
 * Custom key to not compare coordinates for each entity but identity references only
 */
data class GeometryKey(
    val geometry: Geometry
) {
    /**
     * Computed once on first use and reused for later lookups.
     */
    private val hashCodeCache = lazy {
        geometry.hashCode()
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other?.javaClass != javaClass) return false
        other as GeometryKey

        // Reference identity, not content: two distinct Geometry objects with equal coordinates
        // give different keys.
        if (this.geometry !== other.geometry) return false
        return true
    }

    override fun hashCode(): Int {
        return hashCodeCache.value
    }

}
