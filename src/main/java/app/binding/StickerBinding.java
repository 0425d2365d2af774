/*
 * Binds the view_recycle_sticker layout, whose root is a RatioFrameLayout holding one ImageView.
 * The three-argument inflate builds the root and hands it to bind. bind returns the binding when
 * imageView_sticker is present and otherwise throws an exception naming that id.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bc3ts.baoliao.R;

import net.soulwolf.widget.ratiolayout.widget.RatioFrameLayout;

public final class StickerBinding implements ViewBinding {
    @NonNull
    public final RatioFrameLayout rootView;

    @NonNull
    public final ImageView imageViewSticker;

    public StickerBinding(@NonNull RatioFrameLayout rootView,
            @NonNull ImageView imageViewSticker) {
        this.rootView = rootView;
        this.imageViewSticker = imageViewSticker;
    }

    @Override
    @NonNull
    public RatioFrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static StickerBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The root is inflated unattached so that bind receives the RatioFrameLayout root rather
        // than the parent. Any requested attaching happens next.
        View root = inflater.inflate(R.layout.view_recycle_sticker, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static StickerBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the required child when it is missing.
        int id;
        missingId: {
            // This is the only id checked, so it is the only one the exception can name.
            id = R.id.imageView_sticker;
            ImageView imageViewSticker = ViewBindings.findChildViewById(rootView, id);
            if (imageViewSticker == null) {
                break missingId;
            }

            // The RatioFrameLayout cast comes after the lookup, so a root of another type fails
            // here with ClassCastException.
            return new StickerBinding((RatioFrameLayout) rootView, imageViewSticker);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
