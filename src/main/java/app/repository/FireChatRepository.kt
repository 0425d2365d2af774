/*
 * Wraps the Firebase Realtime Database chat tree under dating for one signed-in user: sending and
 * reading messages, room lists, private rooms and presence. Construction (instance2 holds one
 * lazily made instance) reads the current Firebase user, builds per-user references and calls
 * initUser, which runs UserInitTransaction and then observeConnection. Presence writes go through
 * setOnlineStatus, which records each path in disconnectHandlers so observeConnection can re-arm
 * onDisconnect after a reconnect and removeOnlineStatus can cancel it. Message events and the
 * showStrangers setting reach callers through rxBus, and message listeners live in
 * messageDisposables, which leaveAllRooms disposes.
 */
package app.repository

import android.text.TextUtils
import android.util.Log
import app.event.BusEvent
import app.event.EventType
import app.event.EventBus
import app.image.ChildPaths.getChildPath
import app.image.toJsonPayload
import logging.Logger2
import com.google.firebase.FirebaseApp
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.database.DataSnapshot
import com.google.firebase.database.DatabaseError
import com.google.firebase.database.DatabaseReference
import com.google.firebase.database.FirebaseDatabase
import com.google.firebase.database.ServerValue
import com.google.firebase.database.ValueEventListener
import com.google.gson.Gson
import com.google.gson.JsonElement
import com.zaldenex.boom.api.MMAPI
import com.zaldenex.boom.model.MDERelationshipStatus
import com.zaldenex.boom.model.MDRelationship
import com.zaldenex.boom.model.MDSticker
import com.zaldenex.boom.model.chat.MDChatMessage
import com.zaldenex.boom.model.chat.MDDatingChatMessage
import com.zaldenex.boom.model.chat.MDDatingRoom
import com.zaldenex.boom.model.chat.MDPublicRoomUser
import durdinapps.rxfirebase2.RxFirebaseChildEvent
import durdinapps.rxfirebase2.RxFirebaseDatabase.observeChildEvent
import durdinapps.rxfirebase2.RxFirebaseDatabase.observeSingleValueEvent
import durdinapps.rxfirebase2.RxFirebaseDatabase.observeValueEvent
import durdinapps.rxfirebase2.RxFirebaseDatabase.updateChildren
import io.reactivex.Completable
import io.reactivex.Flowable
import io.reactivex.Maybe
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.functions.BiFunction
import io.reactivex.functions.Consumer
import io.reactivex.functions.Function
import io.reactivex.rxkotlin.subscribeBy
import java.util.HashMap

class FireChatRepository {
    val chatTag = "FIRECHAT"

    /**
     * This and fireChatOfflineReference are both the default database root, so paths built from
     * either one are identical; dating below is the parent of every chat path here.
     */
    private val fireChatReference: DatabaseReference = FirebaseDatabase.getInstance().reference
    private val fireChatOfflineReference: DatabaseReference = FirebaseDatabase.getInstance().reference
    private val privateReference: DatabaseReference = fireChatReference.child("dating")
    private val privateOfflineReference: DatabaseReference = fireChatOfflineReference.child("dating")

    companion object {
        @JvmStatic
        val instance2: FireChatRepository
            // Synchronized so concurrent first calls still create a single instance; creating it
            // runs init and therefore initUser.
            @Synchronized get() {
                if (instance == null) {
                    instance = FireChatRepository()
                }
                return instance!!
            }

        private var instance: FireChatRepository? = null

        fun isValidMessage(message: JsonElement?): Boolean {

            if (message == null) return false
            // Null gives false, but a non-object element makes asJsonObject throw rather than
            // return false; UserRoomReadListener relies on this check before reading userId.
            val obj = message.asJsonObject
            return (obj.has("message") && obj.has("messageId")
                    && obj.has("name") && obj.has("timestamp"))
        }

    }

    private val usersReference: DatabaseReference = fireChatReference.child("users")
    private val usersOfflineReference: DatabaseReference = fireChatOfflineReference.child("users")
    private val roomUsersReference: DatabaseReference =
        privateReference.child("room-users")

    /**
     * Built from privateOfflineReference, so this and roomMessagesOfflineReference both point at
     * dating/room-messages; sending, listening and paging share one message tree.
     */
    private val roomMessagesReference: DatabaseReference =
        privateOfflineReference.child("room-messages")

