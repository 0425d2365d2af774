/*
 * Keeps one app-wide connection to the "night-club" tree of a Firebase Realtime Database and turns
 * its data into calls and bus events for the night club screens. The expected order is joinRoom
 * once per sign-in, which sets up session presence and the expiry timer, then enterRoom for one
 * room at a time, which loads metadata and starts the room listeners, then leaveRoom, and finally
 * goOffline. Presence writes go through setOnlineValue, which records each online/offline pair in
 * pendingOnlineValues so the .info/connected listener can rewrite it after a reconnect. Room
 * listeners post BusEvent objects on rxBus and the subscribe methods register handlers for them.
 * Play commands rebuild an Info from playProfile, which calculatePlayProfile derives from the
 * stored profile, the cached playItems and the server clock.
 */
package com.zaldenex.boom.chat

import android.text.TextUtils
import durdinapps.rxfirebase2.RxFirebaseChildEvent
import durdinapps.rxfirebase2.RxFirebaseDatabase
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.database.DatabaseReference
import com.google.firebase.database.FirebaseDatabase
import com.google.firebase.database.ServerValue
import com.zaldenex.boom.api.MMAPI
import com.zaldenex.boom.model.MDSticker
import com.zaldenex.boom.model.chat.Info
import com.zaldenex.boom.model.chat.MDChatMessage
import com.zaldenex.boom.model.chat.MDNightClubPlayItem
import com.zaldenex.boom.model.chat.MDNightClubPlayProfile
import com.zaldenex.boom.model.chat.MDNightClubRoomMetadata
import com.zaldenex.boom.model.chat.MDPublicRoomUser
import com.zaldenex.boom.model.chat.MessageData
import io.reactivex.Completable
import io.reactivex.Flowable
import io.reactivex.Maybe
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.BehaviorSubject
import java.util.concurrent.TimeUnit
import logging.Logger2
import app.event.BusEvent
import app.event.EventBus
import app.event.EventType
import rxutils.catchDatabaseError
import app.image.ChildPaths
import app.image.ToastUtils

/**
 * Firebase-backed night club chat room: presence, messages, play list and room events.
 */
class NightClubChatRoom private constructor() {

    // MARK: - Firebase References

    private val rootReference: DatabaseReference = FirebaseDatabase.getInstance().reference
    private val publicReference: DatabaseReference = rootReference.child("night-club")
    /**
     * Built when the singleton is constructed, using the signed-in uid with !!, so getInstance
     * must first be called only after FirebaseAuth has a user; the path is not rebuilt if the user
     * changes later.
     */
    private var userTimestampReference: DatabaseReference = publicReference.child("user-authorization")
        .child(FirebaseAuth.getInstance().uid!!)
        .child("timestamp")
    /**
     * Id of the room last entered, used by sendGift, updatePlayInfo, replacePlayList and
     * updatePlayList instead of a parameter; leaveRoom resets it to an empty string.
     */
    private var roomId: String = ""
    /**
     * Caps both queryMessages and listenMessages to the newest 10 messages of their range.
     */
    private var messageLimit: Int = 10
    /**
     * Maps each entered room id to true so leaveRoom can remove this session's presence from every
     * room it entered.
     */
    private val joinedRooms: HashMap<String, Boolean> = HashMap()
    /**
     * Set by joinRoom and cleared by goOffline; it guards both, so a second joinRoom before
     * goOffline changes nothing.
     */
    var joined: Boolean = false
        private set
    /**
     * Non-null while a room is entered; enterRoom refuses to run until leaveRoom has written null
     * to it and set it back to null.
     */
    private var joinedRoomReference: DatabaseReference? = null

    private val messagesReference: DatabaseReference = publicReference.child("room-messages")
    private val roomMetadataReference: DatabaseReference = publicReference.child("room-metadata")

    private var user: MDPublicRoomUser? = null
    private var userName: String? = null
    private var userId: String? = null
    private var userReference: DatabaseReference? = null
    private var sessionId: String? = null

    private var sessionReference: DatabaseReference? = null
    /**
     * Keyed by the reference's toString path; each value holds "ref", "onlineValue" and
     * "offlineValue", which connectPresence reapplies after a reconnect.
     */
    private var pendingOnlineValues: HashMap<String, Any> = HashMap()

    private val moderatorsReference: DatabaseReference = publicReference.child("moderators")
    private val suspensionsReference: DatabaseReference = publicReference.child("suspensions")
    private val usersOnlineReference: DatabaseReference = publicReference.child("user-names-online")
    private val usersReference: DatabaseReference = rootReference.child("users")
    private val roomUsersReference: DatabaseReference = publicReference.child("room-users")

    private val roomPlayReference: DatabaseReference = publicReference.child("room-play")
    private val roomModeratorQueueReference: DatabaseReference = publicReference.child("room-moderator-queue")
    private val roomBlockListReference: DatabaseReference = publicReference.child("room-block-list")
    private val userBlockRoomsReference: DatabaseReference = publicReference.child("user-block-rooms")
    private val userBlockedByRoomsReference: DatabaseReference = publicReference.child("user-blocked-by-rooms")
    private val locationReference: DatabaseReference = publicReference.child("location")

    // MARK: - State

    val rxBus = EventBus()
    /**
     * Seeded with false so a new subscriber receives the current expiry state at once;
     * startExpiryTimer pushes true and joinRoom pushes false again.
     */
    private val timeUpSubject: BehaviorSubject<Boolean> = BehaviorSubject.create<Boolean>().also {
        it.onNext(false)
    }

    /**
     * Holds listeners tied to the entered room and is disposed by leaveRoom.
     */
    private var roomDisposables = CompositeDisposable()
    /**
     * Holds listeners tied to the signed-in session (expiry timer, connection state, user record)
     * and is disposed by goOffline.
     */
    private var sessionDisposables = CompositeDisposable()

    /**
     * The calculated profile, not the raw database value: listenPlayProfile and refreshPlayProfile
     * store the result of calculatePlayProfile here.
     */
    var playProfile: MDNightClubPlayProfile = MDNightClubPlayProfile(Info())
        private set

    /**
     * Filled by getPlayList and kept in step by listenPlayListEvents; its order is the order used
     * for next, previous and position walking.
     */
    val playItems: ArrayList<MDNightClubPlayItem> = ArrayList()

    val cachedRooms: ArrayList<MDPublicRoomUser> = ArrayList()

    /**
     * In this class it is filled and emptied by listenRoomBlockUsers with users from the room's
     * block list, and cleared by resetState.
     */
    val roomUserList: ArrayList<MDPublicRoomUser> = ArrayList()

