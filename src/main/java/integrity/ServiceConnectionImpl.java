/*
 * Receives bind and unbind callbacks for the client and posts ServiceConnectedTask or ResetTask to
 * the client's handler. Connection state therefore changes only on that handler's thread, in order
 * with other queued work.
 */
package integrity;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

public final class ServiceConnectionImpl implements ServiceConnection {
    
    public final IntegrityServiceClient owner;
    
    public ServiceConnectionImpl(IntegrityServiceClient owner, ServiceClientConfig config) {
        this.owner = owner;
    }
    
    @Override
    public final void onServiceConnected(ComponentName name, IBinder binder) {
        IntegrityServiceClient.getLogger(owner).debug("ServiceConnectionImpl.onServiceConnected(%s)", name);
        owner.getHandler().post(new ServiceConnectedTask(this, binder));
    }
    
    @Override
    public final void onServiceDisconnected(ComponentName name) {
        IntegrityServiceClient.getLogger(owner).debug("ServiceConnectionImpl.onServiceDisconnected(%s)", name);
        owner.getHandler().post(new ResetTask(this));
    }
}
