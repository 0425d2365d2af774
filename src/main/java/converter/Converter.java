/*
 * Declares a single object-to-object conversion that may fail with an IOException.
 */
package converter;

import java.io.IOException;

public interface Converter {
    Object convert(Object object) throws IOException;
}