    /**
     * One shared instance that listenRoomModerator mutates and posts for every moderator change,
     * so subscribers receive the same object each time.
     */
    val moderator: MDPublicRoomUser = MDPublicRoomUser()

    // region Companion singleton

    companion object {
        private var instance: NightClubChatRoom? = null

        // Synchronized so two threads calling it first cannot build two instances with separate
        // listeners and state.
        @Synchronized
        fun getInstance(): NightClubChatRoom {
            if (instance == null) {
                instance = NightClubChatRoom()
            }
            return instance!!
        }
    }

    // endregion

    private fun clearRoomDisposables() {
        // A disposed CompositeDisposable disposes anything added later straight away, so a fresh
        // one is needed before the next room's listeners are added.
        roomDisposables.dispose()
        roomDisposables = CompositeDisposable()
    }

    private fun clearSessionDisposables() {
        sessionDisposables.dispose()
        sessionDisposables = CompositeDisposable()
    }

    /**
     * Clears cached room data without touching session fields such as user, userId or sessionId.
     */
    private fun resetState() {
        playProfile = MDNightClubPlayProfile(Info())
        playItems.clear()
        cachedRooms.clear()
        roomUserList.clear()
        // The moderator instance is a val that subscribers may hold, so its fields are blanked
        // instead of the object being replaced.
        moderator.name = ""
        moderator.id = ""
    }

    // MARK: - Time Up

    /**
     * Subscribe to timeUp events. Returns a Disposable.
     */
    fun subscribeTimeUp(onNext: (Boolean) -> Unit): Disposable {
        // The subject replays its latest value, so the handler is first called with false, or with
        // true if the session has already expired.
        return timeUpSubject.subscribe { timeUp -> onNext(timeUp) }
    }

    /**
     * Start expiry timer using server timestamp delay.
     */
    private fun startExpiryTimer() {
        // Reads the stored expiry time once, then waits for expiry minus current server time; for
        // example a stored 1,000,000 against a server time of 940,000 gives a 60,000 ms timer, and
        // a time already passed fires at once. On firing it shows a toast and pushes true to
        // timeUpSubject.
        sessionDisposables.add(
            RxFirebaseDatabase.observeSingleValueEvent(userTimestampReference) {
                it.getValue(Long::class.java)!!
            }
                .toObservable()
                .flatMap { expiredAt ->
                    Observable.timer(expiredAt - MMAPI.getInstance().currentServerTime, TimeUnit.MILLISECONDS)
                }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeBy(onNext = {
                    ToastUtils.showMessage("過期了啦")
                    timeUpSubject.onNext(true)
                })
        )
    }

    // MARK: - Join Room (Maybe)

    /**
     * Join the night club chat room. FirebaseAuth user must be signed in first.
     */
    fun joinRoom(): Maybe<Boolean> {
        // Copies the user, references and session id from MMFireChat, then starts presence and the
        // expiry timer; all later methods that use userId!!, sessionId!! or userName!! depend on
        // this having run.
        return Maybe.create { emitter ->
            if (!joined) {
                val firebaseUser = FirebaseAuth.getInstance().currentUser
                // With no signed-in Firebase user nothing is stored and the Maybe receives an
                // error.
                if (firebaseUser != null) {
                    timeUpSubject.onNext(false)
                    userName = firebaseUser.displayName
                    userId = FirebaseAuth.getInstance().uid
                    userReference = MMFireChat.instance.mUserReference
                    sessionReference = MMFireChat.instance.mSessionReference
                    sessionId = MMFireChat.instance.mSessionId
                    user = MMFireChat.instance.mUser
                    // Set before connectPresence so goOffline can undo the session even if a later
                    // step fails.
                    joined = true

                    // Set up presence
                    connectPresence()
                    // Start session timer
                    startExpiryTimer()
                } else {
                    emitter.onError(RuntimeException("FirebaseAuth : user == null, check whether user has signed in"))
                }
            }
            // Reached on every path; when already joined, nothing is reset and the Maybe completes
            // with no value.
            emitter.onComplete()
        }
    }

    // MARK: - Enter Room

    /**
     * Enter a room after its metadata is loaded and start listening to it.
     */
    fun enterRoom(roomId: String, beginTime: Long): Completable {
        // Loads the room metadata first, then records the room, writes this session's presence
        // under room-users/roomId/userId/sessionId and starts every room listener in
        // roomDisposables. Play list events and play profile listening begin only after the play
        // list is loaded once, so calculatePlayProfile can find the playing item. Needs joinRoom
        // first, as userId and sessionId are read with !!. Disposing the returned Completable also
        // disposes the metadata load.
        return Completable.create { e ->
            if (TextUtils.isEmpty(roomId)) {
                e.onError(IllegalStateException("Room Id 不能為空"))
                return@create
            }
            // A previous enterRoom that was not followed by leaveRoom still holds this reference,
            // so entering a second room is refused with an error.
            if (joinedRoomReference != null) {
                e.onError(IllegalStateException("尚未完全離開上一間聊天室"))
                return@create
            }
            // Metadata is loaded first; a room without metadata ends the entry with an error.
            e.setDisposable(loadRoomMetadata(roomId).subscribeBy(onError = { error ->
                e.onError(error)
            }, onComplete = {
                e.onError(IllegalStateException("Room metadata not found"))
            }, onSuccess = { metadata ->
                this.roomId = roomId
                joinedRooms[roomId] = true
                if (user != null) {
                    // Presence is written only when a user record was taken from MMFireChat.
                    val userRoomRef = publicReference.child("room-users").child(roomId)
                        .child(userId!!)
                        .child(sessionId!!)
                    // Offline value null means the server deletes this session's entry when the
                    // connection drops.
                    setOnlineValue(userRoomRef,
                        hashMapOf<String, Any?>(
                            "id" to userId,
                            "name" to userName
                        ),
                        null)
                }
                joinedRoomReference = roomModeratorQueueReference.child(roomId).child(userId!!)
                roomDisposables.add(
                    getPlayList(roomId).subscribeBy(onSuccess = {
                        listenPlayListEvents(roomId)
                        listenPlayProfile(roomId)
                    })
                )
                listenRoomClosed(roomId)
                listenBlockedBy()
                listenRoomBlockUsers(roomId)
                listenMessages(roomId, beginTime)
                listenRoomModerator(roomId)
                listenRoomUsers(roomId, metadata.roomUsersCount)
                e.onComplete()
            }))
        }
    }

    // MARK: - Leave Room

