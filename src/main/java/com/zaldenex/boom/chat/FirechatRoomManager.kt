/*
 * Manages the signed-in user's presence and activity in live chat rooms kept in Firebase Realtime
 * Database under the "live" node, through one shared instance. joinSession must run first: it
 * copies the user and session identity, then observeConnection and scheduleExpiry start
 * session-wide listeners held in sessionDisposables. enterRoom writes presence entries with
 * onDisconnect cleanup and starts room listeners for messages, user count, PK score and the play
 * list and profile, all held in roomDisposables. Their results reach callers as BusEvent posts on
 * rxBus, which the subscribe methods filter by payload class and EventType. leaveRoom and
 * leaveSession remove the presence writes and dispose their own group of subscriptions.
 */
package com.zaldenex.boom.chat

import android.text.TextUtils
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.auth.FirebaseUser
import com.google.firebase.database.DatabaseReference
import com.google.firebase.database.FirebaseDatabase
import com.google.firebase.database.ServerValue
import com.zaldenex.boom.api.MMAPI
import com.zaldenex.boom.model.MDSticker
import com.zaldenex.boom.model.chat.Info
import com.zaldenex.boom.model.chat.MDChatMessage
import com.zaldenex.boom.model.chat.MDLivePkScore
import com.zaldenex.boom.model.chat.MDNightClubPlayItem
import com.zaldenex.boom.model.chat.MDNightClubPlayProfile
import com.zaldenex.boom.model.chat.MDNightClubRoomMetadata
import com.zaldenex.boom.model.chat.MDPublicRoomUser
import com.zaldenex.boom.model.chat.MDSessionUser
import com.zaldenex.boom.model.chat.MessageData
import durdinapps.rxfirebase2.RxFirebaseChildEvent
import durdinapps.rxfirebase2.RxFirebaseDatabase
import app.event.BusEvent
import app.event.EventBus
import app.event.EventType
import rxutils.applyCompletableSchedulers
import rxutils.applyFlowableSchedulers
import rxutils.applyMaybeSchedulers
import rxutils.applyObservableSchedulers
import rxutils.subscribeDefaults
import io.reactivex.Completable
import io.reactivex.Maybe
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.BehaviorSubject
import java.util.concurrent.TimeUnit
import logging.Logger
import app.image.ToastUtils

class FirechatRoomManager private constructor() {
    companion object {
        private var instance: FirechatRoomManager? = null

        /**
         * Synchronized lazy creation, so concurrent first calls share one instance; the instance
         * is never replaced, so reset, leaveRoom and leaveSession are how its state gets cleared.
         */
        @Synchronized fun getInstance(): FirechatRoomManager {
            if (instance == null) {
                instance = FirechatRoomManager()
            }
            return instance!!
        }
    }

    private val firechatRef = FirebaseDatabase.getInstance().reference
    private val firechatPublicRef = firechatRef.child("live")
    /**
     * The uid is read with !! when the instance is built, so the first getInstance call must come
     * after sign-in or it throws; a later change of signed-in user does not update this ref.
     */
    private var userTimestampRef = firechatPublicRef.child("user-authorization").child(FirebaseAuth.getInstance().uid!!).child("timestamp")
    private val messagesRef = firechatPublicRef.child("room-messages")
    private val roomMetadataRef = firechatPublicRef.child("room-metadata")
    private val moderatorsRef = firechatPublicRef.child("moderators")
    private val suspensionsRef = firechatPublicRef.child("suspensions")
    private val usersOnlineRef = firechatPublicRef.child("user-names-online") //user session list
    private val usersRef = firechatRef.child("users")
    private val roomUsersRef = firechatPublicRef.child("room-users") //user list
    private val roomPlayRef = firechatPublicRef.child("room-play") //play info
    private val moderatorQueueRef = firechatPublicRef.child("room-moderator-queue")
    private val blockListRef = firechatPublicRef.child("room-block-list")
    private val userBlockRoomsRef = firechatPublicRef.child("user-block-rooms")
    private val userBlockedByRoomsRef = firechatPublicRef.child("user-blocked-by-rooms")
    private val locationRef = firechatPublicRef.child("location")

    /**
     * sessionRef, userRef, userId, userName, sessionId and currentUser are filled by joinSession;
     * the many !! reads below assume joinSession has already run.
     */
    private var sessionRef: DatabaseReference? = null
    private var userRef: DatabaseReference? = null
    /**
     * Keeps joinSession from running its setup twice; cleared by leaveSession.
     */
    private var joined = false
    private var currentUser: MDPublicRoomUser? = null
    private var userId: String? = null
    /**
     * Moderator-queue entry pushed by enterRoom; while it is non-null enterRoom refuses any room,
     * so leaveRoom must clear it before the next entry.
     */
    private var joinedRoomRef: DatabaseReference? = null
    private var userName: String? = null
    private var sessionId: String? = null

