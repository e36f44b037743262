// Stand-in for the engine's math library (ru.fenrador.math): growable array builders, only the members this project calls.
package ru.fenrador.math.array.float32

/**
 * length is the number of values kept; setting it to 0 starts over without freeing the storage.
 */
class FloatArrayBuilder {
    private var storage = FloatArray(64)
    var length = 0

    fun append(values: FloatArray) {
        if (length + values.size > storage.size) storage = storage.copyOf(maxOf(storage.size * 2, length + values.size))
        values.copyInto(storage, length)
        length += values.size
    }

    fun build() = storage.copyOf(length)
}

class UIntArrayBuilder {
    private var storage = UIntArray(64)
    var length = 0

    fun append(values: UIntArray) {
        if (length + values.size > storage.size) storage = storage.copyOf(maxOf(storage.size * 2, length + values.size))
        values.copyInto(storage, length)
        length += values.size
    }

    fun build() = storage.copyOf(length)
}
