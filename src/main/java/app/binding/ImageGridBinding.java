/*
 * Binds a media grid layout: a LinearLayout root that holds horizontal and vertical LinearLayouts,
 * five FrameLayout slots and five MMMediaPreviewView children named first through fifth. inflate
 * builds the tree and passes it to bind. bind looks up each child by id in a fixed sequence and
 * reuses the root for one field. It constructs the binding only when all twelve lookups succeed;
 * otherwise it throws with the name of the first missing id.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bc3ts.baoliao.R;
import com.zaldenex.boom.custom_view.MMMediaPreviewView;

public final class ImageGridBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final FrameLayout frameLayoutFifth;

  @NonNull
  public final FrameLayout frameLayoutFirst;

  @NonNull
  public final FrameLayout frameLayoutFourth;

  @NonNull
  public final FrameLayout frameLayoutSecond;

  @NonNull
  public final FrameLayout frameLayoutThird;

  /**
   * This and linearLayoutVertical are separate children found by id, while linearLayoutView is the
   * root itself.
   */
  @NonNull
  public final LinearLayout linearLayoutHorizontal;

  @NonNull
  public final LinearLayout linearLayoutView;

  @NonNull
  public final LinearLayout linearLayoutVertical;

  @NonNull
  public final MMMediaPreviewView mediaPreviewViewFifth;

  @NonNull
  public final MMMediaPreviewView mediaPreviewViewFirst;

  @NonNull
  public final MMMediaPreviewView mediaPreviewViewFourth;

  @NonNull
  public final MMMediaPreviewView mediaPreviewViewSecond;

  @NonNull
  public final MMMediaPreviewView mediaPreviewViewThird;

  /**
   * Parameters follow alphabetical field order (Fifth before First, Fourth, Second, Third), not
   * slot order. The five FrameLayouts share one type and the five preview views share another, so
   * swapping two arguments still compiles and binds the wrong slot.
   */
  public ImageGridBinding(@NonNull LinearLayout rootView, @NonNull FrameLayout frameLayoutFifth,
      @NonNull FrameLayout frameLayoutFirst, @NonNull FrameLayout frameLayoutFourth,
      @NonNull FrameLayout frameLayoutSecond, @NonNull FrameLayout frameLayoutThird,
      @NonNull LinearLayout linearLayoutHorizontal, @NonNull LinearLayout linearLayoutView,
      @NonNull LinearLayout linearLayoutVertical, @NonNull MMMediaPreviewView mediaPreviewViewFifth,
      @NonNull MMMediaPreviewView mediaPreviewViewFirst,
      @NonNull MMMediaPreviewView mediaPreviewViewFourth,
      @NonNull MMMediaPreviewView mediaPreviewViewSecond,
      @NonNull MMMediaPreviewView mediaPreviewViewThird) {
    this.rootView = rootView;
    this.frameLayoutFifth = frameLayoutFifth;
    this.frameLayoutFirst = frameLayoutFirst;
    this.frameLayoutFourth = frameLayoutFourth;
    this.frameLayoutSecond = frameLayoutSecond;
    this.frameLayoutThird = frameLayoutThird;
    this.linearLayoutHorizontal = linearLayoutHorizontal;
    this.linearLayoutView = linearLayoutView;
    this.linearLayoutVertical = linearLayoutVertical;
    this.mediaPreviewViewFifth = mediaPreviewViewFifth;
    this.mediaPreviewViewFirst = mediaPreviewViewFirst;
    this.mediaPreviewViewFourth = mediaPreviewViewFourth;
    this.mediaPreviewViewSecond = mediaPreviewViewSecond;
    this.mediaPreviewViewThird = mediaPreviewViewThird;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ImageGridBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the result is the grid's own root; the given parent only
    // contributes layout params, and attachment happens below when requested.
    View root = inflater.inflate(R.layout.view_image_grid_view_1, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ImageGridBinding bind(@NonNull View rootView) {
    // id holds the view being looked up so a missing one can be reported by name.
    int id;
    missingId: {
      // Lookups stop at the first failure, so if both frameLayout_fifth and frameLayout_first are
      // absent, only frameLayout_fifth appears in the exception.
      id = R.id.frameLayout_fifth;
      FrameLayout frameLayoutFifth = ViewBindings.findChildViewById(rootView, id);
      if (frameLayoutFifth == null) {
        break missingId;
      }

      id = R.id.frameLayout_first;
      FrameLayout frameLayoutFirst = ViewBindings.findChildViewById(rootView, id);
      if (frameLayoutFirst == null) {
        break missingId;
      }

      id = R.id.frameLayout_fourth;
      FrameLayout frameLayoutFourth = ViewBindings.findChildViewById(rootView, id);
      if (frameLayoutFourth == null) {
        break missingId;
      }

      id = R.id.frameLayout_second;
      FrameLayout frameLayoutSecond = ViewBindings.findChildViewById(rootView, id);
      if (frameLayoutSecond == null) {
        break missingId;
      }

      id = R.id.frameLayout_third;
      FrameLayout frameLayoutThird = ViewBindings.findChildViewById(rootView, id);
      if (frameLayoutThird == null) {
        break missingId;
      }

      id = R.id.linearLayout_horizontal;
      LinearLayout linearLayoutHorizontal = ViewBindings.findChildViewById(rootView, id);
      if (linearLayoutHorizontal == null) {
        break missingId;
      }

      // No lookup here: the root itself is cast and reused, so linearLayoutView and rootView are
      // the same object. id is left as linearLayout_horizontal, which already succeeded, so no
      // failure can be reported under this field.
      LinearLayout linearLayoutView = (LinearLayout) rootView;

      id = R.id.linearLayout_vertical;
      LinearLayout linearLayoutVertical = ViewBindings.findChildViewById(rootView, id);
      if (linearLayoutVertical == null) {
        break missingId;
      }

      id = R.id.mediaPreviewView_fifth;
      MMMediaPreviewView mediaPreviewViewFifth = ViewBindings.findChildViewById(rootView, id);
      if (mediaPreviewViewFifth == null) {
        break missingId;
      }

      id = R.id.mediaPreviewView_first;
      MMMediaPreviewView mediaPreviewViewFirst = ViewBindings.findChildViewById(rootView, id);
      if (mediaPreviewViewFirst == null) {
        break missingId;
      }

      id = R.id.mediaPreviewView_fourth;
      MMMediaPreviewView mediaPreviewViewFourth = ViewBindings.findChildViewById(rootView, id);
      if (mediaPreviewViewFourth == null) {
        break missingId;
      }

      id = R.id.mediaPreviewView_second;
      MMMediaPreviewView mediaPreviewViewSecond = ViewBindings.findChildViewById(rootView, id);
      if (mediaPreviewViewSecond == null) {
        break missingId;
      }

      id = R.id.mediaPreviewView_third;
      MMMediaPreviewView mediaPreviewViewThird = ViewBindings.findChildViewById(rootView, id);
      if (mediaPreviewViewThird == null) {
        break missingId;
      }

      // Reached only after all twelve lookups found a view; the root cast assumes the layout's top
      // element is a LinearLayout and throws ClassCastException otherwise.
      return new ImageGridBinding((LinearLayout) rootView, frameLayoutFifth, frameLayoutFirst,
          frameLayoutFourth, frameLayoutSecond, frameLayoutThird, linearLayoutHorizontal,
          linearLayoutView, linearLayoutVertical, mediaPreviewViewFifth, mediaPreviewViewFirst,
          mediaPreviewViewFourth, mediaPreviewViewSecond, mediaPreviewViewThird);
    }
    // For a missing mediaPreviewView_third the message ends in :id/mediaPreviewView_third, because
    // getResourceName returns the package:type/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
