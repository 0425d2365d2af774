/*
 * Groups static Firebase helpers: named secondary FirebaseApp instances cloned from the default
 * app's options, a display-name change followed by a token refresh, image uploads to the
 * configured media bucket, and Remote Config setup. An image from a Uri is decoded and
 * EXIF-rotated on an io thread into at most a 1000 by 1000 centre crop, flattened onto white,
 * JPEG-encoded at falling quality until under 100 KB, then uploaded with path-based cache headers
 * and wrapped with its pixel size in an UploadResult. With a Context, a loading indicator shows on
 * subscribe and hides on finish; failures become toasts.
 */
package app.analytics;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bc3ts.baoliao.R;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.FirebaseApp;
import com.google.firebase.FirebaseOptions;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.UserProfileChangeRequest;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigValue;
import com.google.firebase.storage.FirebaseStorage;
import com.google.firebase.storage.StorageException;
import com.google.firebase.storage.StorageMetadata;
import com.google.firebase.storage.StorageReference;
import com.google.firebase.storage.UploadTask;
import com.zaldenex.boom.MMApplication;
import com.zaldenex.boom.api.MMAPI;

import io.reactivex.Completable;
import io.reactivex.Maybe;
import io.reactivex.MaybeSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.Map;
import java.util.Objects;

import logging.Logger2;

import app.network.LoadingHelper;

import app.image.BitmapUtils;

import app.image.ToastUtils;

import rxfirebase.StorageUploader;

import rxfirebase.ProfileUpdater;

import config.AppConfigHolder;

public abstract class FirebaseUploadTool {

    public static FirebaseApp getAuthEditApp() {
        return getOrCreateApp("AUTH_EDIT_APP");
    }

    public static FirebaseApp getTempApp() {
        return getOrCreateApp("TEMP_APP");
    }


    /**
     * Uses the default FirebaseAuth instance, so the name changes on the main signed-in user
     * rather than on an app returned by getAuthEditApp.
     */
    public static Completable updateUserName(String originUserName) {
        return updateDisplayName(originUserName, FirebaseAuth.getInstance());
    }

    /**
     * requireNonNull runs when this method is called, not on subscription, so with no signed-in
     * user a NullPointerException is thrown straight to the caller instead of reaching the
     * Completable's error path.
     */
    @NonNull
    public static Completable updateDisplayName(String originUserName, FirebaseAuth authEditInstance) {
        UserProfileChangeRequest profileUpdates = new UserProfileChangeRequest
                .Builder()
                .setDisplayName(originUserName)
                .build();

        // Completes only after the profile change and then the ID token refresh have both
        // completed; the new token itself is discarded.
        return ProfileUpdater
                .updateProfile(Objects.requireNonNull(authEditInstance.getCurrentUser()), profileUpdates)
                .andThen(MMAPI.getInstance().getRefreshTokenObservable().ignoreElements());
    }

    /**
     * The FirebaseStorage instance is looked up for the bucket named in the app config on every
     * call, and its upload retry limit is set to 10000 ms, i.e. 10 seconds, each time before it is
     * returned.
     */
    @NonNull
    public static FirebaseStorage getStorage() {
        FirebaseStorage storage = FirebaseStorage.getInstance(AppConfigHolder.getInstance().getConfig().getApp().getAppMediaStorageBucket());
        storage.setMaxUploadRetryTimeMillis(10000);
        return storage;
    }

    /**
     * FirebaseApp.getInstance(name) throws when no app has that name, so the catch is the creation
     * path: the first call for a name copies the default app's options into a new app under that
     * name, and later calls return it. The default app must already be initialized or the catch
     * itself throws.
     */
    @NonNull
    public static FirebaseApp getOrCreateApp(String tempApp) {
        FirebaseApp instance = null;
        try {
            instance = FirebaseApp.getInstance(tempApp);
        } catch (Exception e) {
            FirebaseApp defaultInstance = FirebaseApp.getInstance();
            FirebaseOptions options = defaultInstance.getOptions();
            instance = FirebaseApp.initializeApp(MMApplication.requireContext(), options, tempApp);
        }
        return instance;
    }

