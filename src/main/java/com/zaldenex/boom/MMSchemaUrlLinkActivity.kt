package com.zaldenex.boom

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.core.app.TaskStackBuilder
import app.network.BaseActivity
import com.bc3ts.baoliao.R
import com.google.firebase.auth.FirebaseAuth
import com.zaldenex.boom.api.MMAPI
import com.zaldenex.boom.api.MMFavor
import com.zaldenex.boom.chat.MMFireChat
import com.zaldenex.boom.chat.MMFireChatIns
import com.zaldenex.boom.dating.api.MMDatingAPI
import com.zaldenex.boom.model.chat.MDPrivateRoom
import com.zaldenex.boom.module.ins.MMChatInsActivity
import com.zaldenex.boom.module.ins.MMChatInsRoomListActivity
import io.reactivex.Completable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import com.trello.rxlifecycle3.android.ActivityEvent
import logging.Logger2
import java.util.concurrent.TimeUnit

/**
 * Opens the screen that a deep link or a push notification points to.
 */
class MMSchemaUrlLinkActivity : BaseActivity() {

    /**
     * This is an alias of the activity as a Context, used by the start helpers that take a
     * Context.
     */
    private val context: Context = this
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Replaces the default window transition with a fade in and fade out.
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out)
        setContentView(R.layout.dialog_progress)
        Logger2.begin("Open Link")
        val intent = intent

        // Without an intent, the activity finishes at once, and the ten-second timer below is
        // never scheduled.
        if (intent == null) {
            finish()
        } else {
            if (intent.data == null && intent.extras == null) {
                handleUri(Uri.parse("boom://main/"))
                finish()
                return
            } else {
                // With no data, the launch is treated as a notification tap. Every extra is
                // logged, and only the value under key "url" is parsed and routed. If there is no
                // such key, nothing opens, and the activity waits for the timer or a pause.
                if (intent.data == null) {
                    Logger2.log("點擊推播")
                    for (key in intent.extras!!.keySet()) {
                        Logger2.log(key + " : " + intent.extras!!.getString(key))
                        if (key == "url") {
                            handleUri(Uri.parse(intent.extras!!.getString(key)))
                        }
                    }
                } else {
                    // A link tap routes intent.data directly; extras are ignored in this case.
                    Logger2.log("點擊連結動作～")
                    handleUri(intent.data!!)
                }
            }
            // Finishes the activity after ten seconds, covering routes that open nothing or open a
            // screen asynchronously. Binding until DESTROY disposes the timer if the activity is
            // destroyed first.
            Completable.complete()
                    .delay(10, TimeUnit.SECONDS)
                    .observeOn(AndroidSchedulers.mainThread())
                    .compose(bindUntilEvent<Any>(ActivityEvent.DESTROY))
                    .subscribe(::finish, { throwable -> Logger2.error(throwable, "") })
        }
    }

    /**
     * Routes one URI, and calls itself once more for rewritten web links. Each branch does one of
     * four things: starts screens, shows a dialog, subscribes to an async lookup, or returns
     * without opening anything.
     */
    private fun handleUri(deepLink: Uri) {
        val schema = deepLink.scheme
        val host = deepLink.host
        val path = deepLink.path
        val pathSegments = deepLink.pathSegments
        val query = deepLink.query
        val queryParameterNames = deepLink.queryParameterNames
        Logger2.log("deepLink:$deepLink")
        /**
         * deepLink:boom://post/10
         * schema:boom
         * host:post
         * path:/10
         * pathSegments:[10]
         * query:null
         * queryParameterNames:[]
         */
        Logger2.log("schema:" + schema +
                "\nhost:" + host +
                "\npath:" + path +
                "\npathSegments:" + pathSegments +
                "\nquery:" + query +
                "\nqueryParameterNames:" + queryParameterNames + "\n"
        )

        when {
            // 網頁連結轉成 boom:// 連結
            (host == "web.primary-site.example" || host == "web.secondary-site.example") -> {
                when {
                    path?.startsWith("/purchase/diamond") == true -> {
                        val newUri = Uri.parse("boom://purchase")
                        handleUri(newUri)
                    }
                    path?.startsWith("/post/") == true -> {
                        val newUri = Uri.parse("boom:/" + path)
                        handleUri(newUri)
                    }
                    path?.startsWith("/group/") == true -> {
                        val newUri = Uri.parse("boom:/" + path)
                        handleUri(newUri)
                    }
                    path?.startsWith("/user/") == true || path?.startsWith("/profile/") == true -> {
                        val replace = ("boom:/" + path).replace("/user/", "/user_profile/")
                        val newUri = Uri.parse(replace)
                        handleUri(newUri)
                    }
                    else -> {
                        Logger2.debugObject(Uri.parse("boom:/" + path))
                        val newUri = Uri.parse("boom:/" + path)
                        handleUri(newUri)
                    }
                }
                return
            }
        }

        // With no signed-in Firebase user, routing stops. Stored MMFavor data is cleared, the
        // invite code is kept if the host is invite, and the app is relaunched before the process
        // exits. Rewritten web links reach this check on their recursive call.
        if (FirebaseAuth.getInstance().currentUser == null) {
            // uri.lastPathSegment 就是 invite_code 本體
            MMFavor.getInstance().clean()
            if (host == "invite") {
                val invite_code = deepLink.lastPathSegment
                MMFavor.getInstance().setting.setInviteCode(invite_code)
            }
            //重新啟動 App
            val intent = baseContext.packageManager
                    .getLaunchIntentForPackage(MMApplication.requireContext().packageName)
            // The clear flags start the launch intent as a fresh task; the old task is then ended
            // by exiting the process.
            intent!!.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_CLEAR_TASK)
            MMApplication.requireContext().startActivity(intent)
            System.exit(0)
            return
        }
        /**
         * deepLink:boom://user/{userId}
         * schema:boom
         * host:user
         * path:/{userId}
         * pathSegments:[{userId}]
         * query:null
         * queryParameterNames:[]
         */
        val taskStackBuilder = TaskStackBuilder.create(this)
        // Every stack started below has MMIntroActivity at its bottom. Back from a target
        // therefore passes through the screens added after it, usually main, before reaching
        // intro. Branches that start a screen directly leave this builder unused.
        taskStackBuilder.addNextIntent(MMIntroActivity.createIntent(this))
        when (schema) {
            "http" ,"https"-> {
                Logger2.log("外部連結")
                if (MMMainActivity.hasInstance()) {
                    startActivity(MMBoomWebviewActivity.buildIntent(this, deepLink.toString()))
                } else {
                    taskStackBuilder.addNextIntent(Intent(this, MMMainActivity::class.java))
                    taskStackBuilder.addNextIntent(MMBoomWebviewActivity.buildIntent(this, deepLink.toString()))
                    taskStackBuilder.startActivities()
                }
            }
            "boom" -> {
                when (host) {
                    /**
                     * Save invite code and restart
                     */
                    "invite" -> {

                        // uri.lastPathSegment 就是 invite_code 本體
                        val invite_code = deepLink.lastPathSegment
                        Logger2.log("invite_code= " + invite_code)
                        // For a signed-in user the code is saved and the app restarts, but unlike
                        // the signed-out path, MMFavor is not cleared first.
                        MMFavor.getInstance().setting.setInviteCode(invite_code)
                        //重新啟動 App
                        val intent = baseContext.packageManager
                                .getLaunchIntentForPackage(MMApplication.requireContext().packageName)
                        intent!!.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_CLEAR_TASK)
                        MMApplication.requireContext().startActivity(intent)
                        System.exit(0)
                    }
                    /**
                     * Goto main
                     * boom://main/
                     */
                    "main" -> {
                        // The main, bbbox, system_news and emailVerify routes have no direct-start
                        // branch. They always start a fresh stack, even when main already exists.
                        taskStackBuilder.addNextIntent(Intent(this, MMMainActivity::class.java))
                        taskStackBuilder.startActivities()
                    }
                    "violation" -> {
                        if (MMMainActivity.hasInstance()) {
                            MMViolationActivity.start(context)
                        } else {
                            // The violation and purchase stacks go straight from intro to the
                            // target, with no main screen between them.
                            taskStackBuilder.addNextIntent(Intent(this, MMViolationActivity::class.java))
                            taskStackBuilder.startActivities()
                        }
                    }
                    /**
                     * Goto User Profile
                     */
                    "user_profile", "profile", "user_follow" -> {
                        if (pathSegments.size == 0) return
                        if (MMMainActivity.hasInstance()) {
                            startActivity(MMUserActivity.createIntent(this, pathSegments[0]))
                        } else {
                            taskStackBuilder.addNextIntent(Intent(this, MMMainActivity::class.java))
                            taskStackBuilder.addNextIntent(MMUserActivity.createIntent(this, pathSegments[0]))
                            taskStackBuilder.startActivities()
                        }
                    }

                    /**
                     * Goto chat room list or chat room
                     */
                    "chat" -> {
                        if (pathSegments.size == 0) {
                            if (MMMainActivity.hasInstance()) {
                                startActivity(Intent(this, MMChatRoomListActivity::class.java))
                            } else {
                                taskStackBuilder.addNextIntent(MMMainActivity.createIntent(this, 1))
                                taskStackBuilder.addNextIntent(MMChatRoomListActivity.createIntent(this))
                                taskStackBuilder.startActivities()
                            }
                        } else if (pathSegments.size == 1) {
                            val userId = pathSegments[0]
                            // The room screen opens only when the lookup emits. An error is just
                            // logged, leaving the activity to the timer or a pause.
                            val block = Consumer<MDPrivateRoom> {
                                if (MMMainActivity.hasInstance()) {
                                    MMChatActivity.startChat(this, it)
                                } else {
                                    taskStackBuilder.addNextIntent(MMMainActivity.createIntent(this, 1))
                                    taskStackBuilder.addNextIntent(MMChatActivity.createIntent(this, it))
                                    taskStackBuilder.startActivities()
                                }
                            }
                            MMFireChat.instance.getRoomByUserForNotification(userId)
                                    .subscribe(
                                            block,
                                            { throwable -> Logger2.error(throwable, "") }
                                    )
                        }
                    }
                    /**
                     * 文章串
                     */
                    "post" -> {
                        //從官方進來的文章內容頁帶有 [?offical=1]
                        val official = deepLink.getQueryParameter("offical") == "1" || deepLink.getQueryParameter("official") == "1"

                        //沒有文章id就直接結束
                        if (pathSegments.size == 0) {
                            return
                        } else if (pathSegments.size == 2) {
                            val postId: String
                            val maxScroll: Int
                            try {
                                postId = pathSegments[0].toString()
                                maxScroll = pathSegments[1].toInt()
                            } catch (e: NumberFormatException) {
                                return
                            }

                            if (MMMainActivity.hasInstance()) {
                                MMPostContentPagerActivity.startWithTarget(postId, context, maxScroll, official)
                            } else {
                                // The two- and three-segment stacks pass 4 to the main screen,
                                // while the hash-id stack passes 1.
                                taskStackBuilder.addNextIntent(MMMainActivity.createIntent(this, 4))
                                taskStackBuilder.addNextIntent(MMPostContentPagerActivity.
                                        createTargetIntent(this, postId, maxScroll, official))
                                taskStackBuilder.startActivities()
                            }
                        } else if (pathSegments.size == 3) {
                            val postId: String
                            val commentNo: Int
                            val maxScroll: Int
                            try {
                                postId = pathSegments[0].toString()
                                commentNo = pathSegments[1].toInt()
                                maxScroll = pathSegments[2].toInt()
                            } catch (e: NumberFormatException) {
                                return
                            }

                            if (MMMainActivity.hasInstance()) {
                                MMCommentContentActivity.startWithHash(context, postId, commentNo, null, maxScroll, true)
                            } else {
                                taskStackBuilder.addNextIntent(MMMainActivity.createIntent(this, 4))
                                taskStackBuilder.addNextIntent(MMCommentContentActivity.buildIntentWithHash(this, postId, commentNo, maxScroll, true))
                                taskStackBuilder.startActivities()
                            }
                        } else {
                            // One segment, or four or more, opens the post by its first segment as
                            // a hash id, keeping the official flag.
                            val postId: String
                            try {
                                postId = pathSegments[0].toString()
                            } catch (e: NumberFormatException) {
                                return
                            }

                            if (MMMainActivity.hasInstance()) {
                                MMPostContentPagerActivity.startWithHashId(postId, context, official)
                            } else {
                                taskStackBuilder.addNextIntent(MMMainActivity.createIntent(this, 1))
                                taskStackBuilder.addNextIntent(MMPostContentPagerActivity.createHashIntent(this, postId, official))
                                taskStackBuilder.startActivities()
                            }
                        }
                    }
                    /**
                     * Goto user's item list
                     */
                    "user" -> {
                        when {
                            pathSegments.getOrNull(0) == "item" -> {
                                // 我的道具
                                if (MMMainActivity.hasInstance()) {
                                    MMUserItemListActivity.start(this, pathSegments.getOrNull(1)?.let { Integer.parseInt(it) })
                                } else {
                                    taskStackBuilder.addNextIntent(MMMainActivity.createIntent(this, 5))
                                    taskStackBuilder.addNextIntent(MMUserItemListActivity.createIntent(this, pathSegments.getOrNull(1)?.let { Integer.parseInt(it) }))
                                    taskStackBuilder.startActivities()
                                }
                            }
                        }
                    }
                    /**
                     * Goto Label's post list
                     */
                    "hashtag" -> {
                        // Without a tag nothing opens. The first segment is taken as the tag text
                        // as-is.
                        if (pathSegments.size == 0) return
                        val hashtag = pathSegments[0].toString()
                        if (MMMainActivity.hasInstance()) {
                            MMHashtagPostActivity.start(null, hashtag, context)
                        } else {
                            taskStackBuilder.addNextIntent(MMMainActivity.createIntent(this, 1))
                            taskStackBuilder.addNextIntent(MMHashtagPostActivity.createIntent(null, hashtag, context))
                            taskStackBuilder.startActivities()
                        }
                    }

                    /**
                     * Goto group post list
                     */
                    "group" -> {
                        if (pathSegments.size == 0) return
                        // The group id is the first segment read as an Int; later segments are
                        // ignored.
                        val groupId = pathSegments[0].toInt()
                        if (MMMainActivity.hasInstance()) {
                            MMGroupActivity.startActivity(groupId, null, context)
                        } else {
                            taskStackBuilder.addNextIntent(MMMainActivity.createIntent(this, 1))
                            taskStackBuilder.addNextIntent(MMGroupActivity.createIntent(groupId, null, context))
                            taskStackBuilder.startActivities()
                        }
                    }
                    /**
                     * Goto mission page
                     */
                    "mission" -> {
                        if (MMMainActivity.hasInstance()) {
                            MMMissionActivity.start(this)
                        } else {
                            taskStackBuilder.addNextIntent(MMMainActivity.createIntent(this, 3))
                            taskStackBuilder.addNextIntent(MMMissionActivity.createIntent(this))
                            taskStackBuilder.startActivities()
                        }
                    }

                    /**
                     * Goto purchase
                     */
                    "purchase" -> {
                        if (MMMainActivity.hasInstance()) {
                            MMProductListActivity.start(context)
                        } else {
                            taskStackBuilder.addNextIntent(Intent(this, MMProductListActivity::class.java))
                            taskStackBuilder.startActivities()
                        }
                    }
                    /**
                     * Goto webview
                     */
                    "webview" -> {
                        // The target address comes from the url query parameter, decoded by Uri.
                        // Without it, nothing opens.
                        val url = deepLink.getQueryParameter("url")

                        if (url != null) {
                            if (MMMainActivity.hasInstance()) {
                                MMBoomWebviewActivity.openUrl(this, url)
                            } else {
                                taskStackBuilder.addNextIntent(Intent(this, MMMainActivity::class.java))
                                taskStackBuilder.addNextIntent(MMBoomWebviewActivity.buildIntent(context, url))
                                taskStackBuilder.startActivities()
                            }
                        }

                    }
                    "bbbox" -> {
                        taskStackBuilder.addNextIntent(MMMainActivity.createIntent(this, 3))
                        taskStackBuilder.startActivities()
                    }
                    "subscription" -> {
                        Logger2.log("WHY" + pathSegments.getOrNull(0))
                        if (pathSegments.getOrNull(0) == "list") {
                            if (MMMainActivity.hasInstance()) {
                                MMUserSubscriptionListActivity.start(context)
                            } else {
                                taskStackBuilder.addNextIntent(Intent(this, MMUserSubscriptionListActivity::class.java))
                                taskStackBuilder.startActivities()
                            }
                        }
                    }
                    "emailVerify" -> {
                        // This adds a second MMIntroActivity above the one already at the bottom
                        // of the stack.
                        taskStackBuilder.addNextIntent(Intent(this, MMIntroActivity::class.java))
                        taskStackBuilder.startActivities()
                    }
                    "boom_map" -> {
                        if (MMMainActivity.hasInstance()) {
                            MMHeatMapActivity.start(this)
                        } else {
                            taskStackBuilder.addNextIntent(MMMainActivity.createIntent(this, 3))
                            taskStackBuilder.addNextIntent(MMHeatMapActivity.createIntent(this))
                            taskStackBuilder.startActivities()
                            Logger2.log("taskStackBuilder.startActivities();")
                        }
                    }
                    "system_news" -> {
                        taskStackBuilder.addNextIntent(MMMainActivity.createIntent(this, 4))
                        taskStackBuilder.startActivities()
                    }
                    "friend_map" -> {
                        if (MMMainActivity.hasInstance()) {
                            MMFriendMapActivity.start(this)
                        } else {
                            taskStackBuilder.addNextIntent(MMMainActivity.createIntent(this, 3))
                            taskStackBuilder.addNextIntent(MMFriendMapActivity.createIntent(this))
                            taskStackBuilder.startActivities()
                        }
                    }
                    "ins-chat" -> {/**
                         * 館主聊天室列表
                         *  boom://ins-chat/
                         */
                        if (pathSegments.size == 0) {
                            if (MMMainActivity.hasInstance()) {
                                MMChatInsRoomListActivity.start(this)
                            } else {
                                taskStackBuilder.addNextIntent(MMMainActivity.createIntent(this, 3))
                                taskStackBuilder.addNextIntent(MMChatInsRoomListActivity.createIntent(this))
                                taskStackBuilder.startActivities()
                                Logger2.log("taskStackBuilder.startActivities();")
                            }
                        }
                        /**
                         * 館主聊天室
                         * boom://ins-chat/xxxxxx (paths size = 1)
                         */
                        if (pathSegments.size == 1) {
                            val insId = pathSegments[0]
                            // Waits for chat initialization, then asks the API for the room id of
                            // this ins id, then loads that room. The room id is read from the
                            // fourth component of the API response. doFinally finishes this
                            // activity whether the chain succeeds or fails.
                            MMFireChat.instance.waitForInit()
                                    .andThen(MMAPI.endpoint.getRoomId(insId))
                                    .flatMapSingle { (_, _, _, insRoomId) -> MMFireChatIns.instance.getRoomById(insRoomId.roomId) }
                                    .doFinally(::finish)
                                    .subscribe(
                                            {
                                                Logger2.debugObject(it)
                                                if (MMMainActivity.hasInstance()) {
                                                    MMChatInsActivity.start(this, it)
                                                    Logger2.log("MMChatInsActivity.start(this, mdInsRoom);")
                                                } else {
                                                    taskStackBuilder.addNextIntent(MMMainActivity.createIntent(this, 1))
                                                    taskStackBuilder.addNextIntent(MMChatInsActivity.createIntent(this, it))
                                                    taskStackBuilder.startActivities()
                                                    Logger2.log("taskStackBuilder.startActivities();")
                                                }
                                            },
                                            { throwable -> Logger2.error(throwable, "") }
                                    )
                        }
                        /**
                         * 館主聊天室
                         * boom://ins-chat/room/xxxxx (paths size = 2)
                         */
                        if (pathSegments.size == 2 &&
                                pathSegments[0] == "room") {
                            val insRoomId = pathSegments[1]

                            // Here the room id comes straight from the link, so no API call is
                            // made. Unlike the single-segment case, finishing is left to a pause
                            // or the timer.
                            MMFireChat.instance.waitForInit()
                                    .andThen(MMFireChatIns.instance.getRoomById(insRoomId))
                                    .subscribe(
                                            {
                                                Logger2.debugObject(it)
                                                if (MMMainActivity.hasInstance()) {
                                                    MMChatInsActivity.start(this, it)
                                                    Logger2.log("MMChatInsActivity.start(this, mdInsRoom);")
                                                } else {
                                                    taskStackBuilder.addNextIntent(MMMainActivity.createIntent(this, 1))
                                                    taskStackBuilder.addNextIntent(MMChatInsActivity.createIntent(this, it))
                                                    taskStackBuilder.startActivities()
                                                    Logger2.log("taskStackBuilder.startActivities();")
                                                }
                                            },
                                            { throwable -> Logger2.error(throwable, "") }
                                    )
                        }

                    }
                    "games" -> {
                        if (pathSegments.size == 0) {
                            if (MMMainActivity.hasInstance()) {
                                MMGameHotActivity.start(context)
                            } else {
                                taskStackBuilder.addNextIntent(Intent(this, MMMainActivity::class.java))
                                taskStackBuilder.addNextIntent(MMGameHotActivity.createIntent(this@MMSchemaUrlLinkActivity))
                                taskStackBuilder.startActivities()
                            }
                        } else if (pathSegments.size >= 1) {
                            //boom://games/xxx xxx是game的Id
                            val gameId = pathSegments[0].toInt()
                            val gameUrl = MMAPI.userImageUrl + "/game/" + gameId
                            if (MMMainActivity.hasInstance()) {
                                MMBoomWebviewActivity.openUrlInMode(context, gameUrl, 4)
                            } else {
                                taskStackBuilder.addNextIntent(Intent(this, MMMainActivity::class.java))
                                taskStackBuilder.addNextIntent(MMGameHotActivity.createIntent(context))
                                taskStackBuilder.addNextIntent(MMBoomWebviewActivity.buildIntent(context, gameUrl, 4))
                                taskStackBuilder.startActivities()
                            }
                        }

                    }
                    "bank" -> {
                        if (MMMainActivity.hasInstance()) {
                            MMBankActivity.start(this)
                        } else {
                            taskStackBuilder.addNextIntent(MMMainActivity.createIntent(this, 3))
                            taskStackBuilder.addNextIntent(MMBankActivity.createIntent(this))
                            taskStackBuilder.startActivities()
                            Logger2.log("taskStackBuilder.startActivities();")
                        }
                    }
                    "night_club" -> {
                        //boom://night_club/pay
                        if (pathSegments.size == 1 &&
                                pathSegments[0] == "pay" &&
                                MMMainActivity.hasInstance()) {
                            NightclubEnterDialog(this)
                                    .apply { setOnDismissListener { finish() } }
                                    .fetchData()
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .doOnError { finish() }
                                    .subscribe({ }, { throwable -> Logger2.error(throwable as Throwable, "") })
                        }
                    }
                    "dating" -> {
                        /**
                         * boom://dating
                         */
                        MMDatingAPI.getEndpoint().getDatingUserProfile()
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(DatingProfileCallback(pathSegments, this, taskStackBuilder))
                    }
                    "boom-talk" -> {
                        // boom://boom-talk/
                        if (MMMainActivity.hasInstance()) {
                            // The dialog is shown only over an existing main instance, and
                            // dismissing it finishes this activity. Otherwise nothing opens, and
                            // the activity waits for the timer or a pause.
                            TalkBoomDialog(this, 1)
                                    .apply { setOnDismissListener { finish() } }
                                    .show()
                        }
                    }
                    else -> {
                        // Unknown boom hosts fall back to a stack of intro and main.
                        taskStackBuilder.addNextIntent(Intent(this, MMMainActivity::class.java))
                        taskStackBuilder.startActivities()
                    }
                }
            }
        }
    }

    /**
     * Finishing on pause ends this screen as soon as a target comes in front of it, so it does not
     * remain behind the opened screen.
     */
    override fun onPause() {
        super.onPause()
        finish()
    }

    /**
     * BaseActivity image callbacks are overridden here to do nothing.
     */
    override fun onImageImported(uri: Uri) {}

    override fun onImageCaptured(uri: Uri) {}

    /**
     * Back presses are ignored. The screen ends only through a pause, the timer, or a route's own
     * finish.
     */
    override fun onBackPressed() {}

    companion object {
        /**
         * JvmStatic lets Java callers reach this builder without going through Companion. Only
         * some of the builders carry the annotation.
         */
        @JvmStatic
        fun violationIntent() = Intent(Intent.ACTION_VIEW).apply {
            data = Uri.parse("boom://violation/")
        }

        fun missionIntent() = Intent(Intent.ACTION_VIEW).apply {
            data = Uri.parse("boom://mission/")
        }

        fun bbboxIntent() = Intent(Intent.ACTION_VIEW).apply {
            data = Uri.parse("boom://bbbox/")
        }

        fun datingIntent() = Intent(Intent.ACTION_VIEW).apply {
            data = Uri.parse("boom://dating/")
        }

        @JvmStatic
        fun postIntentByNumber(postId: Int) = postIntent(postId.toString())

        fun postIntent(postId: String) = Intent(Intent.ACTION_VIEW).apply {
            data = Uri.parse("boom://post/$postId")
        }

        fun datingHomeIntent() = Intent(Intent.ACTION_VIEW).apply {
            data = Uri.parse("boom://dating/home")
        }

        fun gameIntent(gameId: Int) = Intent(Intent.ACTION_VIEW).apply {
            data = Uri.parse("boom://games/$gameId")
        }

        @JvmStatic
        fun userProfileIntent(userId: String) = Intent(Intent.ACTION_VIEW).apply {
            // Uses the user_profile host, whose first segment handleUri passes to MMUserActivity
            // as the user id.
            data = Uri.parse("boom://user_profile/$userId")
        }

        @JvmStatic
        fun friendMapIntent() = Intent(Intent.ACTION_VIEW).apply {
            data = Uri.parse("boom://friend_map/")
        }
    }
}
