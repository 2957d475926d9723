/*
 * Provides Iterable extensions that copy elements into new lists, sorting them on request. toList
 * and sortedWith branch on whether the receiver is a Collection, since a known size allows
 * presizing. Other iterables are first drained into an ArrayList by toMutableListFromIterable
 * through toCollection.
 */
package collections

fun <T, C : MutableCollection<in T>> Iterable<T>.toCollection(destination: C): C {
    for (item in this) {
        destination.add(item)
    }
    return destination
}

fun <T> Iterable<T>.toList(): List<T> {
    if (this is Collection<T>) {
        return when (size) {
            0 -> emptyList()
            // A single element is read by index from a List and otherwise taken through the
            // iterator, so no full copy is made.
            1 -> listOf(if (this is List<T>) this[0] else iterator().next())
            else -> this.toMutableList()
        }
    }
    return this.toMutableListFromIterable().toList()
}

fun <T> Iterable<T>.sortedWith(comparator: Comparator<in T>): List<T> {
    if (this is Collection<T>) {
        if (this.size <= 1) return this.toList()
        @Suppress("UNCHECKED_CAST")
        val sortedArray = this.toTypedArray<Any?>() as Array<T>
        sortedArray.sortWith(comparator)
        // asList wraps the sorted array as a view, so the returned list has a fixed size.
        return sortedArray.asList()
    }
    val sortedList = this.toMutableListFromIterable()
    sortedList.sortWith(comparator)
    return sortedList
}

fun <T> Collection<T>.toMutableList(): MutableList<T> {
    return ArrayList<T>(this)
}

fun <T> Iterable<T>.toMutableListFromIterable(): MutableList<T> {
    if (this is Collection<T>)
        return this.toMutableList()
    return this.toCollection(ArrayList<T>())
}
