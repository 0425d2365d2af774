/*
 * Shows a paged list of invoice records whose source depends on invoiceType: CASH reads
 * invoiceCashList, while DIAMOND or an unset type reads invoiceList. The first page of 50 passes
 * through sortHistory, which orders the records and clears two header flags. bindInvoice then sets
 * those flags so that each status header appears once. Later pages of 20 start at itemCount and
 * are added unsorted. Call setInvoiceType before createObservable runs, or the CASH endpoint is
 * not used.
 */
package wallet.ui

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.binding.RecycleItemViewInvoiceHistoryBinding
import app.list.LoadMoreAdapter
import app.network.mapToArray
import com.zaldenex.boom.ExtraType
import com.zaldenex.boom.api.BaseRewardActivity
import com.zaldenex.boom.model.MDInvoiceHistory
import com.zaldenex.boom.api.MMAPI.Companion.apiEndpointInstance
import io.reactivex.Observable
import java.text.SimpleDateFormat
import java.util.Locale

class InvoiceHistoryAdapter(private val mmBaseAppCompactActivity: BaseRewardActivity) : LoadMoreAdapter() {

    companion object

    private var layoutInflater: LayoutInflater = LayoutInflater.from(mmBaseAppCompactActivity)
    private var dateFormat = SimpleDateFormat("yyyy.MM.dd hh:mm a", Locale.getDefault())

    inner class InvoiceViewHolder(val binding: RecycleItemViewInvoiceHistoryBinding) : RecyclerView.ViewHolder(binding.root) {

        init {
            binding.root.setOnClickListener { onItemClick(it) }
        }

        private fun onItemClick(view: View) {}
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): InvoiceViewHolder {
        val binding = RecycleItemViewInvoiceHistoryBinding.inflate(layoutInflater, parent, false)
        return InvoiceViewHolder(binding)
    }

    // Each status header is shown only once, above the first item of its group
    private var pendingShown = false
    private var paidShown = false

    fun bindInvoice(holder: InvoiceViewHolder, position: Int) {
        val invoice = (items[position] as MDInvoiceHistory)
        // Holders are recycled, so the title is hidden first; otherwise a reused view would keep a
        // header from an earlier row.
        holder.binding.titleText.visibility = View.GONE
        holder.binding.historyDescriptionText.text = "${invoice.money} 元"
        holder.binding.historyTimeText.text = dateFormat.format(invoice.createdTime)
        holder.binding.diamondCountText.text = "${invoice.diamondCount} 鑽"
        holder.binding.bankAccountText.text = invoice.number

        // Only these two status strings get a header; any other status leaves the title hidden.
        when (invoice.statusDescription) {
            "申請提領中" -> if (!pendingShown) {
                holder.binding.titleText.visibility = View.VISIBLE
                holder.binding.titleText.text = "申請提領中"
                pendingShown = true
            }
            "請款成功" -> if (!paidShown) {
                holder.binding.titleText.visibility = View.VISIBLE
                // The header text shown here differs from the status string it matches.
                holder.binding.titleText.text = "已提領"
                paidShown = true
            }
        }
    }

    /**
     * Stays null until setInvoiceType is called; a null value falls to the else branches, which
     * use invoiceList.
     */
    private var invoiceType: ExtraType? = null

    private fun setPendingShown(value: Boolean) {
        pendingShown = value
    }

    private fun setPaidShown(value: Boolean) {
        paidShown = value
    }

    // Puts unpaid invoices before paid ones, each group ordered by creation time
    private fun sortHistory(data: ArrayList<MDInvoiceHistory>): ArrayList<MDInvoiceHistory> {
        // Booleans sort false before true, so records that are not "請款成功" come first; for example,
        // [paid t1, pending t3, pending t2] becomes [pending t2, pending t3, paid t1].
        val statusOrder = compareBy<MDInvoiceHistory> { it.statusDescription == "請款成功" }
        // sortWith sorts the list in place, so the same list object is returned.
        data.sortWith(statusOrder.thenBy { it.createdTime })

        // A fresh first page clears both flags so that each header can be shown again.
        setPendingShown(false)
        setPaidShown(false)

        return data
    }

    fun setInvoiceType(type: ExtraType) {
        invoiceType = type
    }

    override fun createObservable(): Observable<*>? {
        return when (invoiceType) {
            ExtraType.DIAMOND -> apiEndpointInstance.invoiceList(0, 50)
                    .mapToArray()
                    .map(::sortHistory)
            ExtraType.CASH -> apiEndpointInstance.invoiceCashList(0, 50)
                    .mapToArray()
                    .map(::sortHistory)
            else -> apiEndpointInstance.invoiceList(0, 50)
                    .mapToArray()
                    .map(::sortHistory)
        }
    }

    override fun createPageObservable(): Observable<*>? {
        return when (invoiceType) {
            // map { it } passes page records through unchanged, so they are neither sorted nor
            // followed by a flag reset.
            ExtraType.DIAMOND -> apiEndpointInstance.invoiceList(itemCount, 20).mapToArray().map { it }
            ExtraType.CASH -> apiEndpointInstance.invoiceCashList(itemCount, 20).mapToArray().map { it }
            else -> apiEndpointInstance.invoiceList(itemCount, 20).mapToArray().map { it }
        }
    }

    override fun bindItem(holder: RecyclerView.ViewHolder?, position: Int) {
        bindInvoice(holder as InvoiceViewHolder, position)
    }
}
