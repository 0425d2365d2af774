/*
 * Binds the three text views of an announcement list row to the matching NormalViewHolder fields
 * and clears them on unbind. Each lookup is required, so the row layout must contain all three ids
 * as TextViews or Butter Knife throws during construction.
 */
package com.zaldenex.boom;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.bc3ts.baoliao.R;

import butterknife.internal.Utils;

public class MMAlertAnnouncementFragment$MMAnnouncementRecyclerViewAdapter$NormalViewHolder_ViewBinding implements Unbinder {
  /**
   * The bound holder; set to null by unbind to mark the binding cleared.
   */
  public MMAlertAnnouncementFragment.MMAnnouncementRecyclerViewAdapter.NormalViewHolder target;

  @UiThread
  public MMAlertAnnouncementFragment$MMAnnouncementRecyclerViewAdapter$NormalViewHolder_ViewBinding(MMAlertAnnouncementFragment.MMAnnouncementRecyclerViewAdapter.NormalViewHolder target, View source) {
    this.target = target;

    target.mTextViewNewsTitle = Utils.findRequiredViewAsType(source, R.id.textView_newsTitle, "field 'mTextViewNewsTitle'", TextView.class);
    target.mTextViewNewsContent = Utils.findRequiredViewAsType(source, R.id.textView_newsContent, "field 'mTextViewNewsContent'", TextView.class);
    target.mTextViewNewsTime = Utils.findRequiredViewAsType(source, R.id.textView_newsTime, "field 'mTextViewNewsTime'", TextView.class);
  }

  @Override
  public void unbind() {
    MMAlertAnnouncementFragment.MMAnnouncementRecyclerViewAdapter.NormalViewHolder target = this.target;
    // Unbinding twice throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;


    target.mTextViewNewsTitle = null;
    target.mTextViewNewsContent = null;
    target.mTextViewNewsTime = null;
  }
}
