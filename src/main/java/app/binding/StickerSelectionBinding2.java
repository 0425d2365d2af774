/*
 * Binds the sticker-selection panel: a "more stickers" image, a TabLayout and a ViewPager. inflate
 * builds the layout and hands its root to bind. bind resolves each child by ID in order and
 * throws, naming the first absent one. Wiring the tabs to the pager is left to whoever holds the
 * binding.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.bc3ts.baoliao.R;
import com.google.android.material.tabs.TabLayout;

public final class StickerSelectionBinding2 implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final ImageView moreSticker;

  @NonNull
  public final TabLayout tabLayout;

  /**
   * Found by the ID viewPager_stickerSelection rather than a field-matching name.
   */
  @NonNull
  public final ViewPager viewPager;

  public StickerSelectionBinding2(@NonNull RelativeLayout rootView, @NonNull ImageView moreSticker,
      @NonNull TabLayout tabLayout, @NonNull ViewPager viewPager) {
    this.rootView = rootView;
    this.moreSticker = moreSticker;
    this.tabLayout = tabLayout;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static StickerSelectionBinding2 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the returned view is the layout root bind casts; addView below
    // needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.view_sticker_selection, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StickerSelectionBinding2 bind(@NonNull View rootView) {
    int id;
    // Each lookup sets id first, so a failed check exits the block with id naming the view not
    // found.
    missingId: {
      id = R.id.image_moreSticker;
      ImageView moreSticker = ViewBindings.findChildViewById(rootView, id);
      if (moreSticker == null) {
        break missingId;
      }

      id = R.id.tabLayout;
      // A view with this ID that is not a TabLayout throws ClassCastException here rather than
      // failing the null check.
      TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.viewPager_stickerSelection;
      ViewPager viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // The root must be a RelativeLayout or this cast throws ClassCastException.
      return new StickerSelectionBinding2((RelativeLayout) rootView, moreSticker, tabLayout,
          viewPager);
    }
    // The failing integer ID is turned into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
