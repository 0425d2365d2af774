/*
 * Carries the other user's id, name and gender from the JSON keys in each @SerializedName, and
 * treats two instances as equal only when all three match.
 */
package app.dating.model

import java.io.Serializable
import com.google.gson.annotations.SerializedName

class PairUserIdModel : Serializable {
    @SerializedName("target_user_id")
    val targetUserId: String = ""

    @SerializedName("target_user_name")
    val targetUserName: String = ""

    @SerializedName("gender")
    val gender: Int = 0

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is PairUserIdModel) return false

        if (targetUserId != other.targetUserId) return false
        if (targetUserName != other.targetUserName) return false
        if (gender != other.gender) return false

        return true
    }

    override fun hashCode(): Int {
        var result = targetUserId.hashCode()
        result = 31 * result + targetUserName.hashCode()
        result = 31 * result + gender
        return result
    }

    override fun toString(): String {
        // The output labels targetUserId as firebase_uid and uses the MDPairUserId prefix, not the
        // class or field names, so log searches must use these labels.
        return "MDPairUserId(firebase_uid=$targetUserId, name=$targetUserName, gender=$gender)"
    }
}
