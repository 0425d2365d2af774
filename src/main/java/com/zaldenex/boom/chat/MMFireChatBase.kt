/*
 * Manages one user's private chat on top of the Firebase Realtime Database and a REST API: room
 * creation and lookup, sending messages, read marks, presence and relationship (block) changes. A
 * subclass fixes ROOMTYPE, and the room list entries are decoded into that class. Database
 * references are built once at construction and rebuilt by initPath under a chosen root. initPath
 * must run after FirebaseAuth has a user, because it sets the lateinit mUserReference. Entering a
 * room starts child listeners that re-post database events onto mmFirechatRxBus, and callers
 * subscribe through the add...Listener methods. Every per-room disposable is grouped by room id,
 * so leaveRoom or leaveAllRoom can dispose them together.
 */
package com.zaldenex.boom.chat

import app.analytics.AnalyticsTracker
import android.content.Context
import android.text.TextUtils
import androidx.annotation.Keep
import com.google.firebase.FirebaseApp
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.database.DataSnapshot
import com.google.firebase.database.DatabaseError
import com.google.firebase.database.DatabaseReference
import com.google.firebase.database.FirebaseDatabase
import com.google.firebase.database.MutableData
import com.google.firebase.database.ServerValue
import com.google.firebase.database.Transaction
import com.google.firebase.database.ValueEventListener
import com.google.gson.Gson
import com.google.gson.JsonElement
import com.zaldenex.boom.api.MMAPI
import com.zaldenex.boom.model.MDERelationshipStatus
import com.zaldenex.boom.model.MDSticker
import com.zaldenex.boom.model.chat.MDChatMessage
import com.zaldenex.boom.model.chat.MDPublicRoomUser
import com.zaldenex.boom.model.chat.MDRoom
import com.zaldenex.boom.model.chat.MDSessionUser
import com.zaldenex.boom.model.output.MDOEditRelationship
import app.image.ChildPaths
import app.image.DialogHelper
import durdinapps.rxfirebase2.RxFirebaseChildEvent
import durdinapps.rxfirebase2.RxFirebaseDatabase
import io.reactivex.Completable
import io.reactivex.CompletableEmitter
import io.reactivex.CompletableOnSubscribe
import io.reactivex.Flowable
import io.reactivex.Maybe
import io.reactivex.MaybeSource
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer
import io.reactivex.functions.Function
import io.reactivex.rxkotlin.subscribeBy
import java.lang.reflect.ParameterizedType
import app.network.LoadingHelper
import logging.Logger
import app.event.BusEvent
import app.event.EventBus
import app.event.EventType

@Keep
abstract class MMFireChatBase<ROOMTYPE : MDRoom> {
	open val TAG = "FIRECHAT"
	/**
	 * Must be set before enterRoom or leaveRoom touch presence, since those methods branch on it
	 * being non-null and then force-unwrap mUserId and mSessionId.
	 */
	var mUser: MDPublicRoomUser? = null
	var mUserId: String? = null
	var mUserName: String? = null
	var mSessionId: String? = null
	// is moderator
	private var mIsModerator = false
	
	// rxbus
	lateinit var mmFirechatRxBus: EventBus
	
	// firebase
	val mFireChatReference: DatabaseReference = FirebaseDatabase.getInstance().reference
	var mFireChatPrivateReference: DatabaseReference = mFireChatReference.child("private")
	var mMessageReference: DatabaseReference = mFireChatPrivateReference.child("room-messages")
	var mSessionReference: DatabaseReference? = null
	var mRoomReference: DatabaseReference = mFireChatPrivateReference.child("room-metadata")
	var mUsersOnlineRef: DatabaseReference = mFireChatPrivateReference.child("user-names-online")
	var mAllUserReference: DatabaseReference = mFireChatReference.child("users")
	lateinit var mUserReference: DatabaseReference
	var mUserRoomListReference: DatabaseReference? = null
	private var mRoomUsersReference: DatabaseReference = mFireChatPrivateReference.child("room-users")
	private val mFirebaseApp: FirebaseApp = mFireChatReference.database.app
	
	// variable
	/** Map containing all of the rooms that have been entered.  */
	private val mRooms = HashMap<String, Boolean>()
	/**
	 * Three states: null means the setting has not been loaded yet, and getMShowStrangers then
	 * reads it as false. Only a change from a loaded value posts SHOW_STRANGER.
	 */
	@JvmField var mShowStrangers: Boolean? = null
	
	/** Map containing the presence bits that need to be cleared on reconnect.  */
	val mPresenceBits = HashMap<String, Any>()
	/**
	 * Page size for both the live message listener and getMoreRoomMessage, which each return at
	 * most this many of the newest matching messages.
	 */
	var mMaxMessages = 10
	
	/**
	 * One CompositeDisposable per room id, holding the room's database listeners and bus
	 * subscriptions so they can be disposed together.
	 */
	var mRoomEnteredCompositeDisposableMap = HashMap<String, CompositeDisposable>()
	var mServiceCompositeDisposable = CompositeDisposable()

