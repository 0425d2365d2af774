/*
 * Edits a group's two images, a background cover and a round sticker. onCreate checks the group
 * passed in the intent and loads its current images from URLs built from the group's picture name.
 * A tap on either picture starts image picking through the inherited imageHelper and records which
 * view and which Uri slot the result goes to. onImageImported stores the Uri and previews it. Save
 * uploads whichever Uris were picked to storage paths built from the same picture name, then
 * clears the app cache and closes.
 */
package com.zaldenex.boom;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bc3ts.baoliao.R;
import com.zaldenex.boom.api.MMAPI;
import com.zaldenex.boom.model.MDGroup;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.MemoryPolicy;

import io.reactivex.Maybe;
import io.reactivex.MaybeSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import app.analytics.FirebaseUploadTool;
import app.network.BaseActivity;

public class MMGroupEditImageActivity extends BaseActivity {
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.imageView_groupBackground)
    ImageView mImageViewGroupBackground;
    @BindView(R.id.roundedImageView_groupPhoto_sticker_image)
    ImageView mRoundedImageViewSticker;

    public MDGroup group;
    public Context context = this;

    /**
     * Picked images so far; null means that image was not picked and will not be uploaded.
     */
    public Uri groupCoverUri = null, stickerUri = null;
    /**
     * ImageView that the next imported image is previewed in.
     */
    public ImageView pictureTarget;
    /**
     * Selects the Uri field for the next import: 0 sets groupCoverUri, 1 sets stickerUri, and -1
     * (before any pick) sets neither.
     */
    public int pickTarget = -1;

    /**
     * The group travels as a Serializable extra under EXTRA_GROUP_DATA and is read back in
     * onCreate.
     */
    public static void start(MDGroup group, Activity activity, int requestCode) {
        Intent intent = new Intent(activity, MMGroupEditImageActivity.class);
        intent.putExtra("EXTRA_GROUP_DATA", group);
        activity.startActivityForResult(intent,requestCode);
    }

    @Override
    public void onImageImported(Uri uri) {
        // There is no default case, so any other pickTarget value only updates the preview.
        switch (pickTarget){
            case 0:
                groupCoverUri = uri;
                break;
            case 1:
                stickerUri = uri;
                break;
        }

        // NO_STORE keeps this preview out of Picasso's memory cache; if the image fails to load,
        // the profile placeholder is shown.
        Picasso.get()
                .load(uri)
                .error(R.drawable.photo_userprofile)
                .placeholder(R.color.white)
                .memoryPolicy(MemoryPolicy.NO_STORE)
                .into(pictureTarget);
    }

    /**
     * Captured images are ignored; only imported images change the Uris.
     */
    @Override
    public void onImageCaptured(Uri uri) {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mmgroup_edit_image);
        ButterKnife.bind(this);
        setSupportActionBar(mToolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        this.group = (MDGroup) getIntent().getSerializableExtra("EXTRA_GROUP_DATA");
        // A missing group or an id of 0 closes the screen before any image load, so later code can
        // treat group as non-null.
        if (group == null || group.getId() == 0) {
            finish();
            return;
        }
        // Both images use group.getPicture() behind different base URLs, fitted and centered
        // inside their views and kept out of the memory cache.
        Picasso.get().load(MMAPI.groupBackgroundUrl + group.getPicture())
                .error(R.drawable.group_background_placeholder)
                .placeholder(R.color.white)
                .fit()
                .centerInside()
                .memoryPolicy(MemoryPolicy.NO_STORE)
                .into(mImageViewGroupBackground);
        Picasso.get().load(MMAPI.groupImageUrl + group.getPicture())
                .error(R.drawable.group_picture_placeholder)
                .placeholder(R.color.white)
                .fit()
                .centerInside()
                .memoryPolicy(MemoryPolicy.NO_STORE)
                .into(mRoundedImageViewSticker);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_profile_edit, menu);
        mToolbar.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                if (item.getItemId() == R.id.menu_save) {
                    // The target names are built once per save tap from the picture name: the
                    // cover uses groupThumbPath and the sticker uses groupBackgroundThumbPath.
                    String coverName = MMAPI.groupThumbPath + group.getPicture();
                    String stickerName = MMAPI.groupBackgroundThumbPath + group.getPicture();
                    // Maybe.just starts a chain whose later steps move to the io scheduler, so the
                    // uploads run off the main thread.
                    Maybe
                            .just(Boolean.TRUE)
                            .observeOn(Schedulers.io())
                            .flatMap(new Function<Boolean, MaybeSource<FirebaseUploadTool.UploadResult>>() {

                                @Override
                                public MaybeSource<FirebaseUploadTool.UploadResult> apply(Boolean aBoolean) throws Exception {
                                    // If exactly one Uri was picked, only that file is uploaded.
                                    if (groupCoverUri != null && stickerUri == null) {
                                        return FirebaseUploadTool.uploadFromUri(context, coverName, groupCoverUri);
                                    }
                                    if (groupCoverUri == null && stickerUri != null) {
                                        return FirebaseUploadTool.uploadFromUri(context, stickerName, stickerUri);
                                    }

                                    // If both were picked, the cover uploads first and the sticker
                                    // starts only after the cover emits a result, so an empty or
                                    // failed cover upload means the sticker is never attempted.
                                    if (groupCoverUri != null && stickerUri != null) {
                                        return FirebaseUploadTool.uploadFromUri(context, coverName, groupCoverUri)
                                                .flatMap(new Function<FirebaseUploadTool.UploadResult, MaybeSource<FirebaseUploadTool.UploadResult>>() {
                                                    @Override
                                                    public MaybeSource<FirebaseUploadTool.UploadResult> apply(FirebaseUploadTool.UploadResult uploadResult) throws Exception {
                                                        return FirebaseUploadTool.uploadFromUri(context, stickerName, stickerUri);
                                                    }
                                                });
                                    }
                                    // nothing picked, nothing to upload
                                    return Maybe.empty();
                                }
                            })
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new Consumer<FirebaseUploadTool.UploadResult>() {
                                // Runs only when an upload result arrives, so a save with nothing
                                // picked completes empty and leaves the screen open.
                                @Override
                                public void accept(FirebaseUploadTool.UploadResult uploadResult) throws Exception {
                                    // The app cache is cleared before closing, after the upload
                                    // has finished.
                                    MMApplication.clearCache();
                                    finish();
                                }
                            });


                }
                // Returns true for every item, whether or not it is menu_save.
                return true;
            }
        });

        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        return true;
    }

    /**
     * A tap here sends pickImage, previews in the background view and sets pickTarget to 1, so the
     * imported Uri is kept in stickerUri.
     */
    public void setGroupCoverPicture(View view) {
        imageHelper.pickImage();
        pictureTarget = mImageViewGroupBackground;
        pickTarget = 1;
    }

    /**
     * A tap here previews in the sticker view and sets pickTarget to 0, so the imported Uri is
     * kept in groupCoverUri.
     */
    public void setGroupStickerPicture(View view) {
        imageHelper.pickImage();
        pictureTarget = mRoundedImageViewSticker;
        pickTarget = 0;
    }

}
