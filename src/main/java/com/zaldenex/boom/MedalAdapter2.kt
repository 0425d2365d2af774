/*
 * Shows a user's achievement medals in a list, loads them from the medal-list endpoint and lets a
 * tap on a row open a dialog with that medal's content. The list owner (userId) and the equipped
 * medal (medalId, medalName) are set through bindUser before the list loads. Each bound row is
 * checked against them and against the signed-in Firebase uid. A row tap requests the medal's
 * content, shows loading on subscribe, and passes the result on the main thread to
 * MedalListSubscriber, which opens MedalDialog. A successful dialog result goes to
 * MedalDialogCallback, which notifies the new-medal listener and records the newly equipped medal.
 */
package com.zaldenex.boom

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.binding.AchievementMedalItemBinding2
import app.list.LoadMoreAdapter
import logging.Logger2
import app.network.ApiResultObserver
import app.network.LoadingHelper
import app.network.mapToArray
import com.bc3ts.baoliao.R
import com.google.firebase.auth.FirebaseAuth
import com.zaldenex.boom.api.MMAPI
import com.zaldenex.boom.model.APIArrayResultKT
import com.zaldenex.boom.model.BaseApiResult
import com.zaldenex.boom.model.MDAchievementMedalItem
import com.zaldenex.boom.model.MDUserItem
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable

class MedalAdapter2(private val context: Context) : LoadMoreAdapter() {

    private val inflater = LayoutInflater.from(context)
    var user: MDUserItem? = null
    private var userId: String = ""
    /**
     * Stays -1 until bindUser gets a non-null user, or until a dialog reports success while a
     * listener is set. It is passed to each MedalDialog as the current medal.
     */
    private var medalId: Int = -1
    private var medalName: String = ""
    /**
     * Given to each opened MedalDialog as its successCallback and read when the dialog is built,
     * so a later change affects only later dialogs.
     */
    var contentProvider: (() -> Unit)? = null

    private var newMedalListener: OnNewMedalListener? = null

    interface OnNewMedalListener {
        fun onNewMedal()
    }

    /**
     * Must run before the list loads, because createObservable requests medals for userId. A null
     * user still updates userId but keeps the previous medalId and medalName.
     */
    fun bindUser(user: MDUserItem?, userId: String) {
        this.user = user
        this.userId = userId
        user?.let {
            medalId = it.id
            medalName = it.name
        }
    }

