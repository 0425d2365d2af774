/*
 * Lists users in a RecyclerView; the data source, the row layout and the row controls are all
 * chosen by the integer mode that each constructor or factory sets. createObservable builds the
 * first-page request for the mode and createPageObservable builds the following pages. Both keep
 * the filtered users copy and totalCount current as results arrive on the main thread. bindMember
 * reads a row from users while excludedIds is non-empty and from getItems() otherwise, shows only
 * the controls of the current mode and wires their clicks. The listener and callback classes in
 * this package send API requests and, on success, remove the row with getItems().remove followed
 * by removeItemAt.
 */
package com.zaldenex.boom;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.list.LoadMoreAdapter;
import app.chat.ui.ChatRoomItem;
import app.network.LoadingHelper;
import app.analytics.AnalyticsTracker;
import logging.Logger;
import text.StringUtils;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bc3ts.baoliao.R;
import com.google.firebase.auth.FirebaseAuth;
import com.zaldenex.boom.api.MMAPI;
import com.zaldenex.boom.chat.MMFireChat;
import com.zaldenex.boom.custom_view.MMUserPhotoView;
import com.zaldenex.boom.model.APIArrayResultKT;
import com.zaldenex.boom.model.MDEGroupStatus;
import com.zaldenex.boom.model.MDERelationshipStatus;
import com.zaldenex.boom.model.MDGroup;
import com.zaldenex.boom.model.MDUser;
import com.zaldenex.boom.model.chat.MDPrivateRoom;
import com.zaldenex.boom.model.output.MDOSetGroupUserAuth;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;

// 配置資料關係：
//     mode (模式)
//     listType (抓取使用者的來源)
//     groupId = 所屬社團
//     targetId = 抓讚的文章Id
//     keyword = 關鍵字
//     group = 群組資料
//     status = 群組中的權限狀態

public class MMMemberRecycleViewAdapter extends LoadMoreAdapter{
    public final LayoutInflater inflater;
    public final Context context;

    /**
     * Search text for the list requests; where a request tests it with TextUtils.isEmpty, an empty
     * keyword goes out as null.
     */
    public String keyword = null;
    public String userId;
    /**
     * Relation list type sent to getUserRelations in modes 4, 16 and 32; the group member
     * constructor sets 3 and the friends constructor sets 1.
     */
    public Integer listType;
    /**
     * Group status the list shows: mode 2 requests it, the member menu hides the option that
     * matches it, and only 申請中_1 makes the allow and refuse buttons clickable.
     */
    public MDEGroupStatus status = null;
    public MDGroup group = null;
    /**
     * Group used by the mode 8 search, where -1 means a search across all users; bindMember passes
     * 0 to the photo view when this is null or -1.
     */
    public Integer groupId;
    /**
     * Post id for the like list (mode 64) and for the post block list (mode 128).
     */
    public Integer targetId;
    public ArrayList<String> excludedIds = new ArrayList<>(); // 需要過濾掉的user ids
    /**
     * Filtered copy of loaded rows, filled only while excludedIds is non-empty; a refresh clears
     * it before refilling.
     */
    public ArrayList<MDUser> users = new ArrayList<MDUser>();
    public ArrayList<MDUser> reserveUsers = new ArrayList<MDUser>();
    public Boolean flag = false;
    /**
     * Total reported by the server, updated from results according to the mode checks in the two
     * request builders.
     */
    public int totalCount = 0;

    /**
     * Clears only the backing list; users is left untouched, so while excludedIds is non-empty
     * getItemCount keeps reporting users.size().
     */
    public void clearItems(){
        getItems().clear();
        notifyDataSetChanged();
    }
    public int mode;

    /**
     * This method only notifies; callers remove the row from the data first so the count already
     * matches. Removing row 0 also rebinds the row that moves into the first slot.
     */
    public void removeItemAt(int position){
        notifyItemRemoved(position);
        if (position == 0){
            notifyItemChanged(position);
        }
    }

    /**
     * Uid of the signed-in Firebase user at construction; bindMember hides the follow controls on
     * that user's own row.
     */
    public String currentUid;

