/*
 * Feeds a grid RecyclerView with the groups the user has joined, in this order: a favorites
 * header, the favorite groups, a list header with a filter selector, then a paged list of joined
 * groups. refresh loads both lists through fetchGroups and swaps them in with setGroups;
 * fetchGroups runs one request, then a second, and merges the results into a Pair. Binding the
 * last row calls loadMore, which appends the next page for the current listType. The list header's
 * popup menu changes listType through setListType, which reloads page one via loadFilteredGroups.
 * listType, loadingMore and the two lists are shared by these paths, and each network result is
 * observed on the Android main thread before it changes them.
 */
package com.zaldenex.boom;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.PopupMenu;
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
import com.zaldenex.boom.custom_view.MMEmptyHolderView;
import com.zaldenex.boom.model.APIArrayResultKT;
import com.zaldenex.boom.model.MDEGroupStatus;
import com.zaldenex.boom.model.MDGroup;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.Arrays;

import app.network.ApiResultObserver;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;

import io.reactivex.android.schedulers.AndroidSchedulers;

import logging.Logger2;

/**
 * 加入的圈圈 Recycler adapter
 */
public class MMGroupJoinedRecyclerViewAdapter extends RecyclerView.Adapter<MMGroupJoinedRecyclerViewAdapter.NormalViewHolder> {

    /**
     * Gives each header a full grid row and each group one cell. With 3 favorites, positions 0 and
     * 4 span getSpanCount() columns, while positions 1–3 and 5 onward take one cell. These checks
     * must match the position rules in getItemViewType.
     */
    public class JoinedSpanSizeLookup extends GridLayoutManager.SpanSizeLookup {

        @Override
        public int getSpanSize(int pos) {
            if (pos < 1) {
                return layoutManager.getSpanCount();
            } else if (pos ==  topGroups.size() + 1) {
                // list header
                return layoutManager.getSpanCount();
            }
            return 1;
        }
    };

    // 代表 view type
    public final int TYPE_TOPGROUP = 0;
    /**
     * These values, together with TYPE_TOPGROUP above, are the view type ids. getItemViewType
     * returns them and onCreateViewHolder receives them, and its click listeners switch on them.
     */
    public final int TYPE_PAGEDGROUP = 1;
    public final int TYPE_DIVIDER = 2;
    public final int TYPE_LIST_HEADER = 4;
    public final int TYPE_FAVORITE_HEADER = 5;

    public final Context context;
    public final LayoutInflater inflater;
    /**
     * Supplied by the caller. The constructor installs JoinedSpanSizeLookup on it, and that lookup
     * reads its span count.
     */
    public final GridLayoutManager layoutManager;

    // 篩選條件
    public Integer listType;

    // 頂部圈圈
    public ArrayList<MDGroup> topGroups = new ArrayList<>();
    /**
     * Joined groups shown below the list header. Page one comes from refresh or
     * loadFilteredGroups, and later pages are appended by loadMore. Its size is the offset of the
     * next page.
     */
    public ArrayList<MDGroup> pagedGroups = new ArrayList<>();
    public ArrayList<MDGroup> pendingGroups = new ArrayList<>();
    /**
     * Stored by refresh. The load-done callbacks of loadMore call setRefreshing(false) on it, so
     * refresh must have run with a non-null layout before loadMore.
     */
    public SwipeRefreshLayout refreshLayout;
    /**
     * When true, loadMore returns without making a request. Nothing in this class sets it.
     */
    public boolean paginationDisabled = false;
    /**
     * True while a page request is in flight. It also stays true after an empty page, which stops
     * pagination. refresh and loadFilteredGroups reset it.
     */
    public boolean loadingMore = false;

    /**
     * One holder type serves every view type. All of them inflate the same layout, so every bound
     * field exists for both headers and group rows.
     */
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

        @BindView(R.id.mmEmptyHolderView)
        MMEmptyHolderView mmEmptyHolderView;


