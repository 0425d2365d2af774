/*
 * Binds the views of one row in the post-adding screen's media list to that row holder's fields,
 * and clears them again. The constructor looks up each view by id and throws if a required view is
 * missing or has the wrong type. unbind works once. It nulls the holder reference before clearing
 * the fields, so a second call throws IllegalStateException.
 */
package com.zaldenex.boom

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.UiThread
import butterknife.Unbinder
import com.bc3ts.baoliao.R
import butterknife.internal.Utils

class `MMPostAddActivity$MMMediaRecyclerViewAdapter$NormalViewHolder_ViewBinding` @UiThread constructor(
  @JvmField var holder: MMPostAddActivity.MMMediaRecyclerViewAdapter.NormalViewHolder?,
  view: View
) : Unbinder {
  init {
    // The holder passed in must be non-null; !! throws otherwise.
    val holder = holder!!
    // Each lookup carries its field name in the message, so a view missing from the row layout
    // names the field that failed.
    holder!!.mImageViewPreview = Utils.findRequiredViewAsType(view, R.id.imageView_preview, "field 'mImageViewPreview'", ImageView::class.java)
    holder.mImageViewCancel = Utils.findRequiredViewAsType(view, R.id.imageView_cancel, "field 'mImageViewCancel'", ImageView::class.java)
    holder.mImageViewPlay = Utils.findRequiredViewAsType(view, R.id.imageView_play, "field 'mImageViewPlay'", ImageView::class.java)
    holder.mTextViewSetUnlockItem = Utils.findRequiredViewAsType(view, R.id.textView_setUnlockItem, "field 'mTextViewSetUnlockItem'", TextView::class.java)
    holder.mViewSetUnlockItemBackground = Utils.findRequiredView(view, R.id.view_setUnlockItemBackground, "field 'mViewSetUnlockItemBackground'")
    holder.mViewAdult = Utils.findRequiredView(view, R.id.view_adult, "field 'mViewAdult'")
    holder.mViewProgress = Utils.findRequiredView(view, R.id.progress, "field 'mViewProgress'")
  }

  override fun unbind() {
    val holder = this.holder
        ?: throw IllegalStateException("Bindings already cleared.")
    // Cleared before the fields so a repeat call fails at the check above instead of running
    // twice.
    this.holder = null

    holder!!.mImageViewPreview = null
    holder.mImageViewCancel = null
    holder.mImageViewPlay = null
    holder.mTextViewSetUnlockItem = null
    holder.mViewSetUnlockItemBackground = null
    holder.mViewAdult = null
    holder.mViewProgress = null
  }
}
