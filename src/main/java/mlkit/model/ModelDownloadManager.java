/*
 * Tracks one model's download through the Android DownloadManager, with one shared instance per
 * model name. The download id and model hash live in a ModelDownloadStore keyed by the model
 * source, so every query reads the id from the store instead of holding it in the object. Once a
 * download succeeds, moveDownloadedModel opens the file, hands it to the ModelFileMover and then
 * cancels the task, which removes the system entry, notifies the listener and clears the stored
 * state. Instance methods that touch the store or the system service are synchronized on the
 * instance.
 */
package mlkit.model;

import android.app.DownloadManager;
import android.database.Cursor;
import android.os.ParcelFileDescriptor;
import android.util.LongSparseArray;

import com.google.android.gms.common.internal.GmsLogger;
import com.google.android.gms.internal.mlkit_common.zzan;
import com.google.android.gms.internal.mlkit_common.zzdx;

import mlkit.concurrency.ComponentContainer2;
import mlkit.concurrency.ModelDownloadStore;
import mlkit.concurrency.ModelType;
import mlkit.options.ModelSource;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.HashMap;
import java.util.Map;

public class ModelDownloadManager {
    public static final GmsLogger logger = new GmsLogger("ModelDownloadManager", "");
    /**
     * Keyed by model name and guarded by the class lock that getOrCreate holds.
     */
    public static final Map instances = new HashMap<>();
    public final LongSparseArray openFiles;
    public final LongSparseArray downloadIds;
    public final ComponentContainer2 container;
    public final ModelType cache;
    public final ModelSource modelSource;
    public final DownloadManager downloadManager;
    public final ModelStateListener listener;
    public final zzdx metadata;
    public final ModelDownloadStore store;
    public final ModelFileMover fileMover;

    public ModelDownloadManager(ComponentContainer2 container, ModelSource modelSource, ModelStateListener listener, ModelFileMover fileMover, DownloadOptions downloadOptions) {
        this.openFiles = new LongSparseArray<>();
        this.downloadIds = new LongSparseArray<>();
        this.container = container;
        this.cache = modelSource.getModelType();
        this.modelSource = modelSource;
        // The service may be absent; every method checks for null and then returns null, returns 0
        // or does nothing.
        this.downloadManager = (DownloadManager) container.getContext().getSystemService("download");
        if (this.downloadManager == null) {
            logger.d("ModelDownloadManager", "Download manager service is not available in the service.");
        }
        this.listener = listener;
        zzdx.zza transformer = (zzdx.zza) container.get(zzdx.zza.class);
        this.metadata = (zzdx) transformer.get(modelSource);
        this.store = ModelDownloadStore.create(container);
        this.fileMover = fileMover;
    }

    /**
     * Only the first call for a model name builds the instance; later calls with the same name
     * return it and ignore their other arguments, including a different listener or file mover.
     */
    public static synchronized ModelDownloadManager getOrCreate(ComponentContainer2 container, ModelSource modelSource, ModelStateListener listener, ModelFileMover fileMover, DownloadOptions downloadOptions) {
        String modelName = modelSource.getModelName();
        if (!instances.containsKey(modelName)) {
            instances.put(modelName, new ModelDownloadManager(container, modelSource, listener, fileMover, downloadOptions));
        }
        return (ModelDownloadManager) instances.get(modelName);
    }

    /**
     * Returns null when there is no service, no stored download id, or the system reports the file
     * missing.
     */
    public synchronized ParcelFileDescriptor getDownloadedFileDescriptor() {
        ParcelFileDescriptor parcelFileDescriptor = null;
        Long downloadId = getDownloadId();
        if (this.downloadManager != null) {
            if (downloadId != null) {
                try {
                    parcelFileDescriptor = this.downloadManager.openDownloadedFile(downloadId.longValue());
                } catch (FileNotFoundException e) {
                    logger.e("ModelDownloadManager", "Downloaded file is not found");
                }
            }
        }
        return parcelFileDescriptor;
    }