    /**
     * Leave all joined rooms, clean up presence and listeners.
     */
    fun leaveRoom() {
        // Cached data is cleared first; session presence and session listeners stay until
        // goOffline.
        resetState()
        // Every room in joinedRooms has its presence removed, not just the current roomId.
        for ((roomKey, isJoined) in joinedRooms) {
            if (isJoined) {
                val roomRef = publicReference.child("room-users").child(roomKey)

                // Uses setValueAndForget so the deleted presence is also dropped from
                // pendingOnlineValues and is not rewritten on the next reconnect.
                user?.let {
                    setValueAndForget(roomRef.child(userId!!).child(sessionId!!), null)
                }

                // The first room handled clears the reference, so it is written as null once
                // however many rooms are listed.
                joinedRoomReference?.let {
                    setValueAndForget(it, null)
                    joinedRoomReference = null
                }
            }
        }

        // After this, enterRoom can run again because joinedRoomReference is null and joinedRooms
        // is empty.
        joinedRooms.clear()
        roomId = ""
        // Disposes all room listeners; rxBus.unsubscribeAll then runs on the bus the subscribe
        // methods register with.
        clearRoomDisposables()
        rxBus.unsubscribeAll()
    }

    /**
     * Write a value and stop restoring it when the connection comes back.
     */
    private fun setValueAndForget(ref: DatabaseReference, value: HashMap<String, Any?>?) {
        // The key is computed the same way as in setOnlineValue, so removing it stops both the
        // reconnect replay and any pending success listener from writing the online value again.
        val key = ref.toString()
        ref.setValue(value).addOnSuccessListener { Logger2.debug(ref.toString()) }
        pendingOnlineValues.remove(key)
    }

    // MARK: - Metadata

    /**
     * Load room metadata from the room-metadata path.
     */
    fun loadRoomMetadata(roomId: String): Maybe<MDNightClubRoomMetadata> {
        // The RxFirebase Maybe completes with no value when the node is absent, which enterRoom
        // treats as "room metadata not found".
        return RxFirebaseDatabase.observeSingleValueEvent(roomMetadataReference.child(roomId)) {
            it.getValue(MDNightClubRoomMetadata::class.java)!!
        }
    }

    /**
     * Get room metadata with attached room users.
     */
    fun getRoomMetadataMaybe(mdNightClubRoomMetadata: MDNightClubRoomMetadata): Maybe<MDNightClubRoomMetadata> {
        // A room with no users skips the network read and returns the metadata unchanged.
        return if (mdNightClubRoomMetadata.roomUsersCount == 0) {
            Maybe.just(mdNightClubRoomMetadata)
        } else {
            // Attaches at most five users, the first children under room-users/roomId, as preview
            // users.
            loadRoomUsers(mdNightClubRoomMetadata.id).map { users ->
                mdNightClubRoomMetadata.roomPreviewUsers = users
                mdNightClubRoomMetadata
            }
        }
    }

    /**
     * Load rooms created after the given time, up to the given limit.
     */
    fun getRecentRooms(afterInHours: Int, limits: Int): Maybe<MutableList<MDNightClubRoomMetadata>> {
        val millis: Long = (afterInHours + 1).toLong()
        // Orders by createdAt and keeps the first `limits` entries from the start value onwards.
        val query = roomMetadataReference.orderByChild("createdAt")
            .startAt(millis.toDouble())
            .limitToFirst(limits)
        // Passing the list through an Observable and toList means an absent node gives an empty
        // list instead of an empty Maybe; for example no rooms yields [] and two rooms yield both,
        // in query order.
        return RxFirebaseDatabase.observeSingleValueEvent(query) { snapshot ->
            val rooms = ArrayList<MDNightClubRoomMetadata>()
            for (child in snapshot.children) {
                rooms.add(child.getValue(MDNightClubRoomMetadata::class.java)!!)
            }
            rooms
        }
            .toObservable()
            .flatMap { list -> Observable.fromIterable(list) }
            .toList()
            .toMaybe()
            .catchDatabaseError()
    }

    // MARK: - Moderator

    /**
     * Set a user as moderator for a room.
     */
    fun setModerator(roomId: String, userId: String): Completable {
        // Writes moderatorUID in the room metadata, which listenRoomModerator picks up for
        // everyone in the room.
        return RxFirebaseDatabase.setValue(roomMetadataReference.child(roomId).child("moderatorUID"), userId)
            .catchDatabaseError()
    }

    /**
     * Load user's display name.
     */
    fun loadUserName(targetUID: String): Maybe<String> {
        // A missing name node gives "" through defaultIfEmpty, so callers that combine it with
        // other streams still receive a value.
        return RxFirebaseDatabase.observeSingleValueEvent(usersReference.child(targetUID).child("name")) {
            it.getValue(String::class.java)!!
        }
            .defaultIfEmpty("")
            .catchDatabaseError()
    }

    /**
     * Restore presence values whenever the connection comes back, publish the online
     * value of this session and keep the current user in sync.
     */
    fun connectPresence() {
        // On every connect the server has already applied the offline values of the last
        // connection, so each pending entry gets its onDisconnect value registered again and then
        // its online value written.
        sessionDisposables.add(
            RxFirebaseDatabase.observeValueEvent(rootReference.root.child(".info/connected")) {
                it.getValue(Boolean::class.java)
            }
                .subscribeBy(onNext = { isConnected ->
                    if (isConnected!!) {
                        // Only the entries still in pendingOnlineValues are replayed, so presence
                        // removed by setValueAndForget or goOffline is not brought back.
                        for (key in pendingOnlineValues.keys) {
                            @Suppress("UNCHECKED_CAST")
                            val values = pendingOnlineValues[key] as HashMap<String, Any?>
                            val ref = values["ref"] as DatabaseReference
                            // The online value is written only after the server accepts the
                            // onDisconnect value, so a session is never left online without its
                            // cleanup registered.
                            ref.onDisconnect().setValue(values["offlineValue"])
                                .addOnSuccessListener {
                                    ref.setValue(values["onlineValue"])
                                }
                        }
                    }
                })
        )

        // Publishes this session under user-names-online/userId/sessionId; with a null offline
        // value it is deleted when the connection drops.
        setOnlineValue(usersOnlineReference.child(userId!!).child(sessionId!!),
            hashMapOf<String, Any?>(
                "id" to userId,
                "name" to userName
            ),
            null)

        // Each change to the user record calls updateUser, which rewrites the online entry with
        // the new name.
        sessionDisposables.add(
            RxFirebaseDatabase.observeValueEvent(userReference!!) {
                it.getValue(MDPublicRoomUser::class.java)
            }
                .subscribeBy(onNext = { user ->
                    this.updateUser(user!!)
                })
        )
    }

