/*
 * Copies a collection's elements into an array, with toArrayInto reusing the caller's array when
 * it is big enough. Both methods take size only as a first guess and walk the iterator. They grow
 * the buffer when more elements arrive and trim it when fewer do.
 */
package internal

import java.util.Arrays

object CollectionArrays {

    private val EMPTY_ARRAY = Array<Any?>(0) { null }

    fun toArray(collection: Collection<*>): Array<Any?> {
        val size = collection.size
        // Every empty result returned here is the same zero-length array instance.
        if (size == 0) return EMPTY_ARRAY
        val it: Iterator<*> = collection.iterator()
        if (!it.hasNext()) return EMPTY_ARRAY
        var result: Array<Any?> = arrayOfNulls<Any>(size)
        var i = 0
        while (true) {
            result[i++] = it.next()
            if (i >= result.size) {
                if (!it.hasNext()) return result
                // grow by about half when the collection yields more elements than its size
                var newSize = (3 * i + 1).ushr(1)
                if (newSize <= i) {
                    // overflow - just make a larger space
                    if (i >= Int.MAX_VALUE - 2) throw OutOfMemoryError()
                    newSize = Int.MAX_VALUE - 2
                }
                result = Arrays.copyOf(result, newSize)
            } else if (!it.hasNext()) {
                // The collection yielded fewer elements than its size reported, so the array is
                // trimmed to the count actually read.
                return Arrays.copyOf(result, i)
            }
        }
    }

    fun toArrayInto(collection: Collection<*>, target: Array<Any?>?): Array<Any?> {
        if (target == null) throw NullPointerException()
        val size = collection.size
        if (size == 0) {
            if (target.isNotEmpty()) {
                target[0] = null
            }
            return target
        }
        val it: Iterator<*> = collection.iterator()
        if (!it.hasNext()) {
            if (target.isNotEmpty()) {
                target[0] = null
            }
            return target
        }
        @Suppress("UNCHECKED_CAST")
        var result: Array<Any?> = if (size <= target.size) target
        else java.lang.reflect.Array.newInstance(target.javaClass.componentType, size) as Array<Any?>
        var i = 0
        while (true) {
            result[i++] = it.next()
            if (i >= result.size) {
                if (!it.hasNext()) return result
                // grow by about half when the collection yields more elements than its size
                var newSize = (3 * i + 1).ushr(1)
                if (newSize <= i) {
                    // overflow - just make a larger space
                    if (i >= Int.MAX_VALUE - 2) throw OutOfMemoryError()
                    newSize = Int.MAX_VALUE - 2
                }
                result = Arrays.copyOf(result, newSize)
            } else if (!it.hasNext()) {
                if (result === target) {
                    // When the target has spare room, a null marks the end of the copied elements,
                    // as in the empty cases above.
                    target[i] = null
                    return target
                }
                return Arrays.copyOf(result, i)
            }
        }
    }
}