    private val roomMessagesOfflineReference: DatabaseReference =
        privateOfflineReference.child("room-messages")
    private val roomMetadataReference: DatabaseReference =
        privateReference.child("room-metadata")

    /**
     * Global presence lives at user-names-online/<uid>/<sessionId>, one child per session, written
     * by observeConnection and setCurrentUser.
     */
    private val onlineUsersReference: DatabaseReference =
        privateReference.child("user-names-online")

    val firebaseApp: FirebaseApp = fireChatReference.database.app

    private var pageSize = 10

    /**
     * The rooms we have entered, keyed by room id.
     */
    private val pendingWrites = HashMap<String, Boolean>()

    /**
     * A map containing all the outstanding onDisconnect handlers, so we can cancel them if we
     * leave the room cleanly
     */
    private val disconnectHandlers = HashMap<String, Any>()
    /**
     * Assigned in init; leaveAllRooms calls unsubscribeAll on it, so observers registered before
     * that must subscribe again.
     */
    lateinit var rxBus: EventBus
    private var showStrangers = true


    fun setShowStrangers(showStrangers: Boolean) {
        this.showStrangers = showStrangers
    }

    fun isShowStrangers() = showStrangers

    /**
     * A var because resetDisposables replaces it after disposing; userDisposables is never
     * disposed or replaced in this class.
     */
    private var messageDisposables = CompositeDisposable()
    private var userDisposables = CompositeDisposable()
    /**
     * Null until a signed-in Firebase user is found; most methods use userId!! and throw while it
     * is null.
     */
    var userId: String? = null
        private set
    private var userName: String? = null
    lateinit var userReference: DatabaseReference

    /**
     * Null until UserInitTransaction completes or the user-node listener fires; room presence is
     * written and removed only while it is non-null.
     */
    private var userInfo: MDPublicRoomUser? = null
    internal var userRoomListReference: DatabaseReference? = null
    private var userRoomListOfflineReference: DatabaseReference? = null

    /**
     * A pushed child of users/<uid>/sessions; its key names this session's presence entries, and
     * its being non-null is what isInitialized reports.
     */
    private var sessionReference: DatabaseReference? = null

    private var sessionId: String? = null

    /**
     * Kotlin runs property initializers and this block in source order, so it must stay below the
     * reference and disposable fields that it and initUser read.
     */
    init {
        if (pageSize == 0) {
            pageSize = 10
        }
        rxBus = EventBus()
        val currentUser = FirebaseAuth.getInstance().currentUser
        if (currentUser != null) {
            // User is signed in
            userId = currentUser.uid
            userName = currentUser.displayName
            val userReference1 = usersReference.child(userId!!)
            userReference = userReference1
            val roomListReference = privateReference.child("user-room-list")
                .child(userId!!)
            userRoomListReference = roomListReference
            userRoomListOfflineReference = privateOfflineReference.child("user-room-list")
                .child(userId!!)
        }
        initUser()

    }

    /**
     * 傳送圖片訊息
     * @param url                  圖片 Url
     * *
     * @param roomId               房間 Id
     * *
     * @return Completable返回結果
     */
    fun sendPhotoMessage(targetUID: String, roomId: String, targetGender: Int, url: String) =
        sendMessage(targetUID, roomId, targetGender, url, "photo", null)

