/*
 * Shows one user's profile inside a UserProfileFragment and turns the options menu into
 * moderation, messaging and sharing actions on that user. The Launcher companion builds the
 * intent, and onCreate reads from it the user id, an optional MDUser and the anonymous flag,
 * finishes at once if the id is empty, and attaches the fragment under profileFragmentTag.
 * onOptionsItemSelected sends each menu id either to a direct call or to a FullScreenDialog whose
 * confirm listener calls MMAPI or MMFireChat. Each success path shown here that changes the user's
 * state ends in refreshProfileFragment, which asks the attached fragment to reload so the screen
 * shows the new ban, block or relationship state.
 */
package com.zaldenex.boom

import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.MenuItem
import app.analytics.AnalyticsTracker
import app.image.IntentUtils
import app.image.ToastUtils
import app.network.LoadingHelper
import app.network.RxErrorHandler
import com.bc3ts.baoliao.R
import com.zaldenex.boom.api.BaseRewardActivity
import com.zaldenex.boom.api.MMAPI
import com.zaldenex.boom.chat.MMFireChat
import com.zaldenex.boom.model.MDERelationshipStatus
import com.zaldenex.boom.model.MDUser
import com.zaldenex.boom.model.output.MDOUserBan
import com.zaldenex.boom.model.output.MDOUserBlock
import com.zaldenex.boom.model.output.MDOUserId
import com.zaldenex.boom.module.ins.FullScreenDialog
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import text.StringUtils
import logging.Logger2
import com.blankj.utilcode.util.ClipboardUtils

class MMUserActivity : BaseRewardActivity() {


    /**
     * Assigned only in onCreate, after the empty-id check, so the menu and dialog handlers depend
     * on onCreate having passed that check.
     */
    lateinit var profileFragment: UserProfileFragment
    /**
     * Read from the intent in onCreate; once onCreate continues past its check the id is
     * non-empty, and the block and unblock branches rely on that for their !! uses.
     */
    var userId: String? = null
    var isAnonymous = false
    /**
     * The same tag attaches the fragment and finds it again in onCreate and
     * refreshProfileFragment, so it has to match in every place.
     */
    val profileFragmentTag = "TAG_FRAGMENT_PROFILE"

    override fun onResume() {
        super.onResume()
    }

