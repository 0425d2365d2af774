package integrity;

import android.os.IBinder;

/**
 * Turns a raw binder into the typed service interface.
 */
public interface BinderConverter<T> {
    T convert(IBinder binder);
}
