/*
 * Drives one RecyclerView row that loads a test ad for a NetworkConfig and shows the outcome. The
 * row's single action button does several jobs by swapping its click listener: load, cancel while
 * loading, and a second tap that hands the activity to the loader after a load of any format other
 * than native or banner. For non-testable configs the button is disabled instead. bind sets the
 * config, and updateView repaints the texts, the icon and the visibility from the config's state
 * and the loading flag. The loader kept in adapter reports back through onAdLoaded or
 * onAdLoadFailed, which clear loading and install the next listener.
 */
package dorvaren.ui;

import android.app.Activity;
import android.content.res.ColorStateList;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.view.ViewCompat;
import androidx.core.widget.ImageViewCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.ads.mediationtestsuite.dataobjects.AdFormat;
import com.google.android.ads.mediationtestsuite.dataobjects.NetworkConfig;
import com.google.android.ads.mediationtestsuite.dataobjects.TestResult;
import com.google.android.ads.mediationtestsuite.viewmodels.TestState;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.nativead.NativeAd;

import testsuite.Colors;
import testsuite.Drawables;
import testsuite.Ids;
import testsuite.NetworkItemListener;
import testsuite.Strings;

public class NetworkConfigViewHolder extends RecyclerView.ViewHolder implements NetworkItemListener {
    public final Button actionButton;
    /**
     * Loader created by the last load tap; it is null until the first load, and resetAdapter and
     * infoListener both call into it.
     */
    public com.google.android.ads.mediationtestsuite.utils.a_2 adapter;
    public final FrameLayout adContainer;
    public final TextView captionText;
    public final View.OnClickListener infoListener;
    public final View.OnClickListener loadListener;
    /**
     * While true, updateView replaces the status icon, the result text and the button text with
     * the loading look.
     */
    public boolean loading;
    public final ConstraintLayout nativeAdLayout;
    public NetworkConfig networkConfig;
    public final TextView resultText;
    public final View.OnClickListener resetListener;
    public final ImageView statusIcon;

    public NetworkConfigViewHolder(final Activity activity, View view) {
        super(view);
        this.loading = false;
        this.statusIcon = (ImageView) view.findViewById(Ids.statusIcon);
        this.resultText = (TextView) view.findViewById(Ids.resultText);
        this.captionText = (TextView) view.findViewById(Ids.detailText);
        this.actionButton = (Button) view.findViewById(Ids.actionButton);
        this.adContainer = (FrameLayout) view.findViewById(Ids.adContainer);
        this.nativeAdLayout = (ConstraintLayout) view.findViewById(Ids.nativeAdLayout);
        // Makes links in the caption respond to taps; the not-testable branch of updateView fills
        // the caption with HTML from the config.
        this.captionText.setMovementMethod(LinkMovementMethod.getInstance());
        // Installed while loading (see setLoading), so a tap on the button cancels through
        // resetAdapter.
        this.resetListener = new View.OnClickListener() {
            @Override
            public void onClick(View view2) {
                NetworkConfigViewHolder.this.resetAdapter();
            }
        };
        // Sets loading first, so the row shows the cancel look and has the retry listener before
        // the loader starts. The format from goto_().try_() creates the loader, which is given
        // this holder as its listener.
        this.loadListener = new View.OnClickListener() {
            @Override
            public void onClick(View view2) {
                NetworkConfigViewHolder.this.setLoading(true);
                com.google.android.ads.mediationtestsuite.utils.a_2 adLoader = NetworkConfigViewHolder.this.networkConfig.goto_().try_().createAdLoader(NetworkConfigViewHolder.this.networkConfig, NetworkConfigViewHolder.this);
                NetworkConfigViewHolder.this.adapter = adLoader;
                adLoader.try_(activity);
            }
        };
        // Installed by the default branch of onAdLoaded. It logs the event, passes the activity to
        // the loader's case_, then puts the button back to the load action.
        this.infoListener = new View.OnClickListener() {
            @Override
            public void onClick(View view2) {
                com.google.android.ads.mediationtestsuite.utils.logging.c_2.if__3(new com.google.android.ads.mediationtestsuite.utils.logging.e_2(NetworkConfigViewHolder.this.networkConfig), view2.getContext());
                NetworkConfigViewHolder.this.adapter.case_(activity);
                NetworkConfigViewHolder.this.actionButton.setText(Strings.loadAd);
                NetworkConfigViewHolder.this.enableLoadClick();
            }
        };
    }