    /**
     * Room ids entered so far, each mapped to true; leaveRoom walks it to remove presence entries
     * and then clears it.
     */
    private val usersOnlineRooms = HashMap<String, Any>()
    /**
     * Keyed by ref.toString(); each value is a map of ref, onlineValue and offlineValue that
     * observeConnection replays after a reconnect. Removing a key stops both that replay and the
     * pending online write in setOnDisconnect.
     */
    private var disconnectHandlers = HashMap<String, Any>()
    /**
     * Page size for both message queries, so the live listener first delivers at most the 10
     * newest messages.
     */
    private var messageLimit = 10
    /**
     * Room used by sendGift and updatePlayInfo, which take no room id; set only when enterRoom
     * finds metadata with a name, and emptied by leaveRoom.
     */
    private var currentRoomId = ""

    init {
        messageLimit = 10
    }

    /**
     * Carries every room event; the subscribe methods below filter it by payload class and
     * EventType.
     */
    @Suppress("PrivatePropertyName")
    val rxBus = EventBus()
    /**
     * Seeded with false below and set to true by scheduleExpiry once the session timestamp has
     * passed.
     */
    private val sessionState: BehaviorSubject<Boolean> = BehaviorSubject.create()

    /**
     * leaveRoom disposes the room group and leaveSession the session group; each reset swaps in a
     * fresh CompositeDisposable because a disposed one would dispose anything added to it later.
     */
    private var roomDisposables = CompositeDisposable()
    private var sessionDisposables = CompositeDisposable()
    /**
     * Replaced, not mutated, by listenPlayProfile and refreshPlayProfile, and read by the play
     * controls.
     */
    var playProfile = MDNightClubPlayProfile(Info())
        private set
    /**
     * Local copy of the room's play list, filled by getPlayList2 and kept in step by
     * listenPlayList; its order drives next/previous navigation and the indexes posted on the bus.
     */
    val playItems = ArrayList<MDNightClubPlayItem>()
    private val moderatorList = ArrayList<MDPublicRoomUser>()
    private val pendingRoomUsers = ArrayList<MDPublicRoomUser>()
    /**
     * Its id is set to the room's moderatorUID on entry and blanked by reset.
     */
    val roomUser = MDPublicRoomUser()

    init {
        sessionState.onNext(false)
    }

    /**
     * Clears local play and room-user state only; no database writes or subscription changes
     * happen here.
     */
    fun reset() {
        playProfile = MDNightClubPlayProfile(Info())
        playItems.clear()
        moderatorList.clear()
        pendingRoomUsers.clear()
        roomUser.name = ""
        roomUser.id = ""
    }

    /**
     * Fails at once for an empty room id or while the previous room's moderator-queue entry still
     * exists. Otherwise it reads the room metadata once and, if it has a name, records the room,
     * writes presence, starts the listeners and completes. Disposing the returned Completable
     * disposes the metadata read.
     */
    fun enterRoom(roomId: String, limitTime: Long): Completable = Completable.create { e ->
        if (TextUtils.isEmpty(roomId)) {
            e.onError(IllegalStateException("Room Id 不能為空"))
            return@create
        }

        if (joinedRoomRef != null) {
            e.onError(IllegalStateException("尚未完全離開上一間聊天室"))
            return@create
        }

        val metaDisposable = getRoomMetadata(roomId).subscribeDefaults { roomMeta ->
            if (!TextUtils.isEmpty(roomMeta.name)) {
                currentRoomId = roomId
                // Entering a room that is already tracked completes at once, without adding a
                // second set of listeners.
                if (usersOnlineRooms.containsKey(roomId)) {
                    e.onComplete()
                    return@subscribeDefaults
                }

                usersOnlineRooms[roomId] = true

                // Presence is written only when currentUser is set; the session entry under
                // room-users and a pushed moderator-queue entry both get null as their offline
                // value, so they are removed if the client drops.
                currentUser?.let {
                    val ref = firechatPublicRef.child("room-users").child(roomId).child(userId!!).child(sessionId!!)
                    setOnDisconnect(ref, MDSessionUser(userId!!, userName!!), null)
                    joinedRoomRef = moderatorQueueRef.child(roomId).push()
                    setOnDisconnect(joinedRoomRef, userId, null)
                }
                roomUser.id = roomMeta.moderatorUID

                // limitTime is the live listener's start time, so it covers timestamps >=
                // limitTime, while getMessages with the same limitTime ends at limitTime - 1; the
                // two queries never overlap.
                listenMessages(roomId, limitTime)
                listenUserCount(roomId)
                listenPkScore(roomId)

                rxBus.post(BusEvent(EventType.ROOM_ENTERED, roomMeta))

                // Play list listeners start once the initial list has been loaded
                val playListDisposable = getPlayList2(roomId).subscribeDefaults {
                    // playItems is already filled by the initial load, so the ADDED events
                    // listenPlayList replays for existing children find their items present, and
                    // resolvePlayProfile can look up the current item.
                    listenPlayList(roomId)
                    listenPlayProfile(roomId)
                }
                roomDisposables.add(playListDisposable)
                e.onComplete()
            }
        }
        roomDisposables.add(metaDisposable)
        e.setDisposable(metaDisposable)
    }

