/*
 * Lists money history entries in a paged RecyclerView, showing each entry's date, action name and
 * signed amount. LoadMoreAdapter fetches the first page through createObservable and later pages
 * through createPageObservable, and it binds rows through bindItem into bindMoneyHistory. One
 * Calendar and one SimpleDateFormat are shared by every bind, so binding must stay on one thread.
 */
package com.zaldenex.boom

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.bc3ts.baoliao.R
import com.zaldenex.boom.api.MMAPI
import com.zaldenex.boom.model.MDMoneyHistory
import app.binding.MoneyHistoryItemBinding
import io.reactivex.Observable
import app.list.LoadMoreAdapter
import java.text.SimpleDateFormat
import java.util.Calendar

class MoneyHistoryAdapter(mContext: Context) : LoadMoreAdapter() {
    private val context: Context
    private val layoutInflater: LayoutInflater
    private val dateFormat: SimpleDateFormat
    private val calendar: Calendar
    init{
        this.context = mContext
        layoutInflater = LayoutInflater.from(mContext)
        // No time zone is set, so dates print in the device's default zone.
        dateFormat = SimpleDateFormat("yyyy-MM-dd")
        calendar = Calendar.getInstance()
    }

    public override fun onCreateViewHolder(viewGroup: ViewGroup, i: Int): MoneyHistoryViewHolder {
        val viewHolder= MoneyHistoryViewHolder(
            MoneyHistoryItemBinding.inflate(
                layoutInflater,
                viewGroup,
                false
            )
        )
        return viewHolder
    }

    fun bindMoneyHistory(holder: MoneyHistoryViewHolder, i: Int) {

        val moneyHistory = this.items[i] as MDMoneyHistory
        val value = moneyHistory.value
        calendar.timeInMillis=moneyHistory.createdTime
        holder.timeTextView.text = (dateFormat.format(calendar.getTime()))
        holder.contentTextView.text = moneyHistory.actionName
        // Zero and positive amounts get an explicit plus, so 5 shows "+5" and 0 shows "+0".
        // Negative amounts already carry their minus, so -3 shows "-3" on the red background.
        if (value >= 0) {
            holder.moneyTextView.text = "+$value"
            holder.moneyTextView.setBackgroundResource(R.drawable.mm_shape_money_change)
            holder.moneyTextView.setTextColor(ContextCompat.getColor(context, R.color.mm_black_4a4a4a))
        } else {
            holder.moneyTextView.text = value.toString() + ""
            holder.moneyTextView.setBackgroundResource(R.drawable.mm_shape_money_change_red)
            holder.moneyTextView.setTextColor(ContextCompat.getColor(context, R.color.white))
        }
    }

    override fun createObservable(): Observable<*> {
        return MMAPI.apiEndpointInstance.getMoneyHistory(
            null,0, 20
        ).map { it.array }
    }

    /**
     * Pages by time: the createdTime of the item at itemCount - 1 is passed where the first page
     * passes 0. At least one item must be loaded for that index to be valid.
     */
    override fun createPageObservable(): Observable<*> {
        return MMAPI.apiEndpointInstance.getMoneyHistory(
            null,(items[itemCount-1] as MDMoneyHistory).createdTime,
            20
        ).map { it.array }
    }

    override fun bindItem(holder: RecyclerView.ViewHolder, i: Int) {
        bindMoneyHistory(holder as MoneyHistoryViewHolder, i)

    }
    inner class MoneyHistoryViewHolder(val binding: MoneyHistoryItemBinding) :
        RecyclerView.ViewHolder(binding.root) {
        var timeTextView: TextView
        var contentTextView: TextView
        var moneyTextView: TextView

        init {
            binding.root.setOnClickListener { v: View? -> }
            timeTextView = binding.time
            contentTextView = binding.content
            moneyTextView = binding.money
        }
    }
}