    /**
     * Builds one message and writes it, plus last-message and active in both users' room-list
     * entries, in a single multi-path update on the root, so either all of them are saved or none.
     */
    fun sendMessage(
        targetUID: String,
        roomId: String,
        targetGender: Int,
        userMessage: String = "",
        messageType: String,
        sticker: MDSticker? = null
    ): Completable {
        Logger2.v(FirebaseAuth.getInstance().uid ?: "")
        Logger2.v(FirebaseAuth.getInstance().currentUser?.displayName ?: "")
        // A placeholder map the server replaces with its own clock at write time; the same
        // placeholder is used for the message and both updatedAt values.
        val kTime = ServerValue.TIMESTAMP
        // push() makes a time-ordered key locally, without a network call, so the message id is
        // known before anything is written.
        val reference = roomMessagesReference.child(roomId).push()
        val kId = reference.key!!
        val message = MDDatingChatMessage(message = userMessage,
            messageId = kId,
            name = userName ?: "",
            userId = userId!!,
            type = messageType,
            targetGender = targetGender,
            serverTimestamp = kTime,
            sticker = sticker,
            isRead = false)


        val dataMap = HashMap<String, Any>()
        // Keys are paths from getChildPath, resolved by updateChildren against
        // fireChatOfflineReference, the database root.
        dataMap[getChildPath(reference)] = message


        // Setting active true here reopens a room that leaveRoom or deactivateRoom marked
        // inactive, for both users.
        dataMap[getChildPath(userRoomListOfflineReference!!.child(roomId).child("last-message"))] = message
        dataMap[getChildPath(userRoomListOfflineReference!!.child(roomId).child("active"))] = true
        dataMap[getChildPath(privateOfflineReference.child("user-room-list")
            .child(targetUID).child(roomId)
            .child("last-message"))] = message
        dataMap[getChildPath(privateOfflineReference.child("user-room-list")
            .child(targetUID).child(roomId)
            .child("active"))] = true


        // These writes start immediately and are not part of the returned Completable, so
        // updatedAt changes even if the caller never subscribes or the update fails.
        updateRoomUpdatedAt(roomId, targetUID, kTime)


        Logger2.d("這裡要更新聊天記錄$dataMap")
        Logger2.w("222222222這裡要更新聊天記錄${Gson().toJson(dataMap)}")
        return updateChildren(fireChatOfflineReference, dataMap)


    }

    fun sendStickerMessage(
        targetUID: String,
        roomId: String,
        targetGender: Int,
        sticker: MDSticker
    ) = sendMessage(targetUID, roomId, targetGender, "", "sticker", sticker)

    /**
     * Long content is truncated before sending; content of up to 400 characters is sent unchanged
     * as type default.
     */
    fun sendTextMessage(
        targetUID: String,
        roomId: String,
        targetGender: Int,
        content: String
    ): Completable {
        var userMessage = content
        //檢查字串長度
        if (userMessage.length > 400) {
            userMessage = userMessage.substring(0, 399)
        }

        return sendMessage(targetUID, roomId, targetGender, userMessage, "default", null)
    }

    fun updateFcmToken(fcmToken: String) {
        // A transaction keeps tokens written by other devices and adds or refreshes this one; see
        // TimestampTransaction.
        userReference.child("notificationTokens").runTransaction(TimestampTransaction(fcmToken))
    }

    /**
     * Marks the room's unread messages from the other user as read, then lets UserRoomReadListener
     * do the same for the room-list last-message. Each flag is its own setValue, not one atomic
     * update.
     */
    fun markMessagesRead(roomId: String) {
        // equalTo(false) matches only messages whose isRead is stored as false; messages without
        // the field are never selected.
        val messageRef = roomMessagesReference.child(roomId).orderByChild("isRead").equalTo(false)
        messageRef.addListenerForSingleValueEvent(
            object : ValueEventListener {
                override fun onCancelled(databaseError: DatabaseError) {
                    Logger2.e(databaseError.message)
                }

                override fun onDataChange(dataSnapshot: DataSnapshot) {
                    val unReadData = dataSnapshot.toJsonPayload()
                    if (unReadData.size() > 0) {
                        for ((key, value) in unReadData.entrySet()) {
                            if (value.asJsonObject["userId"].asString != userId) {
                                roomMessagesReference.child(roomId)
                                    .child(key).child("isRead").setValue(true)
                            }
                        }
                    }
                    // Runs after the loop has queued its writes, and also when nothing was unread,
                    // so last-message is checked even then.
                    userRoomListReference!!.child(roomId).child("last-message")
                        .addListenerForSingleValueEvent(UserRoomReadListener(this@FireChatRepository, roomId))
                }
            })


    }

    fun markMessageRead(roomId:String, messageId: String) {
        roomMessagesReference.child(roomId).child(messageId).child("isRead").setValue(true)
        userRoomListReference!!.child(roomId).child("last-message").child("isRead").setValue(true)
    }

    fun setTargetGender(roomId: String, gender: Int) {
        userRoomListReference!!.child(roomId).child("targetGender").setValue(gender)

    }


