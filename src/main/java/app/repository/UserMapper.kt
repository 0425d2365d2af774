/*
 * Maps the user node to a nullable MDPublicRoomUser for setCurrentUser.
 */
package app.repository

import com.google.firebase.database.DataSnapshot
import com.zaldenex.boom.model.chat.MDPublicRoomUser

val UserMapper = { dataSnapshot: DataSnapshot ->
    dataSnapshot.getValue(
        MDPublicRoomUser::class.java
    )
}
