/*
 * Lists money history entries in a paged `RecyclerView`, requesting only two action-name
 * categories. `createObservable` fetches the first 20 entries with a cursor of 0.
 * `createPageObservable` fetches the next 20 using the `createdTime` of the last loaded entry as
 * the cursor. Rows live in the inherited `mArrayList`, which is cast to `MDMoneyHistory` on read,
 * and `bindItem` formats each row's time and styles it by the sign of its amount.
 */
package com.zaldenex.boom

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.binding.ViewRecycleBankHistoryBinding
import app.list.LoadMoreAdapter
import app.network.mapToArray
import com.bc3ts.baoliao.R
import com.zaldenex.boom.api.MMAPI
import com.zaldenex.boom.model.MDMoneyHistory
import io.reactivex.Observable
import java.text.SimpleDateFormat
import java.util.Calendar

class MoneyHistoryAdapter2 (private val mContext: Context) : LoadMoreAdapter(){

    private val mLayoutInflater: LayoutInflater = LayoutInflater.from(mContext)

    /**
     * `h:mm aaa` gives 12-hour time with an AM/PM marker. This formatter and the calendar below
     * are single mutable instances reused by every bind.
     */
    private val dateFormat = SimpleDateFormat("yyyy.MM.dd h:mm aaa")

    private val calendar = Calendar.getInstance()

    inner class MoneyHistoryViewHolder : RecyclerView.ViewHolder {

        val binding: ViewRecycleBankHistoryBinding

        constructor(binding: ViewRecycleBankHistoryBinding) : super(binding.root) {
            this.binding = binding

            this.binding.root.setOnClickListener(this::onItemClick)
        }

        private fun onItemClick(view: View) {

        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MoneyHistoryViewHolder {
        return MoneyHistoryViewHolder(ViewRecycleBankHistoryBinding.inflate(
            mLayoutInflater,
            parent, false
        ))
    }

    override fun bindItem(holder: RecyclerView.ViewHolder?, position: Int) {
        // The base class passes an untyped holder, which is cast to the holder type that
        // `onCreateViewHolder` creates.
        bindItem(holder as MoneyHistoryViewHolder, position)
    }

    fun bindItem(holder: MoneyHistoryViewHolder, position: Int) {
        val data = mArrayList[position] as MDMoneyHistory
        val money = data.value
        // `createdTime` is read as epoch milliseconds through the shared calendar.
        calendar.timeInMillis = data.createdTime
        holder.binding.textViewTime.text = dateFormat.format(calendar.time)
        holder.binding.textViewContent.text = data.actionName
        // Zero counts as income. A value of 0 shows "+0" with the income style, while -50 shows
        // "-50", because the minus sign comes from the number itself.
        if (money >= 0) {
            holder.binding.textViewMoney.text = "+$money"
            holder.binding.textViewMoney.setBackgroundResource(R.drawable.mm_shape_money_change)
            holder.binding.textViewMoney.setTextColor(ContextCompat.getColor(mContext, R.color.mm_black_4a4a4a))
            holder.binding.imageViewIcon.setImageResource(R.drawable.ic_money_income)
        }
        else {
            holder.binding.textViewMoney.text = "" + money
            holder.binding.textViewMoney.setBackgroundResource(R.drawable.mm_shape_money_change_red)
            holder.binding.textViewMoney.setTextColor(ContextCompat.getColor(mContext, R.color.white))
            holder.binding.imageViewIcon.setImageResource(R.drawable.ic_money_expense)
        }
    }

    override fun createObservable(): Observable<*> {
        // 0 is the starting cursor and 20 is the page size. Both requests use the same two filter
        // names.
        return MMAPI.apiEndpointInstance
            .getMoneyHistory(listOf("轉帳給別人", "收到轉帳"), 0, 20).mapToArray()
    }

    override fun createPageObservable(): Observable<*> {
        return MMAPI.apiEndpointInstance
            .getMoneyHistory(listOf("轉帳給別人", "收到轉帳"),
                (mArrayList[itemCount - 1] as MDMoneyHistory).createdTime, 20).mapToArray()
    }
}