    /**
     * Only a call made while not joined copies identity and starts the session listeners; later
     * calls just complete. The user comes from FirebaseAuth, so sign-in must come first.
     */
    fun joinSession(): Maybe<FirebaseUser> = Maybe.create<FirebaseUser> { emitter ->
        if (!joined) {
            val firebaseUser = FirebaseAuth.getInstance().currentUser
            if (firebaseUser != null) {
                // Reset to false before a new expiry timer is scheduled.
                sessionState.onNext(false)
                userName = firebaseUser.displayName
                userId = FirebaseAuth.getInstance().uid
                userRef = MMFireChat.getInstance().mUserReference
                sessionRef = MMFireChat.getInstance().mSessionReference
                sessionId = MMFireChat.getInstance().mSessionId
                currentUser = MMFireChat.getInstance().mUser
                joined = true
                // observeConnection reads userId, sessionId and userRef, so they must be assigned
                // above before it runs.
                observeConnection()
                scheduleExpiry()
            } else {
                emitter.onError(RuntimeException("FirebaseAuth : user == null, check whether user has signed in"))
            }
        }
        emitter.onComplete()
    }

    /**
     * Removes this session's online entry, then empties disconnectHandlers so reconnect replay and
     * pending online writes stop, and disposes the session listeners.
     */
    fun leaveSession() {
        if (joined) {
            val ref = usersOnlineRef.child(userId!!).child(sessionId!!)
            ref.setValue(null)
            joined = false
            disconnectHandlers = HashMap()
            resetSessionDisposables()
        }
    }

    /**
     * Listens to the .info/connected path, which reports the client's connection state, and
     * re-arms each stored handler on every reconnect; it then registers the session's online entry
     * and follows the user record.
     */
    fun observeConnection() {
        val db = firechatRef.root
        val r = db.child(".info/connected")
        val connectionListener = RxFirebaseDatabase.observeValueEvent(r) { dataSnapshot ->
            dataSnapshot.getValue(Boolean::class.java)
        }.subscribeDefaults { b ->
            if (b!!) {
                // Re-register every disconnect handler after reconnecting
                for (s in disconnectHandlers.keys) {
                    // For each stored handler the onDisconnect value is set first and the online
                    // value is written only after the server accepts it, so presence goes in only
                    // once its cleanup is in place.
                    @Suppress("UNCHECKED_CAST")
                    val value = disconnectHandlers[s] as HashMap<String, Any?>
                    val ref = value["ref"] as DatabaseReference
                    val task = ref.onDisconnect().setValue(value["offlineValue"])
                    task.addOnSuccessListener {
                        ref.setValue(value["onlineValue"])
                    }
                }
            }
        }
        sessionDisposables.add(connectionListener)

        // Online entry at user-names-online/userId/sessionId, removed when the client disconnects.
        val currentUserRef = usersOnlineRef.child(userId!!).child(sessionId!!)

        val uidObj = HashMap<String, Any?>()
        uidObj["id"] = userId
        uidObj["name"] = userName

        setOnDisconnect(currentUserRef, uidObj, null)

        // Each change of the user record updates currentUser and userName and re-registers the
        // online entry with the new name.
        val userListener = RxFirebaseDatabase.observeValueEvent(userRef!!) { dataSnapshot ->
            dataSnapshot.getValue(MDPublicRoomUser::class.java)
        }.subscribeDefaults { user ->
            setCurrentUser(user!!)
        }
        sessionDisposables.add(userListener)
    }