    /**
     * Set the online / offline values with the OnDisconnect semantics.
     */
    private fun setOnlineValue(ref: DatabaseReference, onlineValue: Any?, offlineValue: Any?) {
        // Registers the offline value first and writes the online value only once that succeeds
        // and the entry is still pending; the entry is stored right after the request is issued,
        // so a later setValueAndForget or goOffline can cancel the online write.
        ref.onDisconnect().setValue(offlineValue)
            .addOnSuccessListener {
                // Checked by path string because the stored entry is looked up the same way in
                // setValueAndForget.
                if (pendingOnlineValues.containsKey(ref.toString())) {
                    ref.setValue(onlineValue)
                }
            }
        // A second call for the same path replaces the earlier entry, so each path has at most one
        // pending pair.
        pendingOnlineValues[ref.toString()] = hashMapOf<String, Any?>(
            "ref" to ref,
            "onlineValue" to onlineValue,
            "offlineValue" to offlineValue
        )
    }

    /**
     * Go offline (remove all pending online/offline values).
     */
    fun goOffline() {
        // Does nothing unless joinRoom succeeded; it deletes this session's user-names-online
        // entry, resets joined so joinRoom can run again, and disposes the session listeners.
        if (joined) {
            val userOnlineRef = usersOnlineReference.child(userId!!).child(sessionId!!)
            userOnlineRef.setValue(null)
            joined = false
            // A new map, so reconnects stop replaying any presence written before going offline.
            pendingOnlineValues = HashMap()
            clearSessionDisposables()
        }
    }

    /**
     * Update current user.
     */
    private fun updateUser(user: MDPublicRoomUser) {
        // Rewrites the online entry so user-names-online shows the current name; the same path key
        // replaces the earlier pending entry.
        this.user = user
        userName = user.name
        setOnlineValue(usersOnlineReference.child(userId!!).child(sessionId!!),
            hashMapOf<String, Any?>(
                "id" to userId,
                "name" to userName
            ),
            null)
    }

    /**
     * Post ROOM_CLOSED when this room is no longer open.
     */
    private fun listenRoomClosed(roomId: String): Disposable {
        // Posts ROOM_CLOSED for every metadata update whose isOpened is false, so a closed room
        // that changes again is reported again.
        val disposable = RxFirebaseDatabase.observeValueEvent(roomMetadataReference.child(roomId)) {
            it.getValue(MDNightClubRoomMetadata::class.java)!!
        }
            .filter { !it.isOpened }
            .subscribeBy(onNext = { room ->
                rxBus.post(BusEvent(EventType.ROOM_CLOSED, room))
            })
        roomDisposables.add(disposable)
        return disposable
    }

    /**
     * Register handler for RoomClosed event.
     */
    fun subscribeRoomClosed(onNext: (MDNightClubRoomMetadata) -> Unit) {
        // The handler is registered on rxBus and receives the metadata posted by listenRoomClosed.
        rxBus.subscribe2(MDNightClubRoomMetadata::class.java, EventType.ROOM_CLOSED) { room ->
            onNext(room)
        }
    }

    /**
     * Emits on every metadata change, each time with the preview users from getRoomMetadataMaybe
     * attached.
     */
    fun listenRoomMetadata(roomId: String): Flowable<MDNightClubRoomMetadata> {
        return RxFirebaseDatabase.observeValueEvent(roomMetadataReference.child(roomId)) {
            it.getValue(MDNightClubRoomMetadata::class.java)!!
        }
            .flatMap { room -> getRoomMetadataMaybe(room).toFlowable() }
            .catchDatabaseError()
    }

    // MARK: - Messages

    /**
     * Query initial messages with endAt/startAt bounds.
     */
    fun queryMessages(
        roomId: String,
        endTime: Long,
        beginTime: Long
    ): Maybe<ArrayList<MDChatMessage>> {
        // Ordered by timestamp between beginTime and endTime - 1 and limited to the last 10, so
        // endTime is exclusive: begin 1000 and end 2000 return the newest 10 messages stamped 1000
        // to 1999.
        val query = messagesReference.child(roomId)
            .limitToLast(messageLimit)
            .orderByChild("timestamp")
            .startAt(beginTime.toDouble())
            .endAt((endTime - 1).toDouble())
        // Returns an ArrayList in query order, oldest first, or no value when nothing matches.
        return RxFirebaseDatabase.observeSingleValueEvent(query) { snapshot ->
            val messages = ArrayList<MDChatMessage>()
            for (child in snapshot.children) {
                messages.add(child.getValue(MDChatMessage::class.java)!!)
            }
            messages
        }
            .catchDatabaseError()
    }

    /**
     * Listen message change and added event.
     * ChildEvents are parsed once and posted through rxBus.
     */
    private fun listenMessages(roomId: String, beginTime: Long): Disposable {
        // Same bounds as queryMessages but open-ended, so the newest 10 existing messages arrive
        // as ADDED events first and new messages follow.
        val query = messagesReference.child(roomId)
            .limitToLast(messageLimit)
            .orderByChild("timestamp")
            .startAt(beginTime.toDouble())
        // Each event's value is parsed as MDChatMessage; ADDED and CHANGED are posted, other event
        // types are dropped.
        val disposable = RxFirebaseDatabase.observeChildEvent(query) { event ->
            RxFirebaseChildEvent(event.key, event.value.getValue(MDChatMessage::class.java)!!, event.eventType)
        }
            .subscribeBy(onNext = { childEvent: RxFirebaseChildEvent<MDChatMessage> ->
                val message = childEvent.value
                when (childEvent.eventType) {
                    RxFirebaseChildEvent.EventType.ADDED ->
                        rxBus.post(BusEvent(EventType.MESSAGE_ADDED, message))
                    RxFirebaseChildEvent.EventType.CHANGED ->
                        rxBus.post(BusEvent(EventType.MESSAGE_CHANGED, message))
                    else -> { }
                }
            })
        roomDisposables.add(disposable)
        return disposable
    }

    /**
     * Receives every MESSAGE_ADDED post from listenMessages, including the initial batch.
     */
    fun subscribeMessageAdded(onNext: (MDChatMessage) -> Unit) {
        rxBus.subscribe2(MDChatMessage::class.java, EventType.MESSAGE_ADDED) { message ->
            onNext(message)
        }
    }

    fun subscribeMessageChanged(onNext: (MDChatMessage) -> Unit) {
        rxBus.subscribe2(MDChatMessage::class.java, EventType.MESSAGE_CHANGED) { message ->
            onNext(message)
        }
    }

    // MARK: - Send Messages

