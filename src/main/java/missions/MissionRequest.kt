package missions

import java.io.Serializable

import com.google.gson.annotations.SerializedName as JsonField

/**
 * Serialized under the JSON key "id", not under the property name.
 */
class MissionRequest( @JsonField("id") private var missionId: Int ) : Serializable
