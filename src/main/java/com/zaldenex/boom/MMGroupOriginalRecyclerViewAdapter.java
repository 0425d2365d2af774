/*
 * Shows groups in a grid, with each run of groups under a full-width header row, built from two
 * network calls. refresh turns on the spinner. fetchGroups requests the category list and then the
 * group list, pairs the two arrays on the main thread and stops the spinner. populateItems then
 * rebuilds the items list and installs the span lookup. items and categoryIds are read by binding,
 * the click handlers and the span lookup, and are rebuilt only in populateItems. Headers and
 * groups share one layout, and each view type hides the parts it does not use.
 */
package com.zaldenex.boom;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.util.Pair;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import io.reactivex.functions.BiFunction;
import io.reactivex.functions.Function;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bc3ts.baoliao.R;
import com.zaldenex.boom.api.MMAPI;
import com.zaldenex.boom.model.APIArrayResultKT;
import com.zaldenex.boom.model.MDGroup;
import com.zaldenex.boom.model.MDGroupCategory;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

import logging.Logger;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;

import io.reactivex.android.schedulers.AndroidSchedulers;

public class MMGroupOriginalRecyclerViewAdapter extends RecyclerView.Adapter<MMGroupOriginalRecyclerViewAdapter.NormalViewHolder> {

    public final Context context;
    public final LayoutInflater inflater;
    /**
     * Grid whose span count sets the header width; populateItems installs the span lookup on it.
     */
    public final GridLayoutManager layoutManager;

    /**
     * As final int fields with constant initialisers these are compile-time constants, which is
     * what lets them serve as switch case labels below.
     */
    public final int viewTypeMore = 0;
    public final int viewTypeGroup = 1;

    /**
     * Flat list of rows, each MoreItem header followed by the GroupItems matched to it; list
     * indexes are adapter positions.
     */
    public ArrayList<ListItem> items = new ArrayList<>();
    /**
     * Starts with every category id. Each time a group matches the header at index p, the value
     * p+1 is removed, and onBindViewHolder hides a header's tag view while its id is still
     * present. Example: ids [1,2] with groups only in category 1 leave [2], so the first header
     * shows its tag and the second hides it.
     */
    public ArrayList<Integer> categoryIds = new ArrayList<>();