    fun setNewMedalListener(mOnNewMedalListener: OnNewMedalListener) {
        newMedalListener = mOnNewMedalListener
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MedalViewHolder {
        return MedalViewHolder(AchievementMedalItemBinding2.inflate(inflater, parent, false))
    }

    inner class MedalViewHolder(
        val binding: AchievementMedalItemBinding2
    ) : RecyclerView.ViewHolder(binding.root) {
        init {
            itemView.setOnClickListener {
                // adapterPosition is negative when the holder is no longer bound to an item, and
                // then items cannot be indexed.
                if (adapterPosition < 0) return@setOnClickListener
                Logger2.log("我的id${FirebaseAuth.getInstance().uid}")
                Logger2.log("傳進來的id$userId")

                // Medals not yet earned can only be opened by their owner
                if ((items[adapterPosition] as MDAchievementMedalItem).getStatus == 0 &&
                    FirebaseAuth.getInstance().uid != userId) return@setOnClickListener

                // Requests content for this row's medal type, owned by the list owner. The result
                // is observed on the main thread by MedalListSubscriber, which opens the dialog.
                MMAPI.service.getAchievementMedalContent(
                    userId,
                    (items[adapterPosition] as MDAchievementMedalItem).type
                ).doOnSubscribe { disposable ->
                    ShowLoadingAction(this@MedalAdapter2).showLoading(disposable)
                }
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(MedalListSubscriber(this@MedalAdapter2))
            }
        }
    }

    /**
     * Image rule: level 2 or higher shows the earned image. Level 1 reloads the image below by
     * getStatus, using the earned image for 1 and the not-earned image otherwise. Lower levels
     * keep the not-earned image.
     */
    fun bindMedalItem(holder: MedalViewHolder, position: Int) {
        val medalItem = items[position] as MDAchievementMedalItem
        holder.binding.let {
            GlideHelper.getRequestManager(it.imageViewItemImage).load(
                if (medalItem.level >= 2) {
                    MMAPI.commentImageUrl + medalItem.media.get
                } else {
                    MMAPI.commentImageUrl + medalItem.media.notGet
                }
            ).into(it.imageViewItemImage)
            // Strips ASCII letters and digits from medal names
            val textFilter1 = Regex("[A-Za-z0-9]")
            it.textViewItemName.text = textFilter1.replace(medalItem.name, "")
            Logger2.log("新裝備的Name確認一次$medalName")
            when {
                // The selected frame is drawn only when the signed-in user owns the list and both
                // names match after stripping. Names that differ only in ASCII letters or digits
                // therefore count as equal; for example, Ω1 and Ω2 both become Ω.
                textFilter1.replace(medalName, "") == textFilter1.replace(medalItem.name, "") &&
                    FirebaseAuth.getInstance().uid == userId -> {
                    it.roundKornerFrameLayout.background = androidx.core.content.ContextCompat.getDrawable(context, R.drawable.frame_achievement_item_cover_selected)
                }
                else -> {
                    it.roundKornerFrameLayout.background = null
                }
            }
            // The dot is first set from the next-level threshold, and the level 1 branches below
            // can only turn it on. Example: level 1, getStatus 0, minAmount 10, nextMinAmount 0,
            // totalAmount 12. This check gives GONE because nextMinAmount is 0, then the minAmount
            // check shows the dot.
            it.viewNewMedal.visibility = when {
                medalItem.totalAmount >= medalItem.nextMinAmount &&
                    medalItem.nextMinAmount > 0 &&
                    FirebaseAuth.getInstance().uid == userId -> View.VISIBLE
                else -> View.GONE
            }
            if (medalItem.level == 1) {
                when {
                    medalItem.getStatus == 1 -> {
                        when {
                            medalItem.totalAmount >= medalItem.nextMinAmount &&
                                FirebaseAuth.getInstance().uid == userId ->
                                it.viewNewMedal.visibility = View.VISIBLE
                        }
                        GlideHelper.getRequestManager(it.imageViewItemImage)
                            .load(MMAPI.commentImageUrl + medalItem.media.get)
                            .into(it.imageViewItemImage)
                    }
                    else -> {
                        when {
                            medalItem.totalAmount >= medalItem.minAmount &&
                                FirebaseAuth.getInstance().uid == userId ->
                                it.viewNewMedal.visibility = View.VISIBLE
                        }
                        GlideHelper.getRequestManager(it.imageViewItemImage)
                            .load(MMAPI.commentImageUrl + medalItem.media.notGet)
                            .into(it.imageViewItemImage)
                    }
                }
            } else {
                when {
                    medalItem.totalAmount >= medalItem.nextMinAmount &&
                        medalItem.nextMinAmount > 0 &&
                        FirebaseAuth.getInstance().uid == userId ->
                        it.viewNewMedal.visibility = View.VISIBLE
                }
            }
        }
    }

    /**
     * Requests the whole medal list for userId and passes the result through mapToArray.
     */
    override fun createObservable(): Observable<*> {
        return MMAPI.service.getAchievementMedalList(userId).mapToArray()
    }

    /**
     * Returns null, so this adapter supplies no page request.
     */
    override fun createPageObservable(): Observable<Any>? {
        return null
    }

    /**
     * The cast holds because onCreateViewHolder only ever creates MedalViewHolder.
     */
    override fun bindItem(holder: RecyclerView.ViewHolder, i: Int) {
        val medalListHolder = holder as MedalViewHolder
        bindMedalItem(medalListHolder, i)
    }

    private class MedalListSubscriber internal constructor(private val adapter: MedalAdapter2) :
        ApiResultObserver<APIArrayResultKT<MDAchievementMedalItem>>() {

        override fun handleSuccess(result: APIArrayResultKT<MDAchievementMedalItem>) {
            showMedalDialog(result)
        }

        /**
         * The dialog receives the adapter's medalId and userId as they are when it opens. Its item
         * click listener is attached after show().
         */
        fun showMedalDialog(result: APIArrayResultKT<MDAchievementMedalItem>) {
            val medalDialog = MedalDialog(
                adapter.context, result.array, adapter.medalId, adapter.userId
            )
            medalDialog.successCallback = adapter.contentProvider
            medalDialog.show()
            medalDialog.setOnItemClickListener(MedalDialogCallback(adapter))
        }
    }

    private class MedalDialogCallback(private val adapter: MedalAdapter2) :
        MedalDialog.OnItemClickListener {

        /**
         * medalId and medalName change only when a new-medal listener is registered; the log lines
         * run on every success.
         */
        override fun onDialogResult(success: Boolean, medalId: Int, medalItemName: String) {
            if (success) {
                adapter.newMedalListener?.run {
                    onNewMedal()
                    adapter.medalId = medalId
                    adapter.medalName = medalItemName
                }
                Logger2.log("新裝備的ID${adapter.medalId}")
                Logger2.log("新裝備的Name${adapter.medalName}")
            }
        }
    }

    private class ShowLoadingAction(private val adapter: MedalAdapter2) {

        /**
         * Shows the loading indicator on the adapter's context when the content request is
         * subscribed.
         */
        fun showLoading(disposable: Disposable) {
            LoadingHelper.showLoading(adapter.context)
        }
    }
}