    /**
     * Calls do__2() on the current loader, then repaints. enableLoadClick must follow updateView,
     * because updateView never sets a listener. The ad container is hidden (INVISIBLE) last,
     * banners included, since updateView leaves it alone for banners.
     */
    public final void resetAdapter() {
        this.adapter.do__2();
        this.loading = false;
        this.actionButton.setText(Strings.loadAd);
        updateView();
        enableLoadClick();
        this.adContainer.setVisibility(4);
    }

    /**
     * Puts the loaded format's display string in the result text and removes the caption (GONE),
     * so no old detail remains.
     */
    public final void showAdFormat() {
        this.resultText.setText(com.google.android.ads.mediationtestsuite.utils.e_2.catch_().getString(Strings.adFormatLoaded, this.networkConfig.goto_().try_().getDisplayString()));
        this.captionText.setVisibility(8);
    }

    /**
     * Works in this order: enable the button, apply format-specific visibility, set the status
     * icon from the test result, then choose the texts. Loading takes priority. Otherwise
     * interface_() separates testable configs from untestable ones. For a testable config,
     * synchronized_() shows the format, an UNTESTED result shows the not-tested text, and any
     * other result is shown with a load-again button.
     */
    public final void updateView() {
        this.actionButton.setEnabled(true);
        // Banner rows skip this block, so a banner that is already shown stays visible when
        // setLoading(false) repaints after onAdLoaded.
        if (!this.networkConfig.goto_().try_().equals(AdFormat.BANNER)) {
            this.adContainer.setVisibility(4);
            if (this.networkConfig.synchronized_()) {
                this.actionButton.setVisibility(0);
                this.actionButton.setText(Strings.loadAd);
            }
        }
        TestState testState = this.networkConfig.native_().getTestState();
        int iconResId = testState.for_();
        int color = this.statusIcon.getResources().getColor(testState.if__3());
        int color2 = this.statusIcon.getResources().getColor(testState.case_());
        this.statusIcon.setImageResource(iconResId);
        ViewCompat.setBackgroundTintList(this.statusIcon, ColorStateList.valueOf(color));
        ImageViewCompat.setImageTintList(this.statusIcon, ColorStateList.valueOf(color2));
        // Overrides the icon and the tints that were applied just above.
        if (this.loading) {
            this.statusIcon.setImageResource(Drawables.loadingIcon);
            int color3 = this.statusIcon.getResources().getColor(Colors.loadingBackground);
            int color4 = this.statusIcon.getResources().getColor(Colors.loadingTint);
            ViewCompat.setBackgroundTintList(this.statusIcon, ColorStateList.valueOf(color3));
            ImageViewCompat.setImageTintList(this.statusIcon, ColorStateList.valueOf(color4));
            this.resultText.setText(Strings.loading);
            this.actionButton.setText(Strings.cancelLoading);
        } else if (this.networkConfig.interface_()) {
            if (this.networkConfig.synchronized_()) {
                showAdFormat();
            } else if (this.networkConfig.native_().equals(TestResult.UNTESTED)) {
                this.actionButton.setText(Strings.loadAd);
                this.resultText.setText(Strings.notTested);
                this.captionText.setText(com.google.android.ads.mediationtestsuite.utils.j_2.new_().do__2());
            } else {
                showResult(this.networkConfig.native_());
                showDefaultCaption();
                this.actionButton.setText(Strings.loadAgain);
            }
        } else {
            // For an untestable config the button stays visible but disabled; setEnabled(true) at
            // the top re-enables it on a later repaint.
            this.resultText.setText(Strings.notTestable);
            this.captionText.setText(Html.fromHtml(this.networkConfig.switch_(this.statusIcon.getContext())));
            this.actionButton.setVisibility(0);
            this.actionButton.setEnabled(false);
        }
    }