    /**
     * Send message to room with full type/data support.
     */
    fun sendMessage(
        roomId: String,
        text: String = "",
        type: String,
        data: MessageData? = null,
        sticker: MDSticker? = null
    ): Completable {
        // push() creates the key on the client, so it can be stored inside the message before the
        // write.
        val messageRef = messagesReference.child(roomId).push()
        val messageKey = messageRef.key!!
        // userName and userId are read with !!, so joinRoom must have run; the timestamp is the
        // server placeholder, filled in with server time when written.
        val message = MDChatMessage(
            text,
            messageKey,
            userName!!,
            null,
            type,
            userId!!,
            ServerValue.TIMESTAMP,
            data,
            sticker,
            false
        )
        // Completes when the server accepts the write and reports database errors through
        // catchDatabaseError.
        return RxFirebaseDatabase.setValue(messageRef, message).catchDatabaseError()
    }

    fun sendText(roomId: String, content: String): Completable {
        // Text over 400 characters is cut to its first 399; a 450-character text is sent as 399
        // characters, while 400 or fewer go unchanged.
        val truncated = if (content.length > 400) content.substring(0, 399) else content
        return sendMessage(roomId, truncated, "default")
    }

    fun sendPhoto(roomId: String, url: String): Completable {
        return sendMessage(roomId, url, "photo")
    }

    /**
     * Send a gift message to the current room.
     */
    fun sendGift(
        giftId: Int,
        giftName: String,
        giftCount: Int,
        receiverName: String,
        receiverUserId: String,
        giftPoints: Int
    ): Completable {
        // Sends to the room stored by enterRoom rather than a passed id; the text is built from
        // the signed-in user's display name and the receiver name.
        return sendMessage(
            roomId,
            "${FirebaseAuth.getInstance().currentUser!!.displayName} 送給 $receiverName ",
            "gift",
            MessageData(
                giftId,
                giftName,
                giftCount,
                receiverName,
                receiverUserId,
                giftPoints
            )
        )
    }

    /**
     * Sent with empty text and type "sticker"; the sticker object carries the content.
     */
    fun sendSticker(roomId: String, sticker: MDSticker): Completable {
        return sendMessage(
            roomId,
            type = "sticker",
            sticker = sticker
        )
    }

    // MARK: - Room Users

    /**
     * Listen room users and post user changes together with the current user count.
     */
    private fun listenRoomUsers(roomId: String, statusVerb: Int): Disposable {
        // The count starts at zero, as users already present arrive as ADDED events, and moves by
        // one per ADDED or REMOVED event; each change is posted after the user event.
        var userCount = 0
        // Listens on room-users/roomId, whose children are keyed by user id with session ids
        // beneath, so the count moves per user node rather than per session.
        val disposable = RxFirebaseDatabase.observeChildEvent(roomUsersReference.child(roomId)) { event ->
            RxFirebaseChildEvent(event.key, event.value.getValue(MDPublicRoomUser::class.java)!!, event.eventType)
        }
            .subscribeBy(onNext = { childEvent: RxFirebaseChildEvent<MDPublicRoomUser> ->
                when (childEvent.eventType) {
                    RxFirebaseChildEvent.EventType.ADDED -> {
                        userCount++
                        rxBus.post(BusEvent(EventType.ROOM_USER_ADDED, childEvent.value))
                        rxBus.post(BusEvent(EventType.ROOM_USER_COUNT, userCount))
                    }
                    RxFirebaseChildEvent.EventType.REMOVED -> {
                        userCount--
                        rxBus.post(BusEvent(EventType.ROOM_USER_REMOVED, childEvent.value))
                        rxBus.post(BusEvent(EventType.ROOM_USER_COUNT, userCount))
                    }
                    else -> { }
                }
            })
        roomDisposables.add(disposable)
        return disposable
    }

    /**
     * Load room users.
     */
    fun loadRoomUsers(roomId: String): Maybe<ArrayList<MDPublicRoomUser>> {
        // Reads at most the first five user nodes, as preview data; an absent node gives an empty
        // list.
        return RxFirebaseDatabase.observeSingleValueEvent(roomUsersReference.child(roomId).limitToFirst(5)) { snapshot ->
            val users = ArrayList<MDPublicRoomUser>()
            for (child in snapshot.children) {
                users.add(child.getValue(MDPublicRoomUser::class.java)!!)
            }
            users
        }
            .defaultIfEmpty(ArrayList())
            .catchDatabaseError()
    }

    fun subscribeUserCount(onNext: (Int) -> Unit) {
        // Int::class.javaObjectType is java.lang.Integer, matching the boxed Int posted by
        // listenRoomUsers, whereas Int::class.java would be the primitive int class.
        rxBus.subscribe2(Int::class.javaObjectType, EventType.ROOM_USER_COUNT) { count ->
            onNext(count)
        }
    }

    fun subscribeUserAdded(onNext: (MDPublicRoomUser) -> Unit): Disposable {
        return rxBus.subscribe2(MDPublicRoomUser::class.java, EventType.ROOM_USER_ADDED) { user ->
            onNext(user)
        }
    }

    fun subscribeUserRemoved(onNext: (MDPublicRoomUser) -> Unit): Disposable {
        return rxBus.subscribe2(MDPublicRoomUser::class.java, EventType.ROOM_USER_REMOVED) { user ->
            onNext(user)
        }
    }

    // MARK: - Play Profile

    /**
     * Calculate current playing item and setup the correct playing information.
     */
    private fun calculatePlayProfile(originalProfile: MDNightClubPlayProfile?): MDNightClubPlayProfile {
        // A null profile and a playing profile whose item is empty or missing from playItems all
        // give an empty profile.
        if (originalProfile == null) return MDNightClubPlayProfile(Info())
        val profile = originalProfile

        // A paused profile is returned unchanged, keeping its stored position.
        if (profile.info.playStatus == 0) {
            // Not playing (paused)
            return profile
        }
        if (profile.info.playID.isEmpty()) {
            return MDNightClubPlayProfile(Info())
        }
        // The item must be in the cached play list, so getPlayList must have loaded before this
        // gives a real result.
        val item = findPlayItemById(profile.info.playID)
            ?: return MDNightClubPlayProfile(Info())

        // The position is the stored playTime plus the time passed since updatedTime: with
        // playTime 30,000, updatedTime 100,000 and server time 160,000 it is 90,000.
        val serverTime = MMAPI.getInstance().currentServerTime
        // Position reached in the recorded item by now
        var currentTime = serverTime - (profile.info.updatedTime - profile.info.playTime)

        // Random mode does not move to another item: past the item's duration it gives an empty
        // profile, otherwise the stored one.
        if (profile.info.isRandom) {
            if (currentTime > item.duration) {
                return MDNightClubPlayProfile(Info())
            } else {
                return profile
            }
        }
        // Walk the play list from the recorded item, wrapping around, until the position falls inside an item
        var isProcessed = false
        // Starting at the recorded item, each item the position passes is subtracted and the walk
        // moves on, wrapping to the list start until an item contains it. With the 90,000 example
        // and durations 60,000 then 120,000, the first item is passed and the second is chosen at
        // 30,000.
        while (true) {
            for (itemObj in playItems) {
                // Items before the recorded one are skipped until it is reached; after the first
                // subtraction every item, from the list start onwards, counts.
                if (!isProcessed && itemObj != item) continue
                // A position equal to the duration still belongs to the current item.
                if (currentTime > itemObj.duration) {
                    currentTime -= itemObj.duration
                    isProcessed = true
                } else {
                    // The new Info keeps the random flag, next id and play status, and takes the
                    // found item's id, the leftover position and the current server time.
                    return MDNightClubPlayProfile(
                        Info(
                            profile.info.isRandom,
                            profile.info.nextPlayID,
                            itemObj.id,
                            profile.info.playStatus,
                            currentTime,
                            serverTime,
                            ServerValue.TIMESTAMP
                        )
                    )
                }
            }
        }
    }

