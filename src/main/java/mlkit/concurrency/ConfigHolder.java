/*
 * Pairs a ReferenceCleaner with a zzds value in two final fields fixed at construction.
 */
package mlkit.concurrency;

import com.google.android.gms.internal.mlkit_common.zzds;

public class ConfigHolder {
    public final ReferenceCleaner owner;
    public final zzds settings;
    
    public ConfigHolder(ReferenceCleaner owner, zzds settings){
        
            this.owner = owner;
            this.settings = settings;
    }
}