    public final void enableLoadClick() {
        this.actionButton.setOnClickListener(this.loadListener);
    }

    public final void enableInfoClick() {
        this.actionButton.setOnClickListener(this.infoListener);
    }

    public final void enableRetryClick() {
        this.actionButton.setOnClickListener(this.resetListener);
    }

    /**
     * Only turning loading on changes the listener. Callers that turn it off must install the next
     * listener themselves, as onAdLoaded and onAdLoadFailed do.
     */
    public final void setLoading(boolean z) {
        this.loading = z;
        if (z) {
            enableRetryClick();
        }
        updateView();
    }

    public final void showResult(TestResult testResult) {
        this.resultText.setText(testResult.getText(this.itemView.getContext()));
    }

    public final void showDefaultCaption() {
        this.captionText.setText(com.google.android.ads.mediationtestsuite.utils.j_2.new_().class_());
    }

    public final void logAdSourceEvent() {
        com.google.android.ads.mediationtestsuite.utils.logging.c_2.if__3(new com.google.android.ads.mediationtestsuite.utils.logging.d_2(this.networkConfig, com.google.android.ads.mediationtestsuite.utils.logging.d_2.a_2.AD_SOURCE), this.itemView.getContext());
    }

    /**
     * Dispatches on the loaded config's format. NATIVE and BANNER render the ad in the row and
     * hide the button; any other format only marks the ad as ready, with the showAd text and the
     * info listener.
     */
    @Override
    public void onAdLoaded(com.google.android.ads.mediationtestsuite.utils.a_2 loader) {
        logAdSourceEvent();
        switch (loader.new_().goto_().try_()) {
            case NATIVE:
                setLoading(false);
                NativeAd nativeAd = ((com.google.android.ads.mediationtestsuite.utils.g_2) this.adapter).goto_();
                // With no native ad to show, the row goes back to its load state.
                if (nativeAd == null) {
                    enableLoadClick();
                    this.actionButton.setText(Strings.loadAd);
                    this.actionButton.setVisibility(0);
                    this.nativeAdLayout.setVisibility(8);
                    return;
                }
                NativeAdFormatter nativeAdFormatter = new NativeAdFormatter(this.itemView.getContext(), nativeAd);
                ((TextView) this.nativeAdLayout.findViewById(Ids.detailText)).setText(nativeAdFormatter.getHeadline());
                this.actionButton.setVisibility(8);
                this.nativeAdLayout.setVisibility(0);
                return;
            case BANNER:
                View bannerView = ((com.google.android.ads.mediationtestsuite.utils.d_2) this.adapter).else_();
                // addView throws for a view that already has a parent, so a banner that is already
                // attached is left where it is.
                if (bannerView != null && bannerView.getParent() == null) {
                    this.adContainer.addView(bannerView);
                }
                this.actionButton.setVisibility(8);
                this.adContainer.setVisibility(0);
                // Runs after the container is shown; updateView skips adContainer for banners, so
                // the container stays visible.
                setLoading(false);
                return;
            default:
                // setLoading(false) repaints first, so updateView's loadAd text cannot overwrite
                // the showAd text set next.
                setLoading(false);
                this.actionButton.setText(Strings.showAd);
                enableInfoClick();
                return;
        }
    }

    @Override
    public void onAdLoadFailed(com.google.android.ads.mediationtestsuite.utils.a_2 loader, LoadAdError loadAdError) {
        logAdSourceEvent();
        // Order matters here. setLoading(false) repaints from the stored state, enableLoadClick
        // replaces the cancel listener, and then the failure text and the default caption
        // overwrite what updateView wrote.
        TestResult failureResult = TestResult.getFailureResult(loadAdError.getCode());
        setLoading(false);
        enableLoadClick();
        showResult(failureResult);
        showDefaultCaption();
    }

    /**
     * Clearing loading before updateView keeps a recycled holder from showing the loading look of
     * a previous row.
     */
    public void bind(NetworkConfig networkConfig) {
        this.networkConfig = networkConfig;
        this.loading = false;
        updateView();
        enableLoadClick();
    }
}
