/*
 * Serializes DoubleArray through the kotlinx.serialization primitive-array base. Encoding writes
 * each of the first size values at its own index. Decoding appends each decoded double to a
 * builder seeded from the existing array, or from an empty one, so values land in arrival order.
 */
package serialization

import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.CompositeEncoder
import kotlinx.serialization.internal.PrimitiveArraySerializer

object DoubleArraySerializer : PrimitiveArraySerializer<Double, DoubleArray, DoubleArrayBuilder>(Double.serializer()) {
    override fun DoubleArray.toBuilder(): DoubleArrayBuilder = DoubleArrayBuilder(this)

    override fun readElement(decoder: CompositeDecoder, index: Int, builder: DoubleArrayBuilder, checkIndex: Boolean) {
        builder.append(decoder.decodeDoubleElement(descriptor, index))
    }

    override fun DoubleArray.collectionSize(): Int = size

    override fun writeContent(encoder: CompositeEncoder, content: DoubleArray, size: Int) {
        for (i in 0 until size) encoder.encodeDoubleElement(descriptor, i, content[i])
    }

    override fun empty(): DoubleArray = DoubleArray(0)
}
