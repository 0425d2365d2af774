/*
 * Holds the shared file work for a model's local storage, kept in a folder named by getModelName
 * under the app's no-backup directory. Subclasses decide how each entry is cleaned; clearAllAsync
 * runs that over every entry on the main executor, removes the folder if it ends up empty and then
 * completes resultSource with null.
 */
package mlkit.model;

import android.content.Context;

import com.google.android.gms.common.util.Base64Utils;
import com.google.android.gms.tasks.TaskCompletionSource;

import java.io.File;
import java.util.concurrent.Executor;

import mlkit.concurrency.MainHandler;

public abstract class ModelFileManager {
    /**
     * Completed only by clearAllAsync; a second setResult on the same source throws, so clearing
     * runs once per instance.
     */
    public final TaskCompletionSource resultSource;
    public final Context context;
    public final ModelStateListener callback;
    public final Executor executor;

    public ModelFileManager(Context context, ModelStateListener callback) {
        this.resultSource = new TaskCompletionSource<>();
        this.context = context;
        this.callback = callback;
        this.executor = MainHandler.mainExecutor();
    }

    /**
     * If dest already exists the rename is skipped and src is just deleted, keeping dest. After a
     * good rename src no longer exists, so the delete step is skipped.
     */
    public static void moveModelFile(File src, File dest) {
        if (!src.exists()) {
            return;
        }

        if (!dest.exists()) {
            if (!src.renameTo(dest)) {
                String srcPath = String.valueOf(src);
                String destPath = String.valueOf(dest);
                // The built messages are never logged or thrown, so a failed rename or delete
                // passes silently. After a failed rename the source is kept.
                StringBuilder builder = new StringBuilder(srcPath.length() + 28 + destPath.length());
                builder.append("Error moving model file ");
                builder.append(srcPath);
                builder.append(" to ");
                builder.append(destPath);
                return;
            }
        }

        if (src.exists()) {
            if (!src.delete()) {
                String srcPath = String.valueOf(src);
                StringBuilder builder = new StringBuilder(srcPath.length() + 26);
                builder.append("Error deleting model file ");
                builder.append(srcPath);
            }
        }
    }

    public static void deleteEmptyDirectory(File dir) {
        // listFiles gives null when dir is not a readable directory; that case is treated like an
        // empty one and a delete is tried.
        File[] contents = dir.listFiles();
        if (contents != null) {
            if (contents.length != 0) {
                return;
            }
        }

        if (!dir.delete()) {
            String path = String.valueOf(dir);
            StringBuilder builder = new StringBuilder(path.length() + 31);
            builder.append("Error deleting model directory ");
            builder.append(path);
        }
    }

    public abstract void cleanFile(File file);

    public abstract String getModelName();

    public static boolean isValidModelKey(String key) {
        // Limit -1 keeps trailing empty parts, so "a+" yields two parts and "a+b+c" yields three
        // and is rejected; each of exactly two parts must decode as URL-safe unpadded Base64.
        String[] parts = key.split("\\+", -1);
        if (parts.length != 2) {
            return false;
        }
        try {
            Base64Utils.decodeUrlSafeNoPadding(parts[0]);
            Base64Utils.decodeUrlSafeNoPadding(parts[1]);
            return true;
        } catch (IllegalArgumentException e) {
            return false;
        }
    }

    public File getModelDir() {
        String name = getModelName();
        return new File(this.context.getNoBackupFilesDir(), name);
    }

    public void clearAllAsync() {
        this.executor.execute(() -> {
            File dir = getModelDir();
            File[] files = dir.listFiles();
            // A missing folder skips cleaning, but the result is still set.
            if (files != null) {
                for (File f : files) {
                    cleanFile(f);
                }
                deleteEmptyDirectory(dir);
            }
            this.resultSource.setResult(null);
        });
    }
}
