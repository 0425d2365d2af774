/*
 * Shows a paged list of income records, each row giving a formatted time and a diamond count
 * prefixed with "+". The LoadMoreAdapter overrides supply the data: createObservable asks for a
 * first page of 20, createPageObservable asks for the next 20 starting from the last loaded
 * record, and bindItem sends each row to bindIncome. Rows are read from the inherited items list
 * and cast to MDIncomeHistory.
 */
package wallet.ui

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.binding.IncomeHistoryItemBinding
import app.list.LoadMoreAdapter
import app.network.mapToArray
import com.zaldenex.boom.api.BaseRewardActivity
import com.zaldenex.boom.model.MDIncomeHistory
import com.zaldenex.boom.api.MMAPI.Companion.apiEndpointInstance
import io.reactivex.Observable
import java.text.SimpleDateFormat
import java.util.Locale

class IncomeHistoryAdapter(private val mmBaseAppCompactActivity: BaseRewardActivity) : LoadMoreAdapter() {

    private var layoutInflater: LayoutInflater = LayoutInflater.from(mmBaseAppCompactActivity)
    /**
     * The pattern uses hh and a, so times use a 12-hour clock with a locale-dependent AM/PM
     * marker; for example, 14:05 shows as 02:05 plus the PM marker.
     */
    private var dateFormat = SimpleDateFormat("yyyy.MM.dd hh:mm a", Locale.getDefault())

    inner class IncomeViewHolder(val binding: IncomeHistoryItemBinding) : RecyclerView.ViewHolder(binding.root) {

        init {
            binding.root.setOnClickListener { onItemClick(it) }
        }

        private fun onItemClick(view: View) {}
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): IncomeViewHolder {
        val binding = IncomeHistoryItemBinding.inflate(layoutInflater, parent, false)
        return IncomeViewHolder(binding)
    }

    fun bindIncome(holder: IncomeViewHolder, position: Int) {
        // Every entry at a bound position must be an MDIncomeHistory, or the cast throws
        // ClassCastException.
        val income = items[position] as MDIncomeHistory
        holder.binding.incomeHistoryTime.text = dateFormat.format(income.createdTime)
        holder.binding.incomeDiamondCount.text = "+${income.diamondCount}"
    }

    override fun createObservable(): Observable<*>? {
        // The first page passes 0L and 0 as start values and asks for 20 records.
        return apiEndpointInstance.incomeList(0L, 0, 20).mapToArray()
    }

    override fun createPageObservable(): Observable<*>? {
        // The next page is keyed by the createdTime of the last loaded record and by itemCount as
        // the offset; at least one record must already be loaded, because with none itemCount - 1
        // is -1.
        val offsetDate = (items[itemCount -1] as MDIncomeHistory).createdTime
        return apiEndpointInstance.incomeList(offsetDate, itemCount, 20).mapToArray()
    }

    override fun bindItem(holder: RecyclerView.ViewHolder?, position: Int) {
        bindIncome(holder as IncomeViewHolder, position)
    }
}