    /**
     * Two independent setValue calls, one in each user's list; neither result is observed, so a
     * failure goes unnoticed.
     */
    fun updateRoomUpdatedAt(roomId: String, targetUID: String, updateTime: Map<String, String>) {

        userRoomListReference!!.child(roomId).child("updatedAt").setValue(updateTime)
        privateOfflineReference.child("user-room-list")
            .child(targetUID)
            .child(roomId).child("updatedAt").setValue(updateTime)

    }

    fun setRoomName(roomId: String, name: String) {
        userRoomListReference!!.child(roomId).child("roomName").setValue(name)
    }

    /**
     * Does its work once per instance: once sessionReference exists, later calls return early.
     * While signed out nothing is created, so a later call can still complete the setup.
     */
    fun initUser() {
        Logger2.d("setUser")

        if (isInitialized) {
            Logger2.e("setUser: 已經執行過")
            return
        }
        Logger2.v("setUser!!!")

        val currentUser = FirebaseAuth.getInstance().currentUser
        if (currentUser != null) {
            // User is signed in
            userId = currentUser.uid
            userName = currentUser.displayName

            userReference = usersReference.child(userId!!)

            userRoomListReference =
                privateReference.child("user-room-list")
                    .child(userId!!)
            userRoomListOfflineReference =
                privateOfflineReference.child("user-room-list")
                    .child(userId!!)

            if (sessionReference == null) {
                sessionReference = userReference.child("sessions").push()
            }
            sessionId = sessionReference!!.key
            // observeConnection starts only after the user-node transaction commits; on failure
            // the error is only logged and no presence is set up.
            initUserTransaction().subscribe(
                { observeConnection() },
                ErrorLogger
            )
        } else {
            // User is signed out
            Logger2.d("onAuthStateChanged:signed_out")
        }
    }

    fun onAuthReady() {
    }

    fun initUserTransaction(): Completable {
        return Completable.create{ e ->
            userReference
                .runTransaction( UserInitTransaction(this, e))

        }
    }

    fun observeConnection() {

        // .info/connected is the Firebase client's own flag, true while it has a live connection
        // to the server.
        val presenceReference = fireChatReference.root.child(".info/connected")

        val connectionListener = observeValueEvent(presenceReference, ConnectedMapper).subscribeBy(onNext = {
            if (it!!) {
                Logger2.d("FIREBASE上線了！！！")
                // We're connected (or reconnected)!

                // register all disconnect handlers again and make sure the offline value will be written in the event of an unclean disconnect
                for (key in disconnectHandlers.keys) {
                    // On each connect or reconnect, every recorded handler is armed again and,
                    // once the server accepts it, its onlineValue is rewritten, since the server
                    // may already have run the offline write during the outage.
                    val data = disconnectHandlers[key] as HashMap<String, Any>

                    val ref = data["ref"] as DatabaseReference

                    ref.onDisconnect().setValue(data["offlineValue"])
                        .addOnSuccessListener(OnlineValueRestorer(ref, data))
                    Logger2.i("$key : ${data["onlineValue"]}")
                }

            } else {
                Logger2.d("FIREBASE斷線了！！！")
                // We're disconnected!
            }
        })
        // Kept in userDisposables, which leaveAllRooms leaves running, so presence tracking
        // outlives leaving rooms.
        userDisposables.add(connectionListener)



        // Become present by setting ourselves online at our /users/$uid node and by setting a disconnect handler
        val presenceRef = onlineUsersReference.child(userId!!).child(sessionId!!)
        setOnlineStatus(presenceRef, mapOf("id" to userId, "name" to userName), null)


        // Look for changes to our account
        val userListener = observeValueEvent(userReference, UserMapper).subscribeBy(onNext = {
            setCurrentUser(it)
        })

        // Each change to the user node calls setCurrentUser, which rewrites global presence with
        // the latest name.
        userDisposables.add(userListener)
    }


