// Stand-in for the engine's renderer API (ru.fenrador.renderer.depth).
package ru.fenrador.renderer.depth

enum class DepthState {
    /** No depth test. */
    DISABLE,
    /** Depth is tested and written. */
    WRITABLE,
    /** Depth is tested but not written. */
    READABLE,
}