	/**
	 * Updates the relationship on the server API first, then mirrors the block flag into Firebase.
	 * The Firebase step runs only if the API call completes without error. When a context is
	 * given, a loading view is shown on subscribe and hidden in doFinally, whether the chain
	 * succeeds, fails or is disposed.
	 */
	@JvmOverloads
	fun setUserRelationship(targetUID: String, relationshipStatus: MDERelationshipStatus, context: Context? = null): Completable {
		return MMAPI.gson
			.setUserRelationship(MDOEditRelationship(targetUID, relationshipStatus))
			.observeOn(AndroidSchedulers.mainThread())
			.ignoreElements()
			.andThen(setFirebaseUserRelationship(targetUID, relationshipStatus))
			.doOnSubscribe { _ -> context?.let { LoadingHelper.show(it) } }
			.doOnError { error -> error.printStackTrace() }
			.doFinally { LoadingHelper.hide() }
			.doOnComplete {
				// Only BLOCKED and EMPTY are logged, as a block and an unblock. Any other status
				// completes without analytics.
				if (relationshipStatus == MDERelationshipStatus.BLOCKED) {
					AnalyticsTracker.getInstanceLazy().logUserBlock(targetUID)
				} else if (relationshipStatus == MDERelationshipStatus.EMPTY) {
					AnalyticsTracker.getInstanceLazy().logUserUnblock(targetUID)
				}
			}
	}

	/**
	 * Finds every entry in my room list whose targetUID matches and writes block and active into
	 * all of them in one updateChildren call. Blocking sets block=true and active=false, and any
	 * other status sets the reverse. With no match, defaultIfEmpty gives an empty key list, so an
	 * empty update is sent.
	 */
	fun setFirebaseUserRelationship(targetUID: String, relationshipStatus: MDERelationshipStatus): Completable {
		return RxFirebaseDatabase.observeSingleValueEvent<ArrayList<String>>(
			mUserRoomListReference!!.orderByChild("targetUID").equalTo(targetUID)
		) { snapshot -> snapshot.children.mapTo(ArrayList<String>()) { it.key!! } }
			.defaultIfEmpty(ArrayList())
			.flatMapCompletable { keys ->
				val updateValueMap = HashMap<String, Any>()
				val shouldBlock = relationshipStatus == MDERelationshipStatus.BLOCKED
				keys.forEach { key ->
					updateValueMap[key + "/block"] = shouldBlock
					updateValueMap[key + "/active"] = !shouldBlock
				}
				RxFirebaseDatabase.updateChildren(mUserRoomListReference!!, updateValueMap)
			}
	}
	
	@Keep
	fun getRoomTypeClass(): Class<ROOMTYPE> {
		// Reads the type argument from the direct generic superclass. So it works only when the
		// runtime class directly extends MMFireChatBase with a concrete class argument; otherwise
		// the casts throw.
		return (javaClass.genericSuperclass as ParameterizedType).actualTypeArguments[0] as Class<ROOMTYPE>
	}
	
	/**
	 * Adds or refreshes this token in notificationTokens inside a transaction, so tokens already
	 * stored by other devices are kept. The value is the current time in whole minutes since the
	 * epoch, for example 120000 ms gives 2.
	 */
	fun setFcmToken(fcmToken: String) {
		mUserReference
			.child("notificationTokens")
			.runTransaction(
				object : Transaction.Handler {
					override fun doTransaction(mutableData: MutableData): Transaction.Result {
						var tokenMap = mutableData.getValue() as HashMap<String, Any>?
						if (tokenMap == null)
							tokenMap = HashMap()

						tokenMap.put(fcmToken, System.currentTimeMillis() / 60000)
						mutableData.setValue(tokenMap)
						return Transaction.success(mutableData)
					}

					override fun onComplete(
						databaseError: DatabaseError?,
						b: Boolean,
						dataSnapshot: DataSnapshot?
					) {
						// Transaction completed
					}
				}
			)
	}

	/**
	 * Re-roots every chat reference under rootName, for example "private". mAllUserReference and
	 * mUserReference stay under the database root "users". Both user-scoped references need a
	 * signed-in FirebaseAuth uid, and the !! throws without one.
	 */
	fun initPath(rootName: String = "private") {
		mFireChatPrivateReference = mFireChatReference.child(rootName)
		mMessageReference = mFireChatPrivateReference.child("room-messages")
		mRoomReference = mFireChatPrivateReference.child("room-metadata")
		mUsersOnlineRef = mFireChatPrivateReference.child("user-names-online")
		mAllUserReference = mFireChatReference.child("users")
		mUserReference = mFireChatReference.child("users").child(FirebaseAuth.getInstance().uid!!)
		mUserRoomListReference = mFireChatPrivateReference.child("user-room-list").child(FirebaseAuth.getInstance().uid!!)
		mRoomUsersReference = mFireChatPrivateReference.child("room-users")
	}
	
	
	
