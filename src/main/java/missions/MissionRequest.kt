/*
 * Serializable request whose mission id Gson reads and writes under the key id.
 */
package missions

import java.io.Serializable

import com.google.gson.annotations.SerializedName

class MissionRequest( @SerializedName("id") private var missionId: Int ) : Serializable