    /**
     * Fails if roomId is empty or the room is already in pendingWrites. On success it completes
     * once the message listener has started.
     */
    fun enterRoomAsync(roomId: String, createdAt: Long): Completable {
        return Completable.create { e ->
            if (TextUtils.isEmpty(roomId)) {
                e.onError(IllegalStateException("Room Id 不能為空")) } else if (pendingWrites.containsKey(roomId)) {
                e.onError(IllegalStateException("we're already in this room.")) } else {
                // Marked before listening, so a second enter for the same room fails until
                // leaveAllRooms clears the map.
                pendingWrites[roomId] = true
                // Presence is written only when userInfo is set, the same condition leaveAllRooms
                // checks before removing it.
                if (userInfo != null) {
                    val presenceRef = privateReference.child("room-users")
                        .child(roomId).child(userId!!).child(sessionId!!)
                    val onlineValue = mapOf("id" to userId,"name" to userName)
                    setOnlineStatus(presenceRef, onlineValue, null)
                }
                val roomData = hashMapOf<String, Any>("id" to roomId, "name" to "Private Chat")
                // createdAt is the lower timestamp bound, so messages older than it are not
                // delivered by this listener.
                listenMessages(roomId, createdAt)
                e.onComplete()
            }
        }
    }

    /**
     * Loads one page of messages of a room, from toTime up to just before fromTime
     * @param roomId   房間 Id
     */
    fun loadMessagesPage(
        roomId: String,
        fromTime: Long, toTime: Long
    )=
        observeSingleValueEvent(
            roomMessagesReference.child(roomId).limitToLast(pageSize)
                .orderByChild("timestamp").startAt(toTime.toDouble()).endAt((fromTime - 1).toDouble()),
            MessageListMapper
        )


    fun observeShowStrangers(onNext: Consumer<Boolean>): Disposable? {
        return rxBus.subscribe2(Boolean::class.javaObjectType, EventType.SHOW_STRANGER, onNext)
    }

    /**
     * MESSAGE_ADDED and, below, MESSAGE_CHANGED are posted by listenMessages; the handle from
     * subscribe2 is discarded, so the caller cannot dispose these subscriptions itself.
     */
    fun observeMessageAdded(onNext: Consumer<MDChatMessage>) {
        rxBus.subscribe2(MDChatMessage::class.java, EventType.MESSAGE_ADDED, onNext)
    }

    fun observeMessageChanged(onNext: Consumer<MDChatMessage>) {
        rxBus.subscribe2(MDChatMessage::class.java, EventType.MESSAGE_CHANGED, onNext)
    }


    // Read Only
    fun listenMessages(roomId: String, fromTime: Long): Disposable {
        // Listen for new additions to this room and notify the listener
        //只取10筆 再去更新頁數

        val query = roomMessagesOfflineReference.child(roomId)
            .limitToLast(pageSize)
            .orderByChild("timestamp").startAt(fromTime.toDouble())


        // Firebase first replays an ADDED event for each message already matching the query, then
        // reports new and changed ones; only ADDED and CHANGED are posted on rxBus, removals and
        // moves are dropped.
        val messageListener = observeChildEvent(query, MessageEventMapper).subscribeBy(onNext = {
            val text = it.value
            Logger2.dump(text)
            when(it.eventType) {
                RxFirebaseChildEvent.EventType.ADDED ->
                    rxBus.post(BusEvent(EventType.MESSAGE_ADDED, text))
                RxFirebaseChildEvent.EventType.CHANGED ->
                    rxBus.post(BusEvent(EventType.MESSAGE_CHANGED, text))
                else -> {
                }
            }
        })


        // Added to messageDisposables so leaveAllRooms stops it with the others; the returned
        // handle lets a caller stop just this one.
        messageDisposables.add(messageListener)
        return messageListener
    }