    // Provide a reference to the views for each data item
    // Complex data items may need more than one view per item, and
    // you provide access to all the views for a data item in a view holder
    public class NormalViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.view_tag)
        View mViewTag;

        @BindView(R.id.view_content)
        View mViewContent;

        @BindView(R.id.textView_tagName)
        TextView mTextViewTageName;

        @BindView(R.id.imageView_groupPicture)
        ImageView mImageViewGroupPicture;

        @BindView(R.id.textView_groupName)
        TextView mTextViewGroupName;

        @BindView(R.id.textView_groupUserCount)
        TextView mTextViewGroupUserCount;

        @BindView(R.id.textView_groupInfo)
        TextView mTextViewGroupInfo;

        @BindView(R.id.textView_selectable)
        TextView mTextViewSelectable;

        @BindView(R.id.view_group_verified)
        View mViewGroupVerified;

        public NormalViewHolder(View itemView) {
            super(itemView);
            // Binding in the constructor fills every annotated field, so onCreateViewHolder can
            // attach listeners right after creating the holder.
            ButterKnife.bind(this, itemView);
        }
    }

    // Provide a suitable constructor (depends on the kind of dataset)
    public MMGroupOriginalRecyclerViewAdapter(Context context, GridLayoutManager layoutManager) {

        this.context = context;
        inflater = LayoutInflater.from(context);
        this.layoutManager = layoutManager;
    }

    // init
    public void refresh(final SwipeRefreshLayout srl) {

        // srl may be null, in which case data loads without a spinner; any exception from
        // setRefreshing is logged and loading continues.
        if (srl != null) {
            try {
                srl.setRefreshing(true);
            } catch (Exception e) {
                Logger.error(e, "");
            }

        }

        // On success the list is replaced via applyLoadedData; errors are only logged, so the
        // items already shown stay.
        fetchGroups(srl)
                .subscribe(this::applyLoadedData, e -> Logger.error(e, ""));
    }

    // fetch

    public final Observable<Pair<ArrayList<MDGroupCategory>, ArrayList<MDGroup>>> fetchGroups(final SwipeRefreshLayout srl) {

        // The category call runs first with arguments 0 and 50, and its result is not read by the
        // second request, which always asks for getGroupOriginalList(6). The two calls therefore
        // run in sequence without depending on each other. Results are delivered on the main
        // thread, and doFinally stops the spinner after success, error or disposal.
        return MMAPI.getEndpointInstance().getGroupCategoryList(0, 50)
                .flatMap(new Function<APIArrayResultKT<MDGroupCategory>, ObservableSource<APIArrayResultKT<MDGroup>>>() {
                    @Override
                    public ObservableSource<APIArrayResultKT<MDGroup>> apply(APIArrayResultKT<MDGroupCategory> mdGroupCategoryAPIARray) throws Exception {
                        return MMAPI.getEndpointInstance().getGroupOriginalList(6);
                    }
                }, new BiFunction<APIArrayResultKT<MDGroupCategory>, APIArrayResultKT<MDGroup>, Pair<ArrayList<MDGroupCategory>, ArrayList<MDGroup>>>() {
                    @Override
                    public Pair<ArrayList<MDGroupCategory>, ArrayList<MDGroup>> apply(APIArrayResultKT<MDGroupCategory> groupCategoryAPIARray, APIArrayResultKT<MDGroup> groupAPIArray) throws Exception {
                        // The result selector receives both responses, so categories (first) and
                        // groups (second) arrive together as one Pair.
                        return new Pair<>(groupCategoryAPIARray.getArray(), groupAPIArray.getArray());
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> stopRefreshing(srl));
    }

    public static void stopRefreshing(SwipeRefreshLayout srl) throws Exception {
        // Null check lets refresh run without a SwipeRefreshLayout.
        if (srl != null) {
            srl.setRefreshing(false);
        }
    }

    // Populate the data when they arrive

    private void applyLoadedData(Pair<ArrayList<MDGroupCategory>, ArrayList<MDGroup>> loadedData) throws Exception {
        // first holds the categories and second the groups, as paired in fetchGroups.
        populateItems(loadedData.first, loadedData.second);
    }

    /**
     * Rebuilds both lists from scratch, so a second call replaces rather than appends. With no
     * categories, items ends empty and every group is ignored. A group is placed only under the
     * header whose index p satisfies categoryId == p+1, so groups with any other id are dropped
     * and each group appears at most once.
     */
    public void populateItems(final ArrayList<MDGroupCategory> fetchedCategories, final ArrayList<MDGroup> fetchedGroups) {
        items.clear();
        categoryIds.clear();

        // 相同category排在一起
        for (int position = 0; position < fetchedCategories.size(); position++) {

            // 分類前的小標籤
            final MoreItem moreItem = new MoreItem();

            // position is the header's index among the categories and is used to match groups;
            // groupId carries the category id used for the more-page and the tag check.
            moreItem.position = position;
            moreItem.title = fetchedCategories.get(position).getName();
            moreItem.groupId = fetchedCategories.get(position).getId();

            categoryIds.add(fetchedCategories.get(position).getId());

            items.add(moreItem);

            // 塞進群組item
            for (MDGroup group : fetchedGroups) {
                // Matching uses the header index plus one, not the category's own id; e.g. the
                // third category (p = 2) collects groups whose categoryId is 3.
                if (group.getCategoryId() == position + 1) {
                    GroupItem tmpItem = new GroupItem();
                    tmpItem.categoryPosition = position;
                    tmpItem.group = group;

                    // indexOf takes an Object, so p+1 is boxed and found by value, and remove(int)
                    // then removes by index. Calling remove(position + 1) directly would remove by
                    // position instead.
                    int index = categoryIds.indexOf(position + 1);

                    if (index!=-1) {
                        categoryIds.remove(index);
                    }

                    items.add(tmpItem);
                }
            }

        }

        // Whole-list refresh, since every row may have changed; a fresh span lookup is then
        // installed so header widths follow the new items.
        notifyDataSetChanged();

        // SpanSizeLookup
        layoutManager.setSpanSizeLookup(new GroupSpanSizeLookup());
    }


    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Delegates to the item itself, which returns one of the two view-type constants.
        return items.get(position).getViewType();
    }

    @Override
    public void onBindViewHolder(@NonNull NormalViewHolder holder, int position) {

        // Holders are created per view type, and RecyclerView reuses a holder only for rows of the
        // same type. Each branch therefore resets only the views its own type changes.
        final ListItem item = items.get(position);
        switch (getItemViewType(position)) {
            case viewTypeMore:
                MoreItem moreItem = (MoreItem) item;

                holder.mTextViewTageName.setText(moreItem.title);
                holder.mTextViewSelectable.setText("查看更多");
                holder.mViewContent.setVisibility(View.GONE);
                Drawable icon = context.getResources().getDrawable(R.drawable.ic_arrow_next);
                holder.mTextViewSelectable.setCompoundDrawablesWithIntrinsicBounds(null,null, icon, null);
                // setCompoundDrawablesWithIntrinsicBounds also sets the drawable's bounds to its
                // intrinsic size, so this call, which uses existing bounds, shows the same icon at
                // that size.
                holder.mTextViewSelectable.setCompoundDrawables(null, null, icon, null);

                // The tag view is hidden while this header's category id remains in categoryIds
                // (see populateItems).
                if (categoryIds.contains(moreItem.groupId)) {
                    holder.mViewTag.setVisibility(View.GONE);
                } else {
                    holder.mViewTag.setVisibility(View.VISIBLE);
                }

                break;

            case viewTypeGroup:

                final GroupItem groupItem = (GroupItem) item;

                holder.mTextViewGroupName.setText(groupItem.group.getName());
                // Privacy indexes a three-entry table: 0 and 2 give the private icon and 1 the
                // public one. Values outside 0-2 throw ArrayIndexOutOfBoundsException.
                holder.mTextViewGroupName.setCompoundDrawablesWithIntrinsicBounds(0, 0, new int[]{R.drawable.ic_private,R.drawable.ic_public,R.drawable.ic_private}[groupItem.group.getPrivacy()], 0);

                // The URL is the API's group image base plus the group's picture path; the same
                // default sticker shows while loading and on failure.
                Picasso.get()
                        .load(MMAPI.groupImageUrl + groupItem.group.getPicture())
                        .placeholder(R.drawable.img_cicle_sticker_default)
                        .error(R.drawable.img_cicle_sticker_default)
                        .into(holder.mImageViewGroupPicture);

                holder.mViewTag.setVisibility(View.GONE);
                holder.mViewGroupVerified.setVisibility(View.GONE);


                String countText;
                // Counts above 100000 are shown in units of 10000 with one decimal, e.g. 123456 →
                // 12.3456 → "12.3萬"; 100000 and below show the plain number.
                if (groupItem.group.getUserCount()>100000) {
                    countText = String.format("%.1f萬", (float) groupItem.group.getUserCount()/10000);
                } else {
                    countText = String.valueOf(groupItem.group.getUserCount());
                }

                final String countWholeText = String.valueOf(groupItem.group.getUserCount());

                holder.mTextViewGroupUserCount.setText(countText);

                break;
        }
    }

    // Create new views (invoked by the layout manager)
    @Override
    @NonNull
    public NormalViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        // Both view types inflate the same layout and differ only in the listener attached here
        // and the parts hidden when binding.
        View itemView  = inflater.inflate(R.layout.view_recycle_group, parent, false);
        final NormalViewHolder holder = new NormalViewHolder(itemView);

        switch (viewType) {
            case viewTypeGroup:
                // The item is looked up at click time through getAdapterPosition, so the listener
                // follows the row after the list is rebuilt.
                holder.mViewContent.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // pressed item
                        GroupItem groupItem = (GroupItem) items.get(holder.getAdapterPosition());

                        // jump to group page
                        MMGroupActivity.startActivity(groupItem.group.getId(), groupItem.group, context);



                    }
                });
                break;

            case viewTypeMore:
                // Only a header's label is clickable; it opens the category's page with the
                // category id and title.
                holder.mTextViewSelectable.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // pressed item
                        MoreItem moreItem = (MoreItem) items.get(holder.getAdapterPosition());

                        // jump to category page
                        MMGroupOriginalMoreActivity.start(context, moreItem.groupId, moreItem.title);

                    }
                });
                break;
        }

        return holder;
    }

    public abstract class ListItem {
        /**
         * Set only for headers, to the category index.
         */
        public int position;

        abstract public int getViewType();
    }

    /**
     * Header row; its groupId holds the category id.
     */
    public class MoreItem extends ListItem {
        public String title;
        public int groupId;
        public int pendingIndex = -1;

        @Override
        public int getViewType() {
            return viewTypeMore;
        }

    }

    public class GroupItem extends ListItem {
        /**
         * Header index the group was matched to.
         */
        public int categoryPosition;
        public MDGroup group;

        @Override
        public int getViewType() {
            return viewTypeGroup;
        }

    }

    /**
     * Position 0 always spans the full row. Every later position maps to items[position], the
     * same index the click handlers use.
     */
    public class GroupSpanSizeLookup extends GridLayoutManager.SpanSizeLookup {

        @Override
        public int getSpanSize(int position) {
            // Position 0 is not looked up. Because populateItems always adds a header first, full
            // width there agrees with the per-type rule.
            if (position>0) {
                ListItem item = items.get(position);
                switch (item.getViewType()) {
                    case viewTypeGroup:
                        return 1;
                    case viewTypeMore:
                        // Headers take the full span count, so each category starts its own row,
                        // and the groups below fill one cell each.
                        return layoutManager.getSpanCount();
                }
            }

            // Also reached for a view type matching neither case.
            return layoutManager.getSpanCount();
        }

    }
}
