/*
 * Wraps a shader program handle and its two source strings, resolving uniform locations by name
 * through glGetUniformLocation.
 */
package ru.fenrador.opengl.renderer.impl

import ru.fenrador.opengl.core.glGetUniformLocation

class DeviceShader(val handle: Int, val vertexShader: String, val fragmentShader: String) {
    fun getLocation(name: String): Any? = glGetUniformLocation(handle, name)
}