    /**
     * Subscribes at once and returns the Disposable, which the caller disposes to cancel. Success
     * hands only the TaskSnapshot to the listener, dropping the image size, and any error goes
     * through dispatchFailure.
     */
    public static Disposable uploadImage(@Nullable Context context, String gStorageBucketPath, Uri uri, OnSuccessListener<UploadTask.TaskSnapshot> onSuccessListener, OnFailureListener onFailureListener) {
        Maybe<UploadResult> uploadResultMaybe = uploadFromUri(context, gStorageBucketPath, uri);
        return uploadResultMaybe.doOnSubscribe(disposable -> showLoadingIndicator(context, disposable))
                .doFinally(() -> hideLoading(context))
                .subscribeOn(AndroidSchedulers.mainThread())
                .subscribe(uploadResult -> notifySuccess(onSuccessListener, uploadResult),
                        throwable -> dispatchFailure(onFailureListener, throwable));
    }

    /**
     * Uploads the Uri's content as it is to fullPath under the bucket root, with no decoding,
     * scaling, compression or metadata. Errors are toasted with the application context, since the
     * passed context may be null.
     */
    public static Maybe<UploadTask.TaskSnapshot> uploadFile(@Nullable final Context context, final String fullPath, final Uri uri) {
        final Context appContext = MMApplication.requireContext();
        final FirebaseStorage storage = getStorage();
        StorageReference mediaRef = storage.getReference().child(fullPath);
        return StorageUploader.uploadFile(mediaRef, uri)
                .toMaybe()
                .doOnSubscribe(disposable -> showProgress(context, disposable))
                .doOnSuccess(taskSnapshot -> onUploadSuccess(taskSnapshot))
                .doOnError(throwable -> reportUploadError(appContext, throwable))
                .doFinally(() -> hideProgress(context));
    }

    public static Maybe<UploadResult> uploadFromUri(@Nullable Context context, String gStorageBucketPath, Uri uri) {
        return compressAndUpload(context, gStorageBucketPath, uri, getStorage());
    }


    /**
     * Takes a Bitmap already in memory, so it skips the decode, EXIF rotation and 1000-pixel crop
     * that uploadFromUri applies.
     */
    public static Maybe<UploadResult> uploadBitmap(@Nullable final Context context, final String gStorageBucketPath, final Bitmap bitmap) {
        return compressAndUploadBitmap(context, gStorageBucketPath, bitmap, getStorage());
    }


    /**
     * The real method to call this is
     * {@link #uploadFromUri(Context, String, Uri)}
     */
    public static Maybe<UploadResult> compressAndUpload(
            @Nullable final Context context,
            final String gStorageBucketPath,
            final Uri uri,
            final FirebaseStorage storage) {
        // targetWidth is used for both sides, so the decoded image is at most 1000 by 1000. This
        // doOnError sits before the flatMap, so it toasts only decode failures; compression and
        // upload failures are toasted inside compressAndUploadBitmap, whose loading indicator
        // appears only after the decode has finished.
        int targetWidth = 1000;
        final Context appContext = MMApplication.requireContext();
        return loadScaledBitmap(uri, targetWidth)
                .doOnError(throwable -> handleUploadError(appContext, throwable))
                .flatMap((Bitmap bitmap) -> uploadBitmapTask(context, gStorageBucketPath, storage, bitmap));
    }

    public static MaybeSource<UploadResult> uploadBitmapTask(@Nullable Context context, String gStorageBucketPath, FirebaseStorage storage, Bitmap bitmap) {
        return compressAndUploadBitmap(context, gStorageBucketPath, bitmap, storage);
    }

