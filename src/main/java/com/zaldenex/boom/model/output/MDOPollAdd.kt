package com.zaldenex.boom.model.output

import androidx.annotation.Keep
import com.google.gson.annotations.Expose as a_2
import com.google.gson.annotations.SerializedName as c_2
import java.io.Serializable

/**
 * Serializable, so every field type must be too; localId is the construction time in milliseconds,
 * so two polls built in the same millisecond share it.
 */
@Keep
data class MDOPollAdd(
    @c_2("title")
    var title: String = "",

    @c_2("is_mutiple")
    var isMultiple: Boolean = false,

    @c_2("end_time")
    var endTime: Long? = null,

    @c_2("options")
    var options: ArrayList<MDOPollOptionAdd> = arrayListOf<MDOPollOptionAdd>(),

    @a_2(deserialize = false, serialize = false)
    @c_2("localId")
    var localId: Long = System.currentTimeMillis()

) : Serializable {
    /**
     * Implements Serializable because the outer class holds these in a serialized list; name has
     * no default and must always be passed.
     */
    data class MDOPollOptionAdd(
        @c_2("name")
        var name: String,

        @c_2("media_name")
        var media_name: String?= null,

        @c_2("description")
        val description: String? = null,

        @a_2(deserialize = false, serialize = false)
        @c_2("localId")
        var media_name_for_upload: String? = null


        ) : Serializable

}
