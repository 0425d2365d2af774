/*
 * Shows a user's achievement records in a load-more list. The list is fetched in one request for
 * the stored user id, and each row loads the achievement's image and sets its name and count.
 */
package com.zaldenex.boom

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.binding.AchievementRecordItemBinding
import com.zaldenex.boom.api.MMAPI
import com.zaldenex.boom.model.MDAchievement
import io.reactivex.Observable
import app.list.LoadMoreAdapter
import app.network.mapToArray

class AchievementAdapter(private val context: Context) : LoadMoreAdapter() {
    private var userId: String? = null
    private val inflater = LayoutInflater.from(context)

    inner class AchievementViewHolder(val binding: AchievementRecordItemBinding) : RecyclerView.ViewHolder(binding.root)

    override fun bindItem(holder: RecyclerView.ViewHolder, position: Int) {
        bindAchievement(holder as AchievementViewHolder, position)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AchievementViewHolder {
        val binding = AchievementRecordItemBinding.inflate(inflater, parent, false)
        return AchievementViewHolder(binding)
    }

    /**
     * The image URL is the achievement image base plus the achievement name plus ".jpg", so a name
     * "Gold" loads base + "Gold.jpg".
     */
    fun bindAchievement(holder: AchievementViewHolder, position: Int) {
        val achievement = mArrayList[position] as MDAchievement

        GlideHelper.getRequestManager(holder.binding.imageRecord)
            .load(MMAPI.achievementImageUrl + achievement.name + ".jpg")
            .into(holder.binding.imageRecord)

        holder.binding.recordName.text = achievement.name
        holder.binding.recordCount.setText(achievement.count)
    }

    /**
     * Call this before the list loads, because createObservable reads userId when it builds the
     * request; until then userId is null.
     */
    fun setUserId(userId: String) {
        this.userId = userId
    }

    override fun createObservable(): Observable<*> {
        return MMAPI.apiEndpointInstance.getAchievementList(userId).mapToArray()
    }

    /**
     * Returns null here, so no paged request is supplied.
     */
    override fun createPageObservable(): Observable<*>? {
        return null
    }
}
