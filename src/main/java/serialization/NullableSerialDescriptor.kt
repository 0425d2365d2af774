/*
 * Marks a wrapped descriptor as nullable. Members not overridden here are delegated to it;
 * isNullable is true and serialName gains a '?' suffix, so kotlin.Int becomes kotlin.Int?.
 * Equality and hashing depend only on the wrapped descriptor.
 */
package serialization

import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.internal.CachedNames
import kotlinx.serialization.internal.cachedSerialNames

class NullableSerialDescriptor(val original: SerialDescriptor) : SerialDescriptor by original,
    CachedNames {

    override val serialName: String = original.serialName + '?'

    override val serialNames: Set<String> = original.cachedSerialNames()

    override val isNullable: Boolean get() = true

    override fun equals(other: Any?): Boolean {
        if (this === other) return true

        if (other !is NullableSerialDescriptor) return false

        if (original != other.original) return false
        return true
    }

    override fun hashCode(): Int = original.hashCode() * 31

    override fun toString(): String = "$original?"
}