    /**
     * Group-based constructor: group must be non-null because its id is read at once, and groupId
     * is taken from it.
     */
    public MMMemberRecycleViewAdapter(int mode, Context context, MDEGroupStatus status, MDGroup group) {
        this.mode = mode;
        currentUid = FirebaseAuth.getInstance().getUid();
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.status = status;
        this.group = group;
        this.groupId = group.getId();
    }

    //mode = 1 待審核成員
    public static MMMemberRecycleViewAdapter createPendingAdapter(Context context, MDGroup group) {
        // Status 申請中_1 is what lets bindMember attach the allow and refuse listeners.
        return new MMMemberRecycleViewAdapter(1, context, MDEGroupStatus.申請中_1, group);
    }

    public static MMMemberRecycleViewAdapter createBlockedAdapter(Context context, MDGroup group) {
        // Mode 256 rows show the user's description and an unblock button that sets the member's
        // status to EMPTY_0.
        return new MMMemberRecycleViewAdapter(256, context, MDEGroupStatus.封鎖_5, group);
    }

    /**
     * The adapter for a group's users of one status: applicants (with allow and refuse), blocked
     * users (with unblock), or holders of a member status.
     */
    public static MMMemberRecycleViewAdapter newInstance(Context context, MDEGroupStatus status, MDGroup group) {
        // Any other status, EMPTY_0 included, gives a mode 2 list.
        switch (status) {
            case 申請中_1:
                return createPendingAdapter(context, group);
            case 封鎖_5:
                return createBlockedAdapter(context, group);
            default:
                return createStatusAdapter(context, status, group);
        }
    }

    public static MMMemberRecycleViewAdapter createStatusAdapter(Context context, MDEGroupStatus status, MDGroup group){
        return new MMMemberRecycleViewAdapter(2, context, status, group);
    }

    /**
     * The static accessors below let the listener and callback classes read this adapter's state,
     * and setTotalCount lets them write the total.
     */
    public static Integer getTargetId(MMMemberRecycleViewAdapter adapter) {
        return adapter.targetId;
    }

    public static int getMode(MMMemberRecycleViewAdapter adapter) {
        return adapter.mode;
    }

    public static UserSelectListener getUserSelectListener(MMMemberRecycleViewAdapter adapter) {
        return adapter.userSelectListener;
    }

    public static ArrayList<String> getExcludedIds(MMMemberRecycleViewAdapter adapter) {
        return adapter.excludedIds;
    }

    public static MDGroup getGroup(MMMemberRecycleViewAdapter adapter) {
        return adapter.group;
    }

    public static void setTotalCount(MMMemberRecycleViewAdapter adapter, int count) {
        adapter.totalCount = count;
    }

    public static Context getContext(MMMemberRecycleViewAdapter adapter) {
        return adapter.context;
    }

    public static ArrayList<MDUser> getUsers(MMMemberRecycleViewAdapter adapter) {
        return adapter.users;
    }

    public static MDEGroupStatus getGroupStatus(MMMemberRecycleViewAdapter adapter) {
        return adapter.status;
    }

    public MMMemberRecycleViewAdapter(Context context, String userId, MDGroup group) {
        // Member list of a group, or a fans list (mode 1111) when the group id is 0. status and
        // groupId stay null, so rows pass group id 0 to the photo view.
        this.currentUid = FirebaseAuth.getInstance().getUid();
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.group = group;
        this.listType = 3;
        this.userId = userId;
        if (group.getId() == 0){
            this.mode = 1111;
        } else {
            this.mode = 999;
        }

    }

    //追蹤
    public MMMemberRecycleViewAdapter(Context context, String userId, Integer listType) {
        this.currentUid = FirebaseAuth.getInstance().getUid();

        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.userId = userId;
        this.listType = listType;
        // listType 2 gives mode 16 and any other value gives mode 4; for example, listType 1
        // yields mode 4.
        this.mode = (listType == 2 ) ? 16: 4 ;
    }

    //按讚
    public MMMemberRecycleViewAdapter(Context context, int targetId, int mode) {
        // group stays null, so mode must be one that never reads group, such as 64 for likes or
        // 128 for a post's block list.
        this.currentUid = FirebaseAuth.getInstance().getUid();
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.targetId = targetId;
        this.mode = mode;
    }