	/**
	 * 設定聊天室黑名單開關
	 */
	fun updateShowStrangers(showStrangers: Boolean) {
		// Stores the flag as 1 or 0 rather than a boolean, because listenRoom reads it back as a
		// Long and compares it with 1. The in-memory flag changes only after the write succeeds.
		mUserReference.child("privateRoomConfig").child("showStrangers")
			.setValue(if (showStrangers) 1 else 0)
			.addOnSuccessListener { _ -> setMShowStrangers(showStrangers) }
	}

	fun setMShowStrangers(showStrangers: Boolean?) {
		// Example: from null to true, the value is only stored. From true to false, it is stored
		// and SHOW_STRANGER is posted with false. Setting the same value again posts nothing.
		if (mShowStrangers != null && mShowStrangers != showStrangers) {
			mShowStrangers = showStrangers
			mmFirechatRxBus.post(BusEvent(EventType.SHOW_STRANGER, getMShowStrangers()))
		} else {
			mShowStrangers = showStrangers
		}
	}
	
	/** Sets the current user and queues their online presence for this session */
	fun onUpdateUser(user: MDPublicRoomUser?) {
		mUser = user
		// Needs mUserId and mSessionId set beforehand. Presence is written at
		// user-names-online/{userId}/{sessionId}, with null as the offline value, so the node is
		// removed on disconnect.
		mUserName = mUser!!.name
		queuePresenceOperation(
			mUsersOnlineRef.child(mUserId!!).child(
				mSessionId!!
			),
			MDSessionUser(mUserId!!, mUserName!!),
			null
		)
	}
	
	/**
	 * Nothing happens until the returned Completable is subscribed, and each subscription repeats
	 * the checks and the setup. startAt is the lowest message timestamp the live listener will
	 * deliver.
	 */
	fun enterRoom(roomId: String, startAt: Long): Completable {
		Logger.debug("enterRoom: $roomId")
		val callable =
			Completable.create(object : CompletableOnSubscribe {
				override fun subscribe(emitter: CompletableEmitter) {
					if (TextUtils.isEmpty(roomId)) {
						emitter.onError(IllegalStateException("Room Id 不能為空"))
						return
					}
					
					// A room id stays in mRooms until leaveRoom or leaveAllRoom, so entering twice
					// without leaving fails here instead of starting duplicate listeners.
					if (mRooms.containsKey(roomId)) {
						emitter.onError(IllegalStateException("we're already in this room."))
						return
					}
					
					// Setup room and listen for disconnect events
					mRooms[roomId] = true
					// queue removal of the presence bit on disconnect
					if (mUser != null) {
						val roomUsers = mFireChatPrivateReference.child("room-users").child(roomId)
						val userRoomRef = roomUsers.child(mUserId!!)
						val userSessionRef = userRoomRef.child(mSessionId!!)
						queuePresenceOperation(
							userSessionRef,
							MDSessionUser(mUserId!!, mUserName!!),
							null
						)
					}
					// Both listeners register their disposables under roomId, so leaveRoom can
					// stop them later.
					listenRoomMessage(roomId, startAt)
					listenRoomUser(roomId)
					emitter.onComplete()
				}
			})
		return callable
	}
	
	/**
	 * Undoes enterRoom. It clears this session's presence node in room-users, forgets the room,
	 * and disposes every listener and bus subscription grouped under roomId. Leaving a room that
	 * was never entered only finds nothing to dispose.
	 */
	fun leaveRoom(roomId: String) {
		Logger.debug("leaveRoom: $roomId")
		// Remove the presence bits for the room
		val userRoomRef = mFireChatPrivateReference.child("room-users").child(roomId)
		
		if (mUser != null) {
			val userRef = userRoomRef.child(mUserId!!)
			val userSessionRef = userRef.child(mSessionId!!)
			removePresenceOperation(userSessionRef, null)
		}
		
		// Remove the room from our list of rooms
		mRooms.remove(roomId)
		
		// remove all listen
		removeRoomObserver(roomId)
	}
	
	fun leaveAllRoom() {
		
		Logger.dump(mRooms)
		var roomId: String
		var roomEntered: Boolean
		var userRoomRef: DatabaseReference
		var secondRef: DatabaseReference
		var thirdRef: DatabaseReference
		// Only rooms flagged true get their presence removed. enterRoom always stores true, so
		// every entered room qualifies.
		for (entry in mRooms.entries) {
			roomId = entry.key
			roomEntered = entry.value
			if (roomEntered) {
				userRoomRef = mFireChatPrivateReference.child("room-users").child(roomId)
				if (mUser != null) {
					secondRef = userRoomRef.child(mUserId!!)
					thirdRef = secondRef.child(mSessionId!!)
					removePresenceOperation(thirdRef, null)
				}
			}
		}
		
		// Remove all the rooms
		mRooms.clear()
		
		// remove all needed data listener
		var key: String
		var roomMap: CompositeDisposable
		for (entry in mRoomEnteredCompositeDisposableMap.entries ) {
			key = entry.key
			roomMap = entry.value
			
			roomMap.dispose()
		}
		mRoomEnteredCompositeDisposableMap.clear()
		
		// Also drops bus subscriptions that were not registered per room, such as those from
		// addRoomShowStrangerChangeListener.
		mmFirechatRxBus.unsubscribeAll()
	}
	