    /**
     * Emits the room found or created for targetUID with userName set from
     * users/<targetUIDD>/name; fails with IllegalStateException if either side has BLOCKED the
     * other.
     */
    fun getRoomByUser(
        targetUID: String,
        roomName: String,
        targetGender: Int,
        userGender: Int
    ): Observable<MDDatingRoom> {
        return MMAPI.getEndpoint().getRelationship(targetUID)
            .observeOn(AndroidSchedulers.mainThread())
            .flatMap { apiResult ->
                val status =
                    apiResult.data.thatStatus
                val myStatus =
                    apiResult.data.status
                if (status === MDERelationshipStatus.BLOCKED
                    || myStatus === MDERelationshipStatus.BLOCKED
                ) {

                    Logger2.d("對方封鎖我或我封鎖對方不可說話")
                    throw IllegalStateException("對方封鎖我或我封鎖對方不可說話")
                }
                val isUserFollow = (status === MDERelationshipStatus.FOLLOW)

                // The result selector pairs each room with the name emitted for it; a missing name
                // arrives as an empty string.
                getOrCreateRoom(targetUID, roomName, targetGender, userGender, isUserFollow).flatMap (
                    Function<MDDatingRoom, Observable<String>> { room ->
                        getTargetUserName(room.targetUIDD)
                        .toObservable()
                    },
                    BiFunction<MDDatingRoom, String, MDDatingRoom> { room, s ->
                        room.userName = s
                        room
                    }
                )
        }
    }

    /**
     * Looks up the current user's room-list entry whose targetUID equals targetUID; if none
     * exists, creates the room and runs the same lookup again, so an emitted room is one read back
     * from the database.
     */
    private fun getOrCreateRoom(targetUID: String, targetName: String, targetGender: Int, userGender: Int, isUserFollow: Boolean): Observable<MDDatingRoom> {

        val roomQuery = userRoomListReference!!.orderByChild("targetUID").equalTo(targetUID)


        return observeSingleValueEvent(roomQuery) {
                when {
                    it.exists() ->  it.children.iterator().next().getValue(MDDatingRoom::class.java)
                    else -> MDDatingRoom()
                }
            }
            .defaultIfEmpty(MDDatingRoom()).toObservable()
            .doOnEach(LoggingObserver())
            .flatMap { room ->
                if (room.isEmpty()) {
                    Log.d(chatTag, "聊天室不存在$targetUID")

                    // andThen starts the second lookup only after the multi-path write has
                    // completed.
                    return@flatMap createPrivateRoom(targetUID, targetName, targetGender, userGender, isUserFollow).andThen(getOrCreateRoom(targetUID, targetName, targetGender, userGender, isUserFollow))
                } else {
                    Log.d(chatTag, "聊天室已存在$room")
                    return@flatMap Observable.just(room)
                }

            }


    }

    fun getTargetUserName(targetUID: String): Maybe<String> {

        val userNameRef = usersReference.child(targetUID).child("name")

       return observeSingleValueEvent(userNameRef, UserNameMapper)
           .defaultIfEmpty("")

    }

    /**
     * Sets true at three paths in one atomic update, each keyed by the current userId: room-users
     * in targetUID's entry and in the current user's entry, and authorizedUsers in the room
     * metadata.
     */
    fun inviteUserToRoom(roomid: String, targetUID: String): Completable {


        val dataMap = HashMap<String, Any>()
        dataMap[getChildPath(privateReference.child("user-room-list").child(targetUID)
            .child(roomid).child("room-users")
            .child(userId!!))] = true
        dataMap[getChildPath(userRoomListReference!!.child(roomid)
            .child("room-users").child(userId!!))] = true
        dataMap[getChildPath(roomMetadataReference.child(roomid)
            .child("authorizedUsers").child(userId!!))] = true

        return updateChildren(fireChatReference, dataMap)
    }


    fun getPeerName(targetUID:String): Maybe<String> =
        observeSingleValueEvent(usersOfflineReference.child(targetUID).child("name"), PeerNameMapper)
            .defaultIfEmpty("")

    /* 離開聊天室
    */
    fun deactivateRoom(roomid: String): Completable {

        // Keys are relative to this room's entry in the current user's list, so only active,
        // startAt and block change; block true is what sets this apart from leaveRoom.
        val dataMap = HashMap<String, Any>()

        dataMap["/active"] = false
        dataMap["/startAt"] = ServerValue.TIMESTAMP
        dataMap["/block"] = true
        // 寫入用戶的聊天室清單



        return updateChildren(userRoomListReference!!.child(roomid), dataMap)

    }

    /**
     * Like deactivateRoom but leaves block as it was; a later sendMessage sets active back to
     * true.
     */
    fun leaveRoom(roomid: String): Completable {

        val dataMap = HashMap<String, Any>()

        dataMap["/active"] = false
        dataMap["/startAt"] = ServerValue.TIMESTAMP

        return updateChildren(userRoomListReference!!.child(roomid), dataMap)

    }


