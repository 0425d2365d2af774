package missions

import java.io.Serializable

import json.JsonField

/**
 * Serialized under the JSON key "id", not under the property name.
 */
class MissionRequest( @JsonField("id") private var missionId: Int ) : Serializable
