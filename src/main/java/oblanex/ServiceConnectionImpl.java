/*
 * Bridges Android binding callbacks to a ServiceConnector. Each connect or disconnect is logged
 * and then posted as a ConnectedTask or DisconnectTask to the connector's handler. As a result,
 * the connector's state changes run on that handler's thread rather than inside the system
 * callback.
 */
package oblanex;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

public final class ServiceConnectionImpl implements ServiceConnection {
    public final ServiceConnector connector;

    public ServiceConnectionImpl(ServiceConnector connector, final ConnectionCallback callback) {
        this.connector = connector;
    }

    @Override
    public final void onServiceConnected(ComponentName name, IBinder binder) {
        ServiceConnector.getLogger(this.connector).log("ServiceConnectionImpl.onServiceConnected(%s)", name);
        this.connector.getHandler().post(new ConnectedTask(this, binder));
    }

    @Override
    public final void onServiceDisconnected(ComponentName name) {
        ServiceConnector.getLogger(this.connector).log("ServiceConnectionImpl.onServiceDisconnected(%s)", name);
        this.connector.getHandler().post(new DisconnectTask(this));
    }
}
