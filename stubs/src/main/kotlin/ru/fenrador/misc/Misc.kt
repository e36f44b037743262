// Stand-in for the engine's misc library (ru.fenrador.misc): disposal, direct buffers and formatting, only what this project calls.
package ru.fenrador.misc

import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.nio.IntBuffer

interface Disposable {
    fun dispose()
}

/**
 * Native memory in the platform's byte order, as GL reads it; position 0, limit at capacity.
 */
fun DirectByteBuffer(capacity: Int): ByteBuffer = ByteBuffer.allocateDirect(capacity).order(ByteOrder.nativeOrder())

fun DirectIntBuffer(capacity: Int): IntBuffer = DirectByteBuffer(capacity * Int.SIZE_BYTES).asIntBuffer()

fun intBufferOf(vararg values: Int): IntBuffer = DirectIntBuffer(values.size).also {
    it.put(values)
    it.rewind()
}

/**
 * The whole buffer, from 0 to its capacity, whatever its position.
 */
fun ByteBuffer.toByteArray() = ByteArray(capacity()) { get(it) }

/**
 * Copies the buffer from 0 into this array, one byte per element.
 */
fun ByteArray.put(buffer: ByteBuffer) {
    for (index in indices) this[index] = buffer.get(index)
}

fun ByteArray.toDirectByteBuffer(): ByteBuffer = DirectByteBuffer(size).also {
    it.put(this)
    it.rewind()
}

fun ShortArray.toDirectByteBuffer(): ByteBuffer = DirectByteBuffer(size * Short.SIZE_BYTES).also { it.asShortBuffer().put(this) }

fun IntArray.toDirectByteBuffer(): ByteBuffer = DirectByteBuffer(size * Int.SIZE_BYTES).also { it.asIntBuffer().put(this) }

fun LongArray.toDirectByteBuffer(): ByteBuffer = DirectByteBuffer(size * Long.SIZE_BYTES).also { it.asLongBuffer().put(this) }

fun FloatArray.toDirectByteBuffer(): ByteBuffer = DirectByteBuffer(size * Float.SIZE_BYTES).also { it.asFloatBuffer().put(this) }

fun DoubleArray.toDirectByteBuffer(): ByteBuffer = DirectByteBuffer(size * Double.SIZE_BYTES).also { it.asDoubleBuffer().put(this) }

/**
 * Pads on the left to the given length: 7.toString(3, ' ') gives "  7".
 */
fun Int.toString(length: Int, padChar: Char) = toString().padStart(length, padChar)
