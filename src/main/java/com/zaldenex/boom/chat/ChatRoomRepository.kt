/*
 * Keeps the public chat's state in the Firebase Realtime Database through one shared instance: it
 * opens or creates rooms, joins them, pages and sends messages, tracks presence and sets read
 * flags. initSession must run first, because it fills the user id, name, session id and user
 * reference that later calls unwrap with !!. It then calls listenToConnection, which tracks the
 * connected flag and re-applies every stored presence entry each time the client reconnects.
 * Entering a room loads its metadata, writes the user's session under room-users and attaches a
 * message listener; that listener's added and changed events reach subscribers through the
 * EventBus. joinedRooms and roomDisposables are cleared together by leaveRoom, while
 * presenceEntries is never cleared here.
 */
package com.zaldenex.boom.chat

import android.text.TextUtils
import app.event.BusEvent
import app.event.EventBus
import app.event.EventType
import app.image.ChildPaths
import app.image.DialogHelper
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.database.DataSnapshot
import com.google.firebase.database.DatabaseError
import com.google.firebase.database.DatabaseReference
import com.google.firebase.database.FirebaseDatabase
import com.google.firebase.database.ServerValue
import com.google.firebase.database.ValueEventListener
import com.zaldenex.boom.model.MDSticker
import com.zaldenex.boom.model.chat.MDChatMessage
import com.zaldenex.boom.model.chat.MDPublicRoomUser
import com.zaldenex.boom.model.chat.MDSessionUser
import com.zaldenex.boom.model.chat.MDTalkBoomMetadata
import io.reactivex.Completable
import io.reactivex.Maybe
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer
import rxfirebase.FirebaseObservables
import logging.Logger2

class ChatRoomRepository private constructor() {
    /**
     * Set only by the connection subscription; while true, initSession returns at once, so
     * repeated calls do not stack listeners.
     */
    private var connected: Boolean = false
    private var sessionId: String? = null
    /**
     * Read from the signed-in user when the instance is built, and read again in initSession.
     */
    private var userId: String? = FirebaseAuth.getInstance().uid
    private var userName: String? = null
    private var currentUser: MDPublicRoomUser? = null
    private var sessionReference: DatabaseReference? = null
    private var userReference: DatabaseReference? = null

    private val rootReference: DatabaseReference = FirebaseDatabase.getInstance().reference
    private val publicReference: DatabaseReference = rootReference.child("talk-boom")
    /**
     * Built with uid!!, so the first getInstance call needs a signed-in user or construction
     * throws.
     */
    private var userTimestampReference: DatabaseReference =
            publicReference.child("user-authorization").child(FirebaseAuth.getInstance().uid!!).child("timestamp")
    private val messagesReference: DatabaseReference = publicReference.child("room-messages")
    private val metadataReference: DatabaseReference = publicReference.child("room-metadata")
    private val moderatorsReference: DatabaseReference = publicReference.child("moderators")
    private val suspensionsReference: DatabaseReference = publicReference.child("suspensions")
    private val usersOnlineReference: DatabaseReference = publicReference.child("user-names-online")
    private val usersReference: DatabaseReference = rootReference.child("users")
    private val roomUsersReference: DatabaseReference = publicReference.child("room-users")
    private val roomPlayReference: DatabaseReference = publicReference.child("room-play")
    private val moderatorQueueReference: DatabaseReference = publicReference.child("room-moderator-queue")
    private val roomBlockListReference: DatabaseReference = publicReference.child("room-block-list")
    private val userBlockRoomsReference: DatabaseReference = publicReference.child("user-block-rooms")
    private val userBlockedByRoomsReference: DatabaseReference = publicReference.child("user-blocked-by-rooms")
    private val locationReference: DatabaseReference = publicReference.child("location")


    /**
     * Holds the message listeners of joined rooms; leaveRoom clears it, which disposes each one.
     */
    private var roomDisposables: CompositeDisposable = CompositeDisposable()
    private var connectionDisposables: CompositeDisposable = CompositeDisposable()