    /**
     * Each branch starts its action and then falls through to the super call, so the returned
     * value always comes from the superclass and never reports the item as handled here.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // If the fragment has no loaded user, or its tagId is null, every menu item, including
        // report and ban, goes straight to the superclass and nothing else happens.
        var tagId = profileFragment.user?.tagId ?: return super.onOptionsItemSelected(item)
        // Built once, before the switch, because the copy, share and send-by-message branches all
        // use this profile link.
        var url = "https://web.sample.example/user/$tagId"
        when(item.itemId) {
            R.id.menu_report -> {
                // Only userId, the context and the fixed value 5 go to the report screen; all
                // other arguments are null.
                MMReportAddActivity.startReportWithoutStatus(null, null, null, null, userId, activityContext, 5)
            }
            R.id.menu_give_item -> {
                var user = profileFragment.user ?: return super.onOptionsItemSelected(item)
                GiveMoneyDialog(this, user = user!!).show()
            }
            R.id.menu_money_transfer -> {
                var user = profileFragment.user ?: return super.onOptionsItemSelected(item)
                MMBankMoneyTransferActivity.startWithUser(this, user!!)
            }
            R.id.menu_block -> {

                Logger2.info("偷偷封鎖你")
                MMAPI.getInstanceWithContext(activityContext)

                // Sets the chat relationship to BLOCKED. On success the loading indicator is
                // hidden and the profile reloads; on error the indicator is only hidden and no
                // message appears.
                MMFireChat.instance.setUserRelationship(userId!!, MDERelationshipStatus.BLOCKED, activityContext).subscribe({ onBlockRelationshipDone()},{LoadingHelper.hideLoading()})
            }

            R.id.menu_unblock -> {
                Logger2.info("偷偷不封鎖你")
                MMAPI.getInstanceWithContext(activityContext)
                // Follows the same path as blocking but sets EMPTY, which clears the relationship.
                MMFireChat.instance.setUserRelationship(userId!!, MDERelationshipStatus.EMPTY, activityContext).subscribe({onUnblockRelationshipDone()},{LoadingHelper.hideLoading()})
            }

            R.id.menu_copy_url -> {
                ClipboardUtils.copyText(url)
                ToastUtils.showMessage("已複製連結")
            }



            R.id.menu_unban -> {
                showUnbanDialog()
            }
            // Ban items pass only banDays, and the post and comment items below pass only postDays
            // or commentDays. Each dialog therefore carries a single action, and the other counts
            // stay 0.
            R.id.menu_ban_1_days -> {
               showBanDialog(1)
            }
            R.id.menu_ban_3_days -> {
                showBanDialog(3)
            }
            R.id.menu_ban_7_days -> {
                showBanDialog(7)
            }
            R.id.menu_ban_30_days -> {
                showBanDialog(30)
            }

            R.id.menu_delete_post_1_days -> {
                showBanDialog(postDays= 1)
            }
            R.id.menu_delete_post_3_days -> {
                showBanDialog(postDays= 3)
            }
            R.id.menu_delete_post_7_days -> {
                showBanDialog(postDays= 7)
            }
            R.id.menu_delete_post_30_days -> {
                showBanDialog(postDays = 30)
            }
            R.id.menu_delete_post_7749_days -> {
                showBanDialog(postDays= 7749)
            }

            R.id.menu_delete_comment_1_days -> {
                showBanDialog(commentDays= 1)
            }
            R.id.menu_delete_comment_3_days -> {
                showBanDialog(commentDays= 3)
            }
            R.id.menu_delete_comment_7_days -> {
                showBanDialog(commentDays= 7)
            }
            R.id.menu_delete_comment_30_days -> {
                showBanDialog(commentDays = 30)
            }
            R.id.menu_delete_comment_7749_days -> {
                showBanDialog(commentDays= 7749)
            }
            // The delete confirmation runs onBlockConfirmed, so the permanent deletion goes
            // through blockUserAccount on the server.
            R.id.menu_delete -> {
                var user = profileFragment.user

                FullScreenDialog.Builder(activityContext)
                    .setMessage3("確定刪除「${user?.name}」嗎？一旦刪除將無法再復原，使用者所有資料都會一併刪除。")
                    .setTitle3("永久刪除使用者")
                    .setPositiveText("確認刪除")
                    .setPositiveListener(this::onBlockConfirmed)
                    .setNegativeText("取消")
                    .setNegativeListener(this::dismissDeleteDialog)
                    .show()
            }


            R.id.menu_share -> {
                IntentUtils.share(this, url)
            }
            R.id.menu_share_by_message -> {
                var shareDialog = ShareDialog(this@MMUserActivity, singleChoice = false)
                shareDialog.setTitle("用訊息傳送")
                // The link is wrapped in an Observable so that sending to the chosen users becomes
                // a Completable, which RxErrorHandler can wrap with a progress indicator.
                shareDialog.setOnUsersSelected { users ->
                    Observable.just(url).flatMapCompletable { MMFireChat.instance.sendMessageToUserByUserId(it, users) }
                        .compose {
                            RxErrorHandler.withProgressCompletable(it, this)
                        }.subscribe({
                            ToastUtils.showMessage("已透過訊息傳送")

                            // The dialog closes only on success; on failure it stays open and the
                            // error goes only to the log.
                            shareDialog.dismiss()
                        }, {Logger2.error(it,    "") })
                }
                shareDialog.show()

            }

        }


        return super.onOptionsItemSelected(item)
    }

    /**
     * This and onUnblockRelationshipDone do the same work: hide the loading indicator, then reload
     * the profile.
     */
    private fun onBlockRelationshipDone() {
        LoadingHelper.hideLoading()
        refreshProfileFragment()
    }