	/**
	 * Adds a listener for when a message is added to the specified room
	 */
	fun addRoomMessageAddedListener(roomId: String, onNext: Consumer<MDChatMessage>): Disposable {
		// The roomId only decides which per-room group the subscription is disposed with. onNext
		// receives every MESSAGE_ADDED event posted on the bus.
		return mmFirechatRxBus
			.subscribe2(MDChatMessage::class.java, EventType.MESSAGE_ADDED, onNext)
			.apply { addRoomEnteredCompositeDisposable(roomId, this) }
	}
	
	/**
	 * Adds a listener for when a chat message is changed in the specified room
	 */
	fun addRoomMessageChangeListener(roomId: String, onNext: Consumer<MDChatMessage>): Disposable {
		return mmFirechatRxBus
			.subscribe2(MDChatMessage::class.java, EventType.MESSAGE_CHANGED, onNext)
			.apply { addRoomEnteredCompositeDisposable(roomId, this) }
	}
	
	fun addRoomShowStrangerChangeListener(onNext: Consumer<Boolean>): Disposable {
		return mmFirechatRxBus
			.subscribe2(Boolean::class.javaObjectType, EventType.SHOW_STRANGER, onNext)
	}
	
	/**
	 * Adds a listener for when a user is added to the specified room
	 */
	fun addRoomUserAddListener(roomId: String, onNext: Consumer<MDPublicRoomUser>): Disposable {
		return mmFirechatRxBus
			.subscribe2(MDPublicRoomUser::class.java, EventType.ROOM_USER_ADDED, onNext)
			.apply { addRoomEnteredCompositeDisposable(roomId, this) }
	}
	
	/**
	 * Adds a listener for when a user is removed from the specified room
	 */
	fun addRoomUserRemoveListener(roomId: String, onNext: Consumer<MDPublicRoomUser>): Disposable {
		return mmFirechatRxBus
			.subscribe2(MDPublicRoomUser::class.java, EventType.ROOM_USER_REMOVED, onNext)
			.apply { addRoomEnteredCompositeDisposable(roomId, this) }
	}
	
	/**
	 * Fetches an older page: messages with timestamp from startAt up to timestamp - 1, keeping
	 * only the last mMaxMessages. For example, timestamp 5000 ends at 4999, so the message already
	 * shown at 5000 is not returned again.
	 */
	fun getMoreRoomMessage(roomId: String, timestamp: Long, startAt: Long): Maybe<ArrayList<MDChatMessage>> {
		return RxFirebaseDatabase.observeSingleValueEvent<ArrayList<MDChatMessage>>(
			mMessageReference
				.child(roomId)
				.limitToLast(mMaxMessages)
				.orderByChild("timestamp")
				.startAt(startAt.toDouble())
				.endAt((timestamp - 1).toDouble())
		) { dataSnapshot ->
			val messageArrayList = ArrayList<MDChatMessage>()
			dataSnapshot.children.forEach { messageArrayList.add(it.getValue(MDChatMessage::class.java)!!) }
			messageArrayList
		}
	}

	/**
	 * Marks every unread message sent by someone else in the room as read, then checks the
	 * room's last message.
	 */
	open fun setMessageAllRead(roomId: String) {
		// Queries all messages in the room still flagged isRead=false and marks those from other
		// users as read, leaving my own untouched. It then, after that query, checks the room's
		// last-message copy in my room list.
		mMessageReference
			.child(roomId)
			.orderByChild("isRead").equalTo(false)
			.addListenerForSingleValueEvent(object : ValueEventListener {
				override fun onCancelled(databaseError: DatabaseError) {
					Logger.error(databaseError.message)
				}
				
				override fun onDataChange(dataSnapshot: DataSnapshot) {
					val jsonObjectPayload = DialogHelper.toJsonObject(dataSnapshot)
					if (jsonObjectPayload.size() > 0) {
						for (entry in jsonObjectPayload.entrySet() ) {
							val id = entry.key

							val list = (entry.value as JsonElement).asJsonObject

							if (list.get("userId").asString != mUserId) {
								mMessageReference.child(roomId).child(id).child("isRead").setValue(true)
							}
						}
					}
					
					// check last
					mUserRoomListReference!!
						.child(roomId)
						.child("last-message")
						.addListenerForSingleValueEvent(object : ValueEventListener {
							override fun onDataChange(dataSnapshot: DataSnapshot) {
								try {
									val json = DialogHelper.toJsonObject(dataSnapshot)
									// isChatMessage guards against a missing or partial
									// last-message node. Any parse error is caught and printed, so
									// the read pass still ends quietly.
									if (isChatMessage(json) && !json.get("isRead").asBoolean) {
										setMessageIsRead(roomId, json.get("messageId").asString)
									}
								} catch (e: Exception) {
									e.printStackTrace()
								}

							}

							override fun onCancelled(databaseError: DatabaseError) {

							}
						})
				}
			})

	}
	
