/*
 * RxJava consumer that receives the room fetched by joinRoom. When the manager has a current user,
 * it builds the references for the user's room-users node and for the user's mission-status node.
 * It then attaches a one-time read on the room-users node with a UserJoinListener, which does the
 * actual writes only if that node is empty.
 */
package app.repository;

import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.ServerValue;
import com.zaldenex.boom.dating.bean.MDDatingActiveRoom;

import io.reactivex.functions.Consumer;

import java.util.HashMap;

import logging.Logger2;

public class DatingRoomManager$RoomJoinListener implements Consumer {
    public final String avatar;
    public final String roomId;
    public final DatingRoomManager manager;

    @Override
    public void accept(Object obj) {
        // The emitted value is cast without a check, so anything other than an MDDatingActiveRoom
        // makes accept throw a ClassCastException.
        MDDatingActiveRoom room = (MDDatingActiveRoom) obj;

        Logger2.log("跑這邊一下QQ"+room);
        // With no current user, nothing is read or written, so the join ends here without any
        // error.
        if (this.manager.mCurrentUser != null) {
            Logger2.log("跑這邊一下"+room);

            DatabaseReference roomUserRef = this.manager.mDatingReference.child("room-users").child(roomId).child(this.manager.mUserId).child(this.manager.mSessionId);
            DatabaseReference roomUserNameRef = this.manager.mDatingReference.child("room-users").child(roomId).child(this.manager.mUserId);
            // Path room-metadata/<roomId>/mission/status/<userId>, the same node that sendMessage,
            // updateGiftStatus and updateMissionStatus update.
            DatabaseReference statusRef = this.manager.mDatingReference.child("room-metadata").child(roomId).child("mission").child("status").child(this.manager.mUserId);
            HashMap timestampJoinedCreate = new HashMap<>();

            timestampJoinedCreate.put("id", this.manager.mUserId);
            timestampJoinedCreate.put("name", this.manager.mUserName);
            timestampJoinedCreate.put("timestamp", ServerValue.TIMESTAMP);
            timestampJoinedCreate.put("avatar", this.avatar);
            timestampJoinedCreate.put("lastUserId", ServerValue.TIMESTAMP);
            this.manager.mDatingReference.child("room-users").child(roomId).child(this.manager.mUserId).addListenerForSingleValueEvent(new DatingRoomManager$RoomJoinListener$UserJoinListener(this, roomUserNameRef, statusRef));
        }

    }

    public DatingRoomManager$RoomJoinListener(DatingRoomManager manager, String roomId, String avatar) {
        this.manager = manager;
        this.roomId = roomId;
        this.avatar = avatar;
    }
}
