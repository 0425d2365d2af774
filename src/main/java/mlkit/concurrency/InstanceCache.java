/*
 * Lazily creates one instance per key through the subclass's create and caches it in a map guarded
 * by that map's own lock.
 */
package mlkit.concurrency;

import androidx.annotation.GuardedBy;

import com.google.android.gms.common.annotation.KeepForSdk;

import java.util.HashMap;
import java.util.Map;

public abstract class InstanceCache {
    @GuardedBy("instances")
    private final Map<Object,Object> instances=new HashMap();
    @KeepForSdk
    public Object get(Object key) {
        synchronized (this.instances){
            Object result;
            // create runs while the lock is held, so concurrent gets wait. A null result is cached
            // too, because containsKey decides, not the stored value.
            if(this.instances.containsKey(key)) {
                result = this.instances.get(key);
            } else {
                result = create(key);
                instances.put(key,result);
            }
        return result;}
    }

    public abstract Object create(Object key);


}