	/**
	 * Marks the message and the room's last message as read.
	 */
	open fun setMessageIsRead(roomId: String, messageId: String) {
		// Writes two separate copies of the read flag: the message itself and the last-message
		// summary in my room list. The two writes are not atomic.
		mMessageReference.child(roomId).child(messageId).child("isRead").setValue(true)

		mUserRoomListReference!!.child(roomId).child("last-message").child("isRead").setValue(true)
	}

	/**
	 * Send a message within a specific room. Will automatically set the userId, userName and timestamp
	 * variables. If you set the timestamp yourself, it will be overwritten
	 */
	private fun sendMessage(
		targetUID: String,
		roomId: String,
		messageContent: String = "",
		messageType: String,
		sticker: MDSticker? = null
		): Completable {
		
		Logger.info(FirebaseAuth.getInstance().uid?:"")
		Logger.info(FirebaseAuth.getInstance().currentUser?.displayName?:"")
		// push() makes the message key on the client, so the same key is stored in the message and
		// used as its path before anything is written.
		val newMessageRef = mMessageReference.child(roomId).push()
		
		// The timestamp is ServerValue.TIMESTAMP, which the database replaces with its own time,
		// so any caller-supplied time is ignored.
		return MDChatMessage(
			messageContent,
			newMessageRef.key!!,
			mUserName!!,
			null,
			messageType,
			mUserId!!,
			ServerValue.TIMESTAMP, sticker = sticker, isRead = false)
			.let {message ->
				val childUpdates = HashMap<String, Any?>()
				
				// add message to room
				childUpdates[ChildPaths.getChildPath(newMessageRef)] = message
				
				// add last message to me
				childUpdates[ChildPaths.getChildPath(mUserRoomListReference!!.child(roomId).child("last-message"))] = message
				childUpdates[ChildPaths.getChildPath(mUserRoomListReference!!.child(roomId).child("active"))] = true
				
				// add last message to stranger
				childUpdates[ChildPaths.getChildPath(mFireChatPrivateReference.child("user-room-list").child(targetUID).child(roomId).child("last-message"))] = message
				childUpdates[ChildPaths.getChildPath(mFireChatPrivateReference.child("user-room-list").child(targetUID).child(roomId).child("active"))] = true
				Logger.dump(childUpdates)
				Logger.json(Gson().toJson(childUpdates))
				
				// The message, both users' last-message copies and both active flags go in one
				// multi-path update, so they are written together or not at all.
				RxFirebaseDatabase.updateChildren(mFireChatReference, childUpdates)
			}
	}
	
	/** Sends a text message to the given room as the current user */
	fun sendTextMessage(targetUID: String, roomId: String, content: String): Completable {
		// Content longer than 400 characters is cut down with substring before sending. Shorter
		// content goes through unchanged.
		val contentSub = if (content.length > 400) content.substring(0, 399) else content
		return sendMessage(targetUID, roomId, contentSub, "default")
	}
	
	/** Sends a image message to the given room as the current user */
	fun sendImageMessage(targetUID: String, roomId: String, url: String): Completable {
		return sendMessage(targetUID, roomId, url, "photo")
	}
	
	/** Sends a sticker message to the given room as the current user */
	fun sendStickerMessage(targetUID: String, roomId: String, sticker: MDSticker): Completable {
		// Sticker messages keep the default empty message text; the sticker object carries the
		// content.
		return sendMessage(targetUID, roomId, messageType = "sticker", sticker = sticker)
	}
	
	/**
	 * Deletes room that specified by room id.
	 */
	fun deleteRoom(roomid: String): Completable {
		val childUpdates = HashMap<String, Any?>()
		childUpdates["/active"] = false
		childUpdates["/startAt"] = ServerValue.TIMESTAMP
		
		return RxFirebaseDatabase.updateChildren(mUserRoomListReference!!.child(roomid), childUpdates)
	}

	/**
	 * Marks the current user as accepted in three places at once: the other user's room list, my
	 * room list and the room's authorizedUsers. This flips the entries createRoom may have left as
	 * false.
	 */
	fun acceptAnonymousChat(roomid: String, targetUID: String): Completable {
		val childUpdates = HashMap<String, Any>()
		childUpdates[ChildPaths.getChildPath(mFireChatPrivateReference.child("user-room-list").child(targetUID).child(roomid).child("room-users").child(mUserId!!))] = true
		childUpdates[ChildPaths.getChildPath(mUserRoomListReference!!.child(roomid).child("room-users").child(mUserId!!))] = true
		childUpdates[ChildPaths.getChildPath(mRoomReference.child(roomid).child("authorizedUsers").child(mUserId!!))] = true

		return RxFirebaseDatabase.updateChildren(mFireChatReference, childUpdates)
	}

