/*
 * Sets up a Firebase Realtime Database chat session for the signed-in user, under the "private"
 * path. On construction it reads the current auth user and calls setUser, which builds the user
 * and session references and runs a transaction that creates or fills in the user record. Only
 * after that transaction succeeds does it start the presence and user-change listeners. init then
 * pushes true into mInitBehaviorSubject, and waitForInit waits for that value. Fields such as
 * mUserId, mSessionReference and mShowStrangers are not declared here and are written both by init
 * and by the transaction.
 */
package com.zaldenex.boom.chat

import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.database.DataSnapshot
import com.google.firebase.database.DatabaseError
import com.google.firebase.database.DatabaseReference
import com.google.firebase.database.MutableData
import com.google.firebase.database.ServerValue
import com.google.firebase.database.Transaction
import com.zaldenex.boom.model.MDUser
import com.zaldenex.boom.model.chat.MDPrivateRoom
import com.zaldenex.boom.model.chat.MDPublicRoomUser
import com.zaldenex.boom.model.chat.MDSessionUser
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer
import io.reactivex.subjects.BehaviorSubject
import java.util.ArrayList
import java.util.HashMap
import java.util.concurrent.TimeUnit
import logging.Logger
import app.event.EventBus
import durdinapps.rxfirebase2.RxFirebaseDatabase
import rxutils.subscribeDefaults

/**
 * 這是處理 FireChat 的 Manager
 *
 */
open class MMFireChat : MMFireChatBase<MDPrivateRoom>() {

    override val TAG = "FIRECHAT"

    init {
        initPath("private")
        // A zero limit falls back to 10, and any nonzero value is kept as it is.
        mMaxMessages = if (mMaxMessages == 0) {
            10
        } else {
            mMaxMessages
        }

        mmFirechatRxBus = EventBus()

        // 初始化與動作開始
        val user = FirebaseAuth.getInstance().currentUser
        if (user != null) {
            mUserId = user.uid
            mUserName = user.displayName ?: ""
            // 還沒讀到設定前照預設顯示陌生訊息 (聊天分頁的選單一開就要用); 讀到後改成存的值
            mShowStrangers = true
        }
        // If setUser fails, the error is only logged and the subject never becomes true, so
        // waitForInit later times out.
        setUser()
                .subscribe({
                    mInitBehaviorSubject.onNext(true)
                }, Consumer {
                    Logger.e(it, "")
                })
    }

    /**
     * Starts as false, and waitForInit lets through only a true value.
     */
    private var mInitBehaviorSubject = BehaviorSubject.createDefault(false)

    /**
     * Each recipient is paired with the message, the singleton instance looks up that user's room,
     * and the text is sent with the user id, room id and message. flatMap lets the lookups and
     * sends interleave, so the order is not kept. The Completable completes after every send, or
     * fails on the first error. An empty list completes without sending anything.
     */
    fun sendMessageToUserByUserId(message: String, users: ArrayList<MDUser>): Completable {
        return Observable
                .just(message)
                .flatMap { url ->
                    Observable.fromIterable(users)
                            .map { Pair(url, it) }
                }
                .flatMap { url_user ->
                    instance.getRoomByUser(url_user.second.id)
                            .map { Triple(url_user.first, url_user.second, it) }
                }
                .flatMapCompletable { url_user_room ->
                    instance.sendTextMessage(url_user_room.second.id,
                            url_user_room.third.id,
                            url_user_room.first)
                }
    }

    /**
     * 檢查使用者是否登入了FireBaseAuth
     */
    fun setUser(): Completable {
        Logger.d("setUser")
        // Guards against repeat calls, which would otherwise rebuild the references and rerun the
        // transaction. setupDataEvents is also not run again.
        if (isUserSet()) {
            Logger.w("setUser: 已經執行過")
            return Completable.complete()
        }
        Logger.i("setUser!!!")
        val user = FirebaseAuth.getInstance().currentUser
        if (user != null) {
            mUserId = user.uid
            mUserName = user.displayName ?: ""
            mUserReference = mFireChatReference.child("users")
                    .child(mUserId!!)
            mUserRoomListReference = mFireChatPrivateReference.child("user-room-list")
                    .child(mUserId!!)
            // An existing session reference is reused. Otherwise push() creates a new unique child
            // under sessions, and its key becomes mSessionId.
            if (mSessionReference == null) {
                mSessionReference = mUserReference.child("sessions").push()
            }
            mSessionId = mSessionReference!!.key

            // Listeners start only after onComplete succeeds. If the transaction fails, this
            // Completable errors and no listeners are registered.
            return loadUserMetadata()
                    .doOnComplete { setupDataEvents() }
        } else {
            Logger.d("onAuthStateChanged:signed_out")
            // With nobody signed in, the caller gets an error and none of the references are
            // built.
            return Completable.error(Throwable("未登入FirebaseAuth，無法使用FireChat"))
        }
    }

