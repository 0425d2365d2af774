/*
 * Runs the ins chat rooms on top of MMFireChatBase, using the paths under "ins". userLogin fills
 * the user fields and session from FirebaseAuth and must have run before room calls, which read
 * mUserId and mUserRoomListReference. getRoomById reads the room from my room list and, when it is
 * missing, first writes the room and both users' list entries in one update, then reads it again.
 * getEnterRoomStartTime gives the point to start loading messages from.
 */
package com.zaldenex.boom.chat

import app.event.EventBus
import app.image.ChildPaths
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.database.ServerValue
import com.zaldenex.boom.model.chat.MDInsRoom
import com.zaldenex.boom.model.chat.MDPublicRoomUser
import durdinapps.rxfirebase2.RxFirebaseDatabase
import io.reactivex.Completable
import io.reactivex.Maybe
import io.reactivex.Single
import logging.Logger

/**
 * 館主聊天室 (ins-chat) 的 FireChat: 訪客從館主的連結進來, 匿名和館主聊天
 *
 * 聊天室 id 是 "館主uid_訪客uid", 所以館主是 id 開頭的那位 (MDInsRoom.isCreator)
 */
class MMFireChatIns : MMFireChatBase<MDInsRoom>() {

    override val TAG = "FIRECHAT_INS"

    init {
        // Each instance gets its own event bus.
        mmFirechatRxBus = EventBus()
        // 館主的聊天室列表一開就要用到使用者的路徑
        userLogin()
    }

    /**
     * 登入 FireChat 後設定使用者與 "ins" 底下的路徑; 未登入 FirebaseAuth 時不做事
     */
    fun userLogin() {
        // Without a signed-in user the fields stay unset, so getRoomById tries userLogin again
        // later.
        val user = FirebaseAuth.getInstance().currentUser ?: return
        initPath("ins")
        mUserId = user.uid
        mUserName = user.displayName ?: ""
        // The session node is pushed only once per instance; later calls reuse its key.
        if (mSessionReference == null) {
            mSessionReference = mFireChatPrivateReference.child("sessions").child(user.uid).push()
        }
        mSessionId = mSessionReference!!.key
        mUser = MDPublicRoomUser(user.uid, mUserName!!)
        // 還沒讀到設定前照預設顯示陌生訊息; listenRoom 讀到後改成存的值
        if (mShowStrangers == null) mShowStrangers = true
    }

    /**
     * 取得我聊天室列表中的這個聊天室; 還沒有的話 (訪客第一次從連結進來) 先建立
     */
    fun getRoomById(roomId: String): Single<MDInsRoom> {
        // Lets room calls work even if the user signed in after this instance was built.
        if (mUserId == null) {
            userLogin()
        }
        // switchIfEmpty runs creation only when the room is missing; toSingle fails with an error
        // if it is still missing after creation.
        return findRoom(roomId)
            .switchIfEmpty(createInsRoom(roomId).andThen(findRoom(roomId)))
            .toSingle()
    }

    private fun findRoom(roomId: String): Maybe<MDInsRoom> {
        // The Maybe completes empty when the node does not exist, which is what triggers room
        // creation.
        return RxFirebaseDatabase.observeSingleValueEvent(mUserRoomListReference!!.child(roomId)) {
            it.getValue(MDInsRoom::class.java)!!
        }
    }

    /**
     * 訪客建立和館主的聊天室: 訪客自己算認識的人, 館主要按接受 (acceptAnonymousChat) 才算
     */
    private fun createInsRoom(roomId: String): Completable {
        // The owner is the part before the first underscore: "abc_xyz" gives "abc". With no
        // underscore, the whole id is used.
        val ownerUid = roomId.substringBefore("_")
        return getUserName(ownerUid).flatMapCompletable { ownerName ->
            val roomUsers = hashMapOf<String, Any?>(mUserId!! to true, ownerUid to false)

            val metadata = HashMap<String, Any?>()
            metadata["id"] = roomId
            metadata["name"] = ownerName
            metadata["createdAt"] = ServerValue.TIMESTAMP
            metadata["createdByUserId"] = ownerUid
            metadata["type"] = "ins"
            metadata["authorizedUsers"] = roomUsers

            // The visitor's entry is active and points at the owner.
            val myRoom = hashMapOf<String, Any?>(
                "id" to roomId, "name" to ownerName, "active" to true, "block" to false,
                "targetUID" to ownerUid, "startAt" to 0, "room-users" to roomUsers
            )
            // The owner's entry starts inactive and points at the visitor.
            val ownerRoom = hashMapOf<String, Any?>(
                "id" to roomId, "name" to ownerName, "active" to false, "block" to false,
                "targetUID" to mUserId, "startAt" to 0, "room-users" to roomUsers
            )

            // Firebase applies a multi-path update as one write, so the room, the visitor's list
            // entry and the owner's list entry appear together or not at all.
            val childUpdates = HashMap<String, Any?>()
            childUpdates[ChildPaths.getChildPath(mRoomReference.child(roomId))] = metadata
            childUpdates[ChildPaths.getChildPath(mUserRoomListReference!!.child(roomId))] = myRoom
            childUpdates[ChildPaths.getChildPath(
                mFireChatPrivateReference.child("user-room-list").child(ownerUid).child(roomId)
            )] = ownerRoom
            Logger.debug("createInsRoom: $roomId")
            RxFirebaseDatabase.updateChildren(mFireChatReference, childUpdates)
        }
    }

    /**
     * 進聊天室時從哪個時間開始讀訊息: 我的聊天室列表裡的 startAt, 沒有的話從頭
     */
    fun getEnterRoomStartTime(room: MDInsRoom): Maybe<Long> {
        // A missing startAt node, or a null value, gives 0, so messages load from the start.
        return RxFirebaseDatabase.observeSingleValueEvent(
            mUserRoomListReference!!.child(room.id).child("startAt")
        ) { it.getValue(Long::class.java) ?: 0L }
            .defaultIfEmpty(0L)
    }

    companion object {
        @JvmStatic
        val instance: MMFireChatIns by lazy { MMFireChatIns() }

        /**
         * Renamed on the JVM so it does not clash with the getInstance() made for the instance
         * property.
         */
        @JvmName("requireInstance")
        fun getInstance(): MMFireChatIns = instance
    }
}
