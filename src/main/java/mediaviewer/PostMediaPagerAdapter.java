/*
 * ViewPager adapter that shows one MMMediaPreviewView page per MDMedia in items, bound together
 * with the current post. Pages are inflated on demand or taken from recycledViews, and destroyItem
 * puts them back there. Because getItemPosition always answers POSITION_NONE, every
 * notifyDataSetChanged, including the one in setData, makes the pager rebuild all pages against
 * the new list. A tap on a page goes to clickListener when one is set; otherwise it opens
 * MMMediaViewerActivity at that page's position.
 */
package mediaviewer;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import com.bc3ts.baoliao.R;
import com.zaldenex.boom.MMMediaViewerActivity;
import com.zaldenex.boom.custom_view.MMMediaPreviewView;
import com.zaldenex.boom.model.MDMedia;
import com.zaldenex.boom.model.MDPost;

import java.util.ArrayList;
import java.util.LinkedList;

public class PostMediaPagerAdapter extends PagerAdapter {
    public View.OnClickListener clickListener = null;
    public Context context;
    public boolean enabled = false;
    public LayoutInflater inflater;
    /**
     * Holds the MDMedia list; setData replaces the reference with the caller's list.
     */
    public ArrayList items = null;
    public String pageTitle;
    /**
     * Detached page views waiting for reuse; each one carries its ViewHolder as its tag.
     */
    public LinkedList recycledViews = null;
    public MDPost post = null;

    /**
     * Cached in the page view's tag, so a reused page needs no new findViewById lookup.
     */
    public final class ViewHolder {
        public View rootView;
        public MMMediaPreviewView previewView;
    }

    @Override
    public boolean isViewFromObject(View view, Object obj) {
        // instantiateItem returns the page view itself as the key object, so identity comparison
        // is enough.
        return view == obj;
    }

    public void setClickListener(View.OnClickListener listener) {
        this.clickListener = listener;
    }

    public PostMediaPagerAdapter(Context context) {
        items = new ArrayList();
        recycledViews = new LinkedList();
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        ViewHolder viewHolder;
        View view;

        if (recycledViews.size() == 0) {
            // Inflated without a parent; the view is attached later by container.addView.
            view = inflater.inflate(R.layout.viewpager_media_viewer, (ViewGroup) null);
            viewHolder = new ViewHolder();
            viewHolder.rootView = view;
            viewHolder.previewView = (MMMediaPreviewView) view.findViewById(R.id.MMMediaPreviewView);
            view.setTag(viewHolder);
        } else {
            // A pooled view already has the ViewHolder tag set when it was first inflated.
            view = (View) recycledViews.removeFirst();
            viewHolder = (ViewHolder) view.getTag();
        }

        final MDMedia media = (MDMedia) this.items.get(position);
        viewHolder.previewView.bindMedia(media, 0, this.post, 2);

        // A new listener is set on every bind, so a reused view captures this page's position
        // rather than a previous one.
        viewHolder.previewView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The field is read at click time, so a listener set after the pages were built
                // still takes effect.
                if (PostMediaPagerAdapter.this.clickListener != null) {
                    PostMediaPagerAdapter.this.clickListener.onClick(view);
                } else {
                    MMMediaViewerActivity.startWithPost(PostMediaPagerAdapter.this.context, PostMediaPagerAdapter.this.items, position, PostMediaPagerAdapter.this.post);
                }

            }
        });
        container.addView(view);

        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object obj) {
        View view = (View) obj;
        container.removeView(view);
        // The removed page is pooled for the next instantiateItem call.
        recycledViews.add(view);
    }

    @Override
    public void notifyDataSetChanged() {
        cachedCount = getCount();
        super.notifyDataSetChanged();
    }

    public int cachedCount = 0;

    @Override
    public int getItemPosition(Object obj) {
        // Treating every page as removed makes the pager destroy and re-create all pages on each
        // data change, so none keep stale media.
        return PagerAdapter.POSITION_NONE;
    }

    /**
     * The post and title are assigned before notifying, so the rebuilt pages bind against the new
     * post.
     */
    public void setData(ArrayList items, String pageTitle, MDPost post) {
        this.items = items;
        this.post = post;
        this.pageTitle = pageTitle;
        this.notifyDataSetChanged();
    }
}