    /**
     * Removes presence in every tracked room, forgets those rooms, disposes room listeners and
     * drops all bus subscribers, so callers must subscribe again after the next enterRoom.
     */
    fun leaveRoom() {
        reset()

        for ((key, value) in usersOnlineRooms) {
            if (value as Boolean) {
                val usersOnlineForRoomRef = firechatPublicRef.child("room-users").child(key)

                currentUser?.let {
                    val onlineUserForRoomRef = usersOnlineForRoomRef.child(userId!!).child(sessionId!!)
                    setValueAndForget(onlineUserForRoomRef, null)
                }

                // joinedRoomRef is a single ref, so it is removed on the first tracked room and
                // skipped for the rest.
                if (joinedRoomRef != null) {
                    setValueAndForget(joinedRoomRef!!, null)
                    joinedRoomRef = null
                }
            }
        }

        usersOnlineRooms.clear()
        currentRoomId = ""
        resetRoomDisposables()
        // Dispose firechat event
        rxBus.unsubscribeAll()
    }

    /**
     * Writes to the current room's profile/play-info node; the Completable reports whether the
     * write succeeded.
     */
    fun updatePlayInfo(info: Info): Completable {
        val playRef = roomPlayRef.child(currentRoomId).child("profile").child("play-info")
        return RxFirebaseDatabase.setValue(playRef, info).applyCompletableSchedulers()
    }

    /**
     * Drops the handler key at once so a reconnect will not write the value back, and cancels the
     * onDisconnect only after the write succeeds; writing null deletes the node.
     */
    private fun setValueAndForget(leaveRef: DatabaseReference, obj: HashMap<String, Any>?) {
        val k = leaveRef.toString()
        leaveRef.setValue(obj).addOnSuccessListener {
            leaveRef.onDisconnect().cancel()
        }
        disconnectHandlers.remove(k)
    }

    fun resetSessionDisposables() {
        sessionDisposables.dispose()
        sessionDisposables = CompositeDisposable()
    }

    fun resetRoomDisposables() {
        roomDisposables.dispose()
        roomDisposables = CompositeDisposable()
    }

    /**
     * Called from the user-record listener; throws on a null user and needs userId and sessionId
     * from joinSession.
     */
    private fun setCurrentUser(user: MDPublicRoomUser?) {
        currentUser = user
        userName = user!!.name
        val usernameRef = usersOnlineRef.child(userId!!)
        val currentUserRef = usernameRef.child(sessionId!!)
        setOnDisconnect(currentUserRef, MDSessionUser(userId!!, userName!!), null)
    }

    /**
     * Arms onDisconnect to set offlineValue and, after the server accepts that, writes obj unless
     * setValueAndForget or leaveSession removed the handler in the meantime. The record stored
     * under ref.toString() replaces any earlier one for the same path and is replayed by
     * observeConnection.
     */
    private fun setOnDisconnect(ref: DatabaseReference?, obj: Any?, offlineValue: Any?) {
        val task = ref!!.onDisconnect().setValue(offlineValue)
        task.addOnSuccessListener {
            if (disconnectHandlers.containsKey(ref.toString())) {
                ref.setValue(obj)
            }
        }

        val h = HashMap<String, Any?>()
        h["ref"] = ref
        h["onlineValue"] = obj
        h["offlineValue"] = offlineValue
        disconnectHandlers[ref.toString()] = h
    }

    /**
     * Reads the authorization timestamp once and waits until server time reaches it. Example:
     * timestamp 1,000,000 and server time 940,000 give a 60,000 ms timer; a timestamp already past
     * gives 1 ms, so expiry fires almost at once. The timer is disposed with the session.
     */
    fun scheduleExpiry() {
        RxFirebaseDatabase.observeSingleValueEvent(userTimestampRef) { t -> t.value as Long }.toObservable()
            .flatMap {
                val timespan = it - MMAPI.getInstance().currentServerTime
                Observable.timer(if (timespan < 0L) 1L else timespan, TimeUnit.MILLISECONDS)
            }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeDefaults {
                ToastUtils.showMessage("過期了啦")
                sessionState.onNext(true)
            }.let {
                sessionDisposables.add(it)
            }
    }

    /**
     * Pushes a new child so the generated key also serves as the message id stored inside it;
     * ServerValue.TIMESTAMP is filled in by the server and is the field the message queries order
     * on. Needs userName and userId from joinSession.
     */
    private fun sendMessage(roomId: String, text: String = "", type: String, data: MessageData? = null, sticker: MDSticker? = null): Completable {
        val chatMessageRef = messagesRef.child(roomId).push()
        val messageId = chatMessageRef.key!!
        val userName = userName!!
        val userId = userId!!

        return RxFirebaseDatabase.setValue(chatMessageRef, MDChatMessage(
            text,
            messageId,
            userName,
            null,
            type,
            userId,
            ServerValue.TIMESTAMP,
            data,
            sticker,
            false))
            .applyCompletableSchedulers()
    }