    /**
     * Removes this session's presence from each entered room, forgets the rooms, stops message
     * listeners and drops every rxBus subscriber; the connection and user-node listeners keep
     * running.
     */
    fun leaveAllRooms() {
        for ((key, value) in pendingWrites) {
            if (value) {
                val userRef = privateReference.child("room-users").child(key)
                if (userInfo != null) {
                    // If we already received our /users/<uid> data we can remove our child now, otherwise we haven't yet
                    // written our presence data, so we have nothing to remove.
                    removeOnlineStatus(userRef.child(userId!!).child(sessionId!!), null)
                }
            }

        }
        pendingWrites.clear()
        resetDisposables()
        rxBus.unsubscribeAll()
    }

    /**
     * Reads showStrangers once, then streams child events for the current user's room list; a
     * later change to the setting does not alter the running query.
     */
    fun listenRooms(): Flowable<RxFirebaseChildEvent<MDDatingRoom>> {
        return observeSingleValueEvent(
            userReference.child("privateRoomConfig").child("showStrangers"),
            ShowStrangersMapper
        )
            .toFlowable()
            .flatMap {
                Logger2.d("childRventQ123123123213QQQQQQQQQQQQGGGGGGG$it")
                // A stored 1, or a missing value that the mapper turns into 1, lists every room;
                // any other value, e.g. 0, lists only entries whose room-users/<uid> is true.
                val query = when (it == 1L) {
                    true -> userRoomListOfflineReference!!
                    false -> userRoomListOfflineReference!!
                        .orderByChild("room-users/" + FirebaseAuth.getInstance().uid)
                        .equalTo(true)

                }
                observeChildEvent(query, ChildEventMapper)

            }

    }

    /**
     * Writes value (null deletes the node), cancels the onDisconnect write once that succeeds, and
     * drops the record at once, so observeConnection stops re-arming it and a pending
     * setOnlineStatus callback skips its online write.
     */
    fun removeOnlineStatus(userRef: DatabaseReference, value: HashMap<String, Any>?) {
        val cancelHandler = userRef.toString()
        userRef.setValue(value)
            .addOnSuccessListener(CancelOnDisconnectListener(userRef))
        Logger2.dump(disconnectHandlers)
        Logger2.d(cancelHandler)
        disconnectHandlers.remove(cancelHandler)
        Logger2.dump(disconnectHandlers)
    }

    fun setUserInfo(userInfo: MDPublicRoomUser?) {
        this.userInfo = userInfo
    }

    /**
     * Requires non-null userInfo and an existing session; the same presence path is reused, so its
     * disconnect record is replaced, not duplicated.
     */
    fun setCurrentUser(userInfo: MDPublicRoomUser?) {
        this.userInfo = userInfo
        userName = userInfo!!.name
        // Become present by setting ourselves online at our /users/$uid node and by setting a disconnect handler
        val presenceRef = onlineUsersReference.child(userId!!).child(sessionId!!)

        val onlineValue = mapOf("id" to userId, "name" to userName)
        setOnlineStatus(presenceRef, onlineValue, null)

    }


    /**
     * Arms an onDisconnect write of offlineValue first and writes onlineValue only after the
     * server accepts it, so the node is not left online without a cleanup rule; the containsKey
     * check skips that write if removeOnlineStatus dropped the path meanwhile.
     */
    fun setOnlineStatus(
        userRef: DatabaseReference,
        onlineValue: Any?,
        offlineValue: Any?
    ) {
        userRef.onDisconnect().setValue(offlineValue)
            .addOnSuccessListener {
                if (disconnectHandlers.containsKey(userRef.toString())) {
                    userRef.setValue(onlineValue)
                }
            }

        // Recorded right after arming and ahead of the success callback, so that check finds it;
        // observeConnection replays these records on reconnect, and a later call for the same path
        // overwrites its record.
        val result = HashMap<String, Any?>()
        result["ref"] = userRef
        result["onlineValue"] = onlineValue
        result["offlineValue"] = offlineValue
        val cancelHandler = userRef.toString()
        disconnectHandlers[cancelHandler] = result
    }