    private fun onUnblockRelationshipDone() {
        LoadingHelper.hideLoading()
        refreshProfileFragment()
    }


    /**
     * Builds the title and message by appending one part for each positive count, joined with " /
     * ". For example, banDays 3 with commentDays 7 gives the 3-day ban part, then " / ", then the
     * 7-day comment part. On confirm, all three counts go in one MDOUserBan request.
     */
    fun showBanDialog(banDays: Int = 0, commentDays: Int = 0, postDays: Int = 0) {

        var title = ""
        var message = ""

        if (banDays > 0) {
            title = "水桶「${profileFragment.user?.name}」${banDays}天"
            message = "確定水桶「${profileFragment.user?.name}」${banDays}天嗎？被水桶後不能發文和留言。"
        }
        if (commentDays > 0) {
            // The separator is added only when an earlier part exists, so a single action gets no
            // leading " / ".
            if (!StringUtils.isEmpty(title)) {
                title += " / "
            }
            title += "刪除「${profileFragment.user?.name}」${commentDays}天內留言"


            if (!StringUtils.isEmpty(message)) {
                message += " / "
            }
            message += "確定刪除「${profileFragment.user?.name}」${commentDays}天內留言嗎？留言一經刪除後無法還原。"

        }
        if (postDays > 0) {
            if (!StringUtils.isEmpty(title)) {
                title += " / "
            }
            title += "刪除「${profileFragment.user?.name}」${postDays}天內貼文"

            if (!StringUtils.isEmpty(message)) {
                message += " / "
            }
            message += "確定刪除「${profileFragment.user?.name}」${postDays}天內貼文嗎？貼文一經刪除後無法還原。"

        }
        FullScreenDialog.Builder(activityContext)
            .setMessage3(message)
            .setTitle3(title)
            .setPositiveText("確認")
            .setPositiveListener { dialogInterface, i ->
                MMAPI.apiEndpointInstance.banUserAccount(MDOUserBan(profileFragment.user?.id!!, banDays, commentDays, postDays))
                    .compose { RxErrorHandler.withProgress(it, activityContext)}
                    .observeOn(AndroidSchedulers.mainThread())
                    .compose { RxErrorHandler.handleErrors(it)}
                    .subscribe({
                        // The success toast reuses the combined title, so it names every action
                        // that was sent.
                        ToastUtils.showMessage("已成功$title")
                        refreshProfileFragment()
                    },{})
                dialogInterface.dismiss()
            }
            .setNegativeText("取消")
            .setNegativeListener(this::dismissBanDialog)
            .show()
    }



    fun showUnbanDialog() {
        FullScreenDialog.Builder(activityContext)
            .setMessage3("確定要取消水桶「${profileFragment.user?.name}」嗎？取消水桶後可以正常發文和留言。")
            .setTitle3("取消水桶使用者天")
            .setPositiveText("確認")
            .setPositiveListener(this::onUnbanConfirmed)
            .setNegativeText("算了")
            .setNegativeListener(this::dismissUnbanDialog)
            .show()
    }

