/*
 * Shows one Caption inside this FrameLayout. The layout is inflated into the view first. Then the
 * caption's TestState supplies the background tint, the icon and the icon tint, and the
 * component's string becomes the label, with for_() detail added when present. initView must run
 * before bindCaption, because bindCaption reads the three view fields that initView fills.
 */
package dorvaren.ui;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.core.view.ViewCompat;
import androidx.core.widget.ImageViewCompat;

import com.google.android.ads.mediationtestsuite.dataobjects.Caption;
import com.google.android.ads.mediationtestsuite.viewmodels.TestState;

import testsuite.Drawables;
import testsuite.Ids;
import testsuite.Layouts;
import testsuite.Strings;

public class CaptionView extends FrameLayout {
    public Caption caption;
    public View captionView;
    public ImageView iconView;
    public TextView titleView;

    public CaptionView(Context context, Caption caption) {
        super(context);
        this.caption = caption;
        initView(context);
        bindCaption();
    }

    /**
     * The captionBackground drawable is wrapped by DrawableCompat so that setTint also works on
     * older API levels, and it is tinted with the state's if__3() color; the icon takes case_() as
     * its tint and for_() as its image.
     */
    public final void bindCaption() {
        TestState state = this.caption.if__3();
        int color = getResources().getColor(state.if__3());
        Drawable wrap = DrawableCompat.wrap(ContextCompat.getDrawable(getContext(), Drawables.captionBackground));
        DrawableCompat.setTint(wrap, color);
        ViewCompat.setBackground(this.captionView, wrap);
        ImageViewCompat.setImageTintList(this.iconView, ColorStateList.valueOf(getResources().getColor(state.case_())));
        this.iconView.setImageResource(state.for_());
        String string = getResources().getString(this.caption.do__2().getStringResId());
        // With detail present, the label is the captionWithDetail string, given the component
        // string and for_() as its two arguments.
        if (this.caption.for_() != null) {
            string = getResources().getString(Strings.captionWithDetail, new Object[]{string, this.caption.for_()});
        }
        this.titleView.setText(string);
    }

    public final void initView(Context context) {
        ((LayoutInflater) context.getSystemService("layout_inflater")).inflate(Layouts.caption, this);
        this.iconView = (ImageView) findViewById(Ids.captionIcon);
        this.titleView = (TextView) findViewById(Ids.captionLabel);
        this.captionView = findViewById(Ids.captionContainer);
        if (this.caption != null) {
            bindCaption();
        }
    }
}
