/*
 * Small collection helpers: adding only non-null items, compacting an ArrayList, mapping items to
 * their positions, and hash containers presized from an expected count.
 */
package app.util

inline fun <T> MutableCollection<T>.addIfNotNull(item: T?) {
    if (item != null) {
        add(item)
    }
}

/**
 * Sizes 0 and 1 return new immutable lists. Larger lists are trimmed and returned as the same
 * mutable instance.
 */
fun <T> ArrayList<T>.toCompactList(): List<T> {
    return when (size) {
        0 -> emptyList()
        1 -> listOf(first())
        else -> {
            trimToSize()
            this
        }
    }
}

/**
 * For duplicates the last index wins while the key keeps its first position, so [a, b, a] gives
 * {a=2, b=1}.
 */
fun <T> Iterable<T>.withIndices(): Map<T, Int> {
    var i = 0
    val dest = LinkedHashMap<T, Int>()
    for (item in this) {
        dest[item] = i++
    }
    return dest
}

inline fun <T> hashSetWithCapacity(count: Int): HashSet<T> {
    return HashSet(capacityFor(count))
}

inline fun <T> linkedHashSetWithCapacity(count: Int): LinkedHashSet<T> {
    return LinkedHashSet(capacityFor(count))
}

/**
 * A request of 9 gives 9 + 3 + 1 = 13. Anything below 3, negatives included, gives 3.
 */
fun capacityFor(requestedCount: Int): Int {
    return when {
        requestedCount >= 3 -> requestedCount + requestedCount / 3 + 1
        else -> 3
    }
}

inline fun <K, V> hashMapWithCapacity(count: Int): HashMap<K, V> {
    return HashMap(capacityFor(count))
}