        public NormalViewHolder(View view) {
            super(view);
            // Fills the @BindView fields through the matching _ViewBinding class. A missing view
            // id throws at this point.
            ButterKnife.bind(this, view);
        }
    }

    public MMGroupJoinedRecyclerViewAdapter(Context context, GridLayoutManager layoutManager) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        // The lookup reads layoutManager only when the grid asks for span sizes, so the field is
        // already assigned by the time it is used.
        layoutManager.setSpanSizeLookup(new JoinedSpanSizeLookup());
        this.layoutManager = layoutManager;
    }

    @Override
    public void onBindViewHolder(@NonNull NormalViewHolder holder, int position) {

        // Indexed by getPrivacy(). A value of 1 selects the public icon, and 0 or 2 select the
        // private icon, so privacy must be 0, 1 or 2.
        final int[] groupProtect = {R.drawable.ic_private, R.drawable.ic_public, R.drawable.ic_private};
        int type = getItemViewType(position);
        switch (type) {
            case TYPE_TOPGROUP:
                // Favorites start after the favorites header, so position 1 maps to topGroups[0].
                int idx = position - 1;
                MDGroup topGroup = this.topGroups.get(idx);
                holder.mTextViewGroupName.setText(topGroup.getName());
                // 鎖頭icon
                holder.mTextViewGroupName.setCompoundDrawablesWithIntrinsicBounds(0, 0, groupProtect[topGroup.getPrivacy()], 0);
                Picasso.get().load(MMAPI.groupImageUrl + topGroup.getPicture())
                        .placeholder(R.drawable.img_cicle_sticker_default)
                        .error(R.drawable.img_cicle_sticker_default)
                        .into(holder.mImageViewGroupPicture);
                holder.mViewTag.setVisibility(View.GONE);

                // 使用者數
                String userCount = String.valueOf(topGroup.getUserCount());
                // Counts above 100000 are shown in units of 10000 with one decimal. For example,
                // 123456 becomes 12.3萬, while exactly 100000 stays as plain digits.
                if (topGroup.getUserCount() > 100000) {
                    userCount = String.format("%.1f萬", (float) topGroup.getUserCount() / 10000);
                }
                String.valueOf(topGroup.getUserCount());
                holder.mTextViewGroupUserCount.setText(userCount);
                if (topGroup.getVerified() == 1) {
                    holder.mViewGroupVerified.setVisibility(View.VISIBLE);
                } else {
                    holder.mViewGroupVerified.setVisibility(View.GONE);
                }
                holder.mmEmptyHolderView.hideView();
                break;
            case TYPE_PAGEDGROUP:
                // Paged rows come after the favorites header, T favorites and the list header.
                // With T = 3, position 5 maps to pagedGroups[0].
                idx = position - this.topGroups.size() - 2;
                MDGroup group = this.pagedGroups.get(idx);

                holder.mTextViewGroupName.setText(group.getName());
                // 鎖頭icon
                holder.mTextViewGroupName.setCompoundDrawablesWithIntrinsicBounds(0, 0, groupProtect[group.getPrivacy()], 0);
                Picasso.get().load(MMAPI.groupImageUrl + group.getPicture())
                        .placeholder(R.drawable.img_cicle_sticker_default)
                        .error(R.drawable.img_cicle_sticker_default)
                        .into(holder.mImageViewGroupPicture);
                holder.mViewTag.setVisibility(View.GONE);

                // 使用者數
                userCount = String.valueOf(group.getUserCount());
                if (group.getUserCount() > 100000) {
                    userCount = String.format("%.1f萬", (float) group.getUserCount() / 10000);
                }
                String.valueOf(group.getUserCount());
                holder.mTextViewGroupUserCount.setText(userCount);
                if (group.getVerified() == 1) {
                    holder.mViewGroupVerified.setVisibility(View.VISIBLE);
                } else {
                    holder.mViewGroupVerified.setVisibility(View.GONE);
                }
                holder.mmEmptyHolderView.hideView();
                break;
            case TYPE_DIVIDER:
                break;

            case TYPE_LIST_HEADER:
                holder.mTextViewTageName.setText("圈圈");
                holder.mTextViewSelectable.setText("全部");
                holder.mViewContent.setVisibility(View.GONE);
                // The label follows the current filter: 1 shows 官方, 2 shows 原創, and null or any
                // other value shows 全部.
                if (this.listType != null) {
                    if (this.listType == 1) { // 官方
                        holder.mTextViewSelectable.setText("官方");
                    } else if (this.listType == 2) { // 原創
                        holder.mTextViewSelectable.setText("原創");
                    } else {
                        holder.mTextViewSelectable.setText("全部");
                    }
                }
                holder.mmEmptyHolderView.hideView();
                break;

            case TYPE_FAVORITE_HEADER:
                holder.mTextViewTageName.setText("最愛");
                holder.mTextViewSelectable.setText("編輯最愛");
                holder.mViewContent.setVisibility(View.GONE);
                // 無 icon 
                holder.mTextViewSelectable.setCompoundDrawables(null, null, null, null);

                // With no favorites, the empty placeholder of type 8 is shown inside this header
                // row, since no favorite rows follow it.
                if (this.topGroups.size() != 0) {
                    holder.mmEmptyHolderView.hideView();
                    holder.mmEmptyHolderView.setVisibility(View.GONE);
                } else {
                    holder.mmEmptyHolderView.setEmptyType(8);
                    holder.mmEmptyHolderView.setVisibility(View.VISIBLE);
                }
                break;
        }


        // 顯示到最後一項時載入下一頁
        if (getItemCount() > 2 && position + 1 == getItemCount()) {
            // loadMore returns early while a page is in flight or after an empty page.
            loadMore();
        }
    }

    @NonNull
    @Override
    public NormalViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Every view type inflates the same layout, and onBindViewHolder fills or hides parts of
        // it per type.
        View view =  inflater.inflate(R.layout.view_recycle_group, parent, false);
        NormalViewHolder holder = new NormalViewHolder(view);

        // viewType is captured once per holder. RecyclerView only reuses a holder for positions of
        // the same view type, so this switch stays valid after recycling.
        holder.mTextViewSelectable.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                switch (viewType) {
                    case TYPE_LIST_HEADER:
                        showMoreMenu(view);
                        break;
                    case TYPE_FAVORITE_HEADER:
                        MMGroupEditFavoriteActivity.start(context);
                        break;
                }
            }
        });

        holder.mViewContent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                switch (viewType) {
                    case TYPE_PAGEDGROUP:
                        {
                            // The position is read at click time rather than bind time, so rows
                            // inserted by loadMore after binding do not shift the index.
                            int pos = holder.getAdapterPosition();
                            int idx = pos - topGroups.size() - 2;
                            MDGroup group = pagedGroups.get(idx);
                            MMGroupActivity.startActivity(group.getId(), group, context);
                        }
                        break;
                    case TYPE_TOPGROUP:
                        {
                            int pos = holder.getAdapterPosition();
                            int idx = pos - 1;
                            MDGroup topGroup = topGroups.get(idx);
                            MMGroupActivity.startActivity(topGroup.getId(), topGroup, context);
                        }
                        break;
                }
            }
        });

        return holder;
    }

    @Override
    public int getItemCount() {
        // The two headers always exist, so the count is at least 2 even with no data. For example,
        // 3 favorites and 50 joined groups give 55.
        return this.topGroups.size() + 1/*最愛 header*/ + 1/*圈圈 header*/+ this.pagedGroups.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Positions with T favorites: 0 is the favorites header, 1..T are favorites, T+1 is the
        // list header, and T+2 onward are paged groups.
        if (position < 1) {
            return TYPE_FAVORITE_HEADER;
        } else if (position == this.topGroups.size() + 1) {
            return TYPE_LIST_HEADER;
        } else if (position < this.topGroups.size() + 1) {
            return TYPE_TOPGROUP;
        } else if (position > this.topGroups.size() + 1) {
            return TYPE_PAGEDGROUP;
        } else {
            return TYPE_DIVIDER;
        }
    }

    public void showMoreMenu(View view) {

        // Anchored to the tapped selector and aligned to its right edge.
        PopupMenu popupMenu = new PopupMenu(this.context, view, Gravity.RIGHT);
        MenuInflater inflater = popupMenu.getMenuInflater();
        inflater.inflate(R.menu.menu_group_list_more, popupMenu.getMenu());

        popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                // Each choice reloads page one of the joined list through setListType, and null
                // clears the filter.
                switch (item.getItemId()) {
                    case R.id.menu_offical_group:
                        setListType(MMGroupJoinedRecyclerViewAdapter.this, 1);
                        notifyItemChanged(topGroups.size());
                        break;
                    case R.id.menu_original_group:
                        setListType(MMGroupJoinedRecyclerViewAdapter.this, 2);
                        break;
                    case R.id.menu_all_group:
                        setListType(MMGroupJoinedRecyclerViewAdapter.this, null);
                        break;
                }
                return true;
            }
        });

        popupMenu.show();
    }

    /**
     * 重新載入最愛與已加入的圈圈，並清除篩選條件
     */
    public void refresh(SwipeRefreshLayout layout) {

        // Any exception thrown while showing the spinner is logged, so the reload below still
        // runs.
        if (layout != null) {
            try {
                layout.setRefreshing(true);
            } catch (Exception e) {
                Logger2.logError(e, "");
            }
        }

        // Clears the filter and the pagination guard before reloading. After the reload, the list
        // header shows 全部 and loadMore can run again.
        loadingMore = false;
        this.listType = null;
        this.refreshLayout =  layout;
        // The empty error consumer keeps a failure from reaching RxJava's global error handler.
        // fetchGroups has already logged the error and stopped the spinner.
        this.fetchGroups(layout).subscribe(groups -> {
            setGroups(groups);
        }, throwable -> { });
    }

    /**
     * 先取得最愛的，再取其他的，最後皆完成後，呼叫 一次 layout refresh
     */
    public final Observable<Pair<ArrayList<MDGroup>, ArrayList<MDGroup>>> fetchGroups(SwipeRefreshLayout layout) {

        // The two requests differ only in the fourth argument, which is 1 here and null in the
        // second request. Both use the same three member statuses, offset 0 and a limit of 50.
        return MMAPI.getService().getGroupList(Arrays.asList(MDEGroupStatus.一般成員_2, MDEGroupStatus.板主_3, MDEGroupStatus.管理員_4),
                null, null, 1, null , 0, 50)
                .flatMap(new Function<APIArrayResultKT<MDGroup>, ObservableSource<APIArrayResultKT<MDGroup>>>() {
                    @Override
                    public ObservableSource<APIArrayResultKT<MDGroup>> apply(APIArrayResultKT<MDGroup> listAPIResp) throws Exception {
                        return MMAPI.getService().getGroupList(Arrays.asList(MDEGroupStatus.一般成員_2, MDEGroupStatus.板主_3, MDEGroupStatus.管理員_4),
                                null, null, null, null, 0, 50);
                    }
                }, new BiFunction<APIArrayResultKT<MDGroup>,  APIArrayResultKT<MDGroup>, Pair<ArrayList<MDGroup>, ArrayList<MDGroup>>>() {
                    @Override
                    public Pair<ArrayList<MDGroup>, ArrayList<MDGroup>> apply(APIArrayResultKT<MDGroup> topGroups, APIArrayResultKT<MDGroup> pagedGroups) throws Exception {
                        return new Pair<>(topGroups.getArray(), pagedGroups.getArray());
                    }
                }).doOnError(throwable -> { onLoadError(throwable); })
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> { if (layout != null) { stopRefreshing(layout); } });
    }

    /**
     * Only logs the throwable, with an empty message.
     */
    public static void onLoadError(Throwable throwable) throws Exception {
        Logger2.logError(throwable, "");
    }

    /**
     * Runs on the main thread because fetchGroups observes there. It empties the old lists,
     * replaces both references and redraws every row.
     */
    private void setGroups(Pair<ArrayList<MDGroup>, ArrayList<MDGroup>> groups) throws Exception {
        this.topGroups.clear();
        this.pagedGroups.clear();
        this.topGroups = groups.first;
        this.pagedGroups = groups.second;
        this.notifyDataSetChanged();
    }

    public static void stopRefreshing(SwipeRefreshLayout layout) throws Exception {
        layout.setRefreshing(false);
    }

    /**
     * Each of these three callbacks runs from doFinally after a loadMore request. Each only hides
     * the refresh spinner and needs refreshLayout to be set.
     */
    private void onAllLoadDone() throws Exception {
        refreshLayout.setRefreshing(false);
    }

    private void onOfficialLoadDone() throws Exception {
        refreshLayout.setRefreshing(false);
    }

    private void onOriginalLoadDone() throws Exception {
        refreshLayout.setRefreshing(false);
    }

    public void loadMore() {
        if (paginationDisabled ||  loadingMore ) {
            return;
        }
        // Set before the request, so bindings of the last row while it is in flight do not start
        // another request.
        loadingMore = true;
        // This equals pagedGroups.size(), so the next page starts right after the rows already
        // loaded. With 50 loaded, the offset is 50.
        int offset = getItemCount() - 2 - topGroups.size();
        // A filter of 1 or 2 is passed as the second argument, and null requests all groups. A
        // non-null value other than 1 or 2 matches no case, so nothing is requested and
        // loadingMore stays true.
        if (this.listType != null) {
            switch (this.listType) {
                case 1: {
                    MMAPI.getService().getGroupList(Arrays.asList(MDEGroupStatus.一般成員_2, MDEGroupStatus.板主_3, MDEGroupStatus.管理員_4),
                            1, null, null, null , offset, 50)
                            .observeOn(AndroidSchedulers.mainThread())
                            .doFinally(() -> { onOfficialLoadDone(); })
                            .subscribe(new ApiResultObserver<APIArrayResultKT<MDGroup>>() {
                                @Override
                                public void handleSuccess(APIArrayResultKT<MDGroup> groupAPIArrayResultKT) {
                                    ArrayList<MDGroup> list = groupAPIArrayResultKT.getArray();
                                    // An empty page leaves loadingMore true, which blocks further
                                    // loadMore calls until refresh or a filter change resets it.
                                    if (list.size() == 0) {
                                        loadingMore = true;
                                        return;
                                    } else {
                                        loadingMore = false;
                                        pagedGroups.addAll(list);
                                        // The start is the adapter position of the first new row:
                                        // 2 + newSize + T − n equals 2 + T + oldSize. With T = 3,
                                        // 50 old rows and 50 new rows, positions 55 to 104 are
                                        // inserted.
                                        notifyItemRangeInserted(2 + pagedGroups.size() + topGroups.size()  - list.size(), list.size());
                                    }
                                }
                            });
                }
                    break;
                case 2:
                {
                    MMAPI.getService().getGroupList(Arrays.asList(MDEGroupStatus.一般成員_2, MDEGroupStatus.板主_3, MDEGroupStatus.管理員_4),
                    2, null, null, null , offset, 50)
                            .observeOn(AndroidSchedulers.mainThread())
                            .doFinally(() -> { onOriginalLoadDone(); })
                            .subscribe(new ApiResultObserver<APIArrayResultKT<MDGroup>>() {
                                       @Override
                                       public void handleSuccess(APIArrayResultKT<MDGroup> groupAPIArrayResultKT) {
                                            ArrayList<MDGroup> list = groupAPIArrayResultKT.getArray();
                                            // Handled the same way as the official filter: an
                                            // empty page halts pagination, and otherwise the rows
                                            // are appended after the old last row.
                                            if (list.size() == 0) {
                                                loadingMore = true;
                                                return;
                                            } else {
                                                loadingMore = false;
                                                pagedGroups.addAll(list);
                                                notifyItemRangeInserted(2 + pagedGroups.size() + topGroups.size()  - list.size(), list.size());
                                            }
                                       }
                                   });
                }
                    break;
            }
        } else {
            // Unfiltered page with the same statuses and a page size of 50.
            MMAPI.getService().getGroupList(Arrays.asList(MDEGroupStatus.一般成員_2, MDEGroupStatus.板主_3, MDEGroupStatus.管理員_4),
                    null, null, null, null , offset, 50)
                    .observeOn(AndroidSchedulers.mainThread())
                    .doFinally(() -> { onAllLoadDone(); })
                    .subscribe(new ApiResultObserver<APIArrayResultKT<MDGroup>>() {
                        @Override
                        public void handleSuccess(APIArrayResultKT<MDGroup> groupAPIArrayResultKT) {
                            ArrayList<MDGroup> list = groupAPIArrayResultKT.getArray();
                            // Same empty-page rule and insert position as the filtered branches.
                            if (list.size() == 0) {
                                loadingMore = true;
                                return;
                            } else {
                                loadingMore = false;
                                pagedGroups.addAll(list);
                                notifyItemRangeInserted(2 + pagedGroups.size() + topGroups.size()  - list.size(), list.size());
                            }
                        }
                    });

        }
    }

    /**
     * Resets the joined list to page one of the given filter, where null means all, and redraws.
     * Unlike loadMore, it does not touch the refresh spinner.
     */
    public final void loadFilteredGroups(Integer list_type) {
       this.listType = list_type;
       MMAPI.getService().getGroupList(Arrays.asList(MDEGroupStatus.一般成員_2, MDEGroupStatus.板主_3, MDEGroupStatus.管理員_4),
        list_type, null, null, null , 0, 50)
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new ApiResultObserver<APIArrayResultKT<MDGroup>>() {
            @Override
            public void handleSuccess(APIArrayResultKT<MDGroup> groupAPIArrayResultKT) {
                ArrayList<MDGroup> list = groupAPIArrayResultKT.getArray();
                // The list is cleared only when the response arrives, so the old rows stay visible
                // until then.
                pagedGroups.clear();
                pagedGroups.addAll(list);
                // Reset so pagination can resume even if the previous filter had reached an empty
                // page.
                loadingMore = false;
                notifyDataSetChanged();
            }
        });
    }

    /**
     * These static helpers take the adapter explicitly and read or write the same fields as the
     * instance code.
     */
    public static Context getContext(MMGroupJoinedRecyclerViewAdapter self) {
        return self.context;
    }

    public static GridLayoutManager getLayoutManager(MMGroupJoinedRecyclerViewAdapter self) {
        return self.layoutManager;
    }

    /**
     * Returns the value it was given.
     */
    public static boolean setLoadingMore(MMGroupJoinedRecyclerViewAdapter self, boolean loadingMore) {
        self.loadingMore = loadingMore;
        return loadingMore;
    }

    /**
     * Setting the filter always reloads page one, because it goes through loadFilteredGroups.
     */
    public static void setListType(MMGroupJoinedRecyclerViewAdapter self, Integer listType) {
        self.loadFilteredGroups(listType);
    }

}
