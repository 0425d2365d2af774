/*
 * Lists the money rewards given to one post, with each row showing the giver's photo, name and
 * amount. Loading goes through createObservable. It fetches the post's rewards, reports the total
 * count to an optional RewardListener on the main thread, and hands the reward array to the
 * LoadMoreAdapter base. Rows are created by createNormalViewHolder and filled by bindItem through
 * bindRewardItem, which reads the reward at the given position from the base's items.
 */
package com.zaldenex.boom;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.bc3ts.baoliao.R;
import com.zaldenex.boom.api.MMAPI;
import com.zaldenex.boom.model.APIArrayResultKT;
import com.zaldenex.boom.model.MDPostReward;
import com.zaldenex.boom.model.MDUser;

import java.util.ArrayList;

import app.list.LoadMoreAdapter;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;

public class MMPostMoneyRewardRecyclerViewAdapter extends LoadMoreAdapter
{
    public interface RewardListener
    {
        void onRewardCountLoaded(int count);
    }

    private final Context mContext;

    /**
     * This listener is optional; while it is null, onRewardsLoaded drops the count.
     */
    private RewardListener listener;

    /**
     * The post whose rewards createObservable requests.
     */
    private int        postId;
    private RecyclerView mRecyclerView;
    private final LayoutInflater mLayoutInflater;


    @Override
    public void onAttachedToRecyclerView(final RecyclerView recyclerView)
    {
        mRecyclerView = recyclerView;
        super.onAttachedToRecyclerView(recyclerView);
    }

    public MMPostMoneyRewardRecyclerViewAdapter( final Context context
            , final int postId)
    {
        mContext = context;
        mLayoutInflater = LayoutInflater.from(mContext);

        this.postId = postId;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType)
    {
        // viewType is ignored, so every row uses the reward layout.
        return createNormalViewHolder(parent, viewType);
    }

    public MMPostMoneyRewardRecyclerViewAdapter$NormalViewHolder createNormalViewHolder(final ViewGroup parent, final int viewType)
    {
        // attachToRoot is false because RecyclerView adds the row to parent itself.
        final View                                 view= mLayoutInflater.inflate(R.layout.view_recycle_post_money_reward, parent, false);
        final MMPostMoneyRewardRecyclerViewAdapter$NormalViewHolder viewHolder                     = new MMPostMoneyRewardRecyclerViewAdapter$NormalViewHolder(this, view);
        return viewHolder;
    }

    @Override
    public Observable<APIArrayResultKT<MDPostReward>> createPageObservable()
    {
        // This source is always null, so loading has to go through createObservable.
        return null;
    }

    public void setListener(RewardListener listener)
    {
        this.listener = listener;
    }

    public void bindRewardItem(MMPostMoneyRewardRecyclerViewAdapter$NormalViewHolder holder, int position) {

        // Items come untyped from the base list, so any entry that is not an MDPostReward fails
        // this cast.
        MDPostReward reward = (MDPostReward) getItems().get(position);
        MDUser       user   = ((MDPostReward) getItems().get(position)).getUser();

        holder.mmUserPhotoView.bindUser(user, true);
        holder.mTextViewUserName.setText(user.getName());
        // For example, a reward of 50 is shown as "x 50".
        holder.mTextViewRewardMoney.setText("x " + reward.getRewardMoney());
    }

    @Override
    public void bindItem(RecyclerView.ViewHolder viewHolder, final int position)
    {
        bindRewardItem((MMPostMoneyRewardRecyclerViewAdapter$NormalViewHolder) viewHolder, position);
    }

    @Override
    public Observable<ArrayList<MDPostReward>> createObservable()
    {
        return  MMAPI.getEndpointInstance().getPostReward(postId)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(result -> onRewardsLoaded(result))
                .map(APIArrayResultKT::getArray);
    }

    private void onRewardsLoaded(final APIArrayResultKT<MDPostReward> result) throws Exception { if(listener != null) listener.onRewardCountLoaded(result.getCount()); }
}
