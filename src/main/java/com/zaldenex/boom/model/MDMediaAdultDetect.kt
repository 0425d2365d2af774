/*
 * Holds two adult-content scores, adult and not_adult, both defaulting to 0; MDMedia carries it as
 * adultDetect, exposed for serialization only.
 */
package com.zaldenex.boom.model

import androidx.annotation.Keep
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import java.io.Serializable

@Keep
data class MDMediaAdultDetect @JvmOverloads constructor(
    @Expose(serialize = true, deserialize = false)
    @SerializedName("adult")
    var adult: Float = 0f,

    @Expose(serialize = true, deserialize = false)
    @SerializedName("not_adult")
    var notAdult: Float = 0f
): Serializable
