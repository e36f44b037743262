/*
 * Smoothing modes that a TileMapMaterial can carry.
 */
package ru.fenrador.opengl.renderer.exp

enum class TileSmooth {
    NONE,
    LINEAR,
    SMOOTHEST
}