    /**
     * Used by the permanent-delete dialog. On success it reloads the profile and shows a toast
     * naming the user. Unlike the ban and unban chains, this one does not compose handleErrors.
     */
    private fun onBlockConfirmed(dialogInterface: DialogInterface, i: Int) {
        MMAPI.apiEndpointInstance.blockUserAccount(MDOUserBlock(profileFragment.user?.id!!))
                .compose { RxErrorHandler.withProgress(it, activityContext)}
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    refreshProfileFragment()
                    ToastUtils.showMessage("「${profileFragment.user?.name}」被你永久刪除了。")
                },{})
            dialogInterface.dismiss()
    }

    /**
     * These dismiss helpers exist as method references that match the listener signature
     * (DialogInterface, Int); each one only closes its dialog.
     */
    private fun dismissBanDialog(dialogInterface: DialogInterface, i: Int) {
        dialogInterface.dismiss()
    }

    private fun dismissDeleteDialog(dialogInterface: DialogInterface, i: Int) {
        dialogInterface.dismiss()    }

    private fun dismissUnbanDialog(dialogInterface: DialogInterface, i: Int) {
        dialogInterface.dismiss()
    }

    /**
     * Sends the user id as MDOUserId. Results are observed on the main thread, so the toast and
     * reload can touch the UI.
     */
    private fun onUnbanConfirmed(dialogInterface: DialogInterface, i: Int) {

        MMAPI.apiEndpointInstance.unbanUserAccount(MDOUserId(profileFragment.user?.id!!))
            .compose { RxErrorHandler.withProgress(it, activityContext)}
            .observeOn(AndroidSchedulers.mainThread())
            .compose { RxErrorHandler.handleErrors(it)}
            .subscribe({
                ToastUtils.showMessage("「${profileFragment.user?.name}」被你取消水桶了。")
                refreshProfileFragment()
            },{})
        dialogInterface.dismiss()
    }

    fun refreshProfileFragment() {
        // Looks the fragment up by tag instead of using profileFragment.
        var f = supportFragmentManager.findFragmentByTag(profileFragmentTag) ?: return
        // Returns silently when nothing is attached under the tag or when the attached fragment is
        // another type.
        if (f != null && f is UserProfileFragment) {
            f.reLoad()
        }
    }

    /**
     * Every extra key written here must match what onCreate reads back.
     */
    companion object Launcher {

        /**
         * The user object is added only when non-null. onCreate reads it back with
         * getSerializableExtra and otherwise gets null, in which case the fragment receives just
         * the id.
         */
        fun createIntent(context: Context, userId: String?, user: MDUser? = null, isAnonymous: Boolean = false): Intent {
            var intent = Intent(context, MMUserActivity::class.java)
            intent.putExtra("EXTRA_USER_ID", userId)
            if (user != null) {
                intent.putExtra("EXTRA_USER", user)
            }
            intent.putExtra("EXTRA_IS_ANONYMOUS", isAnonymous)
            return intent

        }

        @JvmStatic
        fun startWithUserId(userId: String?, context: Context) {
            return startWithUserIdOnly(userId, context)
        }

        fun startWithUserIdOnly(userId: String?, context: Context, isAnonymous: Boolean = false) {
            var intent = createIntent(context, userId, isAnonymous = isAnonymous)
            context.startActivity(intent)
        }

        @JvmStatic
        fun startWithUserObject(mdUser: MDUser, context: Context) {
            var intent = createIntent(context, mdUser!!.id, mdUser, isAnonymous  = false)
            context.startActivity(intent)
        }

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_user2)
        userId = intent.getStringExtra("EXTRA_USER_ID")
        isAnonymous = intent.getBooleanExtra("EXTRA_IS_ANONYMOUS", false)
        var user: MDUser? = intent.getSerializableExtra("EXTRA_USER") as MDUser?

        if (TextUtils.isEmpty(userId)) {
            finish()
            return
        }

        // Logged on every onCreate that gets past the id check, including when the activity is
        // recreated.
        AnalyticsTracker.getInstanceLazy().logProfileExposure(userId!!)

        // Reuses the fragment the manager restored, if there is one; otherwise it builds a new
        // fragment from the intent data.
        profileFragment = (supportFragmentManager.findFragmentByTag(profileFragmentTag) as? UserProfileFragment)
            ?: UserProfileFragment.newInstance(userId!!, user, isAnonymous)

        // On recreation the fragment manager restores the tagged fragment itself, so replacing
        // here would add a second copy; profileFragment then points at the restored one.
        if (savedInstanceState == null) {
            // commitNow attaches the fragment synchronously, so it can be found by tag as soon as
            // onCreate returns.
            supportFragmentManager
                .beginTransaction()
                .replace(R.id.container, profileFragment, profileFragmentTag)
                .commitNow()
        }


    }

}
