/*
 * Builds the room's user list from a snapshot, one user per child, taking each child's first
 * nested record. A snapshot with no data gives an empty list.
 */
package com.zaldenex.boom.chat

import com.google.firebase.database.DataSnapshot
import com.zaldenex.boom.model.chat.MDPublicRoomUser

internal object RoomUserListMapper : (DataSnapshot) -> ArrayList<MDPublicRoomUser> {
    override fun invoke(dataSnapshot: DataSnapshot): ArrayList<MDPublicRoomUser> =
        ArrayList<MDPublicRoomUser>().apply {

            if (dataSnapshot.exists()) {
                dataSnapshot.children.forEach { snapshot: DataSnapshot ->

                    // 原來資料結構長這樣，一個 roomid 底下只有一個 record...
                    val userData = snapshot.children.first()
                    val user = userData.getValue(MDPublicRoomUser::class.java)
                    this.add(user!!)
                }
            }
        }
}
