/*
 * Feeds a RecyclerView with a list of daily check-in bonuses, one cell per day. setData copies the
 * list, finds the entry whose end time falls on the current calendar date and remembers its
 * position. bindItem then styles each cell as past, today or upcoming by comparing its position
 * with that remembered index. Binding the current day's cell also reports that day's id, items and
 * claim state to the registered OnBonusCheckListener, so a listener must be set before data is
 * shown.
 */
package com.zaldenex.boom

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.binding.RecycleMissionDayBinding
import com.bc3ts.baoliao.R
import com.zaldenex.boom.model.MDDailyBonus
import com.zaldenex.boom.model.MDItem
import logging.Logger2
import java.text.SimpleDateFormat
import java.util.Date

class DailyBonusAdapter(private val context: Context) :
    RecyclerView.Adapter<DailyBonusAdapter.BonusViewHolder>() {

    private val items = ArrayList<MDDailyBonus>()
    private val inflater = LayoutInflater.from(context)
    private var rewardAcceptListener: OnBonusCheckListener? = null
    /**
     * Position of the bonus dated today. When several entries match, the loop in setData leaves
     * the last one, and the past/upcoming styling in bindItem depends on it.
     */
    private var todayIndex = 0

    interface OnBonusCheckListener {
        /**
         * exist is the bonus's own value, or 2 when that value is null.
         */
        fun onCheck(id: Int, dailyItems: ArrayList<MDItem>, exist: Int)
    }

    inner class BonusViewHolder(val binding: RecycleMissionDayBinding) :
        RecyclerView.ViewHolder(binding.root)

    fun setData(newItems: ArrayList<MDDailyBonus>) {
        items.clear()
        items.addAll(newItems)
        newItems.forEachIndexed { index, item ->
            if (isToday(item.endTime)) {
                todayIndex = index
            }
        }
        notifyDataSetChanged()
    }

    fun isSameDate(timeMillis: Long, pattern: String): Boolean {
        val targetDate = Date(timeMillis)
        // Both dates are formatted with the same pattern in the default time zone and compared as
        // strings, so the pattern sets the granularity. With yyyy-MM-dd, an end time of 23:59
        // today and the current moment give the same text and count as equal.
        val formatter = SimpleDateFormat(pattern)
        val sdf = formatter.format(targetDate)
        val date = formatter.format(Date())

        return sdf == date
    }

    fun isToday(timeMillis: Long): Boolean {
        return isSameDate(timeMillis, "yyyy-MM-dd")
    }

    fun bindItem(holder: BonusViewHolder, position: Int) {
        val bonus = items[position]
        Logger2.log("oqoqoqoqooq" + bonus.toString())
        // The item with id 3 carries the count shown for the day
        for (dailyItem in bonus.dailyItem) {
            if (dailyItem.itemId == 3) {
                holder.binding.count.text = "${dailyItem.itemCount}"
            }
        }

        // There are three styles. Today shows the checked icon and the literal day label in
        // yellow. Positions before todayIndex show the checked icon in grey. Later positions show
        // the unchecked icon with the count visible. For example, with todayIndex 3, position 1 is
        // past and 5 is upcoming.
        if (isToday(bonus.endTime)) {
            Logger2.log("原來是今天！！" + bonus.toString())
            if (bonus.exist == null) {
                // This runs on every bind of today's cell, so scrolling the cell back into view
                // reports again. The !! means a missing listener throws here.
                rewardAcceptListener!!.onCheck(
                    bonus.id.toInt(),
                    bonus.dailyItem, 2
                )
            } else {
                rewardAcceptListener!!.onCheck(
                    bonus.id.toInt(),
                    bonus.dailyItem, bonus.exist!!
                )
            }
            holder.binding.dailyName.text = "今天"
            holder.binding.count.visibility = View.GONE
            holder.binding.dailyName.setTextColor(context.resources.getColor(R.color.mm_yellow_fcb700))
            GlideHelper.getRequestManager(holder.binding.preview)
                .load(bonus.iconUrl.checkedUrl)
                .into(holder.binding.preview)
        } else {
            Logger2.log("原來是今天！！！" + bonus.toString())
            if (position < todayIndex) {
                Logger2.log("原來是今天給我簽！！！" + bonus.toString())

                holder.binding.dailyName.text = bonus.name
                holder.binding.dailyName.setTextColor(context.resources.getColor(R.color.mm_black_979797))
                holder.binding.count.visibility = View.GONE
                GlideHelper.getRequestManager(holder.binding.preview)
                    .load(bonus.iconUrl.checkedUrl)
                    .into(holder.binding.preview)
            } else {
                Logger2.log("原來是今天不要簽！！！" + bonus.toString())
                GlideHelper.getRequestManager(holder.binding.preview)
                    .load(bonus.iconUrl.notCheckedUrl)
                    .into(holder.binding.preview)
                holder.binding.dailyName.setTextColor(context.resources.getColor(R.color.mm_black_979797))
                holder.binding.dailyName.text = bonus.name
                holder.binding.count.visibility = View.VISIBLE
            }
        }
        // Checked last so it overrides whatever the branches above set: cells with exactly this
        // name always hide the count and use red text.
        if (bonus.name == "禮包") {
            holder.binding.count.visibility = View.GONE
            holder.binding.dailyName.setTextColor(context.resources.getColor(R.color.mm_red_e44d42))
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BonusViewHolder {
        val view = RecycleMissionDayBinding.inflate(inflater, parent, false)
        return BonusViewHolder(view)
    }

    fun setOnBonusCheckListener(listener: OnBonusCheckListener?) {
        rewardAcceptListener = listener
    }

    override fun getItemCount() = items.size

    override fun onBindViewHolder(holder: BonusViewHolder, position: Int) {
        bindItem(holder, position)
    }
}