    fun sendSticker(roomId: String, sticker: MDSticker): Completable {
        return sendMessage(roomId, type = "sticker", sticker = sticker)
    }

    /**
     * Plain text goes out with type default; text over 400 characters is shortened before sending.
     */
    fun sendText(roomId: String, content: String): Completable {
        var _text = content
        if (_text.count() > 400) _text = _text.substring(0, 399)
        return sendMessage(roomId, _text, "default")
    }

    /**
     * Posts to currentRoomId rather than a passed room, so a room must have been entered; the text
     * starts with the signed-in user's display name, and the gift details travel in MessageData.
     */
    fun sendGift(coin: Int, giftName: String, giftId: Int, receiverName: String, receiverUserId: String, giftNum: Int): Completable {
        val roomId = currentRoomId
        val text = "${FirebaseAuth.getInstance().currentUser!!.displayName} 送給 $receiverName "
        val data = MessageData(coin, giftName, giftId, receiverName, receiverUserId, giftNum)

        return sendMessage(roomId, text, "gift", data)
    }

    /**
     * The URL travels as the message text with type photo.
     */
    fun sendPhoto(roomId: String, url: String): Completable {
        return sendMessage(roomId, url, "photo")
    }

    /**
     * Single read of room-metadata/roomId; the decoded value is logged before it is returned.
     */
    private fun getRoomMetadata(roomId: String): Maybe<MDNightClubRoomMetadata> {
        return RxFirebaseDatabase.observeSingleValueEvent(roomMetadataRef.child(roomId)) { dataSnapshot ->
            Logger.logValue(dataSnapshot.getValue(MDNightClubRoomMetadata::class.java))
            dataSnapshot.getValue(MDNightClubRoomMetadata::class.java)
        }
    }

    /**
     * Rooms whose endTime is at or after the current server time, ordered by endTime ascending and
     * capped at limits, so the soonest-ending open rooms come first. Example: limits 5 with 8 open
     * rooms returns the 5 with the earliest endTime.
     */
    fun getActiveRooms(limits: Int): Maybe<MutableList<MDNightClubRoomMetadata>> {
        val query = roomMetadataRef.orderByChild("endTime")
            .startAt(MMAPI.getInstance().currentServerTime.toDouble())
            .limitToFirst(limits)

        return RxFirebaseDatabase.observeSingleValueEvent(query) { dataSnapshot ->
            val list = ArrayList<MDNightClubRoomMetadata>()
            for (snapshot in dataSnapshot.children) {
                list.add(snapshot.getValue(MDNightClubRoomMetadata::class.java)!!)
            }
            list
        }.toObservable()
            .flatMap { mdNightClubRoomMetadata -> Observable.fromIterable(mdNightClubRoomMetadata) }
            .toList()
            .toMaybe()
            .applyMaybeSchedulers()
    }

    /**
     * Listeners registered here are removed by leaveRoom's unsubscribeAll.
     */
    fun subscribeMessageAdded(onNext: ((MDChatMessage) -> Unit)) {
        rxBus.subscribe2(MDChatMessage::class.java, EventType.MESSAGE_ADDED) { onNext(it) }
    }

    fun subscribeMessageChanged(onNext: ((MDChatMessage) -> Unit)) {
        rxBus.subscribe2(MDChatMessage::class.java, EventType.MESSAGE_CHANGED) { onNext(it) }
    }

    fun subscribeRoomClosed(onNext: ((MDNightClubRoomMetadata) -> Unit)) {
        rxBus.subscribe2(MDNightClubRoomMetadata::class.java, EventType.ROOM_CLOSED) { onNext(it) }
    }

    /**
     * One page of history: the newest messageLimit messages with startAt <= timestamp <= limitTime
     * - 1, in ascending timestamp order. Example: limitTime 5000 includes 4999 but excludes 5000,
     * which the live listener started with the same value covers.
     */
    fun getMessages(roomId: String, limitTime: Long, startAt: Long): Maybe<ArrayList<MDChatMessage>> {
        val query = messagesRef.child(roomId)
            .limitToLast(messageLimit)
            .orderByChild("timestamp")
            .startAt(startAt.toDouble())
            .endAt((limitTime - 1).toDouble())

        return RxFirebaseDatabase.observeSingleValueEvent(query) { dataSnapshot ->
            val list = ArrayList<MDChatMessage>()
            for (snapshot in dataSnapshot.children) {
                list.add(snapshot.getValue(MDChatMessage::class.java)!!)
            }
            list
        }.applyMaybeSchedulers()
    }

