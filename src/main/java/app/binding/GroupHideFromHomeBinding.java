/*
 * Binds the view_recycle_group_hide_from_home layout, a LinearLayout root whose descendants
 * include a group picture and its RelativeLayout container, texts for the group name and the tag
 * name, content, delete and verified views, and a tag container. Only the three-argument inflate
 * exists, so a caller always passes a parent (or null) and says whether to attach; inflate then
 * delegates to bind. bind looks up the eight children in a fixed order. It returns a binding
 * holding all of them, or throws for the first one it cannot find.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bc3ts.baoliao.R;
import com.makeramen.roundedimageview.RoundedImageView;

/**
 * Every field is final and set once by the constructor. The constructor checks nothing itself, so
 * only bind guarantees that the views came from the matching layout.
 */
public final class GroupHideFromHomeBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final RoundedImageView imageViewGroupPicture;

    @NonNull
    public final RelativeLayout relativeLayoutPicture;

    @NonNull
    public final TextView textViewGroupName;

    @NonNull
    public final TextView textViewTagName;

    @NonNull
    public final RelativeLayout viewContent;

    /**
     * Typed as plain View, so any widget class under view_delete passes the lookup. Callers get
     * only View methods unless they cast.
     */
    @NonNull
    public final View viewDelete;

    /**
     * Also typed as plain View, for the same reason as viewDelete.
     */
    @NonNull
    public final View viewGroupVerified;

    @NonNull
    public final RelativeLayout viewTag;

    public GroupHideFromHomeBinding(@NonNull LinearLayout rootView,
            @NonNull RoundedImageView imageViewGroupPicture,
            @NonNull RelativeLayout relativeLayoutPicture, @NonNull TextView textViewGroupName,
            @NonNull TextView textViewTagName, @NonNull RelativeLayout viewContent,
            @NonNull View viewDelete, @NonNull View viewGroupVerified,
            @NonNull RelativeLayout viewTag) {
        this.rootView = rootView;
        this.imageViewGroupPicture = imageViewGroupPicture;
        this.relativeLayoutPicture = relativeLayoutPicture;
        this.textViewGroupName = textViewGroupName;
        this.textViewTagName = textViewTagName;
        this.viewContent = viewContent;
        this.viewDelete = viewDelete;
        this.viewGroupVerified = viewGroupVerified;
        this.viewTag = viewTag;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static GroupHideFromHomeBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // A given parent supplies layout params for the row root, which lets the root's layout_
        // attributes take effect; attaching stays off at this step. The root returned is always
        // the layout's own LinearLayout.
        View root = inflater.inflate(R.layout.view_recycle_group_hide_from_home, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static GroupHideFromHomeBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first required child that is missing.
        int id;
        missingId: {
            // Lookups run in field order, and only the first absent id is reported. For example,
            // with both view_content and view_tag missing, the exception names view_content.
            id = R.id.imageView_groupPicture;
            RoundedImageView imageViewGroupPicture = ViewBindings.findChildViewById(rootView, id);
            if (imageViewGroupPicture == null) {
                break missingId;
            }

            id = R.id.relativeLayout_picture;
            RelativeLayout relativeLayoutPicture = ViewBindings.findChildViewById(rootView, id);
            if (relativeLayoutPicture == null) {
                break missingId;
            }

            id = R.id.textView_groupName;
            TextView textViewGroupName = ViewBindings.findChildViewById(rootView, id);
            if (textViewGroupName == null) {
                break missingId;
            }

            id = R.id.textView_tagName;
            TextView textViewTagName = ViewBindings.findChildViewById(rootView, id);
            if (textViewTagName == null) {
                break missingId;
            }

            id = R.id.view_content;
            RelativeLayout viewContent = ViewBindings.findChildViewById(rootView, id);
            if (viewContent == null) {
                break missingId;
            }

            id = R.id.view_delete;
            View viewDelete = ViewBindings.findChildViewById(rootView, id);
            if (viewDelete == null) {
                break missingId;
            }

            id = R.id.view_group_verified;
            View viewGroupVerified = ViewBindings.findChildViewById(rootView, id);
            if (viewGroupVerified == null) {
                break missingId;
            }

            id = R.id.view_tag;
            RelativeLayout viewTag = ViewBindings.findChildViewById(rootView, id);
            if (viewTag == null) {
                break missingId;
            }

            // The LinearLayout cast happens only after all eight lookups succeed. A root of
            // another type that does have every child therefore fails here with
            // ClassCastException.
            return new GroupHideFromHomeBinding((LinearLayout) rootView, imageViewGroupPicture,
                    relativeLayoutPicture, textViewGroupName, textViewTagName, viewContent,
                    viewDelete, viewGroupVerified, viewTag);
        }
        // getResourceName throws Resources.NotFoundException for an id these resources do not
        // know. The message therefore relies on id being one of the R.id values assigned above.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
