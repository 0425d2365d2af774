/*
 * Binds a single-media page layout. bind fetches the media preview, a blur overlay, a marking
 * image and a text view for blur info, then builds a binding from them. The first absent view
 * stops the search and is named in a thrown NullPointerException. inflate always inflates detached
 * before optionally adding the root to parent.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bc3ts.baoliao.R;
import com.zaldenex.boom.custom_view.MMMediaPreviewView;

import eightbitlab.com.blurview.BlurView;

public final class MediaOnePageBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  /**
   * Bound from id MMMediaPreviewView, which starts with capitals, unlike the other ids in this
   * layout.
   */
  @NonNull
  public final MMMediaPreviewView mediaPreview;

  @NonNull
  public final BlurView blurView;

  @NonNull
  public final ImageView markingImage;

  /**
   * Bound from id textView_blurViewInfo; markingImage likewise comes from imageView_marking.
   */
  @NonNull
  public final TextView blurInfoText;

  public MediaOnePageBinding(@NonNull RelativeLayout rootView,
      @NonNull MMMediaPreviewView mediaPreview, @NonNull BlurView blurView,
      @NonNull ImageView markingImage, @NonNull TextView blurInfoText) {
    this.rootView = rootView;
    this.mediaPreview = mediaPreview;
    this.blurView = blurView;
    this.markingImage = markingImage;
    this.blurInfoText = blurInfoText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MediaOnePageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_media_onepage, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MediaOnePageBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // Lookups follow the field order, so when both blurView and textView_blurViewInfo are absent,
    // the message names blurView.
    missingId: {
      id = R.id.MMMediaPreviewView;
      MMMediaPreviewView mediaPreview = ViewBindings.findChildViewById(rootView, id);
      if (mediaPreview == null) {
        break missingId;
      }

      id = R.id.blurView;
      BlurView blurView = ViewBindings.findChildViewById(rootView, id);
      if (blurView == null) {
        break missingId;
      }

      id = R.id.imageView_marking;
      ImageView markingImage = ViewBindings.findChildViewById(rootView, id);
      if (markingImage == null) {
        break missingId;
      }

      id = R.id.textView_blurViewInfo;
      TextView blurInfoText = ViewBindings.findChildViewById(rootView, id);
      if (blurInfoText == null) {
        break missingId;
      }

      // The cast to RelativeLayout runs only after the four lookups succeed.
      return new MediaOnePageBinding((RelativeLayout) rootView, mediaPreview, blurView,
          markingImage, blurInfoText);
    }
    // The resource name is in package:type/entry form, so a missing preview gives a message ending
    // in id/MMMediaPreviewView.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