    /**
     * Maybe.just emits at once, so the first observeOn moves the blocking Picasso decode onto an
     * io thread, since Picasso's get() refuses to run on the main thread. The second observeOn
     * brings the bitmap back to the main thread, where the flatMap in compressAndUpload builds the
     * compression and upload chain.
     */
    public static Maybe<Bitmap> loadScaledBitmap(Uri uri, int targetWidth) {
        return Maybe.just(uri)
                .observeOn(Schedulers.io())
                .map((resultUri) -> decodeScaledBitmap(uri, targetWidth, resultUri))
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * The EXIF rotation is applied before resizing, so the crop is taken from the upright image.
     * centerCrop fills the square and trims the longer side: for a 3000 by 2000 photo the middle
     * 2000 by 2000 region is scaled by 0.5 to 1000 by 1000, while onlyScaleDown keeps smaller
     * images from being enlarged. get() blocks until loading ends and throws IOException on
     * failure.
     */
    public static Bitmap decodeScaledBitmap(Uri uri, int targetWidth, Uri resultUri) throws IOException {
        return com.squareup.picasso.Picasso.get()
                .load(uri)
                .rotate(BitmapUtils.getExifRotation(MMApplication.requireContext(), uri))
                .resize(targetWidth, targetWidth)
                .onlyScaleDown()
                .centerCrop()
                .get();
    }

    public static Maybe<UploadResult> compressAndUploadBitmap(
            @Nullable final Context context,
            final String gStorageBucketPath,
            final Bitmap bitmap,
            final FirebaseStorage storage) {
        // recordUpload runs only after a successful upload, and errors from both compression and
        // upload are toasted; the application context is used for toasts because the passed
        // context may be null.
        final Context appContext = MMApplication.requireContext();
        return compressBitmap(bitmap, 100)
                .flatMap((data) -> uploadJpeg(gStorageBucketPath, storage, bitmap, data))
                .doOnSubscribe(disposable -> showLoading(context, disposable))
                .doOnSuccess(uploadResult -> recordUpload(gStorageBucketPath, uploadResult))
                .doOnError(throwable -> handleUploadError(appContext, throwable))
                .doFinally(() -> hideLoading(context));
    }

    /**
     * The white-backed copy is drawn on the calling thread when this method is called, not on
     * subscription; only the JPEG loop runs on the io scheduler, and it encodes that copy rather
     * than the bitmap emitted by Maybe.just.
     */
    public static Maybe<byte[]> compressBitmap(Bitmap bitmap, final int sizeKb) {
        Bitmap result = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), bitmap.getConfig());
        Canvas canvas = new Canvas(result);
        // white background under the image
        canvas.drawColor(Color.WHITE);
        // Drawing over white means transparent pixels take on white, since the RGB_565 copies and
        // JPEG encoding used later keep no alpha channel.
        canvas.drawBitmap(bitmap, 0.0f, 0.0f, null);
        return Maybe.just(bitmap)
                .subscribeOn(Schedulers.io())
                .map((b) -> compressToLimit(result, sizeKb, b));
    }

    // lowers the JPEG quality step by step until the data is below sizeKb
    public static byte[] compressToLimit(final Bitmap result, final int sizeKb, final Bitmap input) {
        byte[] data = null;
        // Quality runs 90, 87, 84 down to 3 over the 30 passes, so the quality <= 0 check is never
        // reached inside the loop. If even quality 3 stays at or above sizeKb, the last attempt's
        // bytes are returned anyway; with sizeKb 100, results of 140 KB at 90 and 96 KB at 87 stop
        // after two passes with the 87 bytes.
        for (int count = 0; count < 30; count++) {
            int quality = 90 - (count * 3);
            if (quality <= 0) {
                break;
            }
            Bitmap bitmap565 = result.copy(Bitmap.Config.RGB_565, true);
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            bitmap565.compress(Bitmap.CompressFormat.JPEG, quality, baos);
            data = baos.toByteArray();
            // Sizes are counted in units of 1024 bytes, so 102400 bytes is exactly 100.0 KB and
            // does not pass a limit of 100, since the test is strictly less than.
            float kb = data.length / 1024f;
            Logger2.debug("圖片壓縮為: " + kb + "KB");
            if (kb < sizeKb) {
                break;
            }
        }
        return data;
    }


    public static MaybeSource<UploadResult> uploadJpeg(String gStorageBucketPath, FirebaseStorage storage, Bitmap bitmap, byte[] data) {
        Logger2.debug("圖片壓縮完成");
        StorageMetadata.Builder metaBuilder = new StorageMetadata.Builder();
        // Avatar and cover paths, user or group, plain or background, get no-cache so clients
        // revalidate an image replaced at the same path; every other path is cached publicly for
        // 31536000 seconds, 365 days. Matching is by substring, so any path containing one of
        // these segments counts.
        if (gStorageBucketPath.contains(MMAPI.userThumbPath)
                || gStorageBucketPath.contains(MMAPI.userBackgroundThumbPath)
                || gStorageBucketPath.contains(MMAPI.groupThumbPath)
                || gStorageBucketPath.contains(MMAPI.groupBackgroundThumbPath)) {
            // 封面與頭照
            metaBuilder.setCacheControl("no-cache");
        } else {
            // 不更新
            metaBuilder.setCacheControl("public, max-age=31536000");
        }

        StorageMetadata metadata = metaBuilder.build();

        Logger2.debug("UPLOAD " + storage.getReference().child(gStorageBucketPath));
        StorageReference reference = storage.getReference()
                .child(gStorageBucketPath);
        // The result's width and height come from the bitmap passed in, which match the JPEG
        // because the RGB_565 copy keeps the same dimensions.
        return StorageUploader.uploadBytes(reference, data, metadata)
                .map(new UploadResultMapper(bitmap))
                .toMaybe();
    }

    /**
     * OnFailureListener takes only Exception, so an Error or other non-Exception Throwable is
     * wrapped in an IllegalStateException carrying just its message; the original type and stack
     * trace are not passed on.
     */
    public static void dispatchFailure(OnFailureListener onFailureListener, Throwable throwable) {
        if (throwable instanceof Exception) {
            onFailureListener.onFailure((Exception) throwable);
        } else {
            onFailureListener.onFailure(new IllegalStateException(throwable.getMessage()));
        }
    }

    public static void notifySuccess(OnSuccessListener<UploadTask.TaskSnapshot> loginListener, UploadResult result) {
        loginListener.onSuccess(result.taskSnapshot);
    }

    /**
     * The indicator appears only when a context is given; the Disposable is not used.
     */
    public static void showLoadingIndicator(@Nullable Context context, Disposable disposable) {
        if (context != null) {
            LoadingHelper.show(context);
        }
    }


    public static void showProgress(@Nullable Context context, Disposable disposable) {
        Logger2.debug("doOnSubscribe");
        if (context != null) {
            LoadingHelper.show(context);
        }
    }


    /**
     * LoadingHelper.hide needs no context, but the null check keeps hiding paired with showing, so
     * a call without a context neither shows nor hides the indicator.
     */
    public static void hideLoading(@Nullable Context context) {
        if (context != null) {
            LoadingHelper.hide();
        }
    }


    public static void showLoading(@Nullable Context context, Disposable disposable) {
        Logger2.debug("doOnSubscribe");
        if (context != null) {
            LoadingHelper.show(context);
        }
    }


    /**
     * Only user thumb and user background uploads update the synced time to now; group paths do
     * not, even though they share the no-cache metadata.
     */
    public static void recordUpload(String gStorageBucketPath, UploadResult uploadResult) {
        Logger2.debug("doOnSuccess");
        if (gStorageBucketPath.contains(MMAPI.userThumbPath)
                || gStorageBucketPath.contains((MMAPI.userBackgroundThumbPath))) {
            MMAPI.getInstance().setSyncedTime(System.currentTimeMillis());
        }
    }

    /**
     * Rethrowing t inside the try lets the catch clauses choose the handling by type: a
     * StorageException with either of the two codes swaps the default connection message for the
     * size-limit text, built from the configured maximum megabytes between two string resources,
     * while anything else keeps the default. Either way exactly one toast is shown.
     */
    public static void handleUploadError(Context context, Throwable t) {
        Logger2.debug("doOnError");
        Logger2.error(t, t.getMessage());
        String msg = context.getString(R.string.connection_fail);
        try {
            throw t;
        } catch (StorageException e) {
            int errorCode = e.getErrorCode();
            // upload refused by the storage; show the size limit
            if (errorCode == -13021
                    || errorCode == -13020) {
                msg = context.getString(R.string.file_exceed) + AppConfigHolder.getInstance().getConfig().getApp().getAppUploadImageMaxMb() + context.getString(R.string.file_exceed_end);
            }
            Logger2.error(e, "");
        } catch (Throwable throwable) {
            Logger2.error(throwable, "");
        }
        ToastUtils.showMessage(msg);
    }

    public static void hideProgress(@Nullable Context context) {
        if (context != null) {
            LoadingHelper.hide();
        }
    }

    public static void onUploadSuccess(UploadTask.TaskSnapshot taskSnapshot) {
        Logger2.debug("doOnSuccess");
    }


    /**
     * Handles errors the same way as handleUploadError, for the chain in uploadFile.
     */
    public static void reportUploadError(Context appContext, Throwable throwable) {
        Logger2.debug("doOnError");
        Logger2.error(throwable, throwable.getMessage());
        String msg = appContext.getString(R.string.connection_fail);
        try {
            throw throwable;
        } catch (StorageException storageException) {
            int errCode = storageException.getErrorCode();

            // upload refused by the storage; show the size limit
            if (errCode == -13021
                    || errCode == -13020) {
                msg = appContext.getString(R.string.file_exceed) + AppConfigHolder.getInstance().getConfig().getApp().getAppUploadImageMaxMb() + appContext.getString(R.string.file_exceed_end);
            }
            Logger2.error(storageException, "");
        } catch (Throwable smallT) {
            Logger2.error(smallT, "");
        }
        ToastUtils.showMessage(msg);
    }


    /**
     * Width and height are the encoded bitmap's size in pixels; after uploadFromUri each is at
     * most 1000.
     */
    public static class UploadResult {
        public int imageWidth;
        public int imageHeight;
        public UploadTask.TaskSnapshot taskSnapshot;

        public UploadResult(int imageWidth, int imageHeight, UploadTask.TaskSnapshot taskSnapshot) {
            this.imageWidth = imageWidth;
            this.imageHeight = imageHeight;
            this.taskSnapshot = taskSnapshot;
        }

        public String toString() {
            return "MMFireBaseTool.MMUploadResult{"
                    + Integer.toHexString(System.identityHashCode(this))
                    + " imageWidth="
                    + this.imageWidth
                    + " imageHeight="
                    + this.imageHeight
                    + " taskSnapshot="
                    + this.taskSnapshot
                    + "}";
        }
    }

    public static abstract class RemoteConfigHelper {

        /**
         * fetchAndActivate runs asynchronously and this method returns at once. On success the
         * Boolean result, which says whether newly fetched values were activated, is logged along
         * with every key:value pair; on failure only the exception is logged.
         */
        public static void fetchRemoteConfig() {
            FirebaseRemoteConfig firebaseRemoteConfig = FirebaseRemoteConfig.getInstance();

            Task<Boolean> fetchTask = firebaseRemoteConfig.fetchAndActivate();
            fetchTask.addOnCompleteListener(new OnCompleteListener<Boolean>() {
                @Override
                public void onComplete(@NonNull Task<Boolean> task) {
                    if (task.isSuccessful()) {
                        Boolean updated = task.getResult();
                        Logger2.debug(updated);
                        StringBuilder sb = new StringBuilder();
                        for (Map.Entry<String, FirebaseRemoteConfigValue> entry : FirebaseRemoteConfig.getInstance().getAll().entrySet()) {
                            sb.append(entry.getKey()).append(":").append(entry.getValue().asString()).append("\n");
                        }
                        Logger2.debug(sb);

                    } else {
                        if (task.getException() != null) {
                            Logger2.error(task.getException(), "");
                        }
                    }
                }
            });
        }

        /**
         * Fetches within 600 seconds, 10 minutes, of the last successful one are served from the
         * cache. Neither async call is awaited, so a fetch started right after this may run before
         * the settings or the XML defaults are applied.
         */
        public static void configureRemoteConfig() {
            FirebaseRemoteConfig firebaseRemoteConfig = FirebaseRemoteConfig.getInstance();

            FirebaseRemoteConfigSettings remoteConfigSettings = new FirebaseRemoteConfigSettings.Builder()
                    .setMinimumFetchIntervalInSeconds(600)
                    .build();

            firebaseRemoteConfig.setConfigSettingsAsync(remoteConfigSettings);

            firebaseRemoteConfig.setDefaultsAsync(R.xml.remote_config_defaults);
        }
    }

}
