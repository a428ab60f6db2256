package app.util

@JvmField
@Suppress("UNCHECKED_CAST", "KotlinRedundantDiagnosticSuppress")
val EMPTY = arrayOf<Any?>()

/*
 * Copies the collection into a new array sized by what the iterator really yields;
 * an empty collection gives the shared empty array.
 */
fun Collection<*>.toArray(): Array<Any?> {
    // size is only a hint; the loop trusts what the iterator yields.
    val size: Int = size
    if (size != 0) {
        val iterator: Iterator<*> = iterator()
        if (iterator.hasNext()) {
            // Initial capacity = size hint, ALWAYS >= 1 in this branch.
            var result = arrayOfNulls<Any?>(size)
            var i = 0
            while (true) {
                result[i++] = iterator.next()
                if (i >= result.size) {
                    // Hint under-counted the live content → grow on demand.
                    if (!iterator.hasNext()) return result
                    // Grows by about half: i = 4 gives 13 ushr 1 = 6. If the sum overflows so
                    // newSize is not above i, the size jumps to Int.MAX_VALUE - 2, and beyond that
                    // an OutOfMemoryError is thrown.
                    val newSize = (i * 3 + 1) ushr 1
                    result = result.copyOf(if (newSize > i) newSize else if (i < Int.MAX_VALUE - 2) Int.MAX_VALUE - 2 else throw OutOfMemoryError())
                } else if (!iterator.hasNext()) {
                    // Hint over-counted the live content → trim.
                    return result.copyOf(i)
                }
            }
        }
    }
    // Reached when size is 0 or the iterator yields nothing; the shared array has length zero, so
    // it holds no elements.
    return EMPTY
}

/*
 * Copies the collection into the given array when it is large enough, else into a new
 * array of the same component type; a reused array gets null after the last element.
 */
@Suppress("UNCHECKED_CAST")
fun Collection<*>.toArray(array: Array<Any?>): Array<Any?> {
    val size: Int = size
    if (size == 0) {
        // An empty collection returns the caller's array with slot 0 nulled, when it has one.
        if (array.size > 0) {
            array[0] = null
        }
    } else {
        val iterator: Iterator<*> = iterator()
        if (iterator.hasNext()) {
            // The caller's array is reused only when the size hint fits in it.
            var result: Array<Any?> = if (size <= array.size) {
                array
            } else {
                // Keeps the caller's component type, so e.g. a String[] argument yields a
                // String[].
                java.lang.reflect.Array.newInstance(array.javaClass.componentType, size) as Array<Any?>
            }
            var i = 0
            while (true) {
                result[i++] = iterator.next()
                if (i >= result.size) {
                    if (!iterator.hasNext()) return result
                    val newSize = (i * 3 + 1) ushr 1
                    result = result.copyOf(if (newSize > i) newSize else if (i < Int.MAX_VALUE - 2) Int.MAX_VALUE - 2 else throw OutOfMemoryError())
                } else if (!iterator.hasNext()) {
                    // A reused array is always longer than i here, so slot i marks the end for the
                    // caller.
                    if (result === array) {
                        array[i] = null
                        return array
                    }
                    return result.copyOf(i)
                }
            }
        }
        // A nonzero size with an empty iterator is treated like an empty collection.
        if (array.size > 0) {
            array[0] = null
        }
    }
    return array
}
