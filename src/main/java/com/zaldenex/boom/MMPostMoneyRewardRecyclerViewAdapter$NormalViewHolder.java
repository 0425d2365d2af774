/*
 * Holds the photo, user name and amount views for one reward row, plus the adapter that created
 * the row.
 */
package com.zaldenex.boom;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bc3ts.baoliao.R;
import com.zaldenex.boom.custom_view.MMUserPhotoView;

class MMPostMoneyRewardRecyclerViewAdapter$NormalViewHolder extends RecyclerView.ViewHolder {
  final MMPostMoneyRewardRecyclerViewAdapter adapter;

  @BindView(R.id.mmUserPhotoView)
  MMUserPhotoView mmUserPhotoView;

  @BindView(R.id.textView_userName)
  TextView mTextViewUserName;

  @BindView(R.id.textView_rewardMoney)
  TextView mTextViewRewardMoney;

  MMPostMoneyRewardRecyclerViewAdapter$NormalViewHolder(
      MMPostMoneyRewardRecyclerViewAdapter adapter, View itemView) {
    super(itemView);
    // ButterKnife fills the three annotated fields from itemView here, so they can be used as soon
    // as the constructor returns.
    this.adapter = adapter;    ButterKnife.bind(this, itemView);  }
}