    private fun listenPlayProfile(roomId: String): Disposable {
        Logger2.debug("LISTEN_PLAY_PROFILE")
        // Debounced by 500 ms so a burst of profile writes leads to one recalculation, then
        // delivered on the main thread, where playProfile is replaced and ROOM_PLAY_PROFILE_CHANGE
        // is posted.
        val disposable = RxFirebaseDatabase.observeValueEvent(roomPlayReference.child(roomId).child("profile")) {
            it.getValue(MDNightClubPlayProfile::class.java)!!
        }
            .debounce(500, TimeUnit.MILLISECONDS)
            .observeOn(AndroidSchedulers.mainThread())
            .catchDatabaseError()
            .subscribeBy(onNext = { profile ->
                Logger2.info("原始資料：")
                Logger2.printObject(profile)
                playProfile = calculatePlayProfile(profile)
                Logger2.info("新的資料：")
                Logger2.printObject(playProfile)
                rxBus.post(BusEvent(EventType.ROOM_PLAY_PROFILE_CHANGE, playProfile))
            })
        roomDisposables.add(disposable)
        return disposable
    }

    fun subscribeProfileChange(onNext: (MDNightClubPlayProfile) -> Unit): Disposable {
        return rxBus.subscribe2(
            MDNightClubPlayProfile::class.java,
            EventType.ROOM_PLAY_PROFILE_CHANGE
        ) { profile ->
            onNext(profile)
        }
    }

    /**
     * Update play information.
     */
    private fun updatePlayInfo(info: Info): Completable {
        // Writes to the room stored by enterRoom, under profile/play-info; listenPlayProfile then
        // receives the change.
        return RxFirebaseDatabase.setValue(
            roomPlayReference.child(roomId)
                .child("profile")
                .child("play-info"),
            info
        ).catchDatabaseError()
    }

    /**
     * Search by id in play list.
     */
    fun findPlayItemById(playId: String): MDNightClubPlayItem? {
        // Matches by id; returns null for an unknown id or an empty list.
        return playItems.firstOrNull { it.id == playId }
    }

    /**
     * Get the item after the given one, wrapping to the first; the first item if the id is not found.
     */
    private fun findPlayItemByIdOrFirst(playId: String): MDNightClubPlayItem? {
        // Next item with wrap-around: in [A, B, C], B gives C and C gives A; an unknown id gives A
        // and an empty list gives null.
        val item = findPlayItemById(playId)
            ?: return if (playItems.size == 0) null else playItems[0]
        val index = playItems.indexOf(item)
        return if (index == playItems.size - 1) {
            playItems[0]
        } else {
            playItems[index + 1]
        }
    }

    /**
     * Get the item before the given one, wrapping to the last; the first item if the id is not found.
     */
    private fun findPlayItemByIdOrNextAlt(playId: String): MDNightClubPlayItem? {
        // Previous item with wrap-around: in [A, B, C], B gives A and A gives C; an unknown id
        // gives A and an empty list gives null.
        val item = findPlayItemById(playId)
            ?: return if (playItems.size == 0) null else playItems[0]
        val index = playItems.indexOf(item)
        return if (index == 0) {
            playItems[playItems.size - 1]
        } else {
            playItems[index - 1]
        }
    }

    /**
     * Stop playing the current playing item.
     */
    fun stopPlay(): Completable {
        // The position is recalculated first, so the paused Info stores where playback actually
        // is, not the position of the last write.
        val currentProfile = calculatePlayProfile(playProfile)
        val info = currentProfile.info.clone()
        info.playStatus = 0
        return updatePlayInfo(info)
    }

    /**
     * Resume playing a playing item.
     */
    fun resumePlay(): Completable {
        // Resumes from the recalculated position, so the stored time base moves to now.
        val currentProfile = calculatePlayProfile(playProfile)
        val info = currentProfile.info.clone()
        info.playStatus = 1
        return updatePlayInfo(info)
    }

    /**
     * Play a certain item.
     */
    fun playItem(id: String): Completable {
        // Starts the given id from position 0 without checking that it is in the play list.
        val info = playProfile.info.clone()
        info.playID = id
        info.playStatus = 1
        info.playTime = 0
        return updatePlayInfo(info)
    }

    /**
     * Play the next item.
     */
    fun playNext(): Completable? {
        // Returns null when the play list is empty, so callers must handle a missing Completable.
        val nextItem = findPlayItemByIdOrFirst(playProfile.info.playID)
        return if (nextItem != null) {
            val info = playProfile.info.clone()
            // The item's third constructor property becomes the new playID.
            info.playID = nextItem.component3()
            info.playStatus = 1
            info.playTime = 0
            updatePlayInfo(info)
        } else null
    }

    /**
     * Play the previous item.
     */
    fun playPrevious(): Completable? {
        // Same as playNext but moves backwards, wrapping from the first item to the last.
        val prevItem = findPlayItemByIdOrNextAlt(playProfile.info.playID)
        return if (prevItem != null) {
            val info = playProfile.info.clone()
            info.playID = prevItem.component3()
            info.playStatus = 1
            info.playTime = 0
            updatePlayInfo(info)
        } else null
    }

    /**
     * Replace the play list and start playing its first item.
     */
    fun replacePlayList(nightClubPlayItems: List<MDNightClubPlayItem>): Completable {
        // Clears the play-list node, writes the new items in one multipath update keyed by
        // ChildPaths.getChildPath, then plays the first item. Each passed item has its id
        // overwritten with a pushed key. An empty list throws when index 0 is read.
        val playListRef = roomPlayReference.child(roomId).child("play-list")
        val roomPlayListMap = HashMap<String, Any?>()
        for (item in nightClubPlayItems) {
            // push() gives new keys in the order the items are given, so the database order of the
            // list follows the passed order.
            val ref = playListRef.push()
            item.id = ref.key!!
            roomPlayListMap[ChildPaths.getChildPath(ref)] = item
        }
        // playItem runs while the chain is built, so its Info is copied from playProfile at that
        // moment, though its write happens only after the list update.
        val chain = RxFirebaseDatabase.setValue(playListRef, null)
            .andThen(RxFirebaseDatabase.updateChildren(rootReference, roomPlayListMap))
            .andThen(playItem(nightClubPlayItems[0].id))

        return chain.catchDatabaseError()
    }