    /**
     * Ids of rooms whose message listener is attached; the value is always true and only the key
     * is checked.
     */
    private val joinedRooms: HashMap<String, Any> = HashMap()
    /**
     * Keyed by the reference's toString() path; each value is a map with "ref", "onlineValue" and
     * "offlineValue", which listenToConnection reads back on every reconnect.
     */
    private val presenceEntries: HashMap<String, Any> = HashMap()
    /**
     * Upper bound for limitToLast in both the history query and the live message listener.
     */
    private val pageSize = 10

    companion object {
        /**
         * The lazy creation is synchronized so that concurrent first calls get the same instance.
         */
        @Synchronized
        fun getInstance(): ChatRoomRepository {
            if (instance == null) {
                instance = ChatRoomRepository()
            }
            return instance!!
        }

        private var instance: ChatRoomRepository? = null
    }
    private var stage: Int = 1


    /**
     * 登入開聊
     */
    private fun registerOnlineUser(user: MDPublicRoomUser) {
        this@ChatRoomRepository.currentUser = user
        this@ChatRoomRepository.userName = user!!.name

        val reference = usersOnlineReference.child(userId!!).child(sessionId!!)

        setPresence(reference, MDSessionUser(userId!!, userName), null)
    }

    /**
     * Loads the signed-in user and the chat session, then listens to the connection state
     */
    fun initSession(): Unit {
        Logger2.log("TESTLOGIN" + connected)
        if (connected) {
            return
        }
        val firebaseUser = FirebaseAuth.getInstance().currentUser!!
        this@ChatRoomRepository.userName = firebaseUser.displayName
        this@ChatRoomRepository.userId = FirebaseAuth.getInstance().uid

        userReference = rootReference.child("users").child(FirebaseAuth.getInstance().uid!!)

        sessionReference = MMFireChat.getInstance().mSessionReference
        sessionId = MMFireChat.getInstance().mSessionId
        currentUser = MMFireChat.getInstance().mUser

        listenToConnection()

    }

    /**
     * Opens the current user's room, creating it when there is none
     */
    fun openUserRoom(roomName: String): Maybe<MDTalkBoomMetadata> {
        return getRoomByUser(userId).flatMap({ metadata -> this.openOrCreateRoom(roomName, metadata) })
    }


    /**
     * Reopens the given room, or creates a new one when the metadata is empty
     */

    private fun openOrCreateRoom(roomName: String, mdPublicRoomMetadata: MDTalkBoomMetadata): Maybe<MDTalkBoomMetadata> {
        val chatRoomMaybe: Maybe<MDTalkBoomMetadata>
        if (!mdPublicRoomMetadata!!.isEmpty()) {

            val childUpdates = HashMap<String, Any>()
            val startAt = ServerValue.TIMESTAMP
            childUpdates["startAt"] = startAt
            childUpdates["name"] = roomName
            childUpdates["isOpened"] = true
            val completable = FirebaseObservables.updateChildren(metadataReference.child(mdPublicRoomMetadata.id), childUpdates)
            chatRoomMaybe = completable.andThen(getRoomMetadata(mdPublicRoomMetadata.id))
        } else {

            val roomReference = metadataReference.push()
            val newMetadata = MDTalkBoomMetadata(null, ServerValue.TIMESTAMP, userId!!, userId!!, roomReference.key!!, true, roomName, 0L, "talk-boom")

            val completable = FirebaseObservables.setValue(roomReference, newMetadata)

            chatRoomMaybe = completable.andThen(getRoomMetadata(roomReference.key!!))
        }
        return chatRoomMaybe
    }


    /**
     * The returned Disposable ends the bus subscription; the caller owns it.
     */
    fun addRoomClosedListener(consumer: (MDPublicRoomUser) -> Unit): Disposable {
        return EventBus.getInstance().subscribe2(MDPublicRoomUser::class.java, EventType.ROOM_CLOSED, Consumer<MDPublicRoomUser> {
            consumer(it)
        })
    }


