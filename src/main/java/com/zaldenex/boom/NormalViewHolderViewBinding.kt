/*
 * Fills a NormalViewHolder's view fields from an inflated row and clears them again on unbind. The
 * constructor looks up each view by id. The two plain findViewById lookups may leave their field
 * null. Every required lookup fails at once when the view is missing or of another type.
 */
package com.zaldenex.boom

import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.annotation.UiThread
import butterknife.Unbinder
import butterknife.internal.Utils
import com.bc3ts.baoliao.R

// ButterKnife finds this binding by the holder's class name plus "_ViewBinding".
class `MMGroupEditFavoriteRecyclerViewAdapter$NormalViewHolder_ViewBinding` @UiThread constructor(target: MMGroupEditFavoriteRecyclerViewAdapter.NormalViewHolder, source: View) : Unbinder {

    /**
     * Held only so unbind can reach the holder; it becomes null after unbind.
     */
    private var target: MMGroupEditFavoriteRecyclerViewAdapter.NormalViewHolder? = null

    init {
        this.target = target
        // The quoted field name appears in the error raised when the view cannot be bound.
        target.mTextViewGroupName = Utils.findRequiredViewAsType(source, R.id.textView_groupName, "field 'mTextViewGroupName'", TextView::class.java)
        // view_tag and view_group_verified are optional here, but bindViewHolder dereferences them
        // with !!, so the row layout must contain both.
        target.mViewTag = source.findViewById(R.id.view_tag)
        target.mTextViewTageName = Utils.findRequiredViewAsType(source, R.id.textView_tagName, "field 'mTextViewTageName'", TextView::class.java)
        target.mImageViewGroupPicture = Utils.findRequiredViewAsType(source, R.id.imageView_groupPicture, "field 'mImageViewGroupPicture'", ImageView::class.java)
        target.mButtonFavorite = Utils.findRequiredViewAsType(source, R.id.button_add, "field 'mButtonFavorite'", TextView::class.java)
        target.mRelativeButtonAdd = Utils.findRequiredViewAsType(source, R.id.relative_button_add, "field 'mRelativeButtonAdd'", RelativeLayout::class.java)
        target.mButtonApply = Utils.findRequiredViewAsType(source, R.id.button_apply, "field 'mButtonApply'", Button::class.java)
        target.mButtonIsEnter = Utils.findRequiredViewAsType(source, R.id.button_is_enter, "field 'mButtonIsEnter'", Button::class.java)
        target.mButtonAudit = Utils.findRequiredViewAsType(source, R.id.button_audit, "field 'mButtonAudit'", Button::class.java)
        target.mRelativeLayout = Utils.findRequiredViewAsType(source, R.id.view_content, "field 'mRelativeLayout'", RelativeLayout::class.java)
        target.mImageViewVerified = source.findViewById(R.id.view_group_verified)
        target.mTextViewEditSort = Utils.findRequiredViewAsType(source, R.id.textView_editSort, "field 'mTextViewEditSort'", TextView::class.java)
        target.mTextViewGroupHashtag = Utils.findRequiredViewAsType(source, R.id.textView_groupHashtag, "field 'mTextViewGroupHashtag'", TextView::class.java)
    }

    override fun unbind() {
        val target = this.target
        // A second unbind throws, because the first one clears target.
        if (target == null) {
            throw IllegalStateException("Bindings already cleared.")
        } else {
            // target is cleared before the fields, which is what makes any later unbind fail.
            this.target = null
            target!!.mTextViewGroupName = null
            target.mViewTag = null
            target.mTextViewTageName = null
            target.mImageViewGroupPicture = null
            target.mButtonFavorite = null
            target.mRelativeButtonAdd = null
            target.mButtonApply = null
            target.mButtonIsEnter = null
            target.mButtonAudit = null
            target.mRelativeLayout = null
            target.mImageViewVerified = null
            target.mTextViewEditSort = null
            target.mTextViewGroupHashtag = null
        }
    }
}
