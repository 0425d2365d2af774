/*
 * Adapts one dating room to the chat kit's IDialog interface. Every property reads the wrapped
 * room on each access, so later changes to that room object show through.
 */
package app.model.dialog

import app.chat.ui.ChatUser
import com.stfalcon.chatkit.commons.models.IDialog
import com.stfalcon.chatkit.commons.models.IUser
import com.stfalcon.chatkit.commons.models.MessageItemBase
import com.zaldenex.boom.model.chat.MDDatingRoom
import java.util.Date

/**
 * 交友聊天室列表的一列: priority 小的在前 (未讀、陌生人、一般)，同 priority 時 date 晚的在前
 */
class CustomDialog(val room: MDDatingRoom) : IDialog {

    val roomName: String get() = room.roomName
    val targetGender: Int get() = room.targetGender
    val targetUid: String get() = room.targetUIDD
    val latestTimestamp: Long get() = room.startAt ?: 0L
    /** 是否已互相認識 (已接受聊天) */
    val chatType: Boolean get() = room.isKnownUser()
    val priority: Int get() = room.type
    /**
     * Uses the last message's timestamp, else updatedAt, else 0.
     */
    val date: Long get() = room.lastMessage?.timestamp ?: (room.updatedAt ?: 0L)

    override fun getId(): String = room.id

    override fun getDialogPhoto(): String = ""

    override fun getDialogName(): String = room.userName ?: room.roomName

    override fun getUsers(): List<IUser> = listOf(ChatUser(room.targetUIDD, room.userName))

    override fun getLastMessage(): MessageItemBase? {
        // With no last message this returns null. Otherwise an anonymous message reads the
        // captured last message's fields on each call.
        val last = room.lastMessage ?: return null
        return object : MessageItemBase {
            override fun getId(): String = last.messageId
            override fun getText(): String = last.message
            override fun getUser(): IUser = ChatUser(last.userId, last.name)
            override fun getCreatedAt(): Date = Date(last.timestamp)
        }
    }

    /**
     * Only the unread room type counts, and it always counts as 1; every other type gives 0.
     */
    override fun getUnreadCount(): Int = if (room.type == MDDatingRoom.DIALOG_TYPE_UNREAD) 1 else 0
}
