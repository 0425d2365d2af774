/*
 * Serializable request carrying a single reward id, which Gson maps to the key reward_id.
 */
package missions

import java.io.Serializable

import com.google.gson.annotations.SerializedName

class BingoRewardRequest : Serializable {
    @SerializedName("reward_id")
    private var rewardId: Int = 0
}
