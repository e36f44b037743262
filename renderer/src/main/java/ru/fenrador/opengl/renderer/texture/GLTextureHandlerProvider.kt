/*
 * Hands out texture names from a buffer filled by glGenTextures. next returns the name at
 * readIndex and moves forward. Setting length past the buffer size generates a new batch as large
 * as the current buffer and appends it, which doubles the buffer. No name is ever put back.
 */
package ru.fenrador.opengl.renderer.texture

import ru.fenrador.opengl.core.glGenTextures

object GLTextureHandlerProvider {
    private var usage = 0
    /**
     * The first two names are generated in init.
     */
    private var lastBuffer = IntArray(2) { 0 }
    private var readIndex = 0

    init {
        glGenTextures(lastBuffer)
    }

    fun next(): Int {
        // For example, on the third call readIndex is 2, so length becomes 3, which is more than
        // 2, and the buffer grows to 4.
        if (length <= readIndex) {
            length = readIndex + 1
        }
        return lastBuffer[readIndex++]
    }

    var length: Int
        set(value) {
            if (value > lastBuffer.size) {
                val nextBuffer = IntArray(lastBuffer.size * 2) { 0 }
                val generatedPart = IntArray(lastBuffer.size) { 0 }
                glGenTextures(generatedPart)
                lastBuffer.copyInto(nextBuffer, 0)
                generatedPart.copyInto(nextBuffer, lastBuffer.size)
                lastBuffer = nextBuffer
            }
            // usage counts the names handed out so far.
            usage = value
        }
        get() = usage
}
