/*
 * Builds one multi-path update that sets the "block" flag of each given room under the user's room
 * list. The flag is true when the status is BLOCKED and false for any other status. All flags are
 * then written together with a single updateChildren call on the chat root reference.
 */
package com.zaldenex.boom.chat

import com.zaldenex.boom.model.MDERelationshipStatus
import app.image.ChildPaths
import io.reactivex.Completable
import io.reactivex.CompletableSource
import durdinapps.rxfirebase2.RxFirebaseDatabase

/**
 * Update the block flag
 */
class BlockFlagUpdater(val status: MDERelationshipStatus, val base: MMFireChatBase<*>) : (ArrayList<String>) -> CompletableSource {

    /**
     * Returns an empty complete if there is no room
     */
    override operator fun invoke(it: ArrayList<String>): CompletableSource {
        val nodeMap = HashMap<String, Any>()

        for (id in it) {
            when (status) {
                MDERelationshipStatus.BLOCKED -> {
                    val path = ChildPaths.getChildPath(
                            base.mUserRoomListReference!!.child(id).child("block")
                    )
                    nodeMap[path] = true
                }
                else -> {
                    val path = ChildPaths.getChildPath(
                            base.mUserRoomListReference!!.child(id).child("block")
                    )
                    nodeMap[path] = false
                }
            } // End of when
        }// End of for

        return when {
            // Each id adds one path, so the map is empty only for an empty list. Duplicate ids
            // share a path.
            nodeMap.isEmpty() -> Completable.complete()
            else -> RxFirebaseDatabase.updateChildren(base.mFireChatReference, nodeMap)
        }
    }
}
