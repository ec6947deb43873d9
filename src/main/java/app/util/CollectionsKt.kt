/*
 * Copies a collection's elements into arrays in the manner of the standard toArray contract: one
 * function always builds an Object array, the other fills the caller's array when it is large
 * enough or else makes a new one of the same component type. Both walk the iterator rather than
 * trusting the reported size. They grow the array by about half when more elements arrive than
 * expected and trim it when fewer do.
 */
package app.util

import java.util.Arrays

/**
 * Returned for every empty result of toArray, so all such results share this one zero-length
 * instance.
 */
private val EMPTY_ARRAY = arrayOfNulls<Any>(0)

fun Collection<*>.toArray(): Array<Any?> {
    val size = this.size
    if (size == 0) {
        return EMPTY_ARRAY
    } else {
        val iterator = iterator()
        if (!iterator.hasNext()) {
            return EMPTY_ARRAY
        } else {
            // Sized from the reported size, but the loop stops only when the iterator runs out; if
            // size is 4 and six elements come, the array grows at off 4 to (4*3+1) ushr 1 = 6.
            var result = arrayOfNulls<Any>(size)
            var index = 0
            while (true) {
                result[index] = iterator.next()
                val off = index + 1
                if (off >= result.size) {
                    if (!iterator.hasNext()) {
                        return result
                    }
                    // Grow by roughly half, capped just below Int.MAX_VALUE
                    val grown = (off * 3 + 1).ushr(1)
                    var newSize = grown
                    // grown can fall to off or below only when off*3+1 passes 32 bits (off of
                    // about 1.43 billion or more); the size is then capped at 2147483645, and an
                    // array already at that cap throws.
                    if (grown <= off) {
                        if (off >= 2147483645) {
                            throw OutOfMemoryError()
                        }
                        newSize = 2147483645
                    }
                    result = Arrays.copyOf(result, newSize)
                } else if (!iterator.hasNext()) {
                    // The iterator gave fewer elements than size reported, so trim to the count;
                    // size 5 with three elements returns a length-3 array.
                    result = Arrays.copyOf(result, off)
                    return result
                }
                index = off
            }
        }
    }
}

fun Collection<*>.toTypedArray(array: Array<Any?>?): Array<Any?> {
    // A null target array is rejected before anything is read.
    if (array == null) {
        throw NullPointerException()
    }
    val size = this.size
    if (size == 0) {
        // An empty collection writes null into slot 0 of a non-empty target, marking where the
        // contents end.
        if (array.size > 0) {
            array[0] = null
        }

        return array
    } else {
        val iterator = iterator()
        if (!iterator.hasNext()) {
            if (array.size > 0) {
                array[0] = null
            }

            return array
        } else {
            var result: Array<Any?> = if (size <= array.size) {
                array
            } else {
                // Too small a target is replaced by a new array of its runtime component type,
                // made through reflection.
                java.lang.reflect.Array.newInstance(array.javaClass.componentType, size) as Array<Any?>
            }

            var index = 0
            while (true) {
                result[index] = iterator.next()
                val off = index + 1
                if (off >= result.size) {
                    if (!iterator.hasNext()) {
                        return result
                    }

                    val grown = (off * 3 + 1).ushr(1)
                    var newSize = grown
                    if (grown <= off) {
                        if (off >= 2147483645) {
                            throw OutOfMemoryError()
                        }

                        newSize = 2147483645
                    }

                    result = Arrays.copyOf(result, newSize)
                } else if (!iterator.hasNext()) {
                    // Caller's array was large enough: mark the end with null
                    if (result === array) {
                        array[off] = null
                        return array
                    }

                    // Here result is a grown copy, so it is trimmed to exactly off elements.
                    result = Arrays.copyOf(result, off)
                    return result
                }

                index = off
            }
        }
    }
}
