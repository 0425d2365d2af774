/*
 * Base descriptor for list-shaped types: kind LIST, one element descriptor shared by every
 * position, element names that are decimal indices, and no annotations or optional elements. Index
 * checks reject only negative values. Two instances are equal when their serial name and element
 * descriptor match, whatever their concrete subclass.
 */
package serialization

import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.SerialKind
import kotlinx.serialization.descriptors.StructureKind

abstract class ListLikeDescriptor(val elementDescriptor: SerialDescriptor) : SerialDescriptor {
    override val kind: SerialKind get() = StructureKind.LIST
    override fun getElementAnnotations(index: Int): List<Annotation> {
        require(index >= 0) { "Illegal index $index, $serialName expects only non-negative indices" }
        return emptyList()
    }

    override fun getElementDescriptor(index: Int): SerialDescriptor {
        require(index >= 0) { "Illegal index $index, $serialName expects only non-negative indices" }
        return elementDescriptor
    }

    override fun isElementOptional(index: Int): Boolean {
        require(index >= 0) { "Illegal index $index, $serialName expects only non-negative indices" }
        return false
    }

    /**
     * elementsCount is fixed at 1 whatever the list length.
     */
    private val arity: Int = 1
    override val elementsCount: Int get() = arity
    override fun getElementIndex(name: String): Int {
        // "3" gives 3; "a" throws IllegalArgumentException; no upper bound is checked.
        return name.toIntOrNull()
            ?: throw IllegalArgumentException("$name is not a valid list index")
    }

    override fun getElementName(index: Int): String = index.toString()
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ListLikeDescriptor) return false
        return elementDescriptor == other.elementDescriptor && this.serialName == other.serialName
    }

    /**
     * Combines the same two fields that equals compares, so equal descriptors hash alike.
     */
    override fun hashCode(): Int = elementDescriptor.hashCode() * 31 + serialName.hashCode()
    override fun toString(): String = "$serialName($elementDescriptor)"
}
