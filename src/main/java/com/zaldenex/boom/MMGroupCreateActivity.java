/*
 * Collects the inputs for a new group: a name of at most ten characters, a privacy option,
 * agreement to the group policy and an optional background image. The category id and use type
 * arrive as intent extras from the category screen. The "complete" action either reports the first
 * unmet form rule in a Snackbar or submits. Submitting fetches the current user's profile, then
 * the group-create rule, and pairs their data. The pair goes to MMGroupCreateGateDialog together
 * with an MDOCreateGroup built from the form fields. A loading indicator is shown on subscribe and
 * dismissed on completion or error.
 */
package com.zaldenex.boom;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.StyleSpan;
import android.util.Pair;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import animator.CustomItemAnimator;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bc3ts.baoliao.R;
import com.google.android.material.snackbar.Snackbar;
import com.google.firebase.auth.FirebaseAuth;
import com.makeramen.roundedimageview.RoundedImageView;
import com.zaldenex.boom.api.MMAPI;
import com.zaldenex.boom.model.APIObjectResultKT;
import com.zaldenex.boom.model.MDGroupCreateRule;
import com.zaldenex.boom.model.MDUser;
import com.zaldenex.boom.model.output.MDOCreateGroup;

import app.network.BaseActivity;
import app.network.LoadingHelper;

import app.image.BitmapUtils;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.BiFunction;
import io.reactivex.functions.Function;

import java.util.ArrayList;

import com.trello.rxlifecycle3.android.ActivityEvent;
import logging.Logger2;

public class MMGroupCreateActivity extends BaseActivity {

    public Context context = this;

    @BindView(R.id.coordinatorLayout)
    CoordinatorLayout mCoordinatorLayout;

    @BindView(R.id.toolbar)
    Toolbar mToolbar;

    @BindView(R.id.editText_groupName)
    EditText mEditTextGroupName;

    @BindView(R.id.textView_agree)
    TextView mTextViewAgree;

    @BindView(R.id.checkBox_agree)
    CheckBox mCheckBoxAgree;

    @BindView(R.id.roundedImageView_groupPhoto)
    RoundedImageView mRoundedImageView;

    @BindView(R.id.imageView_groupBackground)
    ImageView mImageViewGroupBackground;

    @BindView(R.id.recyclerView_privacy)
    RecyclerView mRecyclerViewPrivacy;

    @BindView(R.id.image_linearlayout)
    LinearLayout mLinearLayout;

    public int categoryGroupId;
    public int useType;
    public GroupPrivacyAdapter privacyAdapter;
    public MenuItem completeMenuItem;
    /**
     * Stays null until onImageImported runs; passed as-is to the gate dialog, so a group can be
     * submitted without a photo.
     */
    public Uri groupPhotoUri = null;
    /**
     * -1 means no privacy option picked; set only by the privacy adapter's selection callback.
     */
    public int privacy = -1;
    public ArrayList userList = new ArrayList<>();
    public ArrayList selectedItems = new ArrayList<>();

