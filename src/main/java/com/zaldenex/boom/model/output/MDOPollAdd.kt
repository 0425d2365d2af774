/*
 * Describes a poll to send as JSON: a title, a multiple-choice flag, an optional end time and a
 * list of options. Both classes are Serializable, so instances can go through Java serialization.
 * localId defaults to the creation time in milliseconds. Its Expose flags keep it out of JSON only
 * when Gson is set to honour Expose annotations.
 */
package com.zaldenex.boom.model.output

import androidx.annotation.Keep
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import java.io.Serializable

@Keep
data class MDOPollAdd(
    @SerializedName("title")
    var title: String = "",

    @SerializedName("is_mutiple")
    var isMultiple: Boolean = false,

    @SerializedName("end_time")
    var endTime: Long? = null,

    @SerializedName("options")
    var options: ArrayList<MDOPollOptionAdd> = arrayListOf<MDOPollOptionAdd>(),

    @Expose(deserialize = false, serialize = false)
    @SerializedName("localId")
    var localId: Long = System.currentTimeMillis()

) : Serializable {
    /**
     * media_name_for_upload uses the JSON key localId and is left out under the same Expose
     * condition as the poll's localId.
     */
    data class MDOPollOptionAdd(
        @SerializedName("name")
        var name: String,

        @SerializedName("media_name")
        var media_name: String?= null,

        @SerializedName("description")
        val description: String? = null,

        @Expose(deserialize = false, serialize = false)
        @SerializedName("localId")
        var media_name_for_upload: String? = null


        ) : Serializable

}
