/*
 * Converts a DataSnapshot's value into a Gson JsonObject, either directly or through the
 * toJsonPayload extension.
 */
package app.image

import com.google.firebase.database.DataSnapshot
import com.google.gson.Gson
import com.google.gson.JsonObject

/**
 * Firebase 資料轉 JSON: 讀 snapshot 裡的一個節點 (例如一個聊天室的訊息) 當作 JsonObject
 */
object DialogHelper {

    /** 節點的值轉成 JsonObject; 節點不存在或不是物件時為空的 JsonObject */
    @JvmStatic
    fun toJsonObject(dataSnapshot: DataSnapshot): JsonObject {
        val tree = Gson().toJsonTree(dataSnapshot.value)
        // A list, a primitive or a null value all produce an empty object rather than an error.
        return if (tree.isJsonObject) tree.asJsonObject else JsonObject()
    }
}

/**
 * Same as calling toJsonObject with this snapshot.
 */
fun DataSnapshot.toJsonPayload(): JsonObject = DialogHelper.toJsonObject(this)