    /**
     * Update play list.
     */
    fun updatePlayList(nightClubPlayItems: List<MDNightClubPlayItem>): Completable {
        // Appends items with new pushed keys without clearing the list or changing playback; each
        // passed item's id is overwritten.
        val playListRef = roomPlayReference.child(roomId).child("play-list")
        val roomPlayListMap = HashMap<String, Any?>()
        for (item in nightClubPlayItems) {
            val ref = playListRef.push()
            item.id = ref.key!!
            roomPlayListMap[ChildPaths.getChildPath(ref)] = item
        }
        val chain = RxFirebaseDatabase.updateChildren(rootReference, roomPlayListMap)
        return chain.catchDatabaseError()
    }

    /**
     * Delete play item from play list.
     */
    fun deletePlayItem(id: String): Completable {
        // Writes the new play info and removes the item in one updateChildren call, so listeners
        // never see the item gone while it is still marked as playing.
        val currentProfile = calculatePlayProfile(playProfile)
        val newInfo = currentProfile.info.clone()
        // Deleting the playing item moves playback to the next item, or clears it when no other
        // item is left.
        if (newInfo.playID == id) {
            val nextItem = findPlayItemByIdOrFirst(id)
            if (nextItem == null || nextItem.id == id) {
                newInfo.playTime = 0
                newInfo.playStatus = 0
                newInfo.playID = ""
            } else {
                newInfo.playID = nextItem.id
                newInfo.playTime = 0
            }
        }
        // In [A, B] with A playing, deleting A moves playback to B at 0; in [A] the next item is A
        // itself, so playback is cleared and stopped.
        val updateMap = HashMap<String, Any?>()
        updateMap[ChildPaths.getChildPath(roomPlayReference.child(roomId).child("profile").child("play-info"))] = newInfo
        updateMap[ChildPaths.getChildPath(roomPlayReference.child(roomId).child("play-list").child(id))] = null
        // Paths are written from the root because the two changes sit under different children of
        // room-play.
        return RxFirebaseDatabase.updateChildren(rootReference, updateMap)
            .catchDatabaseError()
    }

    /**
     * Load the play list once and replace the cached items with it.
     */
    private fun getPlayList(roomId: String): Maybe<ArrayList<MDNightClubPlayItem>> {
        // Replaces the cached items with the database list when the snapshot arrives; an absent
        // node gives an empty list and leaves the cache as it was.
        val reference = roomPlayReference.child(roomId).child("play-list")
        return RxFirebaseDatabase.observeSingleValueEvent(reference) { dataSnapshot ->
            playItems.clear()
            for (snapshot in dataSnapshot.children) {
                playItems.add(snapshot.getValue(MDNightClubPlayItem::class.java)!!)
            }
            playItems
        }
            .defaultIfEmpty(arrayListOf())
    }

    /**
     * Listen play list and handle the changes.
     */
    private fun listenPlayListEvents(roomId: String): Disposable {
        // Existing children also arrive here as ADDED events; the contains check skips those
        // already loaded by getPlayList, going by the items' equality.
        val listenChain = RxFirebaseDatabase.observeChildEvent(roomPlayReference.child(roomId).child("play-list")) { event ->
            RxFirebaseChildEvent(event.key, event.value.getValue(MDNightClubPlayItem::class.java)!!, event.eventType)
        }
            .catchDatabaseError()

        val disposable = listenChain.subscribeBy(onNext = { childEvent ->
            val item = childEvent.value
            when (childEvent.eventType) {
                RxFirebaseChildEvent.EventType.ADDED -> {
                    // New items are appended, and the posted value is the index they take, so a
                    // list adapter can insert at the end.
                    if (!playItems.contains(item)) {
                        val index: Int
                        // The index is read and the item added inside one lock so the posted index
                        // matches the position used.
                        synchronized(playItems) {
                            index = playItems.size
                            @Suppress("UNUSED_EXPRESSION")
                            "即將插入資料於index: $index"
                            playItems.add(item)
                            @Suppress("UNUSED_EXPRESSION")
                            "資料已被插入於index: $index"
                            rxBus.post(BusEvent(EventType.ROOM_PLAY_ITEM_ADDED, index))
                            @Suppress("UNUSED_EXPRESSION")
                            "已通知插入index: $index"
                        }
                    }
                }
                RxFirebaseChildEvent.EventType.REMOVED -> {
                    // Removal posts the index before the item is taken out, so handlers can still
                    // read the item at that index.
                    val index = playItems.indexOf(item)
                    if (index != -1) {
                        @Suppress("UNUSED_EXPRESSION")
                        "即將刪除資料於index: $index"
                        @Suppress("UNUSED_EXPRESSION")
                        "通知刪除index: $index"
                        rxBus.post(BusEvent(EventType.ROOM_PLAY_ITEM_REMOVED, index))
                        @Suppress("UNUSED_EXPRESSION")
                        "已通知刪除index: $index"
                        playItems.removeAt(index)
                        @Suppress("UNUSED_EXPRESSION")
                        "資料已被刪除於index: $index"
                    }
                }
                else -> { }
            }
        })
        roomDisposables.add(disposable)
        return disposable
    }

    /**
     * Register handler for playItemAdded
     */
    fun subscribePlayItemAdded(onNext: (Int) -> Unit): Disposable {
        // Receives the indexes posted by listenPlayListEvents; Integer is matched as the boxed
        // type.
        return rxBus.subscribe2(Int::class.javaObjectType, EventType.ROOM_PLAY_ITEM_ADDED) { idx ->
            onNext(idx)
        }
    }

    /**
     * Register handler for playItemRemoved
     */
    fun subscribePlayItemRemoved(onNext: (Int) -> Unit): Disposable {
        return rxBus.subscribe2(Int::class.javaObjectType, EventType.ROOM_PLAY_ITEM_REMOVED) { idx ->
            onNext(idx)
        }
    }

    /**
     * Refresh the current profile, recalculate playProfile and post PROFILE_CHANGE.
     */
    fun refreshPlayProfile() {
        // Recalculates from the current playProfile against server time, for example to move on to
        // the next item once the current one has finished, and posts the result like a database
        // change.
        playProfile = calculatePlayProfile(playProfile)
        rxBus.post(BusEvent(EventType.ROOM_PLAY_PROFILE_CHANGE, playProfile))
    }

