/*
 * Lists missions in a RecyclerView, binding every row in bindMission through onBindViewHolder,
 * while setMissions replaces the whole list, clears the header counters and redraws everything.
 * Each row takes its reward from the item with id 3 and its experience from id 9, and fills a
 * progress bar from remain and count. A mission whose endTime falls on the current GMT+8 day is
 * shown as complete. Otherwise a row whose remain reaches count shows a done button, which reports
 * the mission id and reward to the RewardListener. The context must be an Activity, because
 * binding casts it to one.
 */
package com.zaldenex.boom

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.graphics.drawable.Drawable
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.bc3ts.baoliao.R
import com.zaldenex.boom.model.MDBoomMission
import app.binding.BoomMissionItemBinding
import logging.Logger
import util.DimenUtil
import app.image.UrlOpener
import java.text.SimpleDateFormat
import java.util.Date
import java.util.TimeZone

/**
 * Binds mission rows with a coin section and a diamond section; each section's header shows on
 * its first row, and the coin totals are summed again whenever the first coin row binds.
 */
class MissionAdapter(val context: Context) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    private val inflater: LayoutInflater = LayoutInflater.from(context)
    private var missions = arrayListOf<MDBoomMission>()
    private var headerBound = 0
    private var totalCoins = 0
    private var claimedCoins = 0
    var listener: RewardListener? = null

    /**
     * Formats the task time and the current time with the same pattern in GMT+8 and compares the
     * two strings, so the pattern decides how close they must be; with "yyyy-MM-dd", 23:00 on one
     * GMT+8 day and 01:00 on the next do not match.
     */
    fun isDateMatching(time: Long, pattern: String): Boolean {
        val taskDate = Date(time)
        val sdf = SimpleDateFormat(pattern)
        // The zone is fixed, so the day boundary is GMT+8 midnight whatever zone the device uses.
        sdf.timeZone = TimeZone.getTimeZone("GMT+8")
        val mlsString = sdf.format(taskDate)
        val currentData = sdf.format(Date())
        Logger.debug("任務是多少" + mlsString)
        Logger.debug("現在時間是多少" + currentData)
        return mlsString == currentData
    }

    private fun isToday(time: Long) = isDateMatching(time, "yyyy-MM-dd")

    @SuppressLint("SetTextI18n")
    private fun bindMission(viewHolder: MissionViewHolder, position: Int) {
        val mission = missions[position]
        // Rows are recycled, so the header starts hidden and only the first row of a section turns
        // it back on.
        viewHolder.binding.missionTypeLayout.visibility = View.GONE
        // The next line throws ClassCastException unless the adapter was built with an Activity
        // context.
        val dm = DisplayMetrics()
        (context as Activity).windowManager.defaultDisplay.getMetrics(dm)
        Logger.debug("sdkfsdfjksdjfksdjkjsdkfs" + dm.widthPixels)
        when (mission.type) {
            MDBoomMission.TYPE_COIN -> {
                viewHolder.binding.missionTotalText.visibility = View.VISIBLE
                // Coin rows start with a go click that opens appUrl; the check further down sets
                // the same handler again when appUrl is not empty.
                viewHolder.binding.missionGoText.setOnClickListener {
                    UrlOpener.openUrl(mission.appUrl, context)
                }
                // Only the first coin mission shows the section header with the coin totals
                if (position == missions.indexOfFirst { it.type == MDBoomMission.TYPE_COIN }) {
                    headerBound++
                    totalCoins = 0
                    claimedCoins = 0
                    viewHolder.binding.missionTypeText.text = mission.type
                    viewHolder.binding.missionTypeLayout.visibility = View.VISIBLE
                    Logger.debug("whatTime" + mission.toString())
                    // Totals are summed over every mission each time the first coin row binds. Item id 3
                    // counts as coins, and a mission whose endTime falls today in GMT+8 counts as
                    // claimed. Example: items of 10 and 20 coins with only the first ending today
                    // give "已領取10/30金幣".
                    missions.forEach { boomMission ->
                        boomMission.missionItem.forEach {
                            if (it.itemId == 3) {
                                totalCoins += it.itemCount
                                if (isToday(boomMission.endTime!!)) claimedCoins += it.itemCount
                            }
                        }
                    }
                    viewHolder.binding.missionTotalText.text = "已領取${claimedCoins}/${totalCoins}金幣"
                }
            }
            MDBoomMission.TYPE_DIAMOND -> {
                viewHolder.binding.missionTotalText.visibility = View.GONE
                // The diamond header shows only when the list also has coin missions, so a list of
                // diamond missions alone has no section header.
                if (position == missions.indexOfFirst { it.type == MDBoomMission.TYPE_DIAMOND } &&
                    missions.any { it.type == MDBoomMission.TYPE_COIN }) {
                    headerBound++
                    viewHolder.binding.missionTypeText.text = mission.type
                    viewHolder.binding.missionTypeLayout.visibility = View.VISIBLE
                    viewHolder.binding.missionRewardText.setTextColor(context.resources.getColor(R.color.mm_blue_67bde9))
                }
                // Diamond go clicks only log, unless the mission has a non-empty appUrl, which
                // replaces this handler further down.
                viewHolder.binding.missionGoText.setOnClickListener {
                    Logger.debug("廣告尚未實裝")
                }

            }
        }
        viewHolder.binding.missionNameText.text = mission.name
        val imagesList = intArrayOf(
            R.drawable.mm_ic_coin_gold,
            R.drawable.mm_ic_diamond
        ) // 變數型態為 int 的 Array
        // The icon follows mission.itemId, not the missionItem entries: ITEM_DIAMOND gets the
        // diamond drawable and any other value gets the gold coin.
        val icon: Drawable? = if (mission.itemId == MDBoomMission.ITEM_DIAMOND) {
            ContextCompat.getDrawable(context, imagesList[1])
        } else {
            ContextCompat.getDrawable(context, imagesList[0])
        }
        var reward = 0
        // setCompoundDrawables draws with the drawable's own bounds, so the bounds are set to a
        // 16dp square first.
        icon!!.setBounds(
            0,
            0,
            DimenUtil.dpToPx(16.toFloat()),
            DimenUtil.dpToPx(16.toFloat())
        ) // 第一位參數控制 left 第二個參數控制 top
        // Item id 3 fills the reward text and the reward later reported on done, and id 9 fills
        // the experience text. If several id-3 items exist the last one wins, and with none the
        // reward stays 0.
        mission.missionItem.forEach {
            when (it.itemId) {
                3 -> {
                    viewHolder.binding.missionRewardText.text = it.itemCount.toString()
                    reward = it.itemCount
                }
                9 -> viewHolder.binding.missionExpText.text = it.itemCount.toString()
            }
        }
        viewHolder.binding.missionRewardText
            .setCompoundDrawables(icon, null, null, null) //設置左圖標
        viewHolder.binding.missionExpText.visibility =
            if (mission.itemId == MDBoomMission.ITEM_DIAMOND) View.GONE else View.VISIBLE
        // Shows progress as remain over count, for example "(2/5)" when remain is 2 and count is
        // 5.
        viewHolder.binding.missionCountText.text = "(${mission.remain}/${mission.count}" + ")"
        viewHolder.binding.missionGoText.text = mission.buttonName
        if (!mission.appUrl.isNullOrEmpty()) {
            viewHolder.binding.missionGoText.setOnClickListener {
                UrlOpener.openUrl(mission.appUrl, context)
            }
        }
        // The max is set before the progress because ProgressBar clamps progress to its current
        // max.
        viewHolder.binding.progressBar.max = mission.count
        // A mission ending today counts as finished: the bar is full and the count reads "(5/5)"
        // for a count of 5. Otherwise the bar shows remain, and a remain of 5 against a count of 5
        // swaps the go button for the done button.
        if (isToday(mission.endTime!!)){
            Logger.debug("今天")
            viewHolder.binding.missionGoText.visibility = View.GONE
            viewHolder.binding.missionCompleteText.visibility = View.VISIBLE
            viewHolder.binding.missionDoneText.visibility = View.GONE
            viewHolder.binding.progressBar.progress = mission.count
            viewHolder.binding.missionCountText.text = "(${mission.count}/${mission.count}" + ")"
        }else {
            Logger.debug("隔天囉")
            viewHolder.binding.missionCompleteText.visibility = View.GONE
            viewHolder.binding.progressBar.progress = mission.remain
            if (mission.remain >= mission.count) {
                viewHolder.binding.missionGoText.visibility = View.GONE
                viewHolder.binding.missionDoneText.visibility = View.VISIBLE
            } else {
                viewHolder.binding.missionGoText.visibility = View.VISIBLE
                viewHolder.binding.missionDoneText.visibility = View.GONE
            }
        }
        GlideHelper.getRequestManager(viewHolder.binding.missionImage)
            .load(mission.icon)
            .into(viewHolder.binding.missionImage)
        // The done click passes the id-3 reward counted above, so listener must be set before the
        // user taps.
        viewHolder.binding.missionDoneText.setOnClickListener {
            listener!!.onReward(mission.id, reward)
        }

    }

    /**
     * Copies the items into the adapter's own list, so later changes to data are not seen until
     * setMissions is called again.
     */
    fun setMissions(data: ArrayList<MDBoomMission>) {
        headerBound = 0
        totalCoins = 0
        claimedCoins = 0
        missions.clear()
        missions.addAll(data)
        this.notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MissionViewHolder {
        return MissionViewHolder(BoomMissionItemBinding.inflate(inflater, parent, false))
    }

    override fun getItemCount() = missions.size

    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder, position: Int
    ) {
        bindMission(holder as MissionViewHolder, position)
    }

    inner class MissionViewHolder(val binding: BoomMissionItemBinding) :
        RecyclerView.ViewHolder(binding.root)

    /**
     * Receives the mission id and its id-3 item count when a done button is tapped.
     */
    interface RewardListener {
        fun onReward(missionId: Int, reward: Int)
    }
}
