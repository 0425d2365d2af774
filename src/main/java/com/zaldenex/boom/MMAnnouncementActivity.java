/*
 * Shows one system announcement and lets a user with the system_news permission edit or delete it,
 * or compose and send a new one when opened in new mode. start puts the announcement and a
 * new-mode flag in the intent, and onCreate reads them together with the permission. bindViews
 * then switches the layout between read-only and editable. From there the toolbar menu drives
 * everything: edit sets isEditing, delete calls the delete endpoint, and send validates the input
 * and runs submitNews, which uploads a picked picture and then saves. A successful delete or send
 * sets RESULT_OK and closes the screen, so the starting fragment can react.
 */
package com.zaldenex.boom;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bc3ts.baoliao.R;
import com.google.android.material.snackbar.Snackbar;
import com.google.android.material.textfield.TextInputLayout;
import com.google.firebase.auth.FirebaseAuth;
import com.zaldenex.boom.api.MMAPI;
import com.zaldenex.boom.model.APIObjectResultKT;
import com.zaldenex.boom.model.MDSystemNews;
import com.zaldenex.boom.model.output.MDOEditSystemNews;
import com.squareup.picasso.Picasso;

import app.network.ApiResultObserver;
import app.network.BaseActivity;
import app.network.LoadingHelper;
import permission.PermissionManager;
import app.analytics.FirebaseUploadTool;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;

import logging.Logger2;

public class MMAnnouncementActivity extends BaseActivity {
    /**
     * Bound by ButterKnife.bind in onCreate, so these views are null until then.
     */
    @BindView(R.id.coordinatorLayout)
    CoordinatorLayout       mCoordinatorLayout;
    @BindView(R.id.toolbar)
    Toolbar                 mToolbar;
    @BindView(R.id.imageView_newsPicture)
    ImageView               mImageViewNewsPicture;
    @BindView(R.id.editText_newsTitle)
    EditText                mEditTextNewsTitle;
    @BindView(R.id.textView_newsContent)
    TextView                mTextViewNewsContent;
    @BindView(R.id.editText_newsContent)
    EditText                mEditTextNewsContent;
    @BindView(R.id.textView_newsTime)
    TextView                mTextViewNewsTime;
    @BindView(R.id.textInputLayout_newsTitle)
    TextInputLayout         mTextInputLayoutNewsTitle;
    @BindView(R.id.textInputLayout_newsContent)
    TextInputLayout         mTextInputLayoutNewsContent;

    /**
     * Set in onCreateOptionsMenu; updateMenuVisibility reads them, so it works only after the menu
     * has been created.
     */
    public MenuItem                menuEdit;
    public MenuItem                menuDelete;
    public MenuItem                menuSend;

    /**
     * Kept so anonymous listeners and observers can reach this activity as a Context.
     */
    public Context context = this;
    /**
     * The announcement being shown or edited; null in new mode, because start does not put the
     * extra then.
     */
    public MDSystemNews news;
    /**
     * Assigned only in onCreate; it gates the edit and delete items and, outside new mode, the
     * send item.
     */
    public boolean hasSystemNewsPermission = false;
    /**
     * True from choosing edit until the screen closes or back cancels the edit.
     */
    public boolean isEditing = false;
    public boolean isNew = false;
    /**
     * Picture picked in this session; null while editing means the current picture is kept.
     */
    public Uri selectedImageUri = null;
    /**
     * Bare file name sent to the server; submitNews sets it, and uploadPictureIfNeeded overwrites
     * it with the existing name when an edit keeps its picture.
     */
    public String imageFileName;

    /**
     * Opens the screen for a result delivered to fragment under requestCode; in new mode no
     * announcement is put, so the news extra is absent.
     */
    public static void start(MDSystemNews news, Fragment fragment, int requestCode, boolean isNew){
        Intent intent = new Intent(fragment.getActivity(), MMAnnouncementActivity.class);
        if (!isNew) {
            intent.putExtra("EXTRA_DATA", news);
        }
        intent.putExtra("IS_NEW", isNew);
        fragment.startActivityForResult(intent, requestCode);
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_announcement);
        ButterKnife.bind(this);
        setSupportActionBar(mToolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // Checked only once here, so a permission change while the screen is open does not update
        // the menu.
        hasSystemNewsPermission = PermissionManager.getInstance().hasPermission("system_news");
        isNew = getIntent().getBooleanExtra("IS_NEW",false);

        // A missing extra gives null; a value of another type fails the cast, is only logged, and
        // leaves news null.
        try{
            news = (MDSystemNews) getIntent().getSerializableExtra("EXTRA_DATA");
        } catch (Exception e) {
            Logger2.error(e,"");
        }

        // Viewing or editing needs an announcement, so without one the screen closes before
        // bindViews would dereference news.
        if (news == null && !isNew) {
            finish();
            return;
        }

        bindViews();

    }


