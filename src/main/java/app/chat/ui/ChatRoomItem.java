package app.chat.ui;

import com.bc3ts.baoliao.R;
import com.google.firebase.auth.FirebaseAuth;
import com.zaldenex.boom.MMApplication;
import com.zaldenex.boom.api.MMAPI;
import com.zaldenex.boom.model.chat.MDChatMessage;
import com.zaldenex.boom.model.chat.MDInsRoom;
import com.zaldenex.boom.model.chat.MDRoom;

import java.util.ArrayList;
import java.util.Date;
import java.util.Map;

/**
 * Adapts an MDRoom to the chat-list item contract; the room is held by reference, so changes to it
 * show on the next read.
 */
public class ChatRoomItem implements com.stfalcon.chatkit.commons.models.IDialog {

    public MDRoom room;

    public ChatRoomItem(MDRoom room) {
        this.room = room;
    }

    @Override
    public String getId() {
        return room.getId();
    }

    @Override
    public ArrayList<ChatUser> getUsers() {
        ArrayList<ChatUser> list = new ArrayList<>();
        list.add(new ChatUser(room.getTargetUIDD(), room.getUserName()));
        return list;

    }

    @Override
    public com.stfalcon.chatkit.commons.models.MessageItemBase getLastMessage() {
        // Preview of the last message, built fresh on each call so it reflects the room's current
        // last message.
        return new com.stfalcon.chatkit.commons.models.MessageItemBase() {
            @Override
            public Date getCreatedAt() {

                if (room.getLastMessage() != null) {
                    return new Date(room.getLastMessage().getTimestamp());
                }
                return null;

            }

            @Override
            public String getId() {
                // Fixed id: this preview is not a real stored message, so it has no message id to
                // return.
                return "NOID";
            }

            @Override
            public String getText() {
                String text = "";
                if (room.getLastMessage() != null) {
                    MDChatMessage msg  = room.getLastMessage();
                    String identity = "你";

                    // Prefix is "你" for the signed-in user's own messages and "對方" for anyone
                    // else's; a null current uid counts as "對方".
                    if(!msg.getUserId().equals(FirebaseAuth.getInstance().getUid()))
                    {
                        identity = "對方";
                    }
                    // Photo and sticker messages have no readable text, so a "who sent what" label
                    // is shown instead.
                    switch (msg.getType()){
                        case "photo":
                            text = identity +MMApplication.getAppContext().getString(R.string.send_photo_message);
                            return text;
                        case "sticker":
                            text = identity +MMApplication.getAppContext().getString(R.string.send_sticker_message);
                            return text;
                        default:
                            break;
                    }
                    // MDInsRoom rooms never show message content, only the sender label plus a
                    // generic string.
                    if(room instanceof MDInsRoom){
                         text = identity +MMApplication.getAppContext().getString(R.string.send_message);
                    }else{
                        text = msg.getMessage();
                    }
                }
                return text;
            }

            @Override
            public com.stfalcon.chatkit.commons.models.IUser getUser() {
                return new ChatUser(room.getTargetUIDD(), room.getUserName());
            }
        };
    }

    @Override
    public String getDialogPhoto() {
        // Avatar of the chat partner; size argument 0 is passed as is.
        return MMAPI.getAvatarUrl(getTargetUid(), 0);
    }

    @Override
    public String getDialogName() {
        return room.getDialogName();
    }

    public MDRoom getRoom() {
        return room;
    }

    public long getLastMessageTime() {
        // 0 when there is no last message, so such rooms sort as oldest when ordered by this
        // value.
        if (room.getLastMessage() != null) {
            return room.getLastMessage().getTimestamp();
        }
        return 0;
    }

    /**
     * Reads the flag of the entry whose key is not the target uid; with several such entries the
     * last one iterated wins, and with none the result is false.
     */
    public boolean isPartnerOnline() {
        boolean partnerOnline = false;
        for (Map.Entry<String, Boolean> entry : room.getRoomUsers().entrySet()) {
            if (!entry.getKey().equals(getTargetUid())) {
                partnerOnline = entry.getValue();
            }
        }
        return partnerOnline;
    }

    /**
     *
     * @return 1 : 未讀, 3 : 已讀, 2 : isPartnerOnline() 為 false
     */
    public int getUnreadState() {
        // An offline partner yields 2 before any read state is checked.
        if (isPartnerOnline()) {
            if (room.getLastMessage() != null && !room.getLastMessage().isRead()) {
                // An unread message sent by the current user is shown as 3, so only incoming
                // unread messages give 1.
                if (room.getLastMessage().getUserId().equals(FirebaseAuth.getInstance().getUid())) {
                    return 3;
                }
                return 1;
            }
            return 3;
        }
        return 2;
    }

    public String getTargetUid() {
        return room.getTargetUIDD();
    }

    @Override
    public int getUnreadCount() {
        return 0;
    }
}