    /**
     * A disposed CompositeDisposable disposes anything added later, so a fresh one is needed for
     * listenMessages to work again.
     */
    fun resetDisposables() {
        messageDisposables.dispose()
        messageDisposables = CompositeDisposable()
    }

    val isInitialized: Boolean
        get() = this.sessionReference != null

    /**
     * 創建私密聊天室
     */
    private fun createPrivateRoom(
        targetUID: String,
        targetName: String,
        targetGender: Int,
        userGender: Int,
        isUserFollow: Boolean
    ): Completable {

        Logger2.d("OOORMNAME$targetUID")
        Logger2.d("有跑這邊嗎ｃｒｅａｔｅｒｏｏｍ")

        //chatRoomRef/metadata/chatId
        val roomRef = roomMetadataReference.child(
            if (targetUID > userId!!) targetUID + "_" + userId!! else userId!! + "_" + targetUID
        )

        // The room id puts the lexicographically larger uid first, so both users derive the same
        // id; e.g. userId a1 with targetUID b2 gives b2_a1, and so does the reverse.
        Logger2.d("有跑這邊嗎ｃｒｅａｔｅｒｏｏｍONONON${roomRef.key}")
        val roomMetaData = HashMap<String, Any?>()
        roomMetaData["id"] = roomRef.key
        roomMetaData["name"] = "Private Chat"
        val timestamp = ServerValue.TIMESTAMP
        roomMetaData["createdAt"] = timestamp
        roomMetaData["createdByUserId"] = userId
        roomMetaData["type"] = "private"

        val authorizedUsers = HashMap<String, Any>()
        authorizedUsers[userId!!] = true
        authorizedUsers[targetUID] = false
        roomMetaData["authorizedUsers"] = authorizedUsers



        // 關聯顯示在聊天室清單 (寫入別人的UID下聊天室清單)
        val targetRoomListRef = privateReference.child("user-room-list")
            .child(targetUID).child(roomRef.key!!)
        // This map is written as the current user's own entry (see dataMap below) and describes
        // the target: roomName, targetUID and targetGender are the target's.
        val targetRoomList = HashMap<String, Any>()
        val startAt = 0


        targetRoomList["id"] = roomRef.key!!
        targetRoomList["name"] = "Private Chat"
        targetRoomList["roomName"] = targetName
        targetRoomList["active"] = java.lang.Boolean.TRUE

        val userRoomList = HashMap<String, Any>()
        userRoomList[userId!!] = java.lang.Boolean.TRUE
        userRoomList[targetUID] = java.lang.Boolean.TRUE
        targetRoomList["room-users"] = userRoomList

        targetRoomList["block"] = false
        targetRoomList["targetUID"] = targetUID
        targetRoomList["targetGender"] = targetGender
        targetRoomList["updatedAt"] = timestamp
        targetRoomList["startAt"] = startAt



        // This map goes under targetUID's list and describes the current user as that user's
        // target, with targetUID = userId and targetGender = userGender.
        val userRoomList2 = HashMap<String, Any?>()
        val startAt2 = 0

        userRoomList2["id"] = roomRef.key
        userRoomList2["name"] = "Private Chat"
        userRoomList2["roomName"] = "新bc聊3t天s室Com"
        userRoomList2["active"] = java.lang.Boolean.TRUE


        val userRoomList3 = HashMap<String, Any>()
        userRoomList3[userId!!] = java.lang.Boolean.TRUE
        userRoomList3[targetUID] = java.lang.Boolean.TRUE
        userRoomList2["room-users"] = userRoomList3

        userRoomList2["block"] = false
        userRoomList2["targetUID"] = userId
        userRoomList2["targetGender"] = userGender
        userRoomList2["updatedAt"] = timestamp
        userRoomList2["startAt"] = startAt2


        val dataMap = HashMap<String, Any>()
        dataMap[getChildPath(roomRef)] = roomMetaData
        dataMap[getChildPath(targetRoomListRef)] = userRoomList2
        // This entry's targetUID equals targetUID, which is what getOrCreateRoom's requery
        // matches.
        dataMap[getChildPath(userRoomListReference!!.child(roomRef.key!!))] = targetRoomList

        // Write the new room's data simultaneously
        return updateChildren(fireChatReference, dataMap)


    }


}
