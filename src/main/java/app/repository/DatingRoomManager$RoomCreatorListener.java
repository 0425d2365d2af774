/*
 * Finishes room entry for the room's creator. It runs once against the current user's node under
 * room-users. When the manager's user id equals the room's creator and that node is still empty,
 * it writes a session-user record built from the manager's user id and name to the reference given
 * at construction. A cancelled read is ignored.
 */
package app.repository;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.ValueEventListener;
import com.zaldenex.boom.dating.bean.MDDatingActiveRoom;
import com.zaldenex.boom.model.chat.MDSessionUser;

public class DatingRoomManager$RoomCreatorListener implements ValueEventListener {
    public final DatabaseReference roomUserRef;
    public final MDDatingActiveRoom room;
    public final DatingRoomManager manager;

    @Override
    public void onDataChange(DataSnapshot dataSnapshot) {
        if (this.manager.mUserId.equals(this.room.getCreatedByUserId()) && dataSnapshot.getValue() == null) {
            this.roomUserRef.setValue(new MDSessionUser(this.manager.mUserId, this.manager.mUserName));
        }

    }

    public void onCancelled(DatabaseError databaseError) {
    }

    public DatingRoomManager$RoomCreatorListener(DatingRoomManager manager, MDDatingActiveRoom room, DatabaseReference roomUserRef) {
        this.manager = manager;
        this.room = room;
        this.roomUserRef = roomUserRef;
    }
}