    /**
     * Metadata with an empty name counts as no room and returns before the room is marked joined,
     * so a later enterRoom can try again.
     */
    private fun onRoomMetadataLoaded(roomId: String, timeEnd: Long, metadata: MDTalkBoomMetadata?) {

        if (TextUtils.isEmpty(metadata!!.name)) {

            return
        }

        // A room is joined at most once until leaveRoom; repeated calls with the same id do not add
        // a second message listener.
        if (joinedRooms.containsKey(roomId)) {
            return
        }

        joinedRooms.put(roomId, true)

        // Presence is written only once a profile is known; message listening below happens either
        // way.
        if (currentUser != null) {

            // This is a per-session node with null as the disconnect value, so each device's entry
            // disappears on its own when that device drops.
            val reference = publicReference.child("room-users").child(roomId).child(userId!!).child(sessionId!!)
            val currentUserReference = publicReference.child("room-users").child(roomId).child(userId!!)
            val values = HashMap<String, Any?>()
            values["id"] = userId!!
            values["name"] = userName!!
            values["timestamp"] = ServerValue.TIMESTAMP
            setPresence(reference, values, null)

            // One-time read of the user's node in this room; only the creator, on the first entry,
            // gets a user-level record written.
            publicReference.child("room-users").child(roomId).child(userId!!).addListenerForSingleValueEvent(object : ValueEventListener {
                override fun onDataChange(dataSnapshot: DataSnapshot) {

                    // The room creator is registered in the room the first time they enter it
                    if (userId == metadata!!.createdByUserId && dataSnapshot.getValue() == null) {
                        currentUserReference.setValue(MDSessionUser(userId!!, userName))
                    }
                }

                override fun onCancelled(databaseError: DatabaseError) {}
            })
        }

        // Messages from timeEnd onward stream live; earlier ones come from getRecentMessages.
        listenToRoomMessages(roomId, timeEnd)


        // Posted after the listener is attached, so subscribers that react to entry do not miss
        // new messages.
        EventBus.getInstance().post(BusEvent(EventType.ROOM_ENTERED, metadata))
    }

    private fun logError(e: Throwable): Unit {
        Logger2.logError(e, "")
    }

    /**
     * 進入聊天室
     */
    fun enterRoom(roomId: String, timeEnd: Long): Unit {
        Logger2.log("第二次會跑嗎" + roomId)
        if (TextUtils.isEmpty(roomId)) {
            return
        }

        getRoomMetadata(roomId).subscribe({ metadata ->
            onRoomMetadataLoaded(roomId, timeEnd, metadata)


        }, { e -> logError(e) })


    }

    /**
     * 離開聊天室: the joined rooms' message listeners stop, and a later enterRoom joins again
     */
    fun leaveRoom(): Unit {
        joinedRooms.clear()
        roomDisposables.clear()
    }

    /**
     * Children come in query order, which is ascending timestamp for the message queries here.
     */
    private fun toMessageList(dataSnapshot: DataSnapshot): ArrayList<MDChatMessage> {
        val chatMessages = ArrayList<MDChatMessage>()

        for (ds in dataSnapshot.children) {
            val childSnapshot = ds
            val messageResponse = childSnapshot.getValue(MDChatMessage::class.java)
            chatMessages.add(messageResponse!!)
        }
        return chatMessages
    }

    fun addRoomUserRemovedListener(consumer: (MDPublicRoomUser) -> Unit): Disposable {
        return EventBus.getInstance().subscribe2(MDPublicRoomUser::class.java, EventType.ROOM_USER_REMOVED, Consumer<MDPublicRoomUser> {
            consumer(it)
        })
    }

    fun addMessageChangedListener(consumer: (MDChatMessage) -> Unit): Disposable {
        return EventBus.getInstance().subscribe2(MDChatMessage::class.java, EventType.MESSAGE_CHANGED, Consumer<MDChatMessage> {
            consumer(it)
        })
    }


    /**
     * Read Chat Recenst messages
     */
    fun getRecentMessages(roomId: String?, timeEnd: Long, timeBegin: Long): Maybe<ArrayList<MDChatMessage>> {
        // Returns up to pageSize of the newest messages with timestamps from timeBegin to
        // timeEnd-1. For example, timeEnd 5000 gives endAt 4999, so the message at exactly 5000 is
        // left to the live listener, which starts at timeEnd. No match gives an empty list.
        return FirebaseObservables.singleValueMapped(messagesReference.child(roomId!!)
                .limitToLast(pageSize)
                .orderByChild("timestamp")
                .startAt(timeBegin.toDouble())
                .endAt(timeEnd - 1.toDouble())) { dataSnapshot -> this.toMessageList(dataSnapshot) }
                .defaultIfEmpty(ArrayList())
    }