    /**
     * Child events for the newest messageLimit messages from startAt on; existing children arrive
     * first as ADDED. ADDED maps to MESSAGE_ADDED and CHANGED to MESSAGE_CHANGED, while removals
     * and moves are ignored.
     */
    private fun listenMessages(roomId: String, startAt: Long): Disposable {
        val query = messagesRef.child(roomId)
            .limitToLast(messageLimit)
            .orderByChild("timestamp")
            .startAt(startAt.toDouble())

        val disposable = RxFirebaseDatabase.observeChildEvent(query) { dataSnapshotRxFirebaseChildEvent ->
            val value = dataSnapshotRxFirebaseChildEvent.value.getValue(MDChatMessage::class.java)
            RxFirebaseChildEvent(dataSnapshotRxFirebaseChildEvent.key, value!!, dataSnapshotRxFirebaseChildEvent.eventType)
        }.subscribeDefaults { mdPublicMessageRxFirebaseChildEvent ->
            val message = mdPublicMessageRxFirebaseChildEvent.value
            when (mdPublicMessageRxFirebaseChildEvent.eventType) {
                RxFirebaseChildEvent.EventType.ADDED -> {
                    rxBus.post(BusEvent(EventType.MESSAGE_ADDED, message))
                }
                RxFirebaseChildEvent.EventType.CHANGED -> {
                    rxBus.post(BusEvent(EventType.MESSAGE_CHANGED, message))
                }
                else -> {
                }
            }
        }
        roomDisposables.add(disposable)
        return disposable
    }

    /**
     * Follows room-play/roomId/profile; a missing node yields an empty profile. Debounce keeps
     * only the last value of a burst within 500 ms, and each value is resolved against playItems
     * before it replaces playProfile and is posted.
     */
    private fun listenPlayProfile(roomId: String): Disposable {
        Logger.log("LISTEN_PLAY_PROFILE")
        val CodeLabRef = roomPlayRef.child(roomId).child("profile")

        val disposable = RxFirebaseDatabase.observeValueEvent(CodeLabRef) { dataSnapshot ->
            if (!dataSnapshot.exists()) MDNightClubPlayProfile(Info())
            else dataSnapshot.getValue(MDNightClubPlayProfile::class.java)
        }
            .debounce(500L, TimeUnit.MILLISECONDS)
            .observeOn(AndroidSchedulers.mainThread())
            .applyFlowableSchedulers()
            .subscribeDefaults { profile ->
                Logger.logTitle("\u539F\u59CB\u8CC7\u6599\uFF1A")
                Logger.logValue(profile)
                playProfile = resolvePlayProfile(profile)
                Logger.logTitle("\u65B0\u7684\u8CC7\u6599\uFF1A")
                Logger.logValue(playProfile)
                rxBus.post(BusEvent(EventType.ROOM_PLAY_PROFILE_CHANGE, playProfile))
            }
        roomDisposables.add(disposable)
        return disposable
    }

    /**
     * Wraps around, so the last item leads to the first; an unknown id gives the first item and an
     * empty list gives null. Example: with three items and playId at index 2 the result is index
     * 0.
     */
    fun getNextPlayItem(playId: String): MDNightClubPlayItem? {
        val playItem = findPlayItem(playId) ?: return if (playItems.size == 0) null else playItems[0]

        val index = playItems.indexOf(playItem)
        return if (index == playItems.size - 1) {
            playItems[0]
        } else {
            playItems[index + 1]
        }
    }

    /**
     * Mirror of getNextPlayItem: index 0 leads to the last item, while an unknown id still gives
     * the first item.
     */
    fun getPrevPlayItem(playId: String): MDNightClubPlayItem? {
        val playItem = findPlayItem(playId) ?: return if (playItems.size == 0) null else playItems[0]

        val index = playItems.indexOf(playItem)
        return if (index == 0) {
            playItems[playItems.size - 1]
        } else {
            playItems[index - 1]
        }
    }

    /**
     * Linear search by id; null when no item matches.
     */
    fun findPlayItem(playId: String): MDNightClubPlayItem? {
        return playItems.find { it.id == playId }
    }

    /**
     * Refills playItems in place from a single read and returns that same list; defaultIfEmpty
     * makes the Maybe emit even when no value arrives, so enterRoom still starts the play
     * listeners.
     */
    private fun getPlayList2(roomId: String): Maybe<ArrayList<MDNightClubPlayItem>> {
        val playListRef = roomPlayRef.child(roomId).child("play-list")

        return RxFirebaseDatabase.observeSingleValueEvent(playListRef) { dataSnapshot ->
            playItems.clear()
            for (snapshot in dataSnapshot.children) {
                playItems.add(snapshot.getValue(MDNightClubPlayItem::class.java)!!)
            }
            playItems
        }.defaultIfEmpty(arrayListOf())
    }

