/*
 * Growable LongArray buffer that keeps the seed array's values first, appends after them and
 * builds a copy trimmed to position. The init block ensures at least 10 slots, so an empty seed
 * starts with 10.
 */
package serialization

import kotlinx.serialization.internal.PrimitiveArrayBuilder

class LongArrayBuilder(bufferWithData: LongArray) : PrimitiveArrayBuilder<LongArray>() {
    private var buffer: LongArray = bufferWithData
    override var position: Int = bufferWithData.size
        private set

    init {
        ensureCapacity(10)
    }

    // Grows to the required size, but at least to twice the current size.
    override fun ensureCapacity(requiredCapacity: Int) {
        if (buffer.size < requiredCapacity) {
            buffer = buffer.copyOf(requiredCapacity.coerceAtLeast(buffer.size * 2))
        }
    }

    fun append(l: Long) {
        ensureCapacity()
        buffer[position++] = l
    }

    override fun build(): LongArray {
        return buffer.copyOf(position)
    }
}
