/*
 * Holds two relationship statuses, read from status and that_status. They sit in nullable private
 * backing fields, and the public properties turn a null into EMPTY.
 */
package com.zaldenex.boom.model

import java.io.Serializable
import com.google.gson.annotations.SerializedName

data class MDRelationship(
        @SerializedName("status") private var _status: MDERelationshipStatus? = MDERelationshipStatus.EMPTY,
        @SerializedName("that_status") private var _thatStatus: MDERelationshipStatus? = MDERelationshipStatus.EMPTY
) : Serializable {

    /**
     * Never returns null. A null _status, such as one read from a JSON null, reads as EMPTY.
     */
    var status: MDERelationshipStatus
        get() = _status ?: MDERelationshipStatus.EMPTY
        set(value: MDERelationshipStatus) {
            this._status = value
        }

    /**
     * Same null-to-EMPTY rule as status, applied to _thatStatus.
     */
    var thatStatus: MDERelationshipStatus
        get() = _thatStatus ?: MDERelationshipStatus.EMPTY
        set(value: MDERelationshipStatus) {
            this._thatStatus = value
        }

}
