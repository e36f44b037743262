/*
 * Chooses the lighting formula; ShaderAttributes defaults to BLINN_PHONG.
 */
package ru.fenrador.opengl.renderer.impl

enum class ShaderLightModel {
    PHONG,BLINN_PHONG
}
