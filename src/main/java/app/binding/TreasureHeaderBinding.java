/*
 * Holds typed references to the views of the treasure chest header layout: a rounded frame, two
 * guidelines, a history image, a progress bar, two chest text views and a reward image. The
 * inflate method inflates the layout and passes the result to bind. Bind resolves eight child ids
 * in order and casts the ConstraintLayout root only once all of them are found. It throws with the
 * first missing id's name when a lookup returns null.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bc3ts.baoliao.R;
import com.jcminarro.roundkornerlayout.RoundKornerFrameLayout;

public final class TreasureHeaderBinding implements ViewBinding {

    public final ConstraintLayout root;
    public final RoundKornerFrameLayout frameLayout;
    public final Guideline guideline;
    public final Guideline guideline2;
    public final ImageView treasureHistoryImage;
    /**
     * Filled from the view with id progress, not from an id named after the field.
     */
    public final ProgressBar progressBar;
    public final TextView chestOpenText;
    public final TextView chestTimeText;
    /**
     * Filled from the view with id view_rewarded, and cast to ImageView, so that view must be an
     * ImageView or a subclass.
     */
    public final ImageView rewardedImage;

    /**
     * Parameter names follow the layout ids while the fields do not: textView_chestOpen goes to
     * chestOpenText, textView_chestTime to chestTimeText, rewardedView to rewardedImage and
     * roundKornerFrameLayout to frameLayout.
     */
    public TreasureHeaderBinding(ConstraintLayout rootView, RoundKornerFrameLayout roundKornerFrameLayout, Guideline guideline, Guideline guideline2, ImageView treasureHistoryImage, ProgressBar progressBar, TextView textView_chestOpen, TextView textView_chestTime, ImageView rewardedView) {
        this.root = rootView;
        this.frameLayout = roundKornerFrameLayout;
        this.guideline = guideline;
        this.guideline2 = guideline2;
        this.treasureHistoryImage = treasureHistoryImage;
        this.progressBar = progressBar;
        this.chestOpenText = textView_chestOpen;
        this.chestTimeText = textView_chestTime;
        this.rewardedImage = rewardedView;
    }

    @Override // androidx.viewbinding.ViewBinding
    public ConstraintLayout getRoot() {
        return this.root;
    }

    public static TreasureHeaderBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflates without attaching and then adds by hand, so the value returned is always the
        // header root; a null parent with attachToParent true throws at addView.
        View root = inflater.inflate(R.layout.view_recycle_bbbox_header_treasure, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static TreasureHeaderBinding bind(View rootView) {
        int id = R.id.frameLayout;
        RoundKornerFrameLayout frameLayout = (RoundKornerFrameLayout) ViewBindings.findChildViewById(rootView, id);
        if (frameLayout != null) {
            id = R.id.guideline;
            Guideline guideline = (Guideline) ViewBindings.findChildViewById(rootView, id);
            if (guideline != null) {
                // The second guideline uses the id guideline_2, which differs from the field name
                // guideline2.
                id = R.id.guideline_2;
                Guideline guideline2 = (Guideline) ViewBindings.findChildViewById(rootView, id);
                if (guideline2 != null) {
                    id = R.id.imageView_treasureHistory;
                    ImageView treasureHistoryImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
                    if (treasureHistoryImage != null) {
                        // A view with id progress that is not a ProgressBar fails with
                        // ClassCastException rather than the missing-view error.
                        id = R.id.progress;
                        ProgressBar progressBar = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
                        if (progressBar != null) {
                            id = R.id.textView_chestOpen;
                            TextView textView_chestOpen = (TextView) ViewBindings.findChildViewById(rootView, id);
                            if (textView_chestOpen != null) {
                                id = R.id.textView_chestTime;
                                TextView textView_chestTime = (TextView) ViewBindings.findChildViewById(rootView, id);
                                if (textView_chestTime != null) {
                                    id = R.id.view_rewarded;
                                    ImageView rewardedImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
                                    if (rewardedImage != null) {
                                        // The root is cast to ConstraintLayout only here, so a
                                        // wrong root type surfaces only after all eight children
                                        // are found.
                                        return new TreasureHeaderBinding((ConstraintLayout) rootView, frameLayout, guideline, guideline2, treasureHistoryImage, progressBar, textView_chestOpen, textView_chestTime, rewardedImage);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // id holds the lookup that returned null, for example R.id.textView_chestTime when only
        // that view is absent, and the message carries its resource name.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