    /**
     * ADDED items not already in playItems, compared with equals, are appended and their index
     * posted. REMOVED posts the index before removing the item, so subscribers can still read it
     * there. CHANGED and MOVED are ignored, so edits to an existing item do not reach playItems.
     */
    private fun listenPlayList(roomId: String): Disposable {
        val playListRef = roomPlayRef.child(roomId).child("play-list")

        val disposable = RxFirebaseDatabase.observeChildEvent(playListRef) { dataSnapshotRxFirebaseChildEvent ->
            val snapshot = dataSnapshotRxFirebaseChildEvent.value
            val value = snapshot.getValue(MDNightClubPlayItem::class.java)
            RxFirebaseChildEvent(
                dataSnapshotRxFirebaseChildEvent.key,
                snapshot.getValue(MDNightClubPlayItem::class.java)!!,
                dataSnapshotRxFirebaseChildEvent.eventType
            )
        }
            .applyFlowableSchedulers()
            .subscribeDefaults { nightClubPlayItemRxFirebaseChildEvent ->
                val playItem = nightClubPlayItemRxFirebaseChildEvent.value
                when (nightClubPlayItemRxFirebaseChildEvent.eventType) {
                    RxFirebaseChildEvent.EventType.ADDED -> {
                        if (!playItems.contains(playItem)) {
                            synchronized(playItems) {
                                val position = playItems.size
                                playItems.add(playItem)
                                rxBus.post(BusEvent(EventType.ROOM_PLAY_ITEM_ADDED, position))
                            }
                        }
                    }
                    RxFirebaseChildEvent.EventType.REMOVED -> {
                        val index = playItems.indexOf(playItem)
                        if (index != -1) {
                            rxBus.post(BusEvent(EventType.ROOM_PLAY_ITEM_REMOVED, index))
                            playItems.removeAt(index)
                        }
                    }
                    else -> {
                    }
                }
            }
        roomDisposables.add(disposable)
        return disposable
    }

    /**
     * Follows roomUsersCount in the room metadata; a missing node counts as 0, and the Long is
     * posted as an Int.
     */
    private fun listenUserCount(roomId: String): Disposable {
        val countRef = roomMetadataRef.child(roomId).child("roomUsersCount")

        val disposable = RxFirebaseDatabase.observeValueEvent(countRef) { dataSnapshot ->
            Logger.log("roomUsersCountroomUsersCount")
            if (dataSnapshot.exists()) dataSnapshot.value as Long else 0L
        }
            .toObservable()
            .doOnNext {
                Logger.log("doOnNextdoOnNext") }
            .defaultIfEmpty(0L)
            .subscribeDefaults {
                Logger.log("roomUsersCount")
                Logger.logValue(it)
                rxBus.post(BusEvent(EventType.ROOM_USER_COUNT, it.toInt()))
            }
        roomDisposables.add(disposable)
        return disposable
    }

    /**
     * Brings a stored profile up to the present. A stopped profile (playStatus 0) comes back
     * unchanged; an empty playID or an id not in playItems gives an empty profile. The elapsed
     * position is now - (updatedTime - playTime); in random mode the profile stays only while that
     * fits in the current item.
     */
    private fun resolvePlayProfile(profile: MDNightClubPlayProfile?): MDNightClubPlayProfile {
        if (profile != null && playItems != null) {
            if (profile.info.playStatus == 0) return profile
            if (profile.info.playID.isEmpty()) return MDNightClubPlayProfile(Info())

            val currentPlayItem = findPlayItem(profile.info.playID) ?: return MDNightClubPlayProfile(Info())
            val now = MMAPI.getInstance().currentServerTime

            var duration = now - (profile.info.updatedTime - profile.info.playTime)
            if (profile.info.isRandom) {
                return if (duration > currentPlayItem.duration) MDNightClubPlayProfile(Info()) else profile
            }
            // Walk the play list from the current item, wrapping around, until the elapsed time fits into an item
            var next = false
            // Example: current item A lasting 60,000 and next item B lasting 40,000, with
            // updatedTime 100,000, playTime 20,000 and now 150,000, give 70,000; A is exceeded,
            // leaving 10,000, which fits in B, so the result points at B. Items before the current
            // one are reached on a later pass of the while loop.
            while (true) {
                for (item in playItems) {
                    if (!next && item != currentPlayItem) continue
                    if (duration > item.duration) {
                        duration -= item.duration
                        next = true
                        continue
                    }
                    // Keeps isRandom, nextPlayID and playStatus, and takes the found item's id,
                    // the leftover duration, the current server time and a server timestamp.
                    return MDNightClubPlayProfile(Info(profile.info.isRandom, profile.info.nextPlayID, item.id, profile.info.playStatus, duration, now, ServerValue.TIMESTAMP))
                }
            }
        }
        return MDNightClubPlayProfile(Info())
    }

