/*
 * Full-screen dialog that shows up to seven days of anniversary rewards and claims one day per
 * sign-in. onCreate records the time it is shown, wires close and sign-in, and loads the mission
 * list. showMissions keeps that list in missions and fills the seven fixed rows by index. signIn
 * claims the first unchecked mission, then reloads the list so the rows and the button follow the
 * server. Every stream is observed on the main thread, and errors are only logged.
 */
package com.zaldenex.boom

import android.app.AlertDialog
import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.bc3ts.baoliao.R
import com.zaldenex.boom.api.MMAPI
import com.zaldenex.boom.api.MMFavor
import com.zaldenex.boom.model.MDAnniversaryMission
import com.zaldenex.boom.model.output.MDOAnniversaryMission
import app.binding.AnniversaryMissionBinding
import app.network.justArray
import app.network.withProgress
import io.reactivex.android.schedulers.AndroidSchedulers
import logging.Logger2

/**
 * The anniversary sign-in dialog of the home feed: seven days of rewards from
 * /anniversary/mission/list; signing in claims the first day not yet checked in.
 */
class AnniversaryDialog(context: Context) : AlertDialog(context, R.style.MMCustomFullScreenDialog) {

    /**
     * Set in onCreate. Nothing may touch it before then.
     */
    lateinit var binding: AnniversaryMissionBinding

    /**
     * Empty until the first list arrives, so signing in before that does nothing.
     */
    private var missions: List<MDAnniversaryMission> = emptyList()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = AnniversaryMissionBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // Shown once a day: the home feed compares this date with today.
        MMFavor.getInstance().setting.anniversaryMissionDialog = System.currentTimeMillis()
        binding.closeView.setOnClickListener { dismiss() }
        binding.signInStatusCard.setOnClickListener { signIn() }
        loadMissions()
    }

    private fun loadMissions() {
        MMAPI.apiEndpointInstance.getAnniversaryMissionList()
            .justArray()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ showMissions(it) }, { Logger2.logError(it, "") })
    }

    private fun showMissions(list: List<MDAnniversaryMission>) {
        missions = list
        // The four arrays are aligned by day: index i holds day i + 1's label, reward text, icon
        // and checked mark.
        val days = arrayOf(binding.day1Text, binding.day2Text, binding.day3Text, binding.day4Text,
            binding.day5Text, binding.day6Text, binding.day7Text)
        val rewards = arrayOf(binding.reward1Text, binding.reward2Text, binding.reward3Text, binding.reward4Text,
            binding.reward5Text, binding.reward6Text, binding.reward7Text)
        val images = arrayOf(binding.rewardImage1, binding.rewardImage2, binding.rewardImage3, binding.rewardImage4,
            binding.rewardImage5, binding.rewardImage6, binding.rewardImage7)
        val gets = arrayOf(binding.rewardGetImage1, binding.rewardGetImage2, binding.rewardGetImage3, binding.rewardGetImage4,
            binding.rewardGetImage5, binding.rewardGetImage6, binding.rewardGetImage7)
        for (i in days.indices) {
            // A list shorter than seven leaves the remaining rows blank.
            val mission = list.getOrNull(i)
            bindDay(mission, days[i], rewards[i], images[i], gets[i])
        }
        // Every day checked in: the completion line replaces the daily rows.
        val done = list.isNotEmpty() && list.all { it.checkInTime != null }
        binding.completeLayout.visibility = if (done) View.VISIBLE else View.GONE
        binding.dailyLayout.visibility = if (done) View.GONE else View.VISIBLE
        // An empty list also reads as signed in, because none then finds no unchecked mission.
        binding.signInText.text = if (done || list.none { it.checkInTime == null }) "已簽到" else "簽到"
    }

    private fun bindDay(mission: MDAnniversaryMission?, day: TextView, reward: TextView, image: ImageView, get: ImageView) {
        if (mission == null) {
            day.text = ""
            reward.text = ""
            get.visibility = View.GONE
            return
        }
        day.text = mission.name
        // Example: an item named Rose with count 5 shows "Rose x5".
        reward.text = "${mission.dailyItem.itemName} x${mission.dailyItem.itemCount}"
        val checked = mission.checkInTime != null
        GlideHelper.getRequestManager(image)
            .load(if (checked) mission.iconUrl.checkedUrl else mission.iconUrl.notCheckedUrl)
            .into(image)
        get.visibility = if (checked) View.VISIBLE else View.GONE
    }

    private fun signIn() {
        // Claims the first unchecked day in list order. When every day is checked, no request is
        // sent.
        val mission = missions.firstOrNull { it.checkInTime == null } ?: return
        MMAPI.apiEndpointInstance.putAnniversaryMission(
            MDOAnniversaryMission(mission.id, mission.dailyItem.itemId, mission.dailyItem.itemCount))
            .withProgress(context)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ loadMissions() }, { Logger2.logError(it, "") })
    }
}
