/*
 * Fills each of the post-compose activity's forty-two view fields from its content view, and
 * unbind nulls them all again. Every lookup here is optional, so a layout that omits an id leaves
 * that field null rather than failing. Any activity code that touches these fields must therefore
 * handle null for views its current layout may not contain. The constructor runs once on the UI
 * thread per bind, and unbind may be called at most once afterwards.
 */
package com.zaldenex.boom;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.Group;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import butterknife.Unbinder;

import com.bc3ts.baoliao.R;
import com.google.android.material.button.MaterialButton;
import com.zaldenex.boom.custom_view.KeyboardLayout;
import com.zaldenex.boom.custom_view.MMPostReferenceView;
import com.zaldenex.boom.custom_view.MMTagUserView;
import com.zaldenex.boom.custom_view.MMUserPhotoView;
import com.sunhapper.spedittool.view.SpEditText;

public final class MMPostAddActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; whether it is null is the only record of whether the
   * bindings were already cleared.
   */
  public MMPostAddActivity target;

  /**
   * Source is the root to search, and each lookup goes through findViewById on it, so a matching
   * id anywhere in its subtree is found. Every field is written directly on the activity, so those
   * fields cannot be private.
   */
  @UiThread
  public MMPostAddActivity_ViewBinding(MMPostAddActivity target, View source) {
    this.target = target;

    // Optional lookup: a missing id yields null, but a view that exists under this id and is not a
    // CoordinatorLayout makes ButterKnife throw a cast error naming the field string given here.
    target.mCoordinatorLayout = Utils.findOptionalViewAsType(source, R.id.coordinatorLayout, "field 'mCoordinatorLayout'", CoordinatorLayout.class);
    target.mToolbar = Utils.findOptionalViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mRecyclerView = Utils.findOptionalViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.mRecyclerViewPoll = Utils.findOptionalViewAsType(source, R.id.recyclerView_poll, "field 'mRecyclerViewPoll'", RecyclerView.class);
    target.mScrollView = Utils.findOptionalViewAsType(source, R.id.scroll_view, "field 'mScrollView'", NestedScrollView.class);
    target.mEditTextPostContent = Utils.findOptionalViewAsType(source, R.id.editText_postContent, "field 'mEditTextPostContent'", SpEditText.class);
    // Plain View fields skip ButterKnife and call findViewById directly, which likewise returns
    // null when the id is absent and needs no cast.
    target.mViewStoryTitle = source.findViewById(R.id.view_story_title);
    target.mEditTextStoryTitle = Utils.findOptionalViewAsType(source, R.id.editText_story_title, "field 'mEditTextStoryTitle'", EditText.class);
    target.mTextViewExpiredTime = Utils.findOptionalViewAsType(source, R.id.textView_expiredTime, "field 'mTextViewExpiredTime'", TextView.class);
    target.mViewExpiredTime = source.findViewById(R.id.view_expiredTime);
    target.mTextViewIdentity = Utils.findOptionalViewAsType(source, R.id.textView_identity, "field 'mTextViewIdentity'", TextView.class);
    target.mViewIdentity = source.findViewById(R.id.view_identity);
    target.mSwitchAllowAnonymousComment = Utils.findOptionalViewAsType(source, R.id.switch_allowAnonymousComment, "field 'mSwitchAllowAnonymousComment'", SwitchCompat.class);
    // A ConstraintLayout Group holds no children of its own; it sets the visibility of the views
    // it references in the layout, so changing it affects those views as a set.
    target.mConstraintGroupAnonymousPost = Utils.findOptionalViewAsType(source, R.id.group_anonymousPost, "field 'mConstraintGroupAnonymousPost'", Group.class);
    target.mSwitchAnonymous = Utils.findOptionalViewAsType(source, R.id.switch_anonymous, "field 'mSwitchAnonymous'", SwitchCompat.class);
    target.mViewWhoCanSeeMe = source.findViewById(R.id.view_whoCanSeeMe);
    target.mTextViewWhoCanSeeMe = Utils.findOptionalViewAsType(source, R.id.textView_whoCanSeeMe, "field 'mTextViewWhoCanSeeMe'", TextView.class);
    target.mTextViewSetUnlockAll = Utils.findOptionalViewAsType(source, R.id.textView_setUnlockAll, "field 'mTextViewSetUnlockAll'", TextView.class);
    target.mViewSetUnlockAll = source.findViewById(R.id.view_setUnlockAll);
    target.mLinearLayoutUnlock = Utils.findOptionalViewAsType(source, R.id.linearLayout_unlock, "field 'mLinearLayoutUnlock'", LinearLayout.class);
    target.mViewPostMediaBar = source.findViewById(R.id.view_post_media_bar);
    target.mViewSelectImage = Utils.findOptionalViewAsType(source, R.id.imageView_selectImage, "field 'mViewSelectImage'", ImageView.class);
    target.mViewCaptureImage = Utils.findOptionalViewAsType(source, R.id.imageView_captureImage, "field 'mViewCaptureImage'", ImageView.class);
    target.mViewSelectVideo = Utils.findOptionalViewAsType(source, R.id.imageView_selectVideo, "field 'mViewSelectVideo'", ImageView.class);
    target.mViewSelectLocation = Utils.findOptionalViewAsType(source, R.id.imageView_selectLocation, "field 'mViewSelectLocation'", ImageView.class);
    target.mViewDeleteLocation = Utils.findOptionalViewAsType(source, R.id.imageView_deleteLocation, "field 'mViewDeleteLocation'", ImageView.class);
    target.mViewSelectedLocation = Utils.findOptionalViewAsType(source, R.id.imageView_selectedLocation, "field 'mViewSelectedLocation'", ImageView.class);
    // The location preview is stored as a bare View, so callers get only View methods on it unless
    // they cast.
    target.mViewLocationPreview = source.findViewById(R.id.relativeLayout_locationPreview);
    target.mmPostReferenceView = Utils.findOptionalViewAsType(source, R.id.MMPostReferenceView, "field 'mmPostReferenceView'", MMPostReferenceView.class);
    // The id tagRecyclerView must resolve to an MMTagUserView; any other view type under that id
    // throws at bind time.
    target.mmTagUserView = Utils.findOptionalViewAsType(source, R.id.tagRecyclerView, "field 'mmTagUserView'", MMTagUserView.class);
    target.keyboardLayout = Utils.findOptionalViewAsType(source, R.id.keyboard, "field 'keyboardLayout'", KeyboardLayout.class);
    // mCheckBoxSafeSearch is typed SwitchCompat; as a CompoundButton it offers the same isChecked
    // and setChecked calls a CheckBox would.
    target.mCheckBoxSafeSearch = Utils.findOptionalViewAsType(source, R.id.switch_safeSearch, "field 'mCheckBoxSafeSearch'", SwitchCompat.class);
    target.mTextViewUserName = Utils.findOptionalViewAsType(source, R.id.textView_userName, "field 'mTextViewUserName'", TextView.class);
    target.mTextViewUserLevel = Utils.findOptionalViewAsType(source, R.id.textView_userLevel, "field 'mTextViewUserLevel'", TextView.class);
    target.mmUserPhotoView = Utils.findOptionalViewAsType(source, R.id.mmUserPhotoView, "field 'mmUserPhotoView'", MMUserPhotoView.class);
    target.mMaterialbuttonGroupName = Utils.findOptionalViewAsType(source, R.id.materialButton_groupName, "field 'mMaterialbuttonGroupName'", MaterialButton.class);
    target.mMaterialButtonSettings = Utils.findOptionalViewAsType(source, R.id.materialButton_settings, "field 'mMaterialButtonSettings'", MaterialButton.class);
    target.mRecyclerViewHashtag = Utils.findOptionalViewAsType(source, R.id.recyclerView_hashtag, "field 'mRecyclerViewHashtag'", RecyclerView.class);
    target.mViewPostPlugins = source.findViewById(R.id.view_postPlugins);
    target.mViewPalette = source.findViewById(R.id.view_palette);
    target.mImageviewPaletteToggle = Utils.findOptionalViewAsType(source, R.id.imageView_paletteToggle, "field 'mImageviewPaletteToggle'", ImageView.class);
    target.mRecyclerviewPalette = Utils.findOptionalViewAsType(source, R.id.recyclerView_palette, "field 'mRecyclerviewPalette'", RecyclerView.class);
  }

  /**
   * Drops the binder's reference to the activity and nulls the activity's view fields, so those
   * fields must be checked before any later use.
   */
  @Override
  public void unbind() {
    MMPostAddActivity target = this.target;
    // Guard against a double unbind: the first call sets target to null below, so a repeated call
    // fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The local copy lets the fields below be nulled after the binder has already released the
    // activity.
    this.target = null;

    // Fields are nulled in the order they were bound; each of the forty-two fields set in the
    // constructor is cleared here.
    target.mCoordinatorLayout = null;
    target.mToolbar = null;
    target.mRecyclerView = null;
    target.mRecyclerViewPoll = null;
    target.mScrollView = null;
    target.mEditTextPostContent = null;
    target.mViewStoryTitle = null;
    target.mEditTextStoryTitle = null;
    target.mTextViewExpiredTime = null;
    target.mViewExpiredTime = null;
    target.mTextViewIdentity = null;
    target.mViewIdentity = null;
    target.mSwitchAllowAnonymousComment = null;
    target.mConstraintGroupAnonymousPost = null;
    target.mSwitchAnonymous = null;
    target.mViewWhoCanSeeMe = null;
    target.mTextViewWhoCanSeeMe = null;
    target.mTextViewSetUnlockAll = null;
    target.mViewSetUnlockAll = null;
    target.mLinearLayoutUnlock = null;
    target.mViewPostMediaBar = null;
    target.mViewSelectImage = null;
    target.mViewCaptureImage = null;
    target.mViewSelectVideo = null;
    target.mViewSelectLocation = null;
    target.mViewDeleteLocation = null;
    target.mViewSelectedLocation = null;
    target.mViewLocationPreview = null;
    target.mmPostReferenceView = null;
    target.mmTagUserView = null;
    target.keyboardLayout = null;
    target.mCheckBoxSafeSearch = null;
    target.mTextViewUserName = null;
    target.mTextViewUserLevel = null;
    target.mmUserPhotoView = null;
    target.mMaterialbuttonGroupName = null;
    target.mMaterialButtonSettings = null;
    target.mRecyclerViewHashtag = null;
    target.mViewPostPlugins = null;
    target.mViewPalette = null;
    target.mImageviewPaletteToggle = null;
    target.mRecyclerviewPalette = null;
  }
}