    /**
     * Just get one chatroom
     */
    fun getRoomByUser(userId: String?): Maybe<MDTalkBoomMetadata> {
        // Takes the first room whose createdByUserId matches; no match yields empty metadata
        // rather than completing empty.
        val query = metadataReference.orderByChild("createdByUserId").equalTo(userId)
        return FirebaseObservables.singleValueMapped<MDTalkBoomMetadata>(query) { dataSnapshot -> FirstMetadataMapper.mapFirstMetadata(dataSnapshot) }.defaultIfEmpty(MDTalkBoomMetadata())
    }


    /**
     * Add add child listener to chat room messages
     */
    fun listenToRoomMessages(roomId: String, timeEnd: Long): Disposable {
        Logger2.log("監聽聊天室訊息")


        // startAt is inclusive, so the listener first delivers up to the last pageSize messages at
        // or after timeEnd and then each new or changed one. ChildEventMapper converts each event
        // and MessageEventHandler posts it.
        val query = messagesReference.child(roomId).limitToLast(pageSize).orderByChild("timestamp").startAt(timeEnd.toDouble())
        val roomMessagesDisposable = FirebaseObservables.childEventsMapped(query) { dataSnapshot -> ChildEventMapper.mapChildEvent(dataSnapshot) }
                .subscribe({ childEvent -> MessageEventHandler.handleMessageEvent(childEvent) }, { e -> MessageErrorLogger.logError(e) })

        // Added to roomDisposables so that leaveRoom stops this listener.
        roomDisposables.add(roomMessagesDisposable)

        return roomMessagesDisposable
    }


    /**
     * It registers the disconnect value first and writes the online value only after the server
     * accepts that, so a drop can never leave the online value behind. The entry is then stored so
     * that listenToConnection can redo both steps after a reconnect.
     */
    private fun setPresence(reference: DatabaseReference, onlineValue: Any, offlineValue: Any?): Unit {
        reference.onDisconnect().setValue(offlineValue).addOnSuccessListener {
            if (presenceEntries.containsKey(reference.toString())) {
                reference.setValue(onlineValue)
            }
        }

        val entry = HashMap<String, Any?>()
        entry["ref"] = reference
        entry["onlineValue"] = onlineValue
        entry["offlineValue"] = offlineValue
        presenceEntries.put(reference.toString(), entry)
    }

    /**
     * Sent PHOTO MESSAGE
     */
    fun sendPhotoMessage(roomId: String?, lastArticleId: String?): Completable {
        return sendMessage(roomId, lastArticleId, "photo", null)
    }

    /**
     * Sent MESSAGE
     */
    fun sendMessage(roomId: String?, messageText: String?, messageType: String?, sticker: MDSticker?): Completable {
        val messageReference = messagesReference.child(roomId!!).push()
        val baseMessage = MDChatMessage(messageText!!, messageReference.key!!, currentUser!!.name, null, messageType!!, userId!!, ServerValue.TIMESTAMP, null, sticker, false)

        val childUpdates = HashMap<String, Any>()
        Logger2.log("mUserId" + userId)
        Logger2.log("mStringCreatedByUserId" + userId)
        val path = ChildPaths.getChildPath(messageReference)
        childUpdates[path] = baseMessage

        return FirebaseObservables.updateChildren(rootReference, childUpdates)
    }

    /**
     * Listen to MESSAGE_ADDED from ChatRoomRepository
     */
    fun addMessageAddedListener(consumer: (MDChatMessage) -> Unit): Disposable {
        return EventBus.getInstance().subscribe2(MDChatMessage::class.java, EventType.MESSAGE_ADDED, Consumer<MDChatMessage> {
            consumer(it)
        })
    }

    /**
     * Sticker messages carry empty text and the sticker object.
     */
    fun sendStickerMessage(roomId: String?, sticker: MDSticker?): Completable {
        return sendMessage(roomId, "", "sticker", sticker)
    }


    /**
     * Listen to ROOM_USER_ADDED from ChatRoomRepository
     */
    fun addRoomUserAddedListener(consumer: (MDPublicRoomUser) -> Unit): Disposable {
        return EventBus.getInstance().subscribe2(MDPublicRoomUser::class.java, EventType.ROOM_USER_ADDED, Consumer<MDPublicRoomUser> {
            consumer(it)
        })
    }

