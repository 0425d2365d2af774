/*
 * Finishes a join started by the outer join listener. It runs once against the user's node in the
 * room. If that node is still empty, it writes an active-user record and a fresh mission-status
 * record. Then, after a short pause, it posts a system message to the room, unless the current
 * user is the recorded creator. Identity, avatar and room id are all read through the outer
 * listener's manager and fields, so nothing is copied at construction.
 */
package app.repository;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.ServerValue;
import com.google.firebase.database.ValueEventListener;
import com.zaldenex.boom.dating.bean.MDXmasUserMissionStatus;
import com.zaldenex.boom.dating.util.chat.model.MDDatingActiveUser;

import logging.Logger2;

public class DatingRoomManager$RoomJoinListener$UserJoinListener implements ValueEventListener {
    public final DatabaseReference userRef;
    public final DatabaseReference missionStatusRef;
    public final DatingRoomManager$RoomJoinListener joinListener;

    @Override
    public void onDataChange(DataSnapshot dataSnapshot) {
        if (dataSnapshot.getValue() == null) {
            // Only reached when the node has no value, so an existing entry is never overwritten
            // and a repeated join does not reset the user's data.
            userRef.setValue(new MDDatingActiveUser(this.joinListener.manager.mUserId, this.joinListener.manager.mUserName, this.joinListener.avatar, 0L, ServerValue.TIMESTAMP));
            missionStatusRef.setValue(new MDXmasUserMissionStatus());
            try {
                // Waits 300 ms after starting the two writes before announcing. If the thread is
                // interrupted, the message is not sent and only the stack trace is printed.
                Thread.sleep((long)300);
                // mStringCreatedByUserId was set by fetchRoom when the outer listener's room was
                // read, so only a joiner who did not create the room announces that they have
                // arrived.
                if (!this.joinListener.manager.mUserId.equals(this.joinListener.manager.mStringCreatedByUserId)) {
                    this.joinListener.manager.sendSystemMessage(this.joinListener.roomId, "您的對象及時趕到，可以開始聊天囉！", "").subscribe(DatingRoomManager$RoomJoinListener$UserJoinListener::doNothing, DatingRoomManager$RoomJoinListener$UserJoinListener::logJoinError);
                }
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }

    }

    public void onCancelled(DatabaseError databaseError) {
    }
    public static void logJoinError(Throwable e) {
        Logger2.logError(e, "");
    }
    public static void doNothing() {
    }

    public DatingRoomManager$RoomJoinListener$UserJoinListener(DatingRoomManager$RoomJoinListener joinListener, DatabaseReference roomUserNameRef, DatabaseReference statusRef) {
        this.joinListener = joinListener;
        this.userRef = roomUserNameRef;
        this.missionStatusRef = statusRef;
    }
}
