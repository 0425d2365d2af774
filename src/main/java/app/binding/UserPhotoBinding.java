/*
 * Binds the view_user_photo layout, whose content is inflated straight into a caller-supplied
 * container instead of under its own root, so that container becomes the binding's root. inflate
 * requires the parent, lets the inflater add the layout's children to it, and then binds the
 * parent. bind looks up ten children in a fixed order, throws with the first missing ID's name,
 * and otherwise stores them with the given view as root. bind can also be called on any view that
 * already contains these children.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Space;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import at.grabner.circleprogress.CircleProgressView;

import com.bc3ts.baoliao.R;
import com.jcminarro.roundkornerlayout.RoundKornerFrameLayout;

public final class UserPhotoBinding implements ViewBinding {
  /**
   * Typed as plain View because the root is whatever container the content was inflated into or
   * bind was given, not a root defined by the layout.
   */
  @NonNull
  public final View rootView;

  @NonNull
  public final CircleProgressView circleProgressViewExp;

  @NonNull
  public final Guideline guideline;

  @NonNull
  public final ImageView imageViewBoomMedal;

  @NonNull
  public final ImageView imageViewBoomVerified;

  @NonNull
  public final ImageView imageViewPhotoFrame;

  @NonNull
  public final Space negativeMargin;

  @NonNull
  public final Space negativeMargin2;

  @NonNull
  public final RoundKornerFrameLayout roundKornerFrameLayout;

  @NonNull
  public final ImageView roundedImageViewUserPhoto;

  @NonNull
  public final AppCompatTextView textViewAnonymousTextAvatar;

  public UserPhotoBinding(@NonNull View rootView,
      @NonNull CircleProgressView circleProgressViewExp, @NonNull Guideline guideline,
      @NonNull ImageView imageViewBoomMedal, @NonNull ImageView imageViewBoomVerified,
      @NonNull ImageView imageViewPhotoFrame, @NonNull Space negativeMargin,
      @NonNull Space negativeMargin2, @NonNull RoundKornerFrameLayout roundKornerFrameLayout,
      @NonNull ImageView roundedImageViewUserPhoto,
      @NonNull AppCompatTextView textViewAnonymousTextAvatar) {
    this.rootView = rootView;
    this.circleProgressViewExp = circleProgressViewExp;
    this.guideline = guideline;
    this.imageViewBoomMedal = imageViewBoomMedal;
    this.imageViewBoomVerified = imageViewBoomVerified;
    this.imageViewPhotoFrame = imageViewPhotoFrame;
    this.negativeMargin = negativeMargin;
    this.negativeMargin2 = negativeMargin2;
    this.roundKornerFrameLayout = roundKornerFrameLayout;
    this.roundedImageViewUserPhoto = roundedImageViewUserPhoto;
    this.textViewAnonymousTextAvatar = textViewAnonymousTextAvatar;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static UserPhotoBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // @NonNull is not enforced at runtime. This check turns a null parent into an immediate
    // NullPointerException with the message parent, before anything is inflated.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // With a non-null root, the two-argument inflate attaches the inflated content to parent. The
    // returned view is not kept because bind works on parent itself.
    inflater.inflate(R.layout.view_user_photo, parent);
    // bind searches all of parent's children in order and takes the first match for each ID. So
    // parent should not already hold other views with these IDs, or those may be bound instead of
    // the newly inflated ones.
    return bind(parent);
  }

  @NonNull
  public static UserPhotoBinding bind(@NonNull View rootView) {
    // Each lookup sets id first so a missing view can be reported by name.
    int id;
    // The order is circleProgressView_exp, guideline, imageView_boomMedal, imageView_boomVerified,
    // imageView_photoFrame, negative_margin, negative_margin2, roundKornerFrameLayout,
    // roundedImageView_userPhoto, then textView_anonymousTextAvatar. Only the first absent ID is
    // reported. If guideline is missing, the other eight after it are never looked up.
    missingId: {
      id = R.id.circleProgressView_exp;
      CircleProgressView circleProgressViewExp = ViewBindings.findChildViewById(rootView, id);
      if (circleProgressViewExp == null) {
        break missingId;
      }

      id = R.id.guideline;
      // Guideline and Space draw nothing but are still required. A layout lacking guideline,
      // negative_margin or negative_margin2 fails binding just like one lacking a visible view.
      Guideline guideline = ViewBindings.findChildViewById(rootView, id);
      if (guideline == null) {
        break missingId;
      }

      id = R.id.imageView_boomMedal;
      ImageView imageViewBoomMedal = ViewBindings.findChildViewById(rootView, id);
      if (imageViewBoomMedal == null) {
        break missingId;
      }

      id = R.id.imageView_boomVerified;
      ImageView imageViewBoomVerified = ViewBindings.findChildViewById(rootView, id);
      if (imageViewBoomVerified == null) {
        break missingId;
      }

      id = R.id.imageView_photoFrame;
      ImageView imageViewPhotoFrame = ViewBindings.findChildViewById(rootView, id);
      if (imageViewPhotoFrame == null) {
        break missingId;
      }

      id = R.id.negative_margin;
      Space negativeMargin = ViewBindings.findChildViewById(rootView, id);
      if (negativeMargin == null) {
        break missingId;
      }

      id = R.id.negative_margin2;
      Space negativeMargin2 = ViewBindings.findChildViewById(rootView, id);
      if (negativeMargin2 == null) {
        break missingId;
      }

      id = R.id.roundKornerFrameLayout;
      RoundKornerFrameLayout roundKornerFrameLayout = ViewBindings.findChildViewById(rootView, id);
      if (roundKornerFrameLayout == null) {
        break missingId;
      }

      id = R.id.roundedImageView_userPhoto;
      ImageView roundedImageViewUserPhoto = ViewBindings.findChildViewById(rootView, id);
      if (roundedImageViewUserPhoto == null) {
        break missingId;
      }

      id = R.id.textView_anonymousTextAvatar;
      // The declared type drives the generic lookup's cast. A view with this ID that is not an
      // AppCompatTextView throws ClassCastException here.
      AppCompatTextView textViewAnonymousTextAvatar = ViewBindings.findChildViewById(rootView, id);
      if (textViewAnonymousTextAvatar == null) {
        break missingId;
      }

      // Unlike the other bindings, no cast is applied. The root is stored as the plain View passed
      // in, so bind accepts a root of any type.
      return new UserPhotoBinding(rootView, circleProgressViewExp, guideline, imageViewBoomMedal,
          imageViewBoomVerified, imageViewPhotoFrame, negativeMargin, negativeMargin2,
          roundKornerFrameLayout, roundedImageViewUserPhoto, textViewAnonymousTextAvatar);
    }
    // getResourceName turns the failing numeric ID into its package-qualified name for the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
