/*
 * Grid adapter for a paged list of groups, built on LoadMoreAdapter, to which it supplies a
 * first-page request and a next-page request. The constructor installs a span lookup on the
 * caller's GridLayoutManager so that position 0 fills a whole row. Each card shows the group's
 * name, privacy icon, picture and member count, and tapping a card opens MMGroupActivity for that
 * group.
 */
package com.zaldenex.boom;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bc3ts.baoliao.R;
import com.zaldenex.boom.api.MMAPI;
import com.zaldenex.boom.model.APIArrayResultKT;
import com.zaldenex.boom.model.MDEGroupStatus;
import com.zaldenex.boom.model.MDGroup;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.Arrays;

import app.list.LoadMoreAdapter;

import io.reactivex.Observable;

public class MMGroupOfficalRecyclerViewAdapter
        extends LoadMoreAdapter {

  public final Context context;
  public final LayoutInflater inflater;
  public final GridLayoutManager layoutManager;

  /**
   * This changes the caller's manager, so any grid using that manager gets this adapter's span
   * rule.
   */
  public MMGroupOfficalRecyclerViewAdapter(
          Context context, GridLayoutManager layoutManager) {
    this.context = context;
    this.inflater = LayoutInflater.from(context);
    layoutManager.setSpanSizeLookup(new GroupSpanSizeLookup());
    this.layoutManager = layoutManager;
  }

  @NonNull @Override public NormalViewHolder onCreateViewHolder(@NonNull ViewGroup parent,
          int viewType) {

    View view = inflater.inflate(R.layout.view_recycle_group, parent, false);

    final NormalViewHolder normalViewHolder = new NormalViewHolder(view);
    // The group is looked up when the card is clicked, not when the holder is created, because a
    // recycled holder shows different groups over time.
    normalViewHolder.mViewContent.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        // The adapter position is offset by one from the item list here, so position 1 opens item
        // 0.
        MDGroup group = (MDGroup) getItems().get(normalViewHolder.getAdapterPosition() - 1);
        MMGroupActivity.startActivity(group.getId(), group, context);
      }
    });

    return normalViewHolder;
  }

  @Override public void bindItem(RecyclerView.ViewHolder holder, int position) {
    NormalViewHolder viewHolder = (NormalViewHolder) holder;
    MDGroup group = (MDGroup) getItems().get(position);
    // Cards in this list always hide the tag view and always show the verified badge.
    viewHolder.mViewTag.setVisibility(View.GONE);
    viewHolder.mViewGroupVerified.setVisibility(View.VISIBLE);
    viewHolder.mTextViewGroupName.setText(group.getName());

    // The array is indexed by privacy: 0 and 2 show the private icon and 1 shows the public one.
    // Any other value throws ArrayIndexOutOfBoundsException.
    int[] ints = new int[]{
            R.drawable.ic_private,
            R.drawable.ic_public,
            R.drawable.ic_private};

    viewHolder.mTextViewGroupName.setCompoundDrawablesWithIntrinsicBounds(0, 0, ints[group.getPrivacy()], 0);

    // The picture URL is the API image base followed by the group's picture path. The default
    // sticker is shown while the image loads and if loading fails.
    Picasso.get()
            .load(MMAPI.groupImageUrl + group.getPicture())
            .placeholder(R.drawable.img_cicle_sticker_default)
            .error(R.drawable.img_cicle_sticker_default)
            .into(viewHolder.mImageViewGroupPicture);

    viewHolder.mViewTag.setVisibility(View.GONE);

    String userCountString;
    // Counts above 100000 are shown in units of ten thousand with one decimal and the 萬 suffix, so
    // 123456 becomes 12.3萬. A count of exactly 100000 is shown as 100000.
    if (group.getUserCount() > 100000) {
      userCountString = String.format("%.1f萬", group.getUserCount() / 10000f);
    }
    else {
      userCountString = String.valueOf(group.getUserCount());
    }

    String groupInfo = String.valueOf(group.getUserCount());

    viewHolder.mTextViewGroupUserCount.setText(userCountString);
  }

  /**
   * This is the same request as createObservable except for the second-to-last argument. It uses the
   * current item count, for example 50 after one full page, instead of 0.
   */
  @Override public Observable<ArrayList<MDGroup>> createPageObservable() {
    return MMAPI.getService().getGroupList(
            Arrays.asList(MDEGroupStatus.EMPTY_0, MDEGroupStatus.申請中_1, MDEGroupStatus.一般成員_2,
                    MDEGroupStatus.板主_3, MDEGroupStatus.管理員_4, MDEGroupStatus.邀請中_6,
                    MDEGroupStatus.邀請申請中_7),
            1,
            null,
            null,
            null,
            getItemCount(),
            50
    ).map(APIArrayResultKT::getArray);
  }

  /**
   * This is the first-page request, passing 0 where the next-page request passes the item count.
   * map unwraps the API result, so subscribers get the group list itself.
   */
  @Override public Observable<ArrayList<MDGroup>> createObservable() {
    return MMAPI.getService().getGroupList(
            Arrays.asList(MDEGroupStatus.EMPTY_0, MDEGroupStatus.申請中_1, MDEGroupStatus.一般成員_2,
                    MDEGroupStatus.板主_3, MDEGroupStatus.管理員_4, MDEGroupStatus.邀請中_6,
                    MDEGroupStatus.邀請申請中_7),
            1,
            null,
            null,
            null,
            0,
            50
    ).map(APIArrayResultKT::getArray);
  }

  /**
   * Position 0 spans every column, for example 3 of 3, and every later position takes one column.
   * The span count is read from layoutManager on each call.
   */
  public class GroupSpanSizeLookup extends GridLayoutManager.SpanSizeLookup {
    @Override public int getSpanSize(int position) {
      // the first item takes the whole row
      if (position < 1) {
        return layoutManager.getSpanCount();
      }

      return 1;
    }
  }

  public class NormalViewHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.view_tag) View mViewTag;
    @BindView(R.id.view_content) View mViewContent;
    @BindView(R.id.textView_tagName) TextView mTextViewTageName;
    @BindView(R.id.imageView_groupPicture) ImageView mImageViewGroupPicture;
    @BindView(R.id.textView_groupName) TextView mTextViewGroupName;
    @BindView(R.id.textView_groupUserCount) TextView mTextViewGroupUserCount;
    @BindView(R.id.textView_groupInfo) TextView mTextViewGroupInfo;
    @BindView(R.id.textView_selectable) TextView mTextViewSelectable;
    @BindView(R.id.view_group_verified) View mViewGroupVerified;

    public NormalViewHolder(View itemView) {
      super(itemView);
      ButterKnife.bind(this, itemView);
    }
  }
}
