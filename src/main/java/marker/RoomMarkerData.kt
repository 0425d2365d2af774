package marker

/**
 * What the friend map needs for one marker: the room metadata of the user, the user's name and a
 * payload (first the marker icon, then the marker options built from it).
 */
data class RoomMarkerData(val metadata: Any?, val name: Any?, val payload: Any?)
