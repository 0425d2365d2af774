/*
 * Lists the reports filed against one target: first a block of per-reason counts, then the
 * individual reports with their user, time and text, fetched page by page. refresh requests the
 * count list and then the first page of individual reports, pairs the two answers and hands them
 * to applyReports. applyReports stores their sizes and rebuilds the list through setData. Binding
 * the last row calls loadMore, which appends further pages of individual reports. The loading and
 * noMoreData flags keep this to one request at a time and stop it when a page comes back empty.
 */
package com.zaldenex.boom;

import android.content.Context;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.ButterKnife;

import com.bc3ts.baoliao.R;
import com.zaldenex.boom.api.MMAPI;
import com.zaldenex.boom.custom_view.MMUserPhotoView;
import com.zaldenex.boom.model.APIArrayResultKT;
import com.zaldenex.boom.model.MDReportDetail;
import com.zaldenex.boom.model.MDUser;

import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.BiFunction;
import io.reactivex.functions.Function;

import java.util.ArrayList;

import logging.Logger2;
import app.network.ApiResultObserver;
import app.image.DateUtils;

public class ReportDetailAdapter extends RecyclerView.Adapter<ReportDetailAdapter.BaseReportViewHolder> {
    /**
     * item only sets initialCount; id and type select the reported target in every request.
     */
    public ReportDetailAdapter(Context context, Integer id, Integer type, Integer item) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        this.targetId = id;
        this.targetType= type;
        this.initialCount = item;
    }

    public final Context context;
    public final LayoutInflater inflater;
    public ArrayList items = new ArrayList();
    /**
     * Sizes of the two lists from the last refresh; detailCount is subtracted from the row count
     * to get the paging offset.
     */
    public int otherCount = 0;
    public int detailCount = 0;
    public int pageSize = 20;
    public Integer targetId;
    public Integer targetType;
    /**
     * loading blocks overlapping loadMore calls, and noMoreData is set when a page comes back
     * empty.
     */
    public boolean loading = false;
    public boolean noMoreData = false;
    public int initialCount = 0;

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {

        // A report with non-empty content becomes type 1 and uses the individual report layout;
        // empty content gives type 0, the count layout.
        MDReportDetail target = (MDReportDetail)items.get(position);
        if (!target.getContent().equals(""))
            return 1;
        else
            return 0;

    }

    @Override
    public void onBindViewHolder(BaseReportViewHolder holder, int position) {
        bindItem(holder, position);
    }

    private void applyReports(SwipeRefreshLayout swipeRefreshLayout, Pair<ArrayList<MDReportDetail>, ArrayList<MDReportDetail>> data) {
        detailCount = data.first.size();
        otherCount = data.second.size();
        // An empty first page of individual reports marks the end, so no further pages are
        // requested until bindItem or refresh clears the flag.
        if(otherCount == 0){
            noMoreData = true;
        }

        this.setData(data.first, data.second);

        if (swipeRefreshLayout != null) {
            swipeRefreshLayout.setRefreshing(false);
        }
    }

    @Override
    public BaseReportViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if(viewType == 0) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.view_recycle_report_detail, parent, false);
            return new ReportDetailViewHolder(view);
        }else{
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.view_recycle_report_other, parent, false);
            return new ReportOtherViewHolder(view);
        }
    }

    /**
     * Count rows come before individual reports.
     */
    public void setData(ArrayList detailsList, ArrayList otherList) {
        ArrayList data = new ArrayList();
        if (detailsList.size() > 0) {
            data.addAll(detailsList);
        }
        if (otherList.size() > 0) {
            data.addAll(otherList);
        }

        // When rows are already shown, the new list replaces them with a full change notice. When
        // the list was empty, the old range of zero rows is reported removed and the new rows
        // inserted; for example, 3 counts and 20 reports arrive as an insertion of 23.
        if (items.size() > 0) {
            items = data;
            notifyDataSetChanged();
        } else {
            notifyItemRangeRemoved(0, getItemCount());
            items = data;
            notifyItemRangeInserted(0, getItemCount());
        }
    }

    public void refresh(SwipeRefreshLayout swipeRefreshLayout) {
        // Errors while showing the spinner are logged and do not stop the request.
        try {
            if (swipeRefreshLayout != null) {
                swipeRefreshLayout.setRefreshing(true);
            }
        }catch (Exception e){
            Logger2.log(e, "");
        }

        noMoreData = false;

        // Both requests start at offset 0 with pageSize 20. The second runs only after the first
        // emits, and the result selector pairs the two arrays as counts first, reports second.
        MMAPI.getEndpointInstance()
                .getReportCountList(targetId,targetType,0, pageSize)
                .flatMap(new Function<APIArrayResultKT, ObservableSource<? extends APIArrayResultKT>>() {
                    @Override
                    public ObservableSource<? extends APIArrayResultKT> apply(APIArrayResultKT apiofArrayResultKT) {
                        return MMAPI.getEndpointInstance()
                                .getReportOtherList(targetId,targetType,0, pageSize);
                    }
                }, new BiFunction<APIArrayResultKT, APIArrayResultKT, Pair<ArrayList<MDReportDetail>, ArrayList<MDReportDetail>>>() {
                    @Override
                    public Pair<ArrayList<MDReportDetail>, ArrayList<MDReportDetail>> apply(APIArrayResultKT apiofArrayResultKT, APIArrayResultKT apiofArrayResultKT2) {
                        return new Pair<ArrayList<MDReportDetail>, ArrayList<MDReportDetail>>(apiofArrayResultKT.getArray(), apiofArrayResultKT2.getArray());
                    }
                }
                )

                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> applyReports(swipeRefreshLayout, result), e -> {
                    // On failure the spinner is stopped and the current rows stay as they are.
                    Logger2.log(e, "");
                    if (swipeRefreshLayout != null) {
                        swipeRefreshLayout.setRefreshing(false);
                    }
                });

    }

    public void loadMore(){
        if (loading)
            return;

        if (noMoreData)
            return;

        loading = true;
        // The offset counts only individual reports: with 3 count rows and 20 reports shown,
        // getItemCount is 23, so the next page starts at 20.
        MMAPI.getEndpointInstance()
                .getReportOtherList(targetId,targetType,(getItemCount()-detailCount), pageSize)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiResultObserver<APIArrayResultKT>(){
                    @Override
                    public void handleSuccess(APIArrayResultKT data) {
                        ArrayList newItems = data.getArray();

                        if (newItems.size() == 0) {
                            noMoreData = true;

                            return;
                        }

                        items.addAll(newItems);

                        // Example: with 23 rows before and 20 new ones added, size is 43, so an
                        // insertion of 20 rows starting at 23 is posted.
                        notifyItemRangeInserted(items.size() - newItems.size(), newItems.size());
                    }

                    @Override
                    public void dismissProgress() {
                        super.dismissProgress();

                        // The flag stays set until dismissProgress runs, so loadMore calls made in
                        // the meantime return at once.
                        loading = false;
                    }
                });

    }

    public void bindItem(BaseReportViewHolder holder, int position) {
        // Binding errors are logged, and the paging check below still runs for that row.
        try {
            if(holder instanceof  ReportDetailViewHolder) {
                ((ReportDetailViewHolder)holder).bindDetail(position);
            }else if(holder instanceof  ReportOtherViewHolder) {
                ((ReportOtherViewHolder)holder).bindOther(position);
            }
        } catch (Exception e) {
            Logger2.log(e, "");
        }

        // Loads the next page once the last item is bound.
        if (position + 1 == getItemCount()) {
            // Clearing noMoreData here means that reaching the end again retries the next page,
            // even after an empty one.
            noMoreData = false;

            loadMore();
        }
    }

    /**
     * Inner class, so both bind methods read the adapter's items and context directly; each call
     * looks its views up again by id.
     */
    public abstract class BaseReportViewHolder extends RecyclerView.ViewHolder {
        public MMUserPhotoView userPhoto;
        public TextView userName;
        public TextView contentPreview;
        public TextView detailTitle;
        public TextView detailCount;
        public TextView otherTime;
        public BaseReportViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        public void bindDetail(int position){
            detailTitle = (TextView)itemView.findViewById(R.id.textView_detailTitle);
            detailCount = (TextView)itemView.findViewById(R.id.textView_detailCount);

            String title = ((MDReportDetail) items.get(position)).getName();
            Integer count = ((MDReportDetail) items.get(position)).getCount();

            detailTitle.setText(title);
            String countString = "";
            // Counts above 1000 are shown in thousands with one decimal, so 1500 becomes 1.5k;
            // 1000 itself stays 1000.
            if(count > 1000){
                countString = String.format("%.1fk",count/1000.0f);
            }else{
                countString = String.valueOf(count);
            }
            detailCount.setText("檢舉次數："+countString);
            // A title containing the given marker hides the view with id view while keeping its
            // space.
            if(title.contains("其他"))
                itemView.findViewById(R.id.view).setVisibility(View.INVISIBLE);

        }

        public void bindOther(int position) {
            userPhoto = (MMUserPhotoView)itemView.findViewById(R.id.mmUserPhotoView);
            userName = (TextView)itemView.findViewById(R.id.textView_userName);
            contentPreview = (TextView)itemView.findViewById(R.id.textView_reportContentPreview);
            otherTime = (TextView)itemView.findViewById(R.id.textView_OtherTime);

            String content = ((MDReportDetail) items.get(position)).getContent();
            MDUser userData = ((MDReportDetail) items.get(position)).getUser();

            String outTime = "";
            outTime = DateUtils.formatTimeMillis(((MDReportDetail) items.get(position)).getCreatedTime(), context);
            otherTime.setText(outTime);

            // userData must be non-null, since its name is read next.
            userPhoto.bindUser(userData, true);
            userName.setText(userData.getName());
            contentPreview.setText(content);
        }
    }

    public class ReportDetailViewHolder extends BaseReportViewHolder {

        public ReportDetailViewHolder(View itemView) {
            super(itemView);

        }
    }

    public class ReportOtherViewHolder extends BaseReportViewHolder {

        public ReportOtherViewHolder(View itemView) {
            super(itemView);
        }
    }
}
