/*
 * Shows a user's subscriptions as a list grouped by status, each row offering the action that fits
 * its status. createObservable fetches the list and sorts it into three runs: rows with any other
 * status first, then "訂閱中", then "取消". bindUser relies on that order, using isFirstOfStatus to
 * show a section title only on the first row of each run. Renew taps go out through
 * OnCreditCardSetListener. Cancelling goes through a confirmation dialog and a cancel request,
 * then asks OnReloadListener to reload. Both listeners are optional; if unset, those taps do
 * nothing.
 */
package com.zaldenex.boom

import android.content.Context
import android.content.DialogInterface
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bc3ts.baoliao.R
import com.google.android.material.snackbar.Snackbar
import com.zaldenex.boom.api.MMAPI
import com.zaldenex.boom.model.APIObjectResultKT
import com.zaldenex.boom.model.MDUser
import com.zaldenex.boom.model.output.MDOSubscriptionCancel
import com.zaldenex.boom.module.ins.FullScreenDialog
import app.binding.UserSubscriptionItemBinding
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import java.text.SimpleDateFormat
import app.network.ApiResultObserver
import app.network.mapToArray
import app.list.LoadMoreAdapter

/**
 * Items are expected to be MDUser instances: bindUser and the sort comparators cast each item
 * without checking.
 */
class SubscriptionAdapter(private val context: Context) : LoadMoreAdapter() {
    // Each section header is shown only on the first item of its status
    private var cancelledHeaderShown: Boolean = false
    private var subscribedHeaderShown: Boolean = false
    private var systemCancelHeaderShown: Boolean = false

    private val inflater: LayoutInflater = LayoutInflater.from(context)
    private var dataListener: (() -> Unit)? = null
    private var creditCardListener: OnCreditCardSetListener? = null
    private var reloadListener: OnReloadListener? = null