	/**
	 * Creates the private room between the current user and the target user, together with
	 * both users' room list entries.
	 */
	open fun createRoom(targetUID: String, isFollower: Boolean): Completable {
		// Orders the two ids so both users derive the same room id. For example, users "a" and "b"
		// both get "b_a", whichever of them creates it.
		val roomId = if (targetUID > mUserId!!) {
			"${targetUID}_${mUserId}"
		} else {
			"${mUserId}_${targetUID}"
		}

		val newRoomReference = mRoomReference.child(roomId)
		// create meta data.
		val data = HashMap<String, Any?>()
		data["id"] = newRoomReference.key
		data["name"] = "Private Chat"
		// timestamp
		data["createdAt"] = ServerValue.TIMESTAMP
		data["createdByUserId"] = mUserId
		data["type"] = "private"
		// The creator is authorized straight away, while the target starts as false until
		// acceptAnonymousChat sets it.
		val authorMap = HashMap<String, Any>()
		authorMap.put(mUserId!!, true)
		authorMap.put(targetUID, false)
		data["authorizedUsers"] = authorMap

		// the target user's room list entry
		val targetUserReference = mFireChatPrivateReference.child("user-room-list").child(targetUID).child(newRoomReference.key!!)
		// create my user room list data map
		val mMyUserRoomMap = HashMap<String, Any?>()
		mMyUserRoomMap["id"] = newRoomReference.key!!
		mMyUserRoomMap["name"] = "Private Chat"
		mMyUserRoomMap["active"] = false
		mMyUserRoomMap["block"] = false
		mMyUserRoomMap["targetUID"] = targetUID
		mMyUserRoomMap["startAt"] = 0

		val myRoomUsersArray = HashMap<String, Any?>()
		myRoomUsersArray.put(mUserId!!, true)
		// The target's flag in room-users is isFollower. When showStrangers is off, listenRoom
		// filters rooms on this path for the current uid.
		myRoomUsersArray.put(targetUID, isFollower)
		mMyUserRoomMap["room-users"] = myRoomUsersArray

		// create target user room list data map
		val mTargetUserRoomMap = HashMap<String, Any?>()
		mTargetUserRoomMap["id"] = newRoomReference.key
		mTargetUserRoomMap["name"] = "Private Chat"
		mTargetUserRoomMap["active"] = false
		mTargetUserRoomMap["block"] = false
		mTargetUserRoomMap["targetUID"] = mUserId
		mTargetUserRoomMap["startAt"] = 0

		val targetRoomUsersArray = HashMap<String, Any?>()
		targetRoomUsersArray.put(mUserId!!, true)
		targetRoomUsersArray.put(targetUID, isFollower)
		mTargetUserRoomMap["room-users"] = targetRoomUsersArray

		// The room metadata and both room list entries are written in one multi-path update.
		// Repeating it for an existing pair overwrites those nodes with these initial values.
		val childUpdates = HashMap<String, Any?>()
		childUpdates[ChildPaths.getChildPath(newRoomReference)] = data
		childUpdates[ChildPaths.getChildPath(targetUserReference)] = mTargetUserRoomMap
		childUpdates[ChildPaths.getChildPath(mUserRoomListReference!!.child(newRoomReference.key!!))] = mMyUserRoomMap

		return RxFirebaseDatabase.updateChildren(mFireChatReference, childUpdates)
	}
	
	/** gets messages from message list  */
	private fun listenRoomMessage(roomId: String, startAt: Long): Disposable {
		// Live listener over the newest mMaxMessages messages at or after startAt. Only ADDED and
		// CHANGED are forwarded to the bus, and removals and moves are ignored.
		val ref = mMessageReference.child(roomId).limitToLast(mMaxMessages)
			.orderByChild("timestamp").startAt(startAt.toDouble())
		return RxFirebaseDatabase.observeChildEvent<MDChatMessage>(ref) { event ->
			RxFirebaseChildEvent(event.key, event.value.getValue(MDChatMessage::class.java)!!, event.eventType)
		}.subscribeBy(onNext = { event ->
			val message = event.value
			Logger.dump(message)
			
			when (event.eventType) {
				RxFirebaseChildEvent.EventType.ADDED -> mmFirechatRxBus.post(BusEvent(EventType.MESSAGE_ADDED, message))
				RxFirebaseChildEvent.EventType.CHANGED -> mmFirechatRxBus.post(BusEvent(EventType.MESSAGE_CHANGED, message))
				else -> {}
			}
		})
			.apply { addRoomEnteredCompositeDisposable(roomId, this) }
	}
	
	/** listens for users coming and going  */
	private fun listenRoomUser(roomId: String): Disposable {
		// Listens to room-users/{roomId}. Additions and removals are re-posted on the bus; changes
		// and moves are dropped.
		return RxFirebaseDatabase.observeChildEvent<MDPublicRoomUser>(mRoomUsersReference.child(roomId)) { event ->
			RxFirebaseChildEvent(event.key, event.value.getValue(MDPublicRoomUser::class.java)!!, event.eventType)
		}.subscribeBy(onNext = { event ->
				val user = event.value
				
				when (event.eventType) {
					RxFirebaseChildEvent.EventType.ADDED -> mmFirechatRxBus.post(BusEvent(EventType.ROOM_USER_ADDED, user))
					RxFirebaseChildEvent.EventType.REMOVED -> mmFirechatRxBus.post(BusEvent(EventType.ROOM_USER_REMOVED, user))
					else -> {}
				}
			})
			.apply { addRoomEnteredCompositeDisposable(roomId, this) }
	}
	
