/*
 * Checks the signed-in user's node inside a Firebase transaction started by initUserTransaction
 * and reports the outcome through that Completable's emitter, which initUser subscribes to.
 * Firebase may call doTransaction several times, often first with a null cached value, so the
 * showStrangers update and event can repeat. A commit failure errors the emitter; success stores
 * the node as userInfo, which enterRoomAsync and leaveAllRooms check before touching room
 * presence.
 */
package app.repository

import app.event.BusEvent
import app.event.EventType
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.auth.FirebaseUser
import com.google.firebase.database.DataSnapshot
import com.google.firebase.database.DatabaseError
import com.google.firebase.database.MutableData
import com.google.firebase.database.Transaction
import com.zaldenex.boom.model.chat.MDPublicRoomUser
import io.reactivex.CompletableEmitter
import java.util.HashMap

/**
 * Makes sure the user node has an id, a name and privateRoomConfig. For a node it fills in, it
 * also pushes the showStrangers setting to the repository and rxBus.
 */
internal class UserInitTransaction(
    private val repository: FireChatRepository,
    private val emitter: CompletableEmitter
) : Transaction.Handler {
    override fun doTransaction(mutableData: MutableData): Transaction.Result {
        // The node counts as initialized only with both id and name and an id equal to
        // repository.userId; then it is committed unchanged and no showStrangers event is posted.
        val dataMap = mutableData.value as HashMap<String, Any?>?
        return if (dataMap != null && dataMap.containsKey("id") && dataMap.containsKey("name") && dataMap["id"] == repository.userId) { // This user has been initialized.
            Transaction.success(mutableData)
        } else { // Brand new user
            val dataMap = dataMap ?: HashMap()
            val userRecord: FirebaseUser? = FirebaseAuth.getInstance().currentUser
            dataMap["id"] = repository.userId
            dataMap["name"] = userRecord!!.displayName
            // An existing privateRoomConfig is kept, so a stored 0 survives and sets showStrangers
            // false; only a missing one gets the default 1L.
            if (dataMap["privateRoomConfig"] == null) {
                val privateRoomConfig = HashMap<String, Any>()
                privateRoomConfig["showStrangers"] = 1L
                dataMap["privateRoomConfig"] = privateRoomConfig
            }
            val privateRoomConfig: HashMap<*, *> = dataMap["privateRoomConfig"] as HashMap<*, *>
            val showStrangers = privateRoomConfig["showStrangers"] as Long
            repository.setShowStrangers(showStrangers == 1L)
            repository.rxBus.post(BusEvent(EventType.SHOW_STRANGER,repository.isShowStrangers()))
            mutableData.value = dataMap
            Transaction.success(mutableData)
        }
    }

    override fun onComplete(
        databaseError: DatabaseError?,
        b: Boolean,
        dataSnapshot: DataSnapshot?
    ) {
        if (databaseError != null) {
            emitter.onError(databaseError.toException())
        } else {
            // Stored before the emitter completes, so subscribers of initUserTransaction already
            // see userInfo set.
            repository.setUserInfo(
                dataSnapshot!!.getValue(
                    MDPublicRoomUser::class.java
                )
            )
            repository.onAuthReady()
            emitter.onComplete()
        }
    }
}
