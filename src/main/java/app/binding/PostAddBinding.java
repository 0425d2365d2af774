/*
 * Inflates the activity_post_add layout, whose root is a CoordinatorLayout, and binds its edit
 * texts, image views, buttons, recycler views, containers, toolbar and an included settings layout
 * into typed fields. inflate builds the tree without attaching it, adds it to the parent only on
 * request, and calls bind. bind looks up every required view by id in the order written, and it
 * fails fast with a NullPointerException naming the first missing id. The included layout is bound
 * through UnlockSettingsBinding.bind, so that layout's own lookups also run as part of this bind.
 * No binding object is returned unless every lookup succeeds.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bc3ts.baoliao.R;
import com.google.android.material.button.MaterialButton;
import com.zaldenex.boom.custom_view.KeyboardLayout;
import com.zaldenex.boom.custom_view.MMNoPaddingCardView;
import com.zaldenex.boom.custom_view.MMPostReferenceView;
import com.zaldenex.boom.custom_view.MMTagUserView;
import com.zaldenex.boom.custom_view.MMUserPhotoView;
import com.sunhapper.spedittool.view.SpEditText;

public final class PostAddBinding implements ViewBinding {
  @NonNull
  public final CoordinatorLayout rootView;

  /**
   * The field has the same name as its class. Java reads the bare name as this field, or as the
   * local of the same name in bind, wherever an expression is allowed, so static members of that
   * class need the fully qualified name in this file.
   */
  @NonNull
  public final MMPostReferenceView MMPostReferenceView;

  @NonNull
  public final MMNoPaddingCardView bottomSheetTag;

  /**
   * Same object as rootView. bind takes it by casting the root, not by an id lookup.
   */
  @NonNull
  public final CoordinatorLayout coordinator;

  @NonNull
  public final SpEditText postContent;

  @NonNull
  public final EditText storyTitle;

  /**
   * A ConstraintLayout Group is a helper view in the tree, so it is found by id like the others.
   */
  @NonNull
  public final Group anonymousGroup;

  @NonNull
  public final ImageView captureImage;

  @NonNull
  public final ImageView deleteLocation;

  @NonNull
  public final AppCompatImageView paletteToggle;

  @NonNull
  public final ImageView selectImage;

  @NonNull
  public final ImageView selectLocation;

  @NonNull
  public final ImageView selectVideo;

  @NonNull
  public final ImageView selectVote;

  @NonNull
  public final ImageView selectedLocation;

  @NonNull
  public final KeyboardLayout keyboard;

  /**
   * Holds a binding object, not a view. It is built by UnlockSettingsBinding.bind from the view
   * found at layout_postSettingBottomSheet.
   */
  @NonNull
  public final UnlockSettingsBinding postSettingBottomSheet;

  /**
   * Found through the id linearLayout10.
   */
  @NonNull
  public final LinearLayout linearLayout;

  @NonNull
  public final MaterialButton groupNameButton;

  @NonNull
  public final MaterialButton settingsButton;

  @NonNull
  public final MMUserPhotoView userPhoto;

  @NonNull
  public final ProgressBar progressBar;

  /**
   * Bound to the plain recyclerView id, and kept separate from the hashtag, palette and poll
   * lists.
   */
  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final RecyclerView hashtagList;

  @NonNull
  public final RecyclerView paletteList;

  @NonNull
  public final RecyclerView pollList;

  @NonNull
  public final RelativeLayout locationPreview;

  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final SwitchCompat anonymousSwitch;

  /**
   * This custom view is found under the id tagRecyclerView.
   */
  @NonNull
  public final MMTagUserView tagUserView;

  @NonNull
  public final TextView anonymousPostLabel;

  @NonNull
  public final TextView userLevel;

  @NonNull
  public final TextView userName;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final ConstraintLayout paletteView;

  @NonNull
  public final MMNoPaddingCardView postMediaBar;

  @NonNull
  public final LinearLayout postPlugins;

  @NonNull
  public final LinearLayout storyTitleLayout;

  /**
   * The constructor stores the views it is given and checks nothing. Null and missing-view checks
   * happen only in bind.
   */
  public PostAddBinding(@NonNull CoordinatorLayout rootView,
      @NonNull MMPostReferenceView MMPostReferenceView,
      @NonNull MMNoPaddingCardView bottomSheetTag, @NonNull CoordinatorLayout coordinator,
      @NonNull SpEditText postContent, @NonNull EditText storyTitle,
      @NonNull Group anonymousGroup, @NonNull ImageView captureImage,
      @NonNull ImageView deleteLocation, @NonNull AppCompatImageView paletteToggle,
      @NonNull ImageView selectImage, @NonNull ImageView selectLocation,
      @NonNull ImageView selectVideo, @NonNull ImageView selectVote,
      @NonNull ImageView selectedLocation, @NonNull KeyboardLayout keyboard,
      @NonNull UnlockSettingsBinding postSettingBottomSheet, @NonNull LinearLayout linearLayout,
      @NonNull MaterialButton groupNameButton, @NonNull MaterialButton settingsButton,
      @NonNull MMUserPhotoView userPhoto, @NonNull ProgressBar progressBar,
      @NonNull RecyclerView recyclerView, @NonNull RecyclerView hashtagList,
      @NonNull RecyclerView paletteList, @NonNull RecyclerView pollList,
      @NonNull RelativeLayout locationPreview, @NonNull NestedScrollView scrollView,
      @NonNull SwitchCompat anonymousSwitch, @NonNull MMTagUserView tagUserView,
      @NonNull TextView anonymousPostLabel, @NonNull TextView userLevel,
      @NonNull TextView userName, @NonNull Toolbar toolbar,
      @NonNull ConstraintLayout paletteView, @NonNull MMNoPaddingCardView postMediaBar,
      @NonNull LinearLayout postPlugins, @NonNull LinearLayout storyTitleLayout) {
    this.rootView = rootView;
    this.MMPostReferenceView = MMPostReferenceView;
    this.bottomSheetTag = bottomSheetTag;
    this.coordinator = coordinator;
    this.postContent = postContent;
    this.storyTitle = storyTitle;
    this.anonymousGroup = anonymousGroup;
    this.captureImage = captureImage;
    this.deleteLocation = deleteLocation;
    this.paletteToggle = paletteToggle;
    this.selectImage = selectImage;
    this.selectLocation = selectLocation;
    this.selectVideo = selectVideo;
    this.selectVote = selectVote;
    this.selectedLocation = selectedLocation;
    this.keyboard = keyboard;
    this.postSettingBottomSheet = postSettingBottomSheet;
    this.linearLayout = linearLayout;
    this.groupNameButton = groupNameButton;
    this.settingsButton = settingsButton;
    this.userPhoto = userPhoto;
    this.progressBar = progressBar;
    this.recyclerView = recyclerView;
    this.hashtagList = hashtagList;
    this.paletteList = paletteList;
    this.pollList = pollList;
    this.locationPreview = locationPreview;
    this.scrollView = scrollView;
    this.anonymousSwitch = anonymousSwitch;
    this.tagUserView = tagUserView;
    this.anonymousPostLabel = anonymousPostLabel;
    this.userLevel = userLevel;
    this.userName = userName;
    this.toolbar = toolbar;
    this.paletteView = paletteView;
    this.postMediaBar = postMediaBar;
    this.postPlugins = postPlugins;
    this.storyTitleLayout = storyTitleLayout;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PostAddBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PostAddBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false lets the parent supply layout params without attaching the view, so bind receives the
    // inflated root rather than the parent.
    View root = inflater.inflate(R.layout.activity_post_add, parent, false);
    // If attachToParent is true, parent must be non-null, or addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PostAddBinding bind(@NonNull View rootView) {
    int id;
    // Every break lands at the error path with id still set to the view that was searched for
    // last.
    missingId: {
      // Lookups run in the order written, and the first missing view decides the message. Example:
      // if both keyboard and toolbar are absent, the exception names keyboard, because it is
      // checked first.
      id = R.id.MMPostReferenceView;
      // findChildViewById is generic, so its result is cast to the declared local type. A view
      // with the right id but a different class throws ClassCastException instead of taking the
      // missing-id path.
      MMPostReferenceView MMPostReferenceView = ViewBindings.findChildViewById(rootView, id);
      if (MMPostReferenceView == null) {
        break missingId;
      }

      id = R.id.bottom_sheet_tag;
      MMNoPaddingCardView bottomSheetTag = ViewBindings.findChildViewById(rootView, id);
      if (bottomSheetTag == null) {
        break missingId;
      }

      // This cast needs no id and sits between lookups. If the root is not a CoordinatorLayout,
      // the result is a ClassCastException here, and no missing-id error is thrown.
      CoordinatorLayout coordinator = (CoordinatorLayout) rootView;

      id = R.id.editText_postContent;
      SpEditText postContent = ViewBindings.findChildViewById(rootView, id);
      if (postContent == null) {
        break missingId;
      }

      id = R.id.editText_story_title;
      EditText storyTitle = ViewBindings.findChildViewById(rootView, id);
      if (storyTitle == null) {
        break missingId;
      }

      id = R.id.group_anonymousPost;
      Group anonymousGroup = ViewBindings.findChildViewById(rootView, id);
      if (anonymousGroup == null) {
        break missingId;
      }

      id = R.id.imageView_captureImage;
      ImageView captureImage = ViewBindings.findChildViewById(rootView, id);
      if (captureImage == null) {
        break missingId;
      }

      id = R.id.imageView_deleteLocation;
      ImageView deleteLocation = ViewBindings.findChildViewById(rootView, id);
      if (deleteLocation == null) {
        break missingId;
      }

      id = R.id.imageView_paletteToggle;
      AppCompatImageView paletteToggle = ViewBindings.findChildViewById(rootView, id);
      if (paletteToggle == null) {
        break missingId;
      }

      id = R.id.imageView_selectImage;
      ImageView selectImage = ViewBindings.findChildViewById(rootView, id);
      if (selectImage == null) {
        break missingId;
      }

      id = R.id.imageView_selectLocation;
      ImageView selectLocation = ViewBindings.findChildViewById(rootView, id);
      if (selectLocation == null) {
        break missingId;
      }

      id = R.id.imageView_selectVideo;
      ImageView selectVideo = ViewBindings.findChildViewById(rootView, id);
      if (selectVideo == null) {
        break missingId;
      }

      id = R.id.imageView_selectVote;
      ImageView selectVote = ViewBindings.findChildViewById(rootView, id);
      if (selectVote == null) {
        break missingId;
      }

      id = R.id.imageView_selectedLocation;
      ImageView selectedLocation = ViewBindings.findChildViewById(rootView, id);
      if (selectedLocation == null) {
        break missingId;
      }

      id = R.id.keyboard;
      KeyboardLayout keyboard = ViewBindings.findChildViewById(rootView, id);
      if (keyboard == null) {
        break missingId;
      }

      id = R.id.layout_postSettingBottomSheet;
      // The included layout is first found as a plain View, so if it is absent, this goes through
      // the same missing-id path as any other view.
      View layoutPostSettingBottomSheet = ViewBindings.findChildViewById(rootView, id);
      if (layoutPostSettingBottomSheet == null) {
        break missingId;
      }
      // The nested bind runs only after the include is found. Any exception it throws leaves this
      // bind unchanged, and no PostAddBinding is built.
      UnlockSettingsBinding postSettingBottomSheet = UnlockSettingsBinding.bind(layoutPostSettingBottomSheet);

      id = R.id.linearLayout10;
      LinearLayout linearLayout = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout == null) {
        break missingId;
      }

      id = R.id.materialButton_groupName;
      MaterialButton groupNameButton = ViewBindings.findChildViewById(rootView, id);
      if (groupNameButton == null) {
        break missingId;
      }

      id = R.id.materialButton_settings;
      MaterialButton settingsButton = ViewBindings.findChildViewById(rootView, id);
      if (settingsButton == null) {
        break missingId;
      }

      id = R.id.mmUserPhotoView;
      MMUserPhotoView userPhoto = ViewBindings.findChildViewById(rootView, id);
      if (userPhoto == null) {
        break missingId;
      }

      id = R.id.progress_bar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.recyclerView_hashtag;
      RecyclerView hashtagList = ViewBindings.findChildViewById(rootView, id);
      if (hashtagList == null) {
        break missingId;
      }

      id = R.id.recyclerView_palette;
      RecyclerView paletteList = ViewBindings.findChildViewById(rootView, id);
      if (paletteList == null) {
        break missingId;
      }

      id = R.id.recyclerView_poll;
      RecyclerView pollList = ViewBindings.findChildViewById(rootView, id);
      if (pollList == null) {
        break missingId;
      }

      id = R.id.relativeLayout_locationPreview;
      RelativeLayout locationPreview = ViewBindings.findChildViewById(rootView, id);
      if (locationPreview == null) {
        break missingId;
      }

      id = R.id.scroll_view;
      NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.switch_anonymous;
      SwitchCompat anonymousSwitch = ViewBindings.findChildViewById(rootView, id);
      if (anonymousSwitch == null) {
        break missingId;
      }

      id = R.id.tagRecyclerView;
      MMTagUserView tagUserView = ViewBindings.findChildViewById(rootView, id);
      if (tagUserView == null) {
        break missingId;
      }

      id = R.id.textView_anonymousPost;
      TextView anonymousPostLabel = ViewBindings.findChildViewById(rootView, id);
      if (anonymousPostLabel == null) {
        break missingId;
      }

      id = R.id.textView_userLevel;
      TextView userLevel = ViewBindings.findChildViewById(rootView, id);
      if (userLevel == null) {
        break missingId;
      }

      id = R.id.textView_userName;
      TextView userName = ViewBindings.findChildViewById(rootView, id);
      if (userName == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.view_palette;
      ConstraintLayout paletteView = ViewBindings.findChildViewById(rootView, id);
      if (paletteView == null) {
        break missingId;
      }

      id = R.id.view_post_media_bar;
      MMNoPaddingCardView postMediaBar = ViewBindings.findChildViewById(rootView, id);
      if (postMediaBar == null) {
        break missingId;
      }

      id = R.id.view_postPlugins;
      LinearLayout postPlugins = ViewBindings.findChildViewById(rootView, id);
      if (postPlugins == null) {
        break missingId;
      }

      id = R.id.view_story_title;
      LinearLayout storyTitleLayout = ViewBindings.findChildViewById(rootView, id);
      if (storyTitleLayout == null) {
        break missingId;
      }

      // rootView is cast again here, so rootView and coordinator refer to the same object.
      return new PostAddBinding((CoordinatorLayout) rootView, MMPostReferenceView, bottomSheetTag,
          coordinator, postContent, storyTitle, anonymousGroup, captureImage, deleteLocation,
          paletteToggle, selectImage, selectLocation, selectVideo, selectVote, selectedLocation,
          keyboard, postSettingBottomSheet, linearLayout, groupNameButton, settingsButton,
          userPhoto, progressBar, recyclerView, hashtagList, paletteList, pollList, locationPreview,
          scrollView, anonymousSwitch, tagUserView, anonymousPostLabel, userLevel, userName,
          toolbar, paletteView, postMediaBar, postPlugins, storyTitleLayout);
    }
    // The id left by the last lookup is turned into its resource name so the message shows which
    // view the layout is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
