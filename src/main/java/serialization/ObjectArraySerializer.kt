/*
 * Serializes Array<E> by way of an ArrayList. Decoding starts from an empty list or a copy of an
 * existing array and inserts each element at its index. At the end the list becomes a typed array
 * through kClass, needed because E is erased at runtime. Encoding iterates the array, and the
 * descriptor wraps the element descriptor as an array.
 */
package serialization

import kotlin.reflect.KClass
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.internal.ArrayClassDesc
import kotlinx.serialization.internal.CollectionLikeSerializer
import kotlinx.serialization.internal.toNativeArrayImpl

class ObjectArraySerializer<T : Any, E : T?>(
    private val kClass: KClass<T>,
    eSerializer: KSerializer<E>
) : CollectionLikeSerializer<E, Array<E>, ArrayList<E>>(eSerializer) {
    override val descriptor: SerialDescriptor = ArrayClassDesc(eSerializer.descriptor)

    override fun Array<E>.collectionIterator(): Iterator<E> {
        return iterator()
    }

    override fun Array<E>.collectionSize(): Int {
        return size
    }

    override fun ArrayList<E>.insert(index: Int, element: E) {
        add(index, element)
    }

    override fun Array<E>.toBuilder(): ArrayList<E> {
        return ArrayList(asList())
    }

    override fun ArrayList<E>.toResult(): Array<E> {
        return toNativeArrayImpl(kClass)
    }

    override fun ArrayList<E>.builderSize(): Int {
        return size
    }

    override fun ArrayList<E>.checkCapacity(size: Int) {
        ensureCapacity(size)
    }

    override fun builder(): ArrayList<E> {
        return ArrayList()
    }
}
