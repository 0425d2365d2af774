/*
 * Receives extraction requests under the IAssetPackExtractionService descriptor and forwards code
 * 2 to extractPack and code 3 to extractPackWithStatus. Each request carries a Bundle followed by
 * a callback binder, which is turned into an AssetPackExtractionCallback before the subclass
 * method runs. Any other code returns false.
 */
package oblanex;

import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public abstract class AssetPackExtractionServiceStub extends AbstractBinderStub implements AssetPackExtractionService2 {
    public AssetPackExtractionServiceStub() {
        super("com.google.android.play.core.oblanex.protocol.IAssetPackExtractionService");
    }

    @Override
    public final boolean dispatch(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        // The callback starts as null and stays null when the sender wrote a null binder. Because
        // of this, both extract methods can receive a null callback.
        AssetPackExtractionCallback callback = null;
        switch (code) {
            case 2: {
                Bundle disconnectedText1 = (Bundle) ParcelUtils.readParcelable(data, Bundle.CREATOR);
                IBinder iBinder = data.readStrongBinder();
                if (iBinder != null) {
                    // queryLocalInterface returns the local object only when the binder lives in
                    // this process under this descriptor. Otherwise a new
                    // AssetPackExtractionCallback is built around the remote binder.
                    IInterface queryLocalInterface = iBinder.queryLocalInterface("com.google.android.play.core.oblanex.protocol.IAssetPackExtractionServiceCallback");
                    if (queryLocalInterface instanceof AssetPackExtractionCallback) {
                        callback = (AssetPackExtractionCallback) queryLocalInterface;
                    } else {
                        callback = new AssetPackExtractionCallback(iBinder);
                    }
                }
                // The fully-read check comes after both the Bundle and the binder have been read,
                // just before the subclass is called.
                ParcelUtils.enforceFullyRead(data);
                extractPack(disconnectedText1, callback);
                return true;
            }
            case 3: {
                Bundle getPendingTasks = (Bundle) ParcelUtils.readParcelable(data, Bundle.CREATOR);
                IBinder iBinder = data.readStrongBinder();
                if (iBinder != null) {
                    // Code 3 resolves its callback exactly as code 2 does; only the target method
                    // differs.
                    IInterface queryLocalInterface = iBinder.queryLocalInterface("com.google.android.play.core.oblanex.protocol.IAssetPackExtractionServiceCallback");
                    if (queryLocalInterface instanceof AssetPackExtractionCallback) {
                        callback = (AssetPackExtractionCallback) queryLocalInterface;
                    } else {
                        callback = new AssetPackExtractionCallback(iBinder);
                    }
                }
                ParcelUtils.enforceFullyRead(data);
                extractPackWithStatus(getPendingTasks, callback);
                return true;
            }
            default:
                return false;
        }
    }
}