	/** start listen the room  */
	fun listenRoom(): Flowable<RxFirebaseChildEvent<ROOMTYPE>> {
		// Reads showStrangers once, stores it through setMShowStrangers, and returns it. A stored
		// 1 means true, and any other number means false.
		val showStrangerMaybe =
			RxFirebaseDatabase.observeSingleValueEvent(
				mUserReference.child("privateRoomConfig").child("showStrangers"),
				object : Function<DataSnapshot, Boolean> {
					override fun apply(it: DataSnapshot): Boolean {
						var shouldShowStranger: Long = 1
						if (it.exists()) {
							shouldShowStranger = it.value as Long
						}
						
						setMShowStrangers(shouldShowStranger == 1L)
						
						return getMShowStrangers()
					}
				})
		
		return showStrangerMaybe
			// The single value event completes empty when nothing is stored: then strangers are shown too.
			.defaultIfEmpty(true)
			.toFlowable()
			.flatMap(object : Function<Boolean, Flowable<RxFirebaseChildEvent<ROOMTYPE>>> {
				@Throws(Exception::class)
				override fun apply(shouldShowStranger: Boolean): Flowable<RxFirebaseChildEvent<ROOMTYPE>> {
					// When strangers are shown, every room list entry is streamed. Otherwise only
					// entries whose room-users flag for the current uid is true are streamed.
					val query = when(shouldShowStranger) {
						true -> {
							mUserRoomListReference!!
						}
						false -> {
							mUserRoomListReference!!.orderByChild("room-users/${FirebaseAuth.getInstance().uid}").equalTo(true)
						}
					}
					
					return RxFirebaseDatabase.observeChildEvent<ROOMTYPE>(query) { event ->
						RxFirebaseChildEvent(event.key, event.value.getValue(getRoomTypeClass())!!, event.eventType)
					}
				}
			})
	}
	
	/**
	 * Gets the room with the target user and fills in the target user's name.
	 */
	fun getRoomByUserForNotification(targetUID: String): Maybe<ROOMTYPE> {
		return RxFirebaseDatabase.observeSingleValueEvent(
			mUserRoomListReference!!.orderByChild("targetUID").equalTo(targetUID)
		)
			.filter { it.exists() }
			.map { it.children.iterator().next().getValue(getRoomTypeClass())!! }
			.flatMap<ROOMTYPE>(object : Function<ROOMTYPE, MaybeSource<ROOMTYPE>> {
				@Throws(Exception::class)
				override fun apply(room: ROOMTYPE): MaybeSource<ROOMTYPE> {
					return getUserName(targetUID)
						.map { t: String ->
							room.userName = t
							room
						}
				}
			})
	}
	/**
	 * 檢查對方是否有封鎖我  沒有的話取聊天室去
	 */
	fun getRoomByUser(targetUID: String): Observable<ROOMTYPE> {
		return MMAPI.gson
			.getRelationship(targetUID)
			.observeOn(AndroidSchedulers.mainThread())
			.flatMap {
				// Refuses when either side has blocked the other. The exception becomes the
				// Observable's error.
				if (it.data!!.thatStatus == MDERelationshipStatus.BLOCKED || it.data!!.status == MDERelationshipStatus.BLOCKED) {
					Logger.debug("對方封鎖我或我封鎖對方不可說話")
					throw IllegalStateException("對方封鎖我或我封鎖對方不可說話")
				}
				
				// A target with FOLLOW status is passed on as isFollower, which only matters if
				// the room has to be created.
				val shouldBeStranger = it.data!!.thatStatus == MDERelationshipStatus.FOLLOW
				Logger.debug("取聊天室去")
				getRoomByUser(targetUID, shouldBeStranger)
					.flatMap {
						getUserName(it.targetUIDD)
							.toObservable()
							.map {
								t -> it.userName = t
								it
							}
					}
			}
	}
	
	fun getUserName(targetUID: String): Maybe<String> {
		// Both a null value and a missing node resolve to "", so this Maybe always emits a value.
		return RxFirebaseDatabase.observeSingleValueEvent<String>(mAllUserReference.child(targetUID).child("name")) {
			it.getValue(String::class.java) ?: ""
		}
			.defaultIfEmpty("")
	}
	
