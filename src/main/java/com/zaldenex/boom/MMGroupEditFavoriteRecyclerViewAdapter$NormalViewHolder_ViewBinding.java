package com.zaldenex.boom;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bc3ts.baoliao.R;

/**
 * The @BindView fields of MMGroupEditFavoriteRecyclerViewAdapter's row holder (a Kotlin class, so
 * nothing generates this), from view_recycle_group_favorite.
 */
public class MMGroupEditFavoriteRecyclerViewAdapter$NormalViewHolder_ViewBinding implements Unbinder {
  public MMGroupEditFavoriteRecyclerViewAdapter.NormalViewHolder target;

  @UiThread
  public MMGroupEditFavoriteRecyclerViewAdapter$NormalViewHolder_ViewBinding(MMGroupEditFavoriteRecyclerViewAdapter.NormalViewHolder target, View source) {
    this.target = target;

    target.mTextViewGroupName = Utils.findOptionalViewAsType(source, R.id.textView_groupName, "field 'mTextViewGroupName'", TextView.class);
    target.mViewTag = Utils.findOptionalViewAsType(source, R.id.view_tag, "field 'mViewTag'", View.class);
    target.mTextViewTageName = Utils.findOptionalViewAsType(source, R.id.textView_tagName, "field 'mTextViewTageName'", TextView.class);
    target.mImageViewGroupPicture = Utils.findOptionalViewAsType(source, R.id.imageView_groupPicture, "field 'mImageViewGroupPicture'", ImageView.class);
    target.mButtonFavorite = Utils.findOptionalViewAsType(source, R.id.button_add, "field 'mButtonFavorite'", TextView.class);
    target.mRelativeButtonAdd = Utils.findOptionalViewAsType(source, R.id.relative_button_add, "field 'mRelativeButtonAdd'", RelativeLayout.class);
    target.mButtonApply = Utils.findOptionalViewAsType(source, R.id.button_apply, "field 'mButtonApply'", Button.class);
    target.mButtonIsEnter = Utils.findOptionalViewAsType(source, R.id.button_is_enter, "field 'mButtonIsEnter'", Button.class);
    target.mButtonAudit = Utils.findOptionalViewAsType(source, R.id.button_audit, "field 'mButtonAudit'", Button.class);
    target.mRelativeLayout = Utils.findOptionalViewAsType(source, R.id.view_content, "field 'mRelativeLayout'", RelativeLayout.class);
    target.mImageViewVerified = Utils.findOptionalViewAsType(source, R.id.view_group_verified, "field 'mImageViewVerified'", View.class);
    target.mTextViewEditSort = Utils.findOptionalViewAsType(source, R.id.textView_editSort, "field 'mTextViewEditSort'", TextView.class);
    target.mTextViewGroupHashtag = Utils.findOptionalViewAsType(source, R.id.textView_groupHashtag, "field 'mTextViewGroupHashtag'", TextView.class);
  }

  @Override
  public void unbind() {
    MMGroupEditFavoriteRecyclerViewAdapter.NormalViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTextViewGroupName = null;
    target.mViewTag = null;
    target.mTextViewTageName = null;
    target.mImageViewGroupPicture = null;
    target.mButtonFavorite = null;
    target.mRelativeButtonAdd = null;
    target.mButtonApply = null;
    target.mButtonIsEnter = null;
    target.mButtonAudit = null;
    target.mRelativeLayout = null;
    target.mImageViewVerified = null;
    target.mTextViewEditSort = null;
    target.mTextViewGroupHashtag = null;
  }
}