    /**
     * Stores both values under the keys onCreate reads back with getIntExtra.
     */
    public static void startCreate(Integer categoryGroupId, int useType, Activity activity) {
        Intent intent = new Intent(activity, MMGroupCreateActivity.class);
        intent.putExtra("EXTRA_CATEGORY_GROUP_ID", categoryGroupId);
        intent.putExtra("EXTRA_USE_TYPE", useType);
        activity.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mmgroup_create);
        ButterKnife.bind(this);
        setSupportActionBar(mToolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // Without LinkMovementMethod the ClickableSpan set below would not receive taps.
        mTextViewAgree.setMovementMethod(LinkMovementMethod.getInstance());

        SpannableStringBuilder ssb = new SpannableStringBuilder("同意" + "社團政策");
        // Both spans run from index 2 to the end of the combined string, skipping the
        // two-character leading part, so only the policy words are bold and clickable.
        ssb.setSpan(new StyleSpan(Typeface.BOLD), 2, ("同意" + "社團政策").length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            public void onClick(View view) {
                // Opens MMAPI.communityStandardsUrl through MMBoomWebviewActivity, passing mode 2
                // as given.
                MMBoomWebviewActivity.openUrlInMode(MMGroupCreateActivity.this.context, MMAPI.communityStandardsUrl,2);
            }
        };
        ssb.setSpan(clickableSpan, 2, ("同意" + "社團政策").length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        mTextViewAgree.setText(ssb);
        mTextViewAgree.setLinkTextColor(getResources().getColor(R.color.mm_black_4a4a4a));

        // Missing extras fall back to 0 for both values.
        this.categoryGroupId = getIntent().getIntExtra("EXTRA_CATEGORY_GROUP_ID", 0);
        this.useType = getIntent().getIntExtra("EXTRA_USE_TYPE", 0);

        setupPrivacyList();

        mEditTextGroupName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                String s = editable.toString();
                // Example: pasting twelve characters replaces the text with its first ten; setText
                // fires afterTextChanged again, but the length is now 10, so the cut does not
                // repeat.
                if (s.length() > 10) {
                    s = s.substring(0, 10);
                    mEditTextGroupName.setText(s);
                }
            }
        });
    }

    public void setupPrivacyList() {
        GridLayoutManager layoutManager = new GridLayoutManager(context, 1,
                GridLayoutManager.VERTICAL, false);
        // A one-column list; no refresh layout exists on this screen, which is why
        // loadPrivacyOptions passes null.
        privacyAdapter = new GroupPrivacyAdapter(context, 1);
        mRecyclerViewPrivacy.setLayoutManager(layoutManager);
        mRecyclerViewPrivacy.setAdapter(privacyAdapter);
        mRecyclerViewPrivacy.setItemAnimator(new CustomItemAnimator());
        loadPrivacyOptions();
        privacyAdapter.setOnItemClickListener(new GroupPrivacyAdapter.OnItemClickListener() {
            @Override
            public void onItemSelected(int privacy) {
                // The picked value is read later by isFormValid and copied into MDOCreateGroup.
                MMGroupCreateActivity.this.privacy = privacy;
            }
        });
    }

    public void loadPrivacyOptions() {
        // bindUntilEvent(DESTROY) keeps the loaded-list and error callbacks from running after the
        // activity is gone.
        privacyAdapter.loadDataWithRefresh(null).compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(userList -> {
                            onUserListLoaded(userList);
                        },
                        throwable -> {
                            onPrivacyLoadError(throwable);
                        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_group_create_complete, menu);
        this.completeMenuItem = menu.findItem(R.id.menu_complete);

        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The up arrow reopens the category screen with the same use type and closes this
                // one, so the category must be chosen again.
                MMGroupCategoryActivity.start(MMGroupCreateActivity.this.context, MMGroupCreateActivity.this.useType);
                finish();
            }
        });
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        if (id == R.id.menu_complete) {
            if (isFormValid()) {
                //exec submit create
                submitCreate();

            } else {
                // Checks run in the same order as the parts of isFormValid, and only the first
                // failing one shows a message. Example: an empty name with the box unticked shows
                // only the name message.
                if (TextUtils.isEmpty(mEditTextGroupName.getText())
                        || TextUtils.isEmpty(mEditTextGroupName.getText().toString().trim())) {
                    Snackbar.make(
                            mCoordinatorLayout,
                            R.string.create_group_info_edittext_not_complete,
                            Snackbar.LENGTH_LONG
                    ).show();
                } else {
                    if (privacy == -1) {
                        Snackbar.make(
                                mCoordinatorLayout,
                                R.string.create_group_info_privacy_not_complete,
                                Snackbar.LENGTH_LONG
                        ).show();
                    } else {
                        if (!mCheckBoxAgree.isChecked()) {
                            Snackbar.make(
                                    mCoordinatorLayout,
                                    R.string.create_group_info_ckeckbox_not_complete,
                                    Snackbar.LENGTH_LONG
                            ).show();
                        }
                    }
                }
            }
            return true;
        }
        return false;
    }

    /**
     * Valid means the name has at least one non-whitespace character, the agreement box is ticked
     * and a privacy option is chosen.
     */
    public final boolean isFormValid() {
        return !(TextUtils.isEmpty(mEditTextGroupName.getText()) ||
                TextUtils.isEmpty(mEditTextGroupName.getText().toString().trim())
        ) && mCheckBoxAgree.isChecked() && this.privacy != -1;
    }

    @Override
    public void onImageImported(Uri uri) {
        // The URI is kept for submission and also drawn into the background view, turned by its
        // EXIF rotation. It is not stored in Picasso's memory cache, and the photo drawable shows
        // if loading fails.
        this.groupPhotoUri = uri;
        com.squareup.picasso.Picasso.get()
                .load(this.groupPhotoUri)
                .rotate(BitmapUtils.getExifRotation(MMApplication.getAppContext(), uri))
                .centerInside()
                .error(R.drawable.photo_userprofile)
                .placeholder(R.color.white)
                .memoryPolicy(com.squareup.picasso.MemoryPolicy.NO_STORE)
                .fit()
                .into(mImageViewGroupBackground);
    }

    @Override
    public void onImageCaptured(Uri uri) {

    }


    public void setProfilePicture(View view) {
        // Starts image picking through the base activity.
        pickImage();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // The base class handles the result before this screen inspects it.
        super.onActivityResult(requestCode, resultCode, intent);

        if (resultCode == Activity.RESULT_OK) {
            // result of the user list selection
            if (requestCode == 536) {
                // Replaces userList with the list carried under "EXTRA_USER_LIST".
                ArrayList userProfileArrayList = (ArrayList) intent.getSerializableExtra("EXTRA_USER_LIST");
                this.userList = userProfileArrayList;
                // always fails with a NullPointerException
                throw null;
            }
        }
    }

    public final Observable buildCreateObservable() {
        // Requests the profile of the signed-in Firebase user; doOnSubscribe shows the loading
        // indicator before the request starts.
        return MMAPI.getEndpointInstance().getUserProfile(FirebaseAuth.getInstance().getUid())
                .doOnSubscribe(this::onCreateSubscribe)
                .flatMap(new Function() {
                    @Override
                    public ObservableSource apply(Object userResult) {
                        // The rule request starts only after the profile result arrives, and the
                        // result selector below receives both results.
                        return MMAPI.getEndpointInstance().getGroupCreateRule();
                    }
                },
                        new BiFunction() {
                            @Override
                            public Pair apply(Object userResult, Object rule) {
                                // The casts assume both results are APIObjectResultKT carrying an
                                // MDUser and an MDGroupCreateRule; any other shape throws
                                // ClassCastException, which reaches onError.
                                return new Pair<>((MDUser) ((APIObjectResultKT) userResult).getData(),
                                        (MDGroupCreateRule) ((APIObjectResultKT) rule).getData());
                            }
                        })
                .doOnComplete(MMGroupCreateActivity::onCreateComplete)
                .doOnError(throwable -> onCreateFailed((Throwable) throwable))
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Bound to the lifecycle, so a result arriving after the activity is destroyed is dropped.
     */
    public final void submitCreate() {
        // Errors end in onCreateError, which only logs; the indicator is already gone by then
        // through doOnError.
        buildCreateObservable()
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(
                        pair -> handleCreateResult((Pair) pair),
                        e -> onCreateError((Throwable) e));
    }

    private void handleCreateResult(Pair mdUserMDGroupCreateRulePair) {
        showCreateGateDialog(mdUserMDGroupCreateRulePair);
    }

    public void showCreateGateDialog(Pair mdUserMDGroupCreateRulePair) {
        // The name, privacy and ids are read when the result arrives, not when "complete" was
        // tapped, so edits made during loading are included.
        MMGroupCreateGateDialog dialog = new MMGroupCreateGateDialog(
                this,
                mdUserMDGroupCreateRulePair,
                new MDOCreateGroup(
                        this.privacy,
                        mEditTextGroupName.getText().toString(),
                        categoryGroupId,
                        useType
                )
                , this.groupPhotoUri,
                this.useType
        );
        dialog.show();
    }

    public static void onCreateComplete() {
        // Static and stateless so it can be passed as a plain Action to doOnComplete.
        LoadingHelper.dismiss();
    }

    public static void onCreateFailed(Throwable throwable) {
        LoadingHelper.dismiss();
    }

    /**
     * Its signature matches the Disposable consumer that doOnSubscribe expects; the disposable
     * itself is ignored.
     */
    private void onCreateSubscribe(Disposable disposable) {
        LoadingHelper.show(this);
    }

    public static void onCreateError(Throwable e) {
        Logger2.logError(e, "");
    }

    public static void onPrivacyLoadError(Throwable throwable) {
        Logger2.logError(throwable, "");
    }

    public static void onUserListLoaded(ArrayList userList) {
    }

}