	/**
	 * Gets the room with the target user, creating it when it does not exist yet.
	 */
	private fun getRoomByUser(targetUID: String, isFollower: Boolean): Observable<ROOMTYPE> {
		// The mapper throws DataNotExistException when no entry exists, and switchIfEmpty raises
		// the same error if the query completes empty. onErrorResumeNext then creates the room and
		// queries again. Any other error is rethrown.
		return RxFirebaseDatabase.observeSingleValueEvent<ROOMTYPE>(
			mUserRoomListReference!!.orderByChild("targetUID").equalTo(targetUID)
		) {
				if (it.exists()) {
					it.children.iterator().next().getValue(getRoomTypeClass())!!
				} else {
					throw DataNotExistException()
				}
			}
			.toObservable()
			.switchIfEmpty { it.onError(DataNotExistException()) }
			.onErrorResumeNext {e: Throwable ->
				if(e is DataNotExistException) {
					createRoom(targetUID, isFollower)
						.andThen(getRoomByUser(targetUID, isFollower))
				} else {
					throw e
				}
			}
			.map { it }
	}

	fun getMShowStrangers(): Boolean {
		// An unloaded setting (null) counts as not showing strangers.
		return if (mShowStrangers == null) {
			false
		} else {
			mShowStrangers!!
		}
	}
	
	/**
	 * Serves as an internal signal in getRoomByUser that my room list has no entry for the target,
	 * which triggers room creation.
	 */
	class DataNotExistException(message: String = "資料不存在"): Exception(message)

	companion object {
		/** Whether the element has all the fields of a chat message */
		fun isChatMessage(json: JsonElement?): Boolean {
			if (json == null) {
				return false
			}
			// asJsonObject throws for a non-object element. The one caller here wraps this call in
			// a try/catch.
			val jsonObject = json.asJsonObject
			return jsonObject.has("message") && jsonObject.has("messageId") && jsonObject.has("name") && jsonObject.has("timestamp")
		}
	}

	/**
	 * 新增監聽與 打包清空動作
	 */
	fun addRoomEnteredCompositeDisposable(roomId: String, disposable: Disposable) {
		// Creates the room's group on first use, so disposables can be added before the room is
		// entered.
		if (!mRoomEnteredCompositeDisposableMap.containsKey(roomId)) {
			mRoomEnteredCompositeDisposableMap[roomId] = CompositeDisposable()
		}
		mRoomEnteredCompositeDisposableMap[roomId]!!.add(disposable)
	}

	fun isUserSet(): Boolean {
		// Reports only whether mSessionReference has been assigned.
		return mSessionReference != null
	}

	/**
	 * Queues a presence operation on the supplied reference.  The supplied reference will have their
	 * presence set to the `onlineValue` when connected and `offlineValue` when disconnected.
	 */
	fun queuePresenceOperation(databaseReference: DatabaseReference?, onlineValue: Any, offlineValue: Any?) {
		val presenceReference = databaseReference!!
		// The onDisconnect write is registered first. The online value is written only after the
		// server accepts it, and only if the operation is still in mPresenceBits. That way a
		// removePresenceOperation in between stops the online write from appearing.
		val del = presenceReference.onDisconnect().setValue(offlineValue)
		del.addOnSuccessListener { _ ->
			if (mPresenceBits.containsKey(presenceReference.toString())) {
				presenceReference.setValue(onlineValue)
			}
		}
		
		// Record this operation
		val op = HashMap<String, Any?>()
		op["ref"] = presenceReference
		op["onlineValue"] = onlineValue
		op["offlineValue"] = offlineValue
		// Recorded right away, before the success callback fires, so the callback's check passes
		// unless the entry is removed first.
		mPresenceBits.put(presenceReference.toString(), op)
	}
	
	/**
	 * Removes the pending presence operation at the supplied reference: sets the value at the
	 * reference to `offlineValue` and then cancels its onDisconnect hook.
	 */
	private fun removePresenceOperation(databaseReference: DatabaseReference, offlineValue: HashMap<String, Any?>?) {
		val presenceReference = databaseReference
		val presenceReferenceRef = presenceReference.toString()
		
		// Set the user as "offline"
		val del = presenceReference.setValue(offlineValue)
		
		// Cancel the onDisconnect hook
		del.addOnSuccessListener { _ -> presenceReference.onDisconnect().cancel() }
		
		// Removed at once, not after the write, so a pending online write from
		// queuePresenceOperation is skipped.
		mPresenceBits.remove(presenceReferenceRef)
	}
	
	/**
	 * 刪除資料庫紀錄 RxBus 與 監聽
	 */
	fun removeRoomObserver(roomId: String) {
		// Disposing also detaches the room's Firebase child listeners. Nothing is left under
		// roomId afterwards, so a later enterRoom starts a fresh group.
		val composite = mRoomEnteredCompositeDisposableMap[roomId]
		composite?.dispose()
		mRoomEnteredCompositeDisposableMap.remove(roomId)
	}
	
	/**
	 * 刪除資料庫紀錄 RxBus 與 監聽
	 */
	fun removeAllServiceObserver() {
		// A disposed CompositeDisposable disposes anything added later, so a new one replaces it.
		mServiceCompositeDisposable.dispose()
		mServiceCompositeDisposable = CompositeDisposable()
	}
	
	/**
	 * 設定 firendmap login 連線
	 */
	fun setFriendsMapsLoginIfEnable() {
		if (MMAPI.instance.isFriendMapEnabled()) {
			ChatRoomManager.getInstance().startSession()
		}
	}
}