    @Override
    public void onBackPressed() {
        // Back while editing cancels the edit instead of leaving: the picked picture is dropped
        // and bindViews reloads title and content from news, discarding typed changes.
        if (isEditing) {
            isEditing = false;
            selectedImageUri = null;
            bindViews();
            updateMenuVisibility();
            hideKeyboard();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Sets the picture click handler and lays out the screen for the current mode; runs from
     * onCreate and again when an edit is cancelled.
     */
    public void bindViews() {
        mImageViewNewsPicture.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Picking is allowed only while composing or editing; in the read-only view the
                // click does nothing.
                if (isEditing || isNew)
                    pickImage();
            }
        });

        // New mode shows editable title and content fields with no timestamp and no read-only
        // content view, and never reads news, which is null here.
        if(isNew){
            mTextInputLayoutNewsContent.setVisibility(View.VISIBLE);
            mTextViewNewsTime.setVisibility(View.GONE);
            mTextViewNewsContent.setVisibility(View.GONE);
            mTextInputLayoutNewsTitle.setHintEnabled(true);
            mTextInputLayoutNewsTitle.setEnabled(true);
            mTextInputLayoutNewsTitle.setCounterEnabled(true);
            mTextInputLayoutNewsContent.setHintEnabled(true);
            mTextInputLayoutNewsContent.setEnabled(true);
            // Content is focused first and title second, so the title field ends up with focus.
            mEditTextNewsContent.requestFocus();
            mEditTextNewsTitle.requestFocus();
        } else {
            hideKeyboard();
            // Both edit fields are filled from news so that switching to edit mode starts from the
            // saved text.
            mEditTextNewsTitle.setText(news.getTitle());
            mEditTextNewsContent.setText(news.getContent());
            mTextInputLayoutNewsContent.setVisibility(View.GONE);
            mTextViewNewsContent.setVisibility(View.VISIBLE);
            mTextViewNewsContent.setText(news.getContent());
            // The creation time is in epoch milliseconds; it is shown as a four-digit year, month
            // and day separated by dots, then a 12-hour time with an AM/PM marker.
            Calendar calendar = Calendar.getInstance();
            calendar.setTimeInMillis(news.getCreatedTime());
            DateFormat dateFormat = new SimpleDateFormat("yyyy.MM.dd h:mm aaa");
            mTextViewNewsTime.setText(dateFormat.format(calendar.getTime()));
            mTextViewNewsTime.setVisibility(View.VISIBLE);
            // The stored picture value is a file name appended to the image base URL.
            Picasso.get()
                    .load(MMAPI.systemNewsImageUrl + news.getPicture())
                    .into(mImageViewNewsPicture);

            // Disabling the input layouts makes the title read-only, while the content is shown in
            // the separate TextView.
            mTextInputLayoutNewsTitle.setHintEnabled(false);
            mTextInputLayoutNewsTitle.setEnabled(false);
            mTextInputLayoutNewsTitle.setCounterEnabled(false);
            mTextInputLayoutNewsContent.setHintEnabled(false);
            mTextInputLayoutNewsContent.setEnabled(false);
        }
    }

    /**
     * Receives the picture chosen through pickImage; storing the URI lets validateInput accept a
     * new announcement and makes uploadPictureIfNeeded upload it.
     */
    @Override
    public void onImageImported(Uri imageUri) {
        selectedImageUri = imageUri;
        Picasso.get()
                .load(imageUri)
                .into(mImageViewNewsPicture);
    }
    @Override
    public void onImageCaptured(Uri imageUri) {

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The three items are found first because updateMenuVisibility and later mode changes read
        // these fields.
        getMenuInflater().inflate(R.menu.menu_announcement, menu);
        menuEdit = menu.findItem(R.id.menu_edit_announcement);
        menuDelete = menu.findItem(R.id.menu_delete_announcement);
        menuSend = menu.findItem(R.id.menu_send_announcement);

        updateMenuVisibility();
        mToolbar.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                switch (item.getItemId()) {
                    // Switches to the same editable layout that bindViews uses for new mode while
                    // keeping the current text, then swaps edit and delete for send.
                    case R.id.menu_edit_announcement:
                        isEditing = true;

                        mTextInputLayoutNewsTitle.setHintEnabled(true);
                        mTextInputLayoutNewsTitle.setEnabled(true);
                        mTextInputLayoutNewsTitle.setCounterEnabled(true);
                        mTextInputLayoutNewsContent.setHintEnabled(true);
                        mTextInputLayoutNewsContent.setEnabled(true);
                        mEditTextNewsContent.requestFocus();
                        mEditTextNewsTitle.requestFocus();
                        mTextViewNewsTime.setVisibility(View.GONE);
                        mTextInputLayoutNewsContent.setVisibility(View.VISIBLE);
                        mTextViewNewsContent.setVisibility(View.GONE);

                        updateMenuVisibility();
                        break;
                    // Deletes on the server by the id of news; only handleSuccess closes the
                    // screen.
                    case R.id.menu_delete_announcement:
                        MMAPI
                                .getEndpointInstance()
                                .deleteSystemNews(getNews(MMAnnouncementActivity.this).getId())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(new ApiResultObserver<APIObjectResultKT>(context) {
                                    @Override
                                    public void handleSuccess(final APIObjectResultKT result) {
                                        setResult(Activity.RESULT_OK, new Intent());
                                        finish();
                                    }
                                });
                        break;
                    case R.id.menu_send_announcement:
                        // Nothing is sent when validation fails; validateInput has already shown
                        // the message.
                        if (validateInput()) {
                            submitNews()
                                    .subscribe(new ApiResultObserver<APIObjectResultKT>() {
                                        @Override
                                        public void handleSuccess(final APIObjectResultKT result) {
                                            setResult(Activity.RESULT_OK, new Intent());
                                            finish();
                                        }
                                    });
                        }
                        break;
                }
                // Every item click is reported as handled, including ids not matched above.
                return true;
            }
        });
        // The up arrow goes through onBackPressed, so it also cancels an edit instead of leaving.
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        return true;
    }

    /**
     * Fails when any field is empty, or in new mode when no picture was picked; an edit may keep
     * its old picture. Example: editing with title and content filled and no new picture passes.
     */
    public boolean validateInput() {
        boolean isNotOK = (selectedImageUri == null && isNew)
                || TextUtils.isEmpty(mEditTextNewsContent.getText())
                || TextUtils.isEmpty(mEditTextNewsTitle.getText());
        if (isNotOK) {
            Snackbar.make(mCoordinatorLayout, R.string.info_not_complete, Snackbar.LENGTH_LONG).show();
            return false;
        }
        return true;
    }

    /**
     * Example: with permission, not editing and not new, edit and delete show and send hides; in
     * new mode send shows even without the permission, and edit and delete hide.
     */
    public void updateMenuVisibility() {
        menuEdit.setVisible(hasSystemNewsPermission && !isEditing && !isNew);
        menuDelete.setVisible(hasSystemNewsPermission && !isEditing && !isNew);
        menuSend.setVisible((hasSystemNewsPermission && isEditing) || isNew);
    }


    /**
     * Builds the save chain without starting it; the caller subscribes. The file name is fixed
     * now, e.g. uid u1 at millis 1000 gives u1_1000.jpg under the thumbnail path. On subscribe the
     * loading dialog shows, the picture step and the save run in order, and the dialog is
     * dismissed whether the chain completes or fails.
     */
    public Observable submitNews() {
        imageFileName = FirebaseAuth.getInstance().getUid() + "_" + Calendar.getInstance().getTimeInMillis() + ".jpg";
        String picturePath = MMAPI.systemNewsThumbPath + imageFileName;
        return Observable.just("GO")
                .doOnSubscribe(l -> {
                    showProgress(l);
                })
                .flatMap(s -> uploadPictureIfNeeded(picturePath, s))
                .flatMap(s -> saveNews(s))
                .doOnTerminate(LoadingHelper::dismiss)
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Emits what to save with: the existing picture name for an edit without a new picture, an
     * error for a new announcement without one, and otherwise the storage path once the picked
     * image is uploaded.
     */
    private ObservableSource<String> uploadPictureIfNeeded(final String picturePath, final String event) {
        if (selectedImageUri == null && !isNew) {
            // Overwrites the name built in submitNews so the saved announcement keeps its old
            // picture.
            imageFileName = news.getPicture();
            return Observable.just(imageFileName);
        }
        if (selectedImageUri == null) {
            // validateInput blocks this case before submitNews runs from the send item, so the
            // error appears only when submitNews runs without that check passing.
            return Observable.error(new IllegalStateException("新的無圖 不可能"));
        }
        return FirebaseUploadTool
                .uploadFromUri(null, picturePath, selectedImageUri)
                .toObservable()
                .map(new Function<FirebaseUploadTool.UploadResult, String>() {
                    @Override
                    public String apply(FirebaseUploadTool.UploadResult uploadResult) throws Exception {
                        return toPicturePath(picturePath, uploadResult);
                    }
                });
    }

    /**
     * Returns picturePath as given, so the chain emits the path that was built before the upload.
     */
    public static String toPicturePath(final String picturePath, final FirebaseUploadTool.UploadResult uploadResult) {
        return picturePath;
    }

    /**
     * In new mode it adds with a null id, and otherwise it edits by the id of news. Title and
     * content are read from the fields when this runs, and the picture is the imageFileName field
     * set by the earlier steps.
     */
    private ObservableSource saveNews(final String pictureUrl) {
        if (isNew) {
            return MMAPI.getEndpointInstance()
                    .addSystemNews(new MDOEditSystemNews(null,
                            mEditTextNewsTitle.getText().toString(),
                            mEditTextNewsContent.getText().toString(),
                            imageFileName));
        } else {
            return MMAPI.getEndpointInstance()
                    .editSystemNews(new MDOEditSystemNews(news.getId(),
                            mEditTextNewsTitle.getText().toString(),
                            mEditTextNewsContent.getText().toString(),
                            imageFileName));
        }
    }

    /**
     * Shows the shared loading dialog when the chain is subscribed; LoadingHelper.dismiss in
     * submitNews closes it.
     */
    private void showProgress(Disposable l) {
        LoadingHelper.show(context);
    }

    /**
     * Static accessor for news, which the delete handler uses to get the id.
     */
    public static MDSystemNews getNews(MMAnnouncementActivity activity) {
        return activity.news;
    }


}
