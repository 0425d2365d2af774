/*
 * Implements AssetModuleService on the client side over a remote IBinder. Each method takes a
 * parcel from the BinderProxy base, writes a pack name, Bundles and, for requestDownloads, a typed
 * list. The callback binder is always written last. The parcel then goes to sendRequest with a
 * per-method transaction code, and the service side must read the values in the same order.
 */
package oblanex;

import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import java.util.List;

public final class AssetModuleServiceProxy extends BinderProxy implements AssetModuleService {
    public AssetModuleServiceProxy(IBinder iBinder) {
        // The descriptor string is handed to the BinderProxy base together with the binder.
        super(iBinder, "com.google.android.play.core.oblanex.protocol.IAssetModuleService");
    }

    @Override
    public final void cancelDownload(String disconnectedText, Bundle buildInfo2, Bundle buildInfo1, AssetModuleCallback callback) throws RemoteException {
        // The write order here (string, two Bundles, callback) is the wire format for code 6.
        // Reordering these writes would break the receiver's reads.
        Parcel obtainAndWriteInterfaceToken = obtainParcel();
        obtainAndWriteInterfaceToken.writeString(disconnectedText);
        ParcelUtils.writeBundle(obtainAndWriteInterfaceToken, buildInfo2);
        ParcelUtils.writeBundle(obtainAndWriteInterfaceToken, buildInfo1);
        // The callback is cast to IBinder, so it must itself be a binder object, such as an
        // AssetModuleCallbackStub. Any other AssetModuleCallback implementation throws
        // ClassCastException here.
        obtainAndWriteInterfaceToken.writeStrongBinder((IBinder) callback);
        sendRequest(6, obtainAndWriteInterfaceToken);
    }

    @Override
    public final void getChunks(String packName, Bundle packVersion, Bundle bundle, AssetModuleCallback callback) throws RemoteException {
        Parcel obtainAndWriteInterfaceToken = obtainParcel();
        obtainAndWriteInterfaceToken.writeString(packName);
        ParcelUtils.writeBundle(obtainAndWriteInterfaceToken, packVersion);
        ParcelUtils.writeBundle(obtainAndWriteInterfaceToken, bundle);
        obtainAndWriteInterfaceToken.writeStrongBinder((IBinder) callback);
        // getChunks uses code 11 with the same layout as cancelDownload.
        sendRequest(11, obtainAndWriteInterfaceToken);
    }

    @Override
    public final void notifyChunkTransferred(String disconnectedText, Bundle buildInfo2, Bundle buildInfo1, AssetModuleCallback callback) throws RemoteException {
        Parcel obtainAndWriteInterfaceToken = obtainParcel();
        obtainAndWriteInterfaceToken.writeString(disconnectedText);
        ParcelUtils.writeBundle(obtainAndWriteInterfaceToken, buildInfo2);
        ParcelUtils.writeBundle(obtainAndWriteInterfaceToken, buildInfo1);
        obtainAndWriteInterfaceToken.writeStrongBinder((IBinder) callback);
        // notifyChunkTransferred uses code 9. It shares the string, two-Bundle, callback layout
        // but has its own code.
        sendRequest(9, obtainAndWriteInterfaceToken);
    }

    @Override
    public final void removePack(String packName, Bundle packVersion, AssetModuleCallback callback) throws RemoteException {
        Parcel obtainAndWriteInterfaceToken = obtainParcel();
        obtainAndWriteInterfaceToken.writeString(packName);
        // removePack writes a single Bundle, unlike the three-argument methods, and is sent as
        // code 10.
        ParcelUtils.writeBundle(obtainAndWriteInterfaceToken, packVersion);
        obtainAndWriteInterfaceToken.writeStrongBinder((IBinder) callback);
        sendRequest(10, obtainAndWriteInterfaceToken);
    }

    @Override
    public final void requestDownloads(String packName, List pendingTasks, Bundle buildInfo, AssetModuleCallback callback) throws RemoteException {
        Parcel obtainAndWriteInterfaceToken = obtainParcel();
        obtainAndWriteInterfaceToken.writeString(packName);
        // writeTypedList writes the size and then each element. A null list is written as size -1.
        obtainAndWriteInterfaceToken.writeTypedList(pendingTasks);
        ParcelUtils.writeBundle(obtainAndWriteInterfaceToken, buildInfo);
        obtainAndWriteInterfaceToken.writeStrongBinder((IBinder) callback);
        sendRequest(14, obtainAndWriteInterfaceToken);
    }

    @Override
    public final void requestPackInfo(String disconnectedText, Bundle buildInfo, AssetModuleCallback callback) throws RemoteException {
        Parcel obtainAndWriteInterfaceToken = obtainParcel();
        obtainAndWriteInterfaceToken.writeString(disconnectedText);
        ParcelUtils.writeBundle(obtainAndWriteInterfaceToken, buildInfo);
        obtainAndWriteInterfaceToken.writeStrongBinder((IBinder) callback);
        // requestPackInfo uses code 5 with one Bundle.
        sendRequest(5, obtainAndWriteInterfaceToken);
    }

    @Override
    public final void startDownload(String packName, Bundle buildInfo2, Bundle buildInfo1, AssetModuleCallback callback) throws RemoteException {
        Parcel obtainAndWriteInterfaceToken = obtainParcel();
        obtainAndWriteInterfaceToken.writeString(packName);
        ParcelUtils.writeBundle(obtainAndWriteInterfaceToken, buildInfo2);
        ParcelUtils.writeBundle(obtainAndWriteInterfaceToken, buildInfo1);
        obtainAndWriteInterfaceToken.writeStrongBinder((IBinder) callback);
        // startDownload uses code 7, next to cancelDownload's code 6, with the identical layout.
        sendRequest(7, obtainAndWriteInterfaceToken);
    }
}