    public synchronized void cancelDownload() {
        Long downloadId = getDownloadId();
        if (this.downloadManager != null && downloadId != null) {
            GmsLogger gmsLogger = logger;
            String valueOf = String.valueOf(downloadId);
            StringBuilder sb = new StringBuilder(valueOf.length() + 44);
            sb.append("Cancel or remove existing downloading task: ");
            sb.append(valueOf);
            gmsLogger.d("ModelDownloadManager", sb.toString());
            // remove returns how many entries it removed; if it removed none, a null status (no
            // row for the id) still counts as gone, so the listener and store are cleared in both
            // cases, but not while the system still knows the download.
            if (this.downloadManager.remove(downloadId.longValue()) > 0 || getDownloadStatus() == null) {
                this.listener.onDownloadRemoved(this.modelSource.getModelName(), this.modelSource.getModelType());
                this.store.clear(this.modelSource);
            }
        }
    }

    /* Returns the DownloadManager status of the current download, or null if it is unknown. */
    public synchronized Integer getDownloadStatus() {
        Long downloadId = getDownloadId();
        if (this.downloadManager == null || downloadId == null) {
            return null;
        }
        Cursor cursor = this.downloadManager.query(new DownloadManager.Query().setFilterById(downloadId.longValue()));
        Integer result = null;
        try {
            Integer status = null;
            // No row for the id, or an empty cursor, leaves the status null.
            if (cursor != null && cursor.moveToFirst()) {
                status = cursor.getInt(cursor.getColumnIndex("status"));
            }
            if (status != null) {
                int value = status.intValue();
                // running, paused, pending, successful or failed
                if (value == 2 || value == 4 || value == 1 || value == 8 || value == 16) {
                    result = status;
                }
            }
        } catch (Throwable th) {
            if (cursor != null) {
                try {
                    cursor.close();
                } catch (Throwable closeError) {
                    zzan.zza(th, closeError);
                }
            }
            throw th;
        }
        if (cursor != null) {
            cursor.close();
        }
        return result;
    }

    /**
     * Returns null after cancelling the task when the downloaded file can't be opened.
     */
    public final File moveDownloadedModel(String modelHash) {
        logger.d("ModelDownloadManager", "Model downloaded successfully");
        this.metadata.zza(0, true, this.cache, 6);
        ParcelFileDescriptor pfd = getDownloadedFileDescriptor();
        if (pfd == null) {
            cancelDownload();
            return null;
        }
        logger.d("ModelDownloadManager", "moving downloaded model from external storage to private folder.");
        // cancelDownload runs on success and on failure, so the finished system entry and the
        // stored id are dropped either way; a thrown error still reaches the caller.
        try {
            File moveDownloadedFile = this.fileMover.moveDownloadedFile(pfd, modelHash, this.modelSource);
            cancelDownload();
            return moveDownloadedFile;
        } catch (Throwable th) {
            cancelDownload();
            throw th;
        }
    }

    /**
     * Not synchronized and takes the id as an argument; returns 0 when there is no service, no id,
     * no row or no reason column.
     */
    public int getDownloadErrorReason(Long downloadId) {
        int errorReason = 0;
        Cursor query = (this.downloadManager == null || downloadId == null) ? null : this.downloadManager.query(new DownloadManager.Query().setFilterById(downloadId.longValue()));
        if (query != null && query.moveToFirst()) {
            int errorIndex = query.getColumnIndex("reason");
            if (errorIndex != -1) {
                errorReason = query.getInt(errorIndex);
            }
        }
        if (query != null) {
            query.close();
        }
        return errorReason;
    }

    public synchronized String getModelHash() {
        return this.store.getHash(this.modelSource);
    }

    /**
     * Cancelling right after storing the new hash drops any download started for the previous
     * hash.
     */
    public synchronized void resetModelHash(String mlKitHash) {
        this.store.setHash(this.modelSource, mlKitHash);
        cancelDownload();
    }

    public synchronized Long getDownloadId() {
        return this.store.getDownloadId(this.modelSource);
    }
}