    // MARK: - Room Block / Block List

    /**
     * Observer whether current user was blocked by room.
     */
    private fun listenBlockedBy(): Disposable {
        // Children of user-blocked-by-rooms/userId are keyed by room id; each ADDED posts that
        // key, including rooms already listed when listening starts. Removals are not posted.
        val disposable = RxFirebaseDatabase.observeChildEvent(userBlockedByRoomsReference.child(userId!!)) { event ->
            RxFirebaseChildEvent(event.key, event.key, event.eventType)
        }
            .subscribeBy(onNext = { itemEvent: RxFirebaseChildEvent<String> ->
                if (itemEvent.eventType == RxFirebaseChildEvent.EventType.ADDED) {
                    rxBus.post(BusEvent(EventType.ROOM_BLOCK_ME, itemEvent.value))
                }
            })
        roomDisposables.add(disposable)
        return disposable
    }

    fun subscribeBlockMe(onNext: (String) -> Unit): Disposable {
        return rxBus.subscribe2(String::class.java, EventType.ROOM_BLOCK_ME) { roomId ->
            onNext(roomId)
        }
    }

    fun subscribeBlockUserAdded(onNext: (MDPublicRoomUser) -> Unit): Disposable {
        return rxBus.subscribe2(
            MDPublicRoomUser::class.java,
            EventType.ROOM_BLOCK_USER_ADDED
        ) { user ->
            onNext(user)
        }
    }

    fun subscribeBlockUserRemoved(onNext: (MDPublicRoomUser) -> Unit): Disposable {
        return rxBus.subscribe2(
            MDPublicRoomUser::class.java,
            EventType.ROOM_BLOCK_USER_REMOVED
        ) { user ->
            onNext(user)
        }
    }

    /**
     * The room's block list and the user's reverse index are always written together in one
     * multipath update, so they stay paired; removal writes null to both.
     */
    fun updateUserBlock(roomId: String, targetUID: String, isAdd: Boolean): Completable {
        val updateValue = HashMap<String, Any?>()
        if (isAdd) {
            updateValue[ChildPaths.getChildPath(
                roomBlockListReference.child(roomId).child(targetUID)
            )] = hashMapOf<String, Any?>("userId" to targetUID)
            updateValue[ChildPaths.getChildPath(
                userBlockedByRoomsReference.child(targetUID).child(roomId)
            )] = hashMapOf<String, Any?>("roomId" to roomId)
        } else {
            updateValue[ChildPaths.getChildPath(
                roomBlockListReference.child(roomId).child(targetUID)
            )] = null
            updateValue[ChildPaths.getChildPath(
                userBlockedByRoomsReference.child(targetUID).child(roomId)
            )] = null
        }
        return RxFirebaseDatabase.updateChildren(rootReference, updateValue).catchDatabaseError()
    }

    private fun listenRoomBlockUsers(roomId: String): Disposable {
        // For each block list event the user's name is loaded and set on the event value before it
        // is handled, so posted users carry their display name, or "" when it has none.
        val disposable = RxFirebaseDatabase.observeChildEvent(roomBlockListReference.child(roomId)) { event ->
            RxFirebaseChildEvent(event.key, event.value.getValue(MDPublicRoomUser::class.java)!!, event.eventType)
        }
            .flatMap({ event: RxFirebaseChildEvent<MDPublicRoomUser> ->
                loadUserName(event.value.id)
                    .toFlowable()
            }, { event: RxFirebaseChildEvent<MDPublicRoomUser>, name: String ->
                event.value.name = name
                // The combined event is the original one with its name filled in, keeping the
                // event type for the branch below.
                event
            })
            .catchDatabaseError()
            .subscribeBy(onNext = { itemEvent: RxFirebaseChildEvent<MDPublicRoomUser> ->
                val currentUser = itemEvent.value
                when (itemEvent.eventType) {
                    RxFirebaseChildEvent.EventType.ADDED -> {
                        rxBus.post(
                            BusEvent(
                                EventType.ROOM_BLOCK_USER_ADDED,
                                itemEvent.value
                            )
                        )
                        // Skips users already in roomUserList, by equality; the added user's index
                        // is taken and posted inside one lock.
                        if (!roomUserList.contains(currentUser)) {
                            val index: Int
                            synchronized(roomUserList) {
                                index = roomUserList.size
                                roomUserList.add(currentUser)
                                rxBus.post(
                                    BusEvent(
                                        EventType.ROOM_BLOCK_USER_ADDED,
                                        index
                                    )
                                )
                            }
                        }
                    }
                    RxFirebaseChildEvent.EventType.REMOVED -> {
                        rxBus.post(
                            BusEvent(
                                EventType.ROOM_BLOCK_USER_REMOVED,
                                currentUser
                            )
                        )
                        // The index is posted before removal, so handlers can still read that
                        // entry.
                        val index = roomUserList.indexOf(currentUser)
                        if (index != -1) {
                            rxBus.post(
                                BusEvent(
                                    EventType.ROOM_BLOCK_USER_REMOVED,
                                    index
                                )
                            )
                            roomUserList.removeAt(index)
                        }
                    }
                    else -> { }
                }
            })
        roomDisposables.add(disposable)
        return disposable
    }

    // MARK: - Room Moderator

    private fun listenRoomModerator(roomId: String): Disposable {
        val moderatorRef = roomMetadataReference.child(roomId).child("moderatorUID")
        // A missing moderator is read as "" and filtered out, so clearing the moderator posts
        // nothing.
        val disposable = RxFirebaseDatabase.observeValueEvent(moderatorRef) {
            it.getValue(String::class.java) ?: ""
        }
            .filter { it.isNotEmpty() }
            .toObservable()
            .flatMap({ moderatorUID: String ->
                loadUserName(moderatorUID).toObservable()
            }, { id: String, name: String ->
                moderator.id = id
                // The shared moderator object is updated in place and posted, so earlier
                // references see the new id and name too.
                moderator.name = name
                moderator
            })
            .subscribeBy(onNext = { user: MDPublicRoomUser ->
                rxBus.post(BusEvent(EventType.ROOM_MODERATOR_CHANGE, user))
            })
        roomDisposables.add(disposable)
        return disposable
    }

    /**
     * Receives the shared moderator object for every non-empty moderatorUID change in the entered
     * room.
     */
    fun subscribeModeratorChange(onNext: (MDPublicRoomUser) -> Unit): Disposable {
        return rxBus.subscribe2(
            MDPublicRoomUser::class.java,
            EventType.ROOM_MODERATOR_CHANGE
        ) { user ->
            onNext(user)
        }
    }
}