    fun clearUsers() {
        items.clear()
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SubscriptionViewHolder {
        val binding = UserSubscriptionItemBinding.inflate(inflater, parent, false)
        return SubscriptionViewHolder(binding)
    }

    fun bindUser(holder: SubscriptionViewHolder, position: Int) {
        val data = items[position] as MDUser
        // Views are recycled, so every bind first hides the title and shows the button. Only the
        // branches below turn the title back on or hide the button, and a status matching no
        // branch keeps just the photo, name and price.
        holder.binding.title.visibility = View.GONE
        holder.binding.buttonText.visibility = View.VISIBLE

        holder.binding.userPhoto.render(data, true)
        holder.binding.userName.text = data.name
        holder.binding.subscriptionMoney.text = "NT$ " + data.subscriptionConfig?.money + " / 月"

        // Matches on thatStatus; the separate status field is read only inside the "取消" branch.
        when (data.subscriptionConfig?.thatStatus) {
            "系統取消" -> {
                if (isFirstOfStatus(position, "系統取消")) {
                    holder.binding.title.visibility = View.VISIBLE
                    holder.binding.title.text = "系統取消"
                    systemCancelHeaderShown = true
                }
                holder.binding.buttonText.text = "續訂"
                // Renewing after a system cancellation goes to the same credit-card listener as
                // the "取消" renew button.
                holder.binding.buttonText.setOnClickListener { onRenewClick(data, it) }
                val format = SimpleDateFormat("yyyy.MM.dd")
                val date = format.format(data.subscriptionConfig?.endTime)
                holder.binding.subscriptionDate.text = date + " 將到期"
                holder.binding.subscriptionDate.setTextColor(context.resources.getColor(R.color.mm_grey_757475))
                holder.binding.endText.visibility = View.GONE
                // This longer message replaces the text set a few lines above, so the row ends up
                // showing the date followed by the card message.
                holder.binding.subscriptionDate.text = date + " 將到期，因信用卡問題，無法完成續訂，請點擊按鈕更新信用卡資訊，感謝您。"

            }

            "訂閱中" -> {
                if (isFirstOfStatus(position, "訂閱中")) {
                    holder.binding.title.visibility = View.VISIBLE
                    holder.binding.title.text = "訂閱中"
                    holder.binding.buttonText.text = "取消"
                    subscribedHeaderShown = true
                }
                holder.binding.buttonText.text = "取消"
                val format = SimpleDateFormat("yyyy.MM.dd")
                val date = format.format(data.subscriptionConfig?.endTime)
                val text = "下次扣款日期 $date"
                // The grey span covers characters 0 to 6, the six-character label "下次扣款日期", so the
                // space and the date after it keep the view's own color.
                holder.binding.subscriptionDate.text = SpannableString(text).apply {
                    setSpan(
                        ForegroundColorSpan(context.resources.getColor(R.color.mm_grey_757475)),
                        0,
                        6,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                }
                // endText shows only under the last row of the whole list. Because "訂閱中" rows sort
                // before "取消" rows, this branch shows it only when no "取消" rows follow.
                holder.binding.endText.visibility = if (position == items.size - 1) View.VISIBLE else View.GONE
                holder.binding.buttonText.setOnClickListener {
                    // The formatted date is passed on so the dialog can name the day until which
                    // the subscription stays viewable.
                    showCancelConfirm(date, data, holder, it)
                }
            }

            "取消" -> {
                if (isFirstOfStatus(position, "取消")) {
                    holder.binding.title.visibility = View.VISIBLE
                    // This group's title reads "即將到期" rather than the status string itself.
                    holder.binding.title.text = "即將到期"
                    holder.binding.buttonText.text = "續訂"
                    cancelledHeaderShown = true
                }
                holder.binding.buttonText.text = "續訂"
                holder.binding.buttonText.visibility = View.VISIBLE
                // Renewing a cancelled subscription hands this row's user to the credit-card
                // listener.
                holder.binding.buttonText.setOnClickListener { onCreditCardClick(data, it) }
                val format = SimpleDateFormat("yyyy.MM.dd")
                val date = format.format(data.subscriptionConfig?.endTime)
                holder.binding.subscriptionDate.text = date + " 將到期"
                holder.binding.subscriptionDate.setTextColor(context.resources.getColor(R.color.mm_grey_757475))
                holder.binding.endText.visibility = if (position == items.size - 1) View.VISIBLE else View.GONE

                // When status is "關閉", the renew button is hidden again and this message replaces
                // the plain end-date text.
                if (data.subscriptionConfig?.status == "關閉") {
                    holder.binding.buttonText.visibility = View.GONE
                    holder.binding.subscriptionDate.text = date + " 將到期，因作者已關閉訂閱功能，將無法續訂"
                }
            }
        }
    }

    /**
     * True at position 0 or when the previous item's thatStatus differs. A previous item that is
     * not an MDUser, or has no config, also counts as different. This gives one title per group
     * only because createObservable keeps equal statuses adjacent.
     */
    private fun isFirstOfStatus(position: Int, status: String): Boolean =
        position == 0 || (items[position - 1] as? MDUser)?.subscriptionConfig?.thatStatus != status

    fun setOnReloadListener(mOnReloadListener: OnReloadListener) {
        reloadListener = mOnReloadListener
    }

    fun setOnCreditCardSetListener(mOnSetCreditCardInterface: OnCreditCardSetListener) {
        creditCardListener = mOnSetCreditCardInterface
    }

    fun setOnDataListener(listener: (() -> Unit)?) {
        dataListener = listener
    }

    /**
     * Fetches the whole list in one request, sorts it in place and returns the same list.
     */
    override fun createObservable(): Observable<ArrayList<MDUser>> {
        return MMAPI.api.getSubscriptionList()
            .mapToArray()
            .map {
                System.currentTimeMillis()

                // compareValues orders false before true, so rows that are not "訂閱中" sort ahead of
                // "訂閱中" rows.
                val subscribedFirst = Comparator<Any> { a, b ->
                    val user1 = a as MDUser
                    val user2 = b as MDUser
                    val one = user1.subscriptionConfig?.thatStatus == "訂閱中"
                    val two = user2.subscriptionConfig?.thatStatus == "訂閱中"
                    compareValues(one, two)
                    }

                // This sort orders by the "訂閱中" grouping and then by end time. The second sort
                // below compares these same keys after its own, so the final order is set by the
                // second sort.
                it.sortWith(Comparator<Any> { a, b ->
                    var test = subscribedFirst.compare(a, b)
                    if (test == 0) {
                        val a1 = a as MDUser
                        val b1 = b as MDUser
                        val test2 = compareValues(a1.subscriptionConfig?.endTime, b1.subscriptionConfig?.endTime)
                        test = test2
                    }
                    test
                })

                // Also false before true, so rows whose thatStatus is "取消" sort after all others.
                val cancelledFirst = Comparator<Any> { a, b ->
                    val user1 = a as MDUser
                    val user2 = b as MDUser
                    val one = user1.subscriptionConfig?.thatStatus == "取消"
                    val two = user2.subscriptionConfig?.thatStatus == "取消"
                    compareValues(one, two)
                }

                // This second sort decides the final order: "取消" users go last. Ties are broken
                // by the "訂閱中" grouping first and then by end time, so each status stays
                // together.
                it.sortWith(Comparator<Any> { a, b ->
                    var test = cancelledFirst.compare(a, b).let { c -> if (c != 0) c else subscribedFirst.compare(a, b) }
                    // Example: 取消 ending 5, 訂閱中 ending 9, 系統取消 ending 7 and 訂閱中 ending 3 sort to
                    // 系統取消 7, 訂閱中 3, 訂閱中 9, 取消 5. compareValues ranks a null end time below any
                    // value, so null end times come first within their group.
                    if (test == 0) {
                        val a1 = a as MDUser
                        val b1 = b as MDUser
                        val test2 = compareValues(a1.subscriptionConfig?.endTime, b1.subscriptionConfig?.endTime)
                        test = test2
                    }
                    test
                })

                // The header flags are reset each time a freshly sorted list is produced, before
                // its rows are bound.
                subscribedHeaderShown = false
                cancelledHeaderShown = false
                systemCancelHeaderShown = false
                it
            }
    }

    /**
     * Returns null, so no next-page request is supplied for this list.
     */
    override fun createPageObservable(): Observable<ArrayList<MDUser>>? {
        return null
    }

    override fun bindItem(holder: RecyclerView.ViewHolder, position: Int) {
        // The cast holds for holders made by onCreateViewHolder above.
        bindUser(holder as SubscriptionViewHolder, position)
    }

    override fun getItemViewType(position: Int): Int {
        return super.getItemViewType(position)
    }

    inner class SubscriptionViewHolder(val binding: UserSubscriptionItemBinding) :
        RecyclerView.ViewHolder(binding.root) {
        init {
            binding.root.setOnClickListener { onItemClick(it) }
        }

        private fun onItemClick(view: View) {
            val pos = adapterPosition
        }
    }

    /**
     * The dialog is built with setCancelable(false). Its positive button sends the cancel request,
     * and its negative button only dismisses it.
     */
    private fun showCancelConfirm(targetDate: String, data: MDUser, holder: SubscriptionAdapter.SubscriptionViewHolder, view: View) {
        FullScreenDialog.Builder(context)
            .setMessage3("如果您確認取消續訂，在${targetDate}之前您仍可查看您的訂閱項目。")
            .setTitle3("確定取消續訂嗎？")
            .setPositiveText("確認")
            .setPositiveListener { i, j -> cancelSubscription(data, holder, i, j) }
            .setNegativeText("再考慮")
            .setNegativeListener { i, j -> dismissDialog(i, j) }
            .setCancelable(false)
            .show()
    }


    private fun cancelSubscription(data: MDUser, holder: SubscriptionAdapter.SubscriptionViewHolder, i: DialogInterface, j: Int) {
        // Sends the cancel request with the user's id and "取消". The result is observed on the main
        // thread because the success path touches views.
        MMAPI.api.putSubscriptionCancel(MDOSubscriptionCancel(data.id, "取消"))
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : ApiResultObserver<APIObjectResultKT<*>>() {
                // The dialog is dismissed here, after the request succeeds, and the reload
                // listener is then asked to reload so rows regroup under their new status.
                override fun handleSuccess(result: APIObjectResultKT<*>) {
                    Snackbar.make(holder.itemView, "已取消訂閱", 1000).show()
                    i.dismiss()
                    reloadListener?.onReload()
                }
            })
    }

    private fun dismissDialog(i: DialogInterface, j: Int) {
        i.dismiss()
    }

    /**
     * Both renew paths hand the user to the same listener; with none set, the tap does nothing.
     */
    private fun onCreditCardClick(data: MDUser, view: View) {
        creditCardListener?.onCreditCardSet(data)
    }

    private fun onRenewClick(data: MDUser, view: View) {
        creditCardListener?.onCreditCardSet(data)
    }

    interface OnCreditCardSetListener {
        /**
         * Receives the MDUser whose renew button was tapped.
         */
        fun onCreditCardSet(data: MDUser)
    }

    interface OnReloadListener {
        /**
         * Called after a cancel request succeeds.
         */
        fun onReload()
    }

    companion object
}