    /**
     * Recomputes playProfile against the current time and list without any database read, then
     * posts it to play-profile subscribers.
     */
    fun refreshPlayProfile() {
        playProfile = resolvePlayProfile(playProfile)
        rxBus.post(BusEvent(EventType.ROOM_PLAY_PROFILE_CHANGE, playProfile))
    }

    /**
     * Follows the room's score node; a missing node yields a default MDLivePkScore.
     */
    private fun listenPkScore(roomId: String): Disposable {
        val scoreObservable = RxFirebaseDatabase.observeValueEvent(roomMetadataRef.child(roomId).child("score")) { dataSnapshot ->
            if (dataSnapshot.exists()) dataSnapshot.getValue(MDLivePkScore::class.java) else MDLivePkScore()
        }
            .toObservable()
            .defaultIfEmpty(MDLivePkScore())

        val scoreListenerDisposable = scoreObservable
            .applyObservableSchedulers()
            .subscribeDefaults { score ->
                Logger.log("score")
                Logger.logValue(score)
                rxBus.post(BusEvent(EventType.ROOM_PK_SCORE, score))
            }
        roomDisposables.add(scoreListenerDisposable)
        return scoreListenerDisposable
    }

    /**
     * Returns the Disposable so a caller can stop early; leaveRoom's unsubscribeAll also ends it.
     */
    fun subscribePlayProfile(onNext: ((MDNightClubPlayProfile) -> Unit)): Disposable {
        return rxBus.subscribe2(MDNightClubPlayProfile::class.java, EventType.ROOM_PLAY_PROFILE_CHANGE) { onNext(it) }
    }

    fun subscribeUserCount(onNext: ((Int) -> Unit)) {
        rxBus.subscribe2(Int::class.javaObjectType, EventType.ROOM_USER_COUNT) { onNext(it) }
    }

    /**
     * Resolves first so the written position includes time elapsed since the last update, then
     * writes a clone with playStatus 1; playProfile itself changes only when listenPlayProfile
     * sees the write.
     */
    fun startPlay(): Completable {
        return updatePlayInfo(resolvePlayProfile(playProfile).info.clone().apply {
            playStatus = 1
        })
    }

    /**
     * Same as startPlay with playStatus 0, so the position resolved at the moment of stopping is
     * what gets stored.
     */
    fun stopPlay(): Completable {
        return updatePlayInfo(resolvePlayProfile(playProfile).info.clone().apply {
            playStatus = 0
        })
    }

    /**
     * Null when playItems is empty. Writes the next item's third component as playID, restarting
     * at playTime 0 with playStatus 1; playProfile is used without resolving, so "next" is
     * relative to the last stored item.
     */
    fun playNext(): Completable? {
        val playItem = getNextPlayItem(playProfile.info.playID) ?: return null
        val (_, _, nextPlayId) = playItem

        return updatePlayInfo(playProfile.info.clone().apply {
            playID = nextPlayId
            playStatus = 1
            playTime = 0
        })
    }

    /**
     * Same as playNext, stepping backwards with the wrap rules of getPrevPlayItem.
     */
    fun playPrevious(): Completable? {
        val playItem = getPrevPlayItem(playProfile.info.playID) ?: return null
        val (_, _, prevPlayId) = playItem

        return updatePlayInfo(playProfile.info.clone().apply {
            playID = prevPlayId
            playStatus = 1
            playTime = 0
        })
    }

    fun subscribePkScore(onNext: ((MDLivePkScore) -> Unit)) {
        rxBus.subscribe2(MDLivePkScore::class.java, EventType.ROOM_PK_SCORE) { onNext(it) }
    }

    fun subscribeModeratorChange(onNext: ((MDPublicRoomUser) -> Unit)): Disposable {
        return rxBus.subscribe2(MDPublicRoomUser::class.java, EventType.ROOM_MODERATOR_CHANGE) { onNext(it) }
    }

    fun subscribeBlockMe(onNext: ((String) -> Unit)): Disposable {
        return rxBus.subscribe2(String::class.java, EventType.ROOM_BLOCK_ME) { onNext(it) }
    }
}
