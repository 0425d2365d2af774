/*
 * Returns the holder's descriptor when it is a DefaultDescriptor, and the DefaultDescriptor object
 * otherwise.
 */
package app.util

import app.options.DefaultDescriptor
import ch.DescriptorHolder

fun DescriptorHolder.resolveDescriptor(): DefaultDescriptor {
    val descriptor = descriptor
    return if (descriptor is DefaultDescriptor) {
        descriptor
    } else {
        DefaultDescriptor
    }
}