    /**
     * 開啟一般的GOOGLE DATA EVENT
     *
     * 1. firebase斷線/上線的監聽 ✅
     * 2. 儲存使用者資訊，並註冊使用者變動後的處理 ✅
     */
    fun setupDataEvents() {
        // Firebase線上與斷線的監聽
        mServiceCompositeDisposable.add(
                RxFirebaseDatabase.observeValueEvent(
                        mFireChatReference.root
                                .child(".info/connected")
                ) { dataSnapshot -> dataSnapshot.getValue(Boolean::class.java) }
                        .subscribeDefaults(onNext = {
                            if (it!!) {
                                // We're connected (or reconnected)! Set up our presence state.
                                Logger.d("FIREBASE上線了！！！")
                                // Runs on every connect or reconnect. For each presence entry it
                                // first registers the server-side offline write, and only after
                                // the server accepts it writes the online value. The offline write
                                // is therefore already pending by the time the node reads online.
                                for (path in mPresenceBits.keys) {
                                    // The casts require each entry to be a map holding "ref",
                                    // "onlineValue" and "offlineValue".
                                    val value = mPresenceBits[path] as HashMap<String, Any>
                                    val ref = value["ref"] as DatabaseReference
                                    // ondisconnect is where firebase will allow the developers to trigger ONLY when disconnect.
                                    val onDisconnectTask = ref.onDisconnect().setValue(value["offlineValue"])
                                    onDisconnectTask.addOnSuccessListener {
                                        ref.setValue(value["onlineValue"])
                                    }
                                    Logger.v(path + " : " + value["onlineValue"])
                                }
                            } else {
                                // We're disconnected.
                                Logger.d("FIREBASE斷線了！！！")
                            }
                        }))

        // If we are currently connected, then use the 'onDisconnect()'
        // method to add a set which will only trigger once this
        // client has disconnected by closing the app,
        // losing internet, or any other means.
        queuePresenceOperation(
                mSessionReference,
                hashMapOf<String, Any>(Pair("timestamp", ServerValue.TIMESTAMP)),
                null
        )
        // Add ourselves to presence list when online.
        // We will also add an OnDisconnect request to remove this
        // when we go offline.
        queuePresenceOperation(
                mUsersOnlineRef
                        .child(mUserId!!)
                        .child(mSessionId!!),
                MDSessionUser(mUserId!!, mUserName!!),
                null
        )

        // Every change to users/<uid> is decoded and handed to onUpdateUser, which may receive
        // null if the node is removed.
        mServiceCompositeDisposable.add(
                RxFirebaseDatabase.observeValueEvent(mUserReference) { dataSnapshot ->
                    dataSnapshot.getValue(MDPublicRoomUser::class.java)
                }
                        .subscribeDefaults(onNext = { user: MDPublicRoomUser? ->
                            onUpdateUser(user)
                        }))
    }

    private fun loadUserMetadata() = Completable.create { emitter ->
        // 使用FB提供的更新事務
        mUserReference.runTransaction(object : Transaction.Handler {
            override fun doTransaction(mutableData: MutableData): Transaction.Result {
                // Firebase may run this handler several times, and the first run can see null from
                // the local cache. The code therefore tolerates a missing record.
                var user = mutableData.value as HashMap<String, Any?>?

                when {
                    user == null -> {
                        user = hashMapOf()
                    }
                    // A record that already carries an id and name belonging to another uid is
                    // committed unchanged instead of being overwritten.
                    user.containsKey("id") &&
                    user.containsKey("name") &&
                    user["id"] != mUserId -> return Transaction.success(mutableData)
                }

                val firebaseUser = FirebaseAuth.getInstance().currentUser
                user["id"] = mUserId
                // The name is refreshed from the auth display name on every run, which is what
                // refreshUserName relies on.
                user["name"] = firebaseUser!!.displayName
                // The default config is written only when none exists, so a stored preference
                // survives.
                if (user["privateRoomConfig"] == null) {
                    user["privateRoomConfig"] = hashMapOf(
                            "showStrangers" to 1L
                    )
                }
                // 1L means show strangers, and any other number hides them. For example, a stored
                // 0L sets mShowStrangers to false. The last handler run decides the value.
                mShowStrangers = ((user["privateRoomConfig"] as HashMap<*, *>)["showStrangers"] as Long) == 1L

                mutableData.value = user
                return Transaction.success(mutableData)
            }

            // On success, the committed snapshot becomes mUser, then friends-map login and
            // MMFireChatIns.userLogin run before the Completable completes.
            override fun onComplete(databaseError: DatabaseError?, committed: Boolean, currentData: DataSnapshot?) {
                if (databaseError != null) {
                    emitter.onError(databaseError.toException())
                } else {
                    mUser = currentData!!.getValue<MDPublicRoomUser>(MDPublicRoomUser::class.java)
                    setFriendsMapsLoginIfEnable()
                    MMFireChatIns.instance.userLogin()
                    emitter.onComplete()
                }
            }
        })
    }

    /**
     * Reruns the transaction to pick up a changed display name. Errors are only logged, and the
     * returned Disposable lets the caller cancel.
     */
    fun refreshUserName(): Disposable {
        return loadUserMetadata()
                .subscribe({

                }, Consumer {
                    Logger.e(it, "")
                })
    }

    /**
     * BehaviorSubject replays its current value, so this completes at once if init already
     * finished. Otherwise it errors with a timeout after 10 seconds.
     */
    fun waitForInit(): Completable {
        return mInitBehaviorSubject
                .filter { it }
                .firstOrError()
                .timeout(10, TimeUnit.SECONDS)
                .ignoreElement()
    }

    companion object {
        /**
         * Created on first access through a lazy delegate, which by default synchronizes that
         * first creation.
         */
        @JvmStatic
        val instance: MMFireChat by lazy { MMFireChat() }

        @JvmName("requireInstance")
        fun getInstance(): MMFireChat = instance
    }

}
