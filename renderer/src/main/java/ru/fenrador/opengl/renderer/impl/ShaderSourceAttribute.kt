/*
 * Material property source; only TEXTURE makes ShaderAttributes require texture coordinates.
 */
package ru.fenrador.opengl.renderer.impl

enum class ShaderSourceAttribute {
    CONST,TEXTURE,TEXTURE_ARRAY
}
