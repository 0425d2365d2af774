/*
 * Holds typed references to the views of the poll layout: two guidelines, the option list, a
 * rounded frame and three text views. The inflate method inflates the layout and passes the result
 * to bind. Bind resolves each id in order, returns a binding once all seven children are found,
 * and otherwise throws with the name of the first missing id.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.Guideline;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bc3ts.baoliao.R;
import com.jcminarro.roundkornerlayout.RoundKornerFrameLayout;

public final class PollBinding implements ViewBinding {

    public final FrameLayout root;
    /**
     * Guidelines are stored so that they are checked as required children, even though they only
     * serve as layout constraints.
     */
    public final Guideline firstGuideline;
    public final Guideline secondGuideline;
    public final RecyclerView pollOptions;
    public final RoundKornerFrameLayout pollFrame;
    public final TextView titleText;
    public final TextView selectionDescriptionText;
    public final TextView summaryText;

    public PollBinding(FrameLayout rootView, Guideline firstGuideline, Guideline secondGuideline, RecyclerView pollOptions, RoundKornerFrameLayout pollFrame, TextView titleText, TextView selectionDescriptionText, TextView summaryText) {
        this.root = rootView;
        this.firstGuideline = firstGuideline;
        this.secondGuideline = secondGuideline;
        this.pollOptions = pollOptions;
        this.pollFrame = pollFrame;
        this.titleText = titleText;
        this.selectionDescriptionText = selectionDescriptionText;
        this.summaryText = summaryText;
    }

    @Override // androidx.viewbinding.ViewBinding
    public FrameLayout getRoot() {
        return this.root;
    }

    public static PollBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflates with attachToRoot false and then adds the view by hand, so the value returned
        // is always the poll root and not the parent.
        View root = inflater.inflate(R.layout.view_recycle_poll, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static PollBinding bind(View rootView) {
        // A missing guideline2 fails at once with that id, before any of the later views are
        // searched.
        int id = R.id.guideline2;
        Guideline firstGuideline = (Guideline) ViewBindings.findChildViewById(rootView, id);
        if (firstGuideline != null) {
            id = R.id.guideline3;
            Guideline secondGuideline = (Guideline) ViewBindings.findChildViewById(rootView, id);
            if (secondGuideline != null) {
                id = R.id.recyclerview_pollOptions;
                // pollOptions is returned without an adapter or layout manager; anything set up on
                // it happens outside bind.
                RecyclerView pollOptions = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
                if (pollOptions != null) {
                    id = R.id.roundKornerFrameLayout;
                    RoundKornerFrameLayout pollFrame = (RoundKornerFrameLayout) ViewBindings.findChildViewById(rootView, id);
                    if (pollFrame != null) {
                        id = R.id.textView_pollTitle;
                        TextView titleText = (TextView) ViewBindings.findChildViewById(rootView, id);
                        if (titleText != null) {
                            id = R.id.textView_selectionDescription;
                            TextView selectionDescriptionText = (TextView) ViewBindings.findChildViewById(rootView, id);
                            if (selectionDescriptionText != null) {
                                id = R.id.textView_summary;
                                TextView summaryText = (TextView) ViewBindings.findChildViewById(rootView, id);
                                if (summaryText != null) {
                                    // The FrameLayout cast of the root happens only after all
                                    // seven children are found, so a root of another type fails
                                    // with ClassCastException at this point.
                                    return new PollBinding((FrameLayout) rootView, firstGuideline, secondGuideline, pollOptions, pollFrame, titleText, selectionDescriptionText, summaryText);
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only after a null lookup; the message carries the resource name of the id held
        // at that moment, for example textView_summary when only that view is absent.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
