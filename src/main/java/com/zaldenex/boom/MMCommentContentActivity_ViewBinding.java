/*
 * Fills seven view fields of the comment screen from its layout and empties them again on unbind.
 * Six lookups check the view's type. The comment tool area is taken as a plain View, so any view
 * type under layout_comment binds. The constructor must run after the layout exists, and unbind
 * may be called at most once, because a second call throws.
 */
package com.zaldenex.boom;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bc3ts.baoliao.R;
import com.zaldenex.boom.custom_view.MMInputView;

/**
 * Binds the comment screen's toolbar, tag name, list, refresh layout, comment tool and input view,
 * and clears them again on unbind.
 */
public class MMCommentContentActivity_ViewBinding implements Unbinder {
  /**
   * unbind sets this to null, and that null is how a repeated unbind is caught.
   */
  public MMCommentContentActivity target;

  @UiThread
  public MMCommentContentActivity_ViewBinding(MMCommentContentActivity target, View source) {
    this.target = target;

    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mTextViewTagName = Utils.findRequiredViewAsType(source, R.id.textView_tag_name, "field 'mTextViewTagName'", TextView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
    target.mRelativeLayout = Utils.findRequiredViewAsType(source, R.id.relativeLayout, "field 'mRelativeLayout'", RelativeLayout.class);
    // findRequiredView checks only that the id exists, not the view's class.
    target.mViewCommentTool = Utils.findRequiredView(source, R.id.layout_comment, "field 'mViewCommentTool'");
    // The field is mmInputView and the id is mm_input_view; both must match the activity and the
    // layout.
    target.mmInputView = Utils.findRequiredViewAsType(source, R.id.mm_input_view, "field 'mmInputView'", MMInputView.class);
  }

  @Override
  public void unbind() {
    // The local copy lets the fields be cleared after the binder drops its own reference.
    MMCommentContentActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.mTextViewTagName = null;
    target.mRecyclerView = null;
    target.mSwipeRefreshLayout = null;
    target.mRelativeLayout = null;
    target.mViewCommentTool = null;
    target.mmInputView = null;
  }
}
