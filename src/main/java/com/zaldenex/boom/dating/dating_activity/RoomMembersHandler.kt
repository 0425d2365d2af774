package com.zaldenex.boom.dating.dating_activity

import app.repository.DatingRoomManager
import com.google.firebase.auth.FirebaseAuth
import com.zaldenex.boom.model.chat.MDSessionUser
import logging.Logger2

class RoomMembersHandler constructor(
    private val activity: MMChatDatingBIngoActivity
) : (ArrayList<MDSessionUser>) -> Unit {
    override fun invoke(users: ArrayList<MDSessionUser>) {
        handleRoomMembers(users)
    }

    /**
     * The member count decides the action. With zero nothing happens, and with one the room is
     * closed. Counts above two are not handled.
     */
    private fun handleRoomMembers(users: ArrayList<MDSessionUser>) {
        Logger2.logDebug("ＱＱ沒有跑這邊嗎" + users)

        //要把房間關掉
        when (users.size) {
            0 -> {
                //不用做事
            }
            1 -> {
                DatingRoomManager.getInstance().closeChatRoom(
                    MMChatDatingBIngoActivity.getActiveRoom(activity)!!.id
                ).subscribe(CloseRoomHandler(activity))
            }
            // With two members, the moderator hands the room to the other user and then leaves all rooms. A
            // non-moderator posts a system message instead, then leaves all rooms and finishes.
            2 -> {
                //自己是建立者就把對方踢出去
                if (MMChatDatingBIngoActivity.getActiveRoom(activity)!!.moderatorUID == FirebaseAuth.getInstance().uid) {
                    for (user in users) {
                        if (user.id != FirebaseAuth.getInstance().uid) {
                            DatingRoomManager.getInstance().changeModerator(
                                MMChatDatingBIngoActivity.getActiveRoom(activity)!!.id,
                                user.id
                            ).subscribe({
                                // This runs once for each other user, but with two members that
                                // is only one.
                                DatingRoomManager.getInstance().leaveAllRooms()
                                activity.finish()
                            }, ErrorLoggerVAB)
                        }
                    }
                } else {
                    Logger2.logDebug("不是建立者！！！！")
                    DatingRoomManager.getInstance().sendSystemMessage(
                        MMChatDatingBIngoActivity.getActiveRoom(activity)!!.id,
                        "命運捉弄人，您的對象離開了！\n（請按右上角按鈕離開聊天室，繼續尋覓良緣）",
                        ""
                    ).subscribe({
                        DatingRoomManager.getInstance().leaveAllRooms()
                        activity.finish()
                    }, IgnoreErrorHandler)
                }
            }
        }

    }
}
