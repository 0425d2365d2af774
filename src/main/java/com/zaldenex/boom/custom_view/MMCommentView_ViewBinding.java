/*
 * Butter Knife binding for a comment view: the constructor looks up sixteen views under the source
 * view by resource id and stores them in the comment view's fields, and unbind sets each of those
 * fields back to null.
 */
package com.zaldenex.boom.custom_view;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bc3ts.baoliao.R;

public final class MMCommentView_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until the first unbind.
   */
  public MMCommentView target;

  @UiThread
  public MMCommentView_ViewBinding(MMCommentView target, View source) {
    // Kept so unbind knows which view's fields to clear.
    this.target = target;

    // findRequiredView throws when the id is missing, using the quoted field description in the
    // message; views bound this way are kept as plain View.
    target.mViewFrame = Utils.findRequiredView(source, R.id.relativeLayout_frame, "field 'mViewFrame'");
    // AsType lookups also cast to the given class, and a view of another type fails with the same
    // field description.
    target.mmUserPhotoView = Utils.findRequiredViewAsType(source, R.id.mmUserPhotoView, "field 'mmUserPhotoView'", MMUserPhotoView.class);
    target.mTextViewUserName = Utils.findRequiredViewAsType(source, R.id.textView_userName, "field 'mTextViewUserName'", TextView.class);
    target.mTextViewCommentContent = Utils.findRequiredViewAsType(source, R.id.textView_commentContent, "field 'mTextViewCommentContent'", TextView.class);
    target.mTextViewCommentTime = Utils.findRequiredViewAsType(source, R.id.textView_commentTime, "field 'mTextViewCommentTime'", TextView.class);
    target.mImageViewCommentImage = Utils.findRequiredViewAsType(source, R.id.imageView_commentImage, "field 'mImageViewCommentImage'", ImageView.class);
    target.mImageViewCommentStickerImage = Utils.findRequiredViewAsType(source, R.id.imageView_commentStickerImage, "field 'mImageViewCommentStickerImage'", ImageView.class);
    target.mViewCommentImageFrame = Utils.findRequiredView(source, R.id.squareView_commentImageFrame, "field 'mViewCommentImageFrame'");
    target.mRecycleViewCommentChild = Utils.findRequiredViewAsType(source, R.id.recycleView_commentChild, "field 'mRecycleViewCommentChild'", RecyclerView.class);
    target.mViewShowChildComment = Utils.findRequiredViewAsType(source, R.id.textView_showChildComment, "field 'mViewShowChildComment'", TextView.class);
    target.mViewShowChildCommentBottom = Utils.findRequiredViewAsType(source, R.id.textView_showChildCommentBottom, "field 'mViewShowChildCommentBottom'", TextView.class);
    target.mViewCommentBackground = Utils.findRequiredView(source, R.id.view_commentBackground, "field 'mViewCommentBackground'");
    target.mViewLike = Utils.findRequiredView(source, R.id.view_like, "field 'mViewLike'");
    target.mTextViewLike = Utils.findRequiredViewAsType(source, R.id.textView_like, "field 'mTextViewLike'", TextView.class);
    target.mViewComment = Utils.findRequiredView(source, R.id.view_comment, "field 'mViewComment'");
    target.mViewAuthor = Utils.findRequiredView(source, R.id.view_author, "field 'mViewAuthor'");
  }

  @Override
  public void unbind() {
    // The target is read into a local and the field cleared before the views are nulled, so a
    // repeated unbind throws rather than acting on a released view.
    MMCommentView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field drops the view references held by the comment view; it must use them only
    // between binding and unbind.
    target.mViewFrame = null;
    target.mmUserPhotoView = null;
    target.mTextViewUserName = null;
    target.mTextViewCommentContent = null;
    target.mTextViewCommentTime = null;
    target.mImageViewCommentImage = null;
    target.mImageViewCommentStickerImage = null;
    target.mViewCommentImageFrame = null;
    target.mRecycleViewCommentChild = null;
    target.mViewShowChildComment = null;
    target.mViewShowChildCommentBottom = null;
    target.mViewCommentBackground = null;
    target.mViewLike = null;
    target.mTextViewLike = null;
    target.mViewComment = null;
    target.mViewAuthor = null;
  }
}
