/*
 * Binds the comment screen's toolbar, tag label, list, refresh layout, comment tool and input view
 * to the activity's fields, and nulls them on unbind. Every lookup is required, so if the layout
 * lacks any of these ids, the constructor throws.
 */
package com.zaldenex.boom;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bc3ts.baoliao.R;
import com.zaldenex.boom.custom_view.MMInputView;

public class MMStoryCommentActivity_ViewBinding implements Unbinder {
  private MMStoryCommentActivity target;

  @UiThread
  public MMStoryCommentActivity_ViewBinding(MMStoryCommentActivity target, View source) {
    this.target = target;

    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mTextViewTagName = Utils.findRequiredViewAsType(source, R.id.textView_tagName, "field 'mTextViewTagName'", TextView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipRefreshLayout, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
    // The comment tool is found as a plain View with no class check, which matches its View-typed
    // field; the other five lookups also check the view's class.
    target.mViewCommentTool = Utils.findRequiredView(source, R.id.view_commentTool, "field 'mViewCommentTool'");
    target.mmInputView = Utils.findRequiredViewAsType(source, R.id.input, "field 'mmInputView'", MMInputView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MMStoryCommentActivity target = this.target;
    // Nulling target first makes unbind single-use, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.mTextViewTagName = null;
    target.mRecyclerView = null;
    target.mSwipeRefreshLayout = null;
    target.mViewCommentTool = null;
    target.mmInputView = null;
  }
}
