// Stand-in for the engine's math library (ru.fenrador.math): the LRU cache, only the members this project calls.
package ru.fenrador.math.collection

/**
 * Keeps entries in order of use, least recently used first. With autoRemove off the cache may
 * grow past capacity until removeOldest is called, so the caller gets what leaves (to dispose it).
 */
class LRUCache<K, V>(val capacity: Int, val autoRemove: Boolean) {
    private val entries = object : LinkedHashMap<K, V>(16, 0.75f, true) {
        override fun removeEldestEntry(eldest: MutableMap.MutableEntry<K, V>?) = autoRemove && size > capacity
    }

    fun getOrPut(key: K, create: () -> V): V = entries.getOrPut(key, create)

    /**
     * Removes and returns the least recently used value while the cache is over capacity, else null.
     */
    fun removeOldest(): V? {
        if (entries.size <= capacity) return null
        val oldest = entries.keys.first()
        return entries.remove(oldest)
    }
}