    //所有好友清單
    public MMMemberRecycleViewAdapter(Context context, MMFireChat fireChat) {
        // Friends list: the signed-in user's relations of type 1 in mode 32, where a row click
        // opens a private chat.
        this.currentUid = FirebaseAuth.getInstance().getUid();
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.userId = currentUid;
        this.listType = 1;
        this.mode = 32;
    }

    //使用者搜尋
    public MMMemberRecycleViewAdapter(Context context, int groupId, String keyword) {
        // A groupId of -1 selects the search that sends no group; any other value limits the
        // search to that group.
        this.currentUid = FirebaseAuth.getInstance().getUid();

        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.keyword = keyword;
        this.groupId = groupId;
        mode = 8; // 目前設定為查詢使用者而非同時查詢群組
    }

    /**
     * viewType is ignored, so every row in one adapter shares one layout; each of the three
     * layouts must hold all the ids the holder binds.
     */
    @Override
    public NormalViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        switch (mode) {
            case 8: //使用者搜尋
                return new NormalViewHolder(inflater.inflate(R.layout.view_recycle_search_user, parent, false));
            case 999: //某社成員清單
            case 1111: //個人追蹤粉絲列表 groupId = 0
                return new NormalViewHolder(inflater.inflate(R.layout.view_recycle_tag_user, parent, false));
            default: //1: 某社待審核使用者 / 2: 某社某權限使用者 / 4:個人追蹤清單 / 64: 按讚清單, 16:封鎖清單
                return new NormalViewHolder(inflater.inflate(R.layout.view_recycle_user, parent, false));
        }
    }

    @Override
    public void bindItem(RecyclerView.ViewHolder holder, int position) {
        // Every holder comes from onCreateViewHolder, so the cast holds.
        bindMember((NormalViewHolder) holder, position);
    }

    public void bindMember(final NormalViewHolder holder, final int position) {
        holder.mTextViewTagName.setVisibility(View.GONE);

        final MDUser user;


        // With a filter active, position indexes the filtered users list, which matches the count
        // getItemCount returns.
        if (excludedIds.size() > 0) {
            user = users.get(position);
        } else {
            user = (MDUser) getItems().get(position);
        }
        // For example, the search adapter built with groupId -1 passes 0, and a group member
        // adapter whose groupId stayed null also passes 0.
        holder.mmUserPhotoView.bindUserInGroup(user, (groupId != null && groupId != -1) ? groupId : 0, true);
        holder.mTextViewUserName.setText(user.getName());
        if (position == 0){
            switch (mode){
                case 0: break;
                case 1: break;
                case 2: break;
                case 4: //追蹤列表
                    if (listType == 3) { //某社成員
                    }
                    break;
                case 8: break;
            }
        }

        // Each operation view is set visible or gone on every bind because recycled holders keep
        // what an earlier row set. Follow controls never appear on the signed-in user's own row.
        // In mode 2 the info line shows only when group.getApproveUserPermission() or
        // group.isMeGod() is true.
        holder.mViewApplyOperation.setVisibility(mode == 1 ? View.VISIBLE : View.GONE);
        holder.mViewFollowOperation.setVisibility((mode == 4 || mode == 64) && !user.getId().equals(currentUid) ? View.VISIBLE : View.GONE);
        holder.mTextViewUserLevel.setVisibility(mode == 4 ? View.VISIBLE : View.GONE);
        holder.mTextViewUserInfo.setVisibility((mode == 1 || mode == 256 || (mode == 2 && (group.getApproveUserPermission() || group.isMeGod()))) ? View.VISIBLE : View.GONE);
        holder.mViewBlockOperation.setVisibility((mode == 16 || mode == 256) ? View.VISIBLE : View.GONE);
        holder.mViewPostBlockOperation.setVisibility(mode == 128 ? View.VISIBLE : View.GONE);

        // Default row click: it opens the profile through the photo view, or, when a select
        // listener is set, hands over a new MDUser holding only the id and name. Modes 32 and 2
        // replace this listener further down.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (userSelectListener == null) {
                    holder.mmUserPhotoView.performClick();
                } else {
                    MDUser selectedUser = new MDUser();
                    selectedUser.setId(user.getId());
                    selectedUser.setName(user.getName());
                    userSelectListener.onUserSelected(selectedUser);
                }
            }
        });


        switch (mode) {
            case 4://按讚、追蹤
            case 64:
                holder.mTextViewUserLevel.setText(context.getString(R.string.lv) + user.getLevel());
                // Follow shows for EMPTY and followed shows for FOLLOW; any other relationship
                // status hides both.
                holder.mViewFollow.setVisibility(user.getRelationship().getStatus() == MDERelationshipStatus.EMPTY?View.VISIBLE:View.GONE);
                holder.mViewFollowed.setVisibility(user.getRelationship().getStatus() == MDERelationshipStatus.FOLLOW?View.VISIBLE:View.GONE);
                View.OnClickListener clickListener = new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Requests the opposite state: FOLLOW goes to EMPTY, and anything else
                        // goes to FOLLOW. On success the local status flips the same way and the
                        // row is rebound, so EMPTY becomes FOLLOW and the followed label appears.
                        MMFireChat.Companion.getInstance().setUserRelationship(user.getId(), user.getRelationship().getStatus() == MDERelationshipStatus.FOLLOW ? MDERelationshipStatus.EMPTY : MDERelationshipStatus.FOLLOW, context)
                                .subscribe(
                                        new Action() {
                                            @Override
                                            public void run() {
                                                user.getRelationship().setStatus(user.getRelationship().getStatus() == MDERelationshipStatus.FOLLOW? MDERelationshipStatus.EMPTY:MDERelationshipStatus.FOLLOW);
                                                notifyItemChanged(holder.getAdapterPosition());
                                            }
                                        },
                                        new Consumer<Throwable>() {
                                            @Override
                                            public void accept(Throwable throwable) throws Exception {
                                                Logger.logError(throwable, "");
                                            }
                                        }
                                );
                    }
                };
                holder.mViewFollow.setOnClickListener(clickListener);
                holder.mViewFollowed.setOnClickListener(clickListener);
                break;
            case 8://搜尋
                holder.mTextViewUserLevel.setText(context.getString(R.string.lv) + user.getLevel());
                holder.mTextViewUserInfo.setText(user.getInfo());
                break;
            case 16://封鎖清單
                holder.mViewUnblock.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The loading indicator is hidden on both success and error.
                        LoadingHelper.showLoading(context);
                                MMFireChat.Companion.getInstance().setUserRelationship(user.getId(), MDERelationshipStatus.EMPTY).subscribe(
                                        new Action() {
                                            @Override
                                            public void run() {
                                                LoadingHelper.hideLoading();
                                                // The user is removed by object first;
                                                // holder.getAdapterPosition still gives the old
                                                // position because the adapter has not yet been
                                                // notified.
                                                getItems().remove(user);
                                                removeItemAt(holder.getAdapterPosition());
                                            }
                                        },
                                        new Consumer<Throwable>() {
                                            @Override
                                            public void accept(Throwable throwable) {
                                                LoadingHelper.hideLoading();
                                                Logger.logError(throwable, "");
                                            }
                                        }
                                );
                    }
                });
                break;
            case 32:
                // Mode 32 replaces the default row click, so the select listener is not used in
                // this mode.
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        LoadingHelper.showLoading(context);
                        // Looks up the private room for this user and opens a chat with it;
                        // loading is hidden on both outcomes, and errors are otherwise dropped.
                        MMFireChat.Companion.getInstance().getRoomByUser(user.getId()).subscribe(
                                new Consumer<MDPrivateRoom>() {
                                    @Override
                                    public void accept(MDPrivateRoom room) {
                                        ChatRoomItem item = new ChatRoomItem(room);

                                        MMChatActivity.startChat(context, (MDPrivateRoom) item.getRoom());
                                        LoadingHelper.hideLoading();
                                    }
                                },
                                new Consumer<Throwable>() {
                                    @Override
                                    public void accept(Throwable throwable) {
                                        LoadingHelper.hideLoading();
                                    }
                                }

                        );

                    }
                });
                break;
            case 128:
                // The listener sends the post unblock request and removes the row on success.
                holder.mViewUnblockFromPost.setOnClickListener(new MMMemberRecycleViewAdapter$PostBlockClickListener(this, user, holder));
                break;
            case 256:
                holder.mTextViewUserInfo.setText(user.getDescription());
                holder.mViewUnblock.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Sets the user's group status to EMPTY_0; UnblockCallback captures the
                        // row's item now and removes it on success.
                        MMAPI.getEndpointInstance().setGroupUserAuth(new MDOSetGroupUserAuth(group.getId(), user.getId(), MDEGroupStatus.EMPTY_0)).observeOn(AndroidSchedulers.mainThread()).subscribe(new MMMemberRecycleViewAdapter$UnblockCallback(MMMemberRecycleViewAdapter.this, context, holder));
                    }
                });
                break;
            default:
                // 低兩位元有值的模式：1、2，以及 999、1111
                if ((mode & 3) != 0) {
                    holder.mTextViewUserInfo.setText(user.getDescription());
                    View.OnClickListener applyListener = new MMMemberRecycleViewAdapter$ApplyClickListener(this, user, holder);
                    // Both buttons get the listener only for status 申請中_1; otherwise null clears
                    // any listener that a recycled view kept.
                    holder.mViewApplyAllow.setOnClickListener(status == MDEGroupStatus.申請中_1 ? applyListener : null);
                    holder.mViewApplyRefuse.setOnClickListener(status == MDEGroupStatus.申請中_1 ? applyListener : null);
                    // In mode 2 the row click opens the member role menu instead of the profile;
                    // modes 999 and 1111 keep the default click.
                    if (mode == 2) {
                        holder.itemView.setLongClickable(true);
                        holder.itemView.setOnClickListener(new MMMemberRecycleViewAdapter$MemberMenuClickListener(this, user, holder));
                    }
                }
                break;
        }
    }

    /**
     * Stores the caller's list itself rather than a copy, so later changes to that list alter
     * filtering. The load result goes to a handler that does nothing, and errors are logged.
     */
    public void refreshWithFilter(String keyword, ArrayList<String> excludedIds, SwipeRefreshLayout swipeRefreshLayout) {
        this.keyword = keyword;
        this.excludedIds = excludedIds;
        loadWithRefresh(swipeRefreshLayout).subscribe(MMMemberRecycleViewAdapter::onSwipeResult, MMMemberRecycleViewAdapter::logListError);
    }
    /**
     * Reloads with a new keyword while keeping the current excludedIds.
     */
    public void refresh(String keyword, SwipeRefreshLayout swipeRefreshLayout) {
        this.keyword = keyword;
        loadWithRefresh(swipeRefreshLayout).subscribe(MMMemberRecycleViewAdapter::onRefreshResult, MMMemberRecycleViewAdapter::logAddError);
    }

    /**
     * Runs through doOnSubscribe in mode 8; both variants log the keyword with the same category
     * label and ignore the Disposable.
     */
    private void showUserSearchProgress(Disposable disposable) {
        AnalyticsTracker.Companion.getInstance().logSearch(keyword, "使用者");
    }

    private void showGroupSearchProgress(Disposable disposable) {
        AnalyticsTracker.Companion.getInstance().logSearch(keyword, "使用者");
    }

    public static void logListError(Throwable throwable) {
        Logger.logError(throwable, "");
    }

    public static void logAddError(Throwable throwable) {
        Logger.logError(throwable, "");
    }

    /**
     * Empty result handlers used by refresh and refreshWithFilter.
     */
    public static void onSwipeResult(ArrayList users) {
    }

    public static void onRefreshResult(ArrayList users) {
    }

    /**
     * Mode 8 with an empty keyword returns an error Observable instead of calling the API; map
     * keeps the return type the same as on the request path.
     */
    @Override
    public Observable<ArrayList<MDUser>> createObservable() {
        if (mode == 8) {
            if(StringUtils.isEmpty(keyword)){
                return Observable.<APIArrayResultKT<MDUser>>error(new IllegalStateException("請輸入關鍵字")).map(APIArrayResultKT::getArray);
            }
        }
        Observable<APIArrayResultKT<MDUser>> observable;
        switch (mode) {
            // Asks for both 申請中_1 and 邀請申請中_7 from offset 0 with a page size of 10; on error it
            // falls back to the single-status request for 申請中_1.
            case 1 :
                observable =  MMAPI.getEndpointInstance().getGroupUserList(group.getId(), Arrays.asList(MDEGroupStatus.申請中_1, MDEGroupStatus.邀請申請中_7), 0, 10, TextUtils.isEmpty(keyword)?null: keyword)
                .onErrorResumeNext(MMAPI.getEndpointInstance().getGroupUserList(group.getId(), MDEGroupStatus.申請中_1.getValue(), 0, 10, !TextUtils.isEmpty(keyword)? keyword : null));
                break;
            case 2 :
                // The same fallback from the list request to the single-status request as in mode
                // 1, here for the adapter's status.
                observable =  MMAPI.getEndpointInstance().getGroupUserList(group.getId(), Collections.singletonList(status), 0, 10, TextUtils.isEmpty(keyword)?null: keyword)
                        .onErrorResumeNext(MMAPI.getEndpointInstance().getGroupUserList(group.getId(), status.getValue(), 0, 10, !TextUtils.isEmpty(keyword)?keyword : null));
                break;
            case 4 :
                // Modes 4, 16 and 32 all read the relations of userId for listType.
                observable = MMAPI.getInstance().getUserRelations(userId, 0, 10, listType);
                break;
            case 8 :
                if(groupId == -1) {
                    // Search starts at 0L; later pages pass the last loaded user's updated time as
                    // a cursor instead of a count.
                    observable = MMAPI.getEndpointInstance().getUserSearchList(keyword, null, 0L, 10).doOnSubscribe(this::showUserSearchProgress);
                } else {
                    observable = MMAPI.getEndpointInstance().getUserSearchList(keyword, groupId, 0L, 10).doOnSubscribe(this::showGroupSearchProgress);
                }
                break;
            case 32:
                observable = MMAPI.getInstance().getUserRelations(userId, 0, 10, listType);
                break;
            case 64:
                observable = MMAPI.getEndpointInstance().getPostLikeList(targetId, 0, 10);
                break;
            case 999:                         // 某社使用者清單
                if (!TextUtils.isEmpty(keyword)) {
                    // Group members of the three role statuses, 20 per page; the two branches
                    // differ only in passing keyword or null.
                    observable = MMAPI.getEndpointInstance().getGroupUserList(group.getId(), Arrays.asList(MDEGroupStatus.一般成員_2, MDEGroupStatus.板主_3, MDEGroupStatus.管理員_4), 0, 20, keyword);
                } else {
                    observable = MMAPI.getEndpointInstance().getGroupUserList(group.getId(), Arrays.asList(MDEGroupStatus.一般成員_2, MDEGroupStatus.板主_3, MDEGroupStatus.管理員_4), 0, 20, null);
                }
                break;
            case 1111:
                observable = MMAPI.getEndpointInstance().getUserFansList(userId, 0, 20, !TextUtils.isEmpty(keyword) ? keyword : null);
                break;

            case 256:
                observable = MMAPI.getEndpointInstance().getGroupUserList(group.getId(), Collections.singletonList(MDEGroupStatus.封鎖_5), 0, 10, TextUtils.isEmpty(keyword)? null:keyword)
                        .onErrorResumeNext(MMAPI.getEndpointInstance().getGroupUserList(group.getId(), MDEGroupStatus.封鎖_5.getValue(), 0, 10, !TextUtils.isEmpty(keyword)?keyword : null));
                break;
            case 128:
                // The post block list comes in one request with no paging; createPageObservable
                // returns null for mode 128.
                observable = MMAPI.getEndpointInstance().getPostBlockList(targetId);
                break;
            case 16:
                observable = MMAPI.getInstance().getUserRelations(userId, 0, 10, listType);
                break;
            default:
                observable = null;
                break;
        }
        // Results are handled on the main thread. Each first-page result empties users and, with a
        // filter, refills it: a result of A, B and C with excludedIds holding B's id leaves users
        // as A and C, and getItemCount returns 2.
        return observable.observeOn(AndroidSchedulers.mainThread())
                .doOnNext(new Consumer<APIArrayResultKT<MDUser>>() {
                    @Override
                    public void accept(APIArrayResultKT<MDUser> result) {
                        users.clear();
                        if(excludedIds.size() > 0){
                            // 只要ID不在排除清單之內的資料
                            for (MDUser user : result.getArray()){
                                if (!excludedIds.contains(user.getId())){
                                    users.add(user);
                                }
                            }
                        }
                        // The first page sets totalCount only in modes 1, 2, 4 and 128; other
                        // modes keep their previous value.
                        if (mode ==4 || mode == 2 || mode == 1) {
                            totalCount = result.getCount();
                        }
                        if (mode == 128) {
                            totalCount = result.getCount();
                        }

                    }
                })
                .map(APIArrayResultKT::getArray);

    }

    /**
     * Offsets come from getItemCount, which under a filter is users.size(), so pages follow the
     * filtered count.
     */
    @Override
    public Observable<ArrayList<MDUser>> createPageObservable() {
        Observable<APIArrayResultKT<MDUser>> observable ;
        switch (mode) {
            case 1 :
                observable =  MMAPI.getEndpointInstance().getGroupUserList(group.getId(), Arrays.asList(MDEGroupStatus.申請中_1, MDEGroupStatus.邀請申請中_7), getItemCount(), 10, TextUtils.isEmpty(keyword)?null: keyword)
                        .onErrorResumeNext(MMAPI.getEndpointInstance().getGroupUserList(group.getId(), MDEGroupStatus.申請中_1.getValue(), getItemCount(), 10, !TextUtils.isEmpty(keyword)? keyword : null));
                break;
            case 2 :
                observable =  MMAPI.getEndpointInstance().getGroupUserList(group.getId(), Collections.singletonList(status), getItemCount(), 10, TextUtils.isEmpty(keyword)?null: keyword)
                        .onErrorResumeNext(MMAPI.getEndpointInstance().getGroupUserList(group.getId(), status.getValue(), getItemCount(), 10, !TextUtils.isEmpty(keyword)?keyword : null));
                break;
            case 4 :
            case 16:
                observable = MMAPI.getInstance().getUserRelations(userId, getItemCount(), 10, listType);
                break;
            case 8 :
                if(groupId == -1) {
                    // The cursor is the updated time of the last loaded item, so this path needs
                    // at least one loaded item.
                    observable = MMAPI.getEndpointInstance().getUserSearchList(keyword, null, ((MDUser) getItems().get(getItemCount() - 1)).getUpdatedTime(), 10);
                } else {
                    observable = MMAPI.getEndpointInstance().getUserSearchList(keyword, groupId, ((MDUser) getItems().get(getItemCount() - 1)).getUpdatedTime(), 10);
                }
                break;
            case 32:
                observable = MMAPI.getInstance().getUserRelations(userId, getItemCount(), 10, listType);
                break;
            case 64:
                observable = MMAPI.getEndpointInstance().getPostLikeList(targetId, getItemCount(), 10);
                break;
            case 256:
                observable = MMAPI.getEndpointInstance().getGroupUserList(group.getId(), Collections.singletonList(MDEGroupStatus.封鎖_5), getItemCount(), 10, TextUtils.isEmpty(keyword)? null:keyword)
                        .onErrorResumeNext(MMAPI.getEndpointInstance().getGroupUserList(group.getId(), MDEGroupStatus.封鎖_5.getValue(), getItemCount(), 10, TextUtils.isEmpty(keyword)? null:keyword));
                break;
            case 999:
                // Adds the excluded count back to the offset: with 20 users loaded and one of them
                // excluded, users holds 19 and the next page starts at 19 + 1 = 20.
                if (excludedIds.size() > 0 ) { // apply compensation
                    observable = MMAPI.getEndpointInstance().getGroupUserList(group.getId(), Arrays.asList(MDEGroupStatus.一般成員_2, MDEGroupStatus.板主_3, MDEGroupStatus.管理員_4), getItemCount() + excludedIds.size() , 10, TextUtils.isEmpty(keyword)? null:keyword);
                } else {
                    observable = MMAPI.getEndpointInstance().getGroupUserList(group.getId(), Arrays.asList(MDEGroupStatus.一般成員_2, MDEGroupStatus.板主_3, MDEGroupStatus.管理員_4), getItemCount(), 10, TextUtils.isEmpty(keyword)? null:keyword);
                }
                break;
            case 1111:
                // The fans list uses the same offset correction; its first request asks for 20 and
                // later pages ask for 10.
                if (excludedIds.size() > 0 ) { // apply compensation
                    observable = MMAPI.getEndpointInstance().getUserFansList(userId, getItemCount() + excludedIds.size(), 10, TextUtils.isEmpty(keyword)? null:keyword);
                } else {
                    observable = MMAPI.getEndpointInstance().getUserFansList(userId, getItemCount(), 10, TextUtils.isEmpty(keyword)? null:keyword);
                }
                break;
            // Mode 128 and unknown modes return null for the next page.
            case 128:
            default:
                return null;
        }
        return observable.observeOn(AndroidSchedulers.mainThread())
                .doOnNext(new Consumer<APIArrayResultKT<MDUser>>() {
                    @Override
                    public void accept(APIArrayResultKT<MDUser> result) {
                        // Later pages append to users without clearing it, unlike the first page.
                        if(excludedIds.size() > 0){
                            // 只要ID不在排除清單之內的資料
                            for (MDUser user : result.getArray()){
                                if (!excludedIds.contains(user.getId())){
                                    users.add(user);
                                }
                            }
                        }
                        ArrayList<MDUser> items = result.getArray();
                        // Later pages set totalCount in modes 1, 2, 4 and 256, so a mode 256 total
                        // comes only from pages after the first.
                        if (mode == 4 || mode == 2 || mode == 1 || mode == 256) {
                            totalCount = result.getCount();
                        }
                    }
                })
                .map(APIArrayResultKT::getArray);
    }



    @Override
    public int getItemCount() {
        // The count listener fires on every call, and RecyclerView calls this method often, so the
        // listener must be cheap and must tolerate repeats.
        int superCount = super.getItemCount();
        if (excludedIds.size() > 0) {
            // 有排除的 id 時，以過濾後的使用者清單大小為 itemCount
            superCount = users.size();
        }
        if (itemCountListener != null) {
            itemCountListener.onItemCountChanged(superCount);
        }
        return superCount;
    }

    public ItemCountListener itemCountListener = null;
    public interface ItemCountListener {
        void onItemCountChanged(int count);
    }

    public void setItemCountListener(ItemCountListener listener) {
        itemCountListener = listener;
    }

    public interface MemberSelectListener {
        void onMemberSelected(int id);
    }

    /**
     * When set, a row click in modes other than 2 and 32 passes a copy of the user instead of
     * opening the profile.
     */
    public UserSelectListener userSelectListener = null;
    public interface UserSelectListener {
        void onUserSelected(MDUser user);
    }

    public void setUserSelectListener(UserSelectListener listener){
        this.userSelectListener = listener;
    }

    /**
     * Row holder; the fields are package-private so the binding class can assign and clear them.
     */
    public class NormalViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.textView_tagName)
        TextView mTextViewTagName;

        @BindView(R.id.mmUserPhotoView)
        MMUserPhotoView mmUserPhotoView;

        @BindView(R.id.textView_userName)
        TextView mTextViewUserName;

        @BindView(R.id.textView_userLevel)
        TextView mTextViewUserLevel;

        @BindView(R.id.textView_userInfo)
        TextView mTextViewUserInfo;

        @BindView(R.id.view_apply_operation)
        View mViewApplyOperation;

        @BindView(R.id.view_allow)
        View mViewApplyAllow;

        @BindView(R.id.view_refuse)
        View mViewApplyRefuse;

        @BindView(R.id.view_follow_operation)
        View mViewFollowOperation;

        @BindView(R.id.textView_follow)
        View mViewFollow;
        @BindView(R.id.textView_followed)
        View mViewFollowed;

        @BindView(R.id.view_block_operation)
        View mViewBlockOperation;

        @BindView(R.id.textView_unblock)
        View mViewUnblock;

        @BindView(R.id.view_post_block_operation)
        View mViewPostBlockOperation;

        @BindView(R.id.textView_unblock_from_post)
        View mViewUnblockFromPost;

        public NormalViewHolder(View itemView) {
            super(itemView);
            // Binding happens in the constructor so that every field is set before bindMember
            // reads it; a missing id throws here.
            ButterKnife.bind(this, itemView);
        }
    }
}