    fun sendTextMessage(roomId: String?, messageContent: String): Completable {

        Logger2.log("我有傳嗎" + messageContent)
        val messageTextRaw: String
        // Text longer than 400 characters is cut to its first 399; for example, 401 characters
        // become 399, while exactly 400 are sent whole.
        if (messageContent!!.length > 400) {
            messageTextRaw = messageContent.substring(0, 399)
        } else {
            messageTextRaw = messageContent
        }
        return sendMessage(roomId, messageTextRaw, "default", null)
    }

    /**
     * .info/connected is the client's own connection flag. The server runs onDisconnect operations
     * once and then drops them, so each reconnect re-registers every stored entry and rewrites its
     * online value. After that, it stores this session's presence and subscribes to the user's
     * profile; both subscriptions stay in connectionDisposables.
     */
    fun listenToConnection(): Unit {
        val connectedReference = rootReference.getRoot().child(".info/connected")

        val connectedDisposable = FirebaseObservables.valueChangesMapped(connectedReference) { dataSnapshot -> ConnectedMapper.mapConnected(dataSnapshot) }
                .subscribe({ connected ->
                    this@ChatRoomRepository.connected = connected!!

                    if (connected) {
                        Logger2.log("FIREBASE上線了！！！")
                        for (key in presenceEntries.keys) {
                            @Suppress("UNCHECKED_CAST")
                            val entry = presenceEntries.get(key) as HashMap<String, Any>
                            val ref = entry.get("ref") as DatabaseReference
                            ref.onDisconnect().setValue(entry.get("offlineValue")).addOnSuccessListener { ref.setValue(entry.get("onlineValue")) }

                            Logger2.logDebug(key + " : " + entry.get("onlineValue"))
                        }


                    } else {
                        Logger2.log("FIREBASE斷線了！！！")
                    }

                }, { e -> ConnectionErrorLogger.logError(e) })
        connectionDisposables.add(connectedDisposable)

        val currentUserReference = usersOnlineReference.child(userId!!).child(sessionId!!)
        setPresence(currentUserReference, MDSessionUser(userId!!, userName), null)

        val userDisposable = FirebaseObservables.valueChangesMapped(userReference!!) { dataSnapshot -> RoomUserMapper.mapRoomUser(dataSnapshot) }
                .subscribe({ user -> registerOnlineUser(user!!) }, { e -> UserErrorLogger.logError(e) })
        connectionDisposables.add(userDisposable)
    }

    /**
     * One read of room-metadata/{roomId}, mapped by MetadataMapper.
     */
    fun getRoomMetadata(roomId: String): Maybe<MDTalkBoomMetadata> {
        val reference = metadataReference.child(roomId)
        return FirebaseObservables.singleValueMapped(reference) { dataSnapshot -> MetadataMapper.mapMetadata(dataSnapshot) }
    }

    /**
     * Finds messages with isRead == false and flags only those sent by other users, one write per
     * message; the writes are not awaited or checked.
     */
    fun markMessagesAsRead(roomId: String?): Unit {
        val reference = messagesReference.child(roomId!!)

        reference.orderByChild("isRead").equalTo(false).addListenerForSingleValueEvent(object : ValueEventListener {
            override fun onDataChange(dataSnapshot: DataSnapshot) {

                val json = DialogHelper.toJsonObject(dataSnapshot)
                Logger2.log("訊息1")
                if (json.size() > 0) {
                    Logger2.log("訊息2")
                    for (entry in json.entrySet()) {

                        Logger2.log("訊息3" + entry)
                        if (entry.value.asJsonObject.get("userId").asString != userId) {
                            Logger2.log("訊息4")
                            reference.child(entry.key).child("isRead").setValue(true)
                        }
                    }
                }
            }

            override fun onCancelled(databaseError: DatabaseError) {}
        })
    }

    /**
     * Flags one message as read, whoever sent it.
     */
    fun markMessageAsRead(roomId: String?, messageId: String?): Unit {
        val reference = messagesReference.child(roomId!!)

        reference.child(messageId!!).child("isRead").setValue(true)
    }
}
