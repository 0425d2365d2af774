/*
 * Binds the dialog_rewarded_ad layout, a RelativeLayout root with title, description, cancel and
 * confirm texts and two MMNoPaddingCardView containers for cancel and confirm. Either inflate
 * overload builds the tree and forwards it to bind. bind checks six ids in order and returns the
 * binding only when every one resolves. The cancel text and the cancel card come from different
 * ids, as do the confirm pair, so each label and its card are separate fields.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bc3ts.baoliao.R;
import com.zaldenex.boom.custom_view.MMNoPaddingCardView;

public final class RewardedAdDialogBinding implements ViewBinding {
    @NonNull
    public final RelativeLayout rootView;

    @NonNull
    public final TextView textViewCancel;

    @NonNull
    public final TextView textViewConfirm;

    @NonNull
    public final TextView textViewDescription;

    @NonNull
    public final TextView textViewTitle;

    /**
     * Typed as a card view. If view_cancel is changed to another class in the layout, bind fails
     * when it assigns the lookup result.
     */
    @NonNull
    public final MMNoPaddingCardView viewCancel;

    @NonNull
    public final MMNoPaddingCardView viewConfirm;

    public RewardedAdDialogBinding(@NonNull RelativeLayout rootView,
            @NonNull TextView textViewCancel, @NonNull TextView textViewConfirm,
            @NonNull TextView textViewDescription, @NonNull TextView textViewTitle,
            @NonNull MMNoPaddingCardView viewCancel, @NonNull MMNoPaddingCardView viewConfirm) {
        this.rootView = rootView;
        this.textViewCancel = textViewCancel;
        this.textViewConfirm = textViewConfirm;
        this.textViewDescription = textViewDescription;
        this.textViewTitle = textViewTitle;
        this.viewCancel = viewCancel;
        this.viewConfirm = viewConfirm;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static RewardedAdDialogBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent and no attaching, so the root has no layout params until it is
        // placed, for example into a dialog window.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static RewardedAdDialogBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Attach is set to false so that the returned View is the dialog's RelativeLayout root. A
        // non-null parent only lends its layout params.
        View root = inflater.inflate(R.layout.dialog_rewarded_ad, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static RewardedAdDialogBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first required child that is missing.
        int id;
        missingId: {
            // The texts are checked before the cards. If textView_cancel and view_cancel are both
            // missing, the message names textView_cancel.
            id = R.id.textView_cancel;
            TextView textViewCancel = ViewBindings.findChildViewById(rootView, id);
            if (textViewCancel == null) {
                break missingId;
            }

            id = R.id.textView_confirm;
            TextView textViewConfirm = ViewBindings.findChildViewById(rootView, id);
            if (textViewConfirm == null) {
                break missingId;
            }

            id = R.id.textView_description;
            TextView textViewDescription = ViewBindings.findChildViewById(rootView, id);
            if (textViewDescription == null) {
                break missingId;
            }

            id = R.id.textView_title;
            TextView textViewTitle = ViewBindings.findChildViewById(rootView, id);
            if (textViewTitle == null) {
                break missingId;
            }

            id = R.id.view_cancel;
            MMNoPaddingCardView viewCancel = ViewBindings.findChildViewById(rootView, id);
            if (viewCancel == null) {
                break missingId;
            }

            id = R.id.view_confirm;
            MMNoPaddingCardView viewConfirm = ViewBindings.findChildViewById(rootView, id);
            if (viewConfirm == null) {
                break missingId;
            }

            // The root is cast to RelativeLayout only after all six lookups pass.
            return new RewardedAdDialogBinding((RelativeLayout) rootView, textViewCancel,
                    textViewConfirm, textViewDescription, textViewTitle, viewCancel, viewConfirm);
        }
        // For example, if textView_title is absent, id is R.id.textView_title and the message ends
        // with that id's full resource name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
