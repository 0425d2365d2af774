/*
 * Connects the @BindView fields of MMPostViewImageListView to their child views. The constructor
 * looks up each id in the source view and assigns the result to the matching field, and unbind
 * releases them again. ButterKnife.bind in that view's init finds this class by its name and calls
 * the constructor.
 */
package com.zaldenex.boom.custom_view;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bc3ts.baoliao.R;

public class MMPostViewImageListView_ViewBinding implements Unbinder {
    private MMPostViewImageListView target;

    /**
     * Each lookup throws IllegalStateException naming the field when the id is missing from the
     * source or the view has another type. A layout without one of these ids therefore fails at
     * bind time rather than at first use.
     */
    @UiThread
    public MMPostViewImageListView_ViewBinding(MMPostViewImageListView target, View source) {
        this.target = target;

        target.mImageHolderFirst = Utils.findRequiredViewAsType(source, R.id.imageView_holder_first, "field 'mImageHolderFirst'", ImageView.class);
        target.mImageHolderSecond = Utils.findRequiredViewAsType(source, R.id.imageView_holder_second, "field 'mImageHolderSecond'", ImageView.class);
        target.mImageHolderThird = Utils.findRequiredViewAsType(source, R.id.imageView_holder_third, "field 'mImageHolderThird'", ImageView.class);
        target.mImagePreviewFirst = Utils.findRequiredViewAsType(source, R.id.imageView_preview_first, "field 'mImagePreviewFirst'", ImageView.class);
        target.mImagePreviewSecond = Utils.findRequiredViewAsType(source, R.id.imageView_preview_second, "field 'mImagePreviewSecond'", ImageView.class);
        target.mImagePreviewThird = Utils.findRequiredViewAsType(source, R.id.imageView_preview_third, "field 'mImagePreviewThird'", ImageView.class);
        target.mImagePreparingFirst = Utils.findRequiredViewAsType(source, R.id.textView_videoPreparing_first, "field 'mImagePreparingFirst'", TextView.class);
        target.mImagePreparingSecond = Utils.findRequiredViewAsType(source, R.id.textView_videoPreparing_second, "field 'mImagePreparingSecond'", TextView.class);
        target.mImagePreparingThird = Utils.findRequiredViewAsType(source, R.id.textView_videoPreparing_third, "field 'mImagePreparingThird'", TextView.class);
        target.mImageViewPlay = Utils.findRequiredViewAsType(source, R.id.imageView_play, "field 'mImageViewPlay'", ImageView.class);
        target.mImageListFirst = Utils.findRequiredViewAsType(source, R.id.image_list_first, "field 'mImageListFirst'", RelativeLayout.class);
        target.mImageListSecond = Utils.findRequiredViewAsType(source, R.id.image_list_second, "field 'mImageListSecond'", RelativeLayout.class);
        target.mImageListThird = Utils.findRequiredViewAsType(source, R.id.image_list_third, "field 'mImageListThird'", RelativeLayout.class);
    }

    /**
     * Clears target before anything else, so a second call throws instead of running twice. It
     * then nulls every field, after which the view's methods that use them would hit null
     * references.
     */
    @CallSuper
    @Override
    public void unbind() {
        MMPostViewImageListView target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mImageHolderFirst = null;
        target.mImageHolderSecond = null;
        target.mImageHolderThird = null;
        target.mImagePreviewFirst = null;
        target.mImagePreviewSecond = null;
        target.mImagePreviewThird = null;
        target.mImagePreparingFirst = null;
        target.mImagePreparingSecond = null;
        target.mImagePreparingThird = null;
        target.mImageViewPlay = null;
        target.mImageListFirst = null;
        target.mImageListSecond = null;
        target.mImageListThird = null;
    }
}
