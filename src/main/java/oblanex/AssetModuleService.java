/*
 * Declares the requests a client can send to the asset module service. Every method returns
 * nothing, so any result has to come back through the AssetModuleCallback that each one takes as
 * its last argument. AssetModuleServiceProxy turns these calls into binder transactions.
 */
package oblanex;

import android.os.Bundle;
import android.os.IInterface;
import android.os.RemoteException;

import java.util.List;

public interface AssetModuleService extends IInterface {
    void cancelDownload(String disconnectedText, Bundle buildInfo2, Bundle buildInfo1, AssetModuleCallback callback) throws RemoteException;

    void getChunks(String packName, Bundle packVersion, Bundle bundle, AssetModuleCallback callback) throws RemoteException;

    void notifyChunkTransferred(String disconnectedText, Bundle buildInfo2, Bundle buildInfo1, AssetModuleCallback callback) throws RemoteException;

    void removePack(String packName, Bundle packVersion, AssetModuleCallback callback) throws RemoteException;

    /**
     * The list is raw, but the proxy writes it with writeTypedList, so each element must be
     * Parcelable at runtime.
     */
    void requestDownloads(String packName, List pendingTasks, Bundle buildInfo, AssetModuleCallback callback) throws RemoteException;

    void requestPackInfo(String disconnectedText, Bundle buildInfo, AssetModuleCallback callback) throws RemoteException;

    void startDownload(String packName, Bundle buildInfo2, Bundle buildInfo1, AssetModuleCallback callback) throws RemoteException;
}
