/*
 * Supplies a paged, load-more list of notices about removed content. The LoadMoreAdapter base
 * drives createObservable for the first page and createPageObservable for later ones, both taking
 * the array out of the violation endpoint's response, and calls bindItem for each row.
 * bindViolation builds the row's message from the violation's fields, shows its formatted time and
 * bolds part of the message.
 */
package com.zaldenex.boom;

import android.content.Context;
import android.graphics.Typeface;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.list.LoadMoreAdapter;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bc3ts.baoliao.R;
import com.zaldenex.boom.api.MMAPI;
import com.zaldenex.boom.model.APIArrayResultKT;
import com.zaldenex.boom.model.MDViolation;

import io.reactivex.Observable;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;

public class MMViolationAdapter extends LoadMoreAdapter {
    public final Context context;
    public final LayoutInflater inflater;
    public ArrayList items = new ArrayList<MDViolation>();
    /**
     * Collects one formatted date per bound row; both load methods empty it before fetching, so it
     * only holds dates bound since the last load began.
     */
    public ArrayList displayedDates = new ArrayList();
    /**
     * The pattern puts three spaces between the date and a 12-hour time with an am/pm marker.
     */
    public final SimpleDateFormat dateTimeFormat = new SimpleDateFormat("yyyy-MM-dd   h:mm aaa");
    public final SimpleDateFormat timeFormat = new SimpleDateFormat("h:mm aaa");
    public final Calendar calendar = Calendar.getInstance();
    public final Calendar violationCalendar = Calendar.getInstance();

    public MMViolationAdapter(Context context) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public Observable createObservable() {
        this.displayedDates.clear();
        return MMAPI.getEndpointInstance().getViolationList(0, 20).map(APIArrayResultKT::getArray);
    }

    @Override
    public Observable createPageObservable() {
        this.displayedDates.clear();
        // The offset is the current getItemCount(), so with 20 rows counted the next request asks
        // for 20 rows starting at offset 20.
        return MMAPI.getEndpointInstance().getViolationList(getItemCount(), 20).map(APIArrayResultKT::getArray);
    }

    public void bindViolation(NormalViewHolder holder, int position) {
        MDViolation violation = (MDViolation) getItems().get(position);
        // One shared Calendar is reset from the violation's time on every bind, so its value
        // belongs only to the row being bound.
        this.violationCalendar.setTimeInMillis(violation.getTime());
        String strName;
        int nameEnd;
        // A null or empty name gives a fixed message with a fixed bold end of 6; otherwise the
        // message names where the post was made.
        if (TextUtils.isEmpty(violation.getName())) {
            strName = "你的個人頁面違反規定請更換";
            nameEnd = 6;
        } else {
            // When the violation name contains this literal, the violation's own content text is
            // shown as the reason instead of its name.
            if (violation.getViolationName().contains("其他")) {
                strName = "你在" + violation.getName() + "發的貼文「" + violation.getContent() + "」因為「" + violation.getViolationContent() + "」已被管理員刪除";
            } else {
                strName = "你在" + violation.getName() + "發的貼文「" + violation.getContent() + "」因為「" + violation.getViolationName() + "」已被管理員刪除";
            }
            // The span starts after the two-character literal prefix, so adding 2 ends it right
            // after the name: a 4-character name gives nameEnd 6 and bolds indices 2 to 5.
            nameEnd = violation.getName().length() + 2;
        }
        this.displayedDates.add(this.dateTimeFormat.format(this.violationCalendar.getTime()));
        holder.mTextViewDate.setText(this.dateTimeFormat.format(this.violationCalendar.getTime()));
        // Bold the text that follows the two-character prefix
        SpannableStringBuilder ssb = new SpannableStringBuilder(strName);
        // This assumes the message is at least nameEnd characters long, which holds for both
        // branches.
        ssb.setSpan(new StyleSpan(Typeface.BOLD), 2, nameEnd, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        holder.mTextViewContent.setText(ssb);
    }

    @Override
    public void bindItem(RecyclerView.ViewHolder holder, int position) {
        bindViolation((NormalViewHolder) holder, position);
    }

    @Override
    public NormalViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new NormalViewHolder(this.inflater.inflate(R.layout.view_recycle_violation, parent, false));
    }

    public class NormalViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.textView_content)
        TextView mTextViewContent;
        @BindView(R.id.textView_date)
        TextView mTextViewDate;
        @BindView(R.id.view)
        View view;

        public NormalViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
