/*
 * Pager adapter for marketing banners: each page shows one activity picture loaded with Picasso,
 * and a tap opens that activity's link. Pages removed in destroyItem are queued and reused by
 * instantiateItem, which finds the image view through the tag set when the page was first
 * inflated. Because getItemPosition always returns POSITION_NONE, every setItems call makes the
 * pager drop all pages and rebuild them from the new list.
 */
package com.zaldenex.boom;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;

import app.analytics.AnalyticsTracker;

import com.bc3ts.baoliao.R;
import com.zaldenex.boom.api.MMAPI;
import com.zaldenex.boom.model.MDMarketingActivity;
import com.zaldenex.boom.model.output.MDOActivityTrackIng;
import com.squareup.picasso.Picasso;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.ArrayList;
import java.util.LinkedList;

import app.image.UrlOpener;

public class MarketingActivityPagerAdapter extends PagerAdapter {

    public Context context;
    public LayoutInflater inflater;
    /**
     * Item count at the last notifyDataSetChanged call.
     */
    public int cachedCount = 0;
    public ArrayList items = new ArrayList();

    public LinkedList recycledViews = new LinkedList();
    public View.OnClickListener onClickListener = null;

    public MarketingActivityPagerAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    public final class ViewHolder {
        public ImageView imageView;
    }

    /**
     * The app URL wins over the web URL, and with neither there is no tracking and no navigation.
     * A click is logged to analytics and reported to the server, with the response going to
     * TrackingSubscriber. Only then is the link opened in the app, or else in the web view screen.
     */
    private void openActivityLink(MDMarketingActivity activity, View view) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        String url = null;

        if (activity.getAppUrl() != null) {
            url = activity.getAppUrl();
        } else if (activity.getWebUrl() != null) {
            url = activity.getWebUrl();
        }

        if (null == url) {
            return;
        }

        // Tracking
        AnalyticsTracker.getInstance().
                logBannerClick(activity.getId());

        MMAPI.getEndpointInstance()
                .setActivityTracking(new MDOActivityTrackIng(activity.getId(), "marketing", null, 1))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new TrackingSubscriber(this));

        try {
            if (!UrlOpener.tryOpenInApp(Uri.parse(url), context))
                MMBoomWebviewActivity.openUrl(context, url);
        }
        catch (Exception e) {
            // Any exception from parsing or opening the link falls back to starting the generic
            // view intent.
            intent.setPackage(null);
            context.startActivity(intent);
        }
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        View view = (View) object;

        container.removeView(view);

        // Detached pages are queued for reuse instead of being dropped.
        recycledViews.add(view);
    }

    public void setItems(ArrayList items) {
        this.items = items;

        notifyDataSetChanged();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View rootView;

        ViewHolder viewHolder;

        // A new page is inflated only when no removed page is waiting; its holder is stored as the
        // view tag so a later reuse can find the image view.
        if (recycledViews.size() == 0) {
            rootView = inflater.inflate(R.layout.viewpager_marketing_activity, null);

            viewHolder = new ViewHolder();
            viewHolder.imageView = (ImageView) rootView.findViewById(R.id.imageView);

            rootView.setTag(viewHolder);
        } else {
            rootView = (View) recycledViews.removeFirst();

            viewHolder = (ViewHolder) rootView.getTag();
        }

        MDMarketingActivity activity = (MDMarketingActivity) items.get(position);

        Picasso.get().load(activity.getPictureUrl()).
                centerCrop().fit().into(viewHolder.imageView);

        // The listener is set again on every bind so that a reused page opens its current item,
        // not the one it showed before.
        viewHolder.imageView.setOnClickListener(v -> openActivityLink(activity, v));

        container.addView(rootView);

        return rootView;
    }

    @Override
    public void notifyDataSetChanged() {
        cachedCount = getCount();

        super.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
}
