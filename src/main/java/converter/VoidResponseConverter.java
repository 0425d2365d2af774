/*
 * Discards an HTTP response body by closing it when present, and always yields null as the result.
 */
package converter;

import okhttp3.ResponseBody;

public final class VoidResponseConverter implements Converter {
    @Override
    public Object convert(Object body) {
        // The cast throws ClassCastException for any argument that is not a ResponseBody.
        convert((ResponseBody) body);
        return null;
    }

    public Void convert(ResponseBody body) {
        if (body != null) {
            body.close();
        }
        return null;
    }
}
