/*
 * Gson envelope for a single-object response whose payload is read from either data or datas; the
 * payload has no default, unlike the other fields.
 */
package com.zaldenex.boom.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class APIObjectResultKT<T> (
    @SerializedName(value = "code") override var code: Int = 0,
    @SerializedName(value = "message", alternate = ["error_message"])override var message: String = "",
    @SerializedName(value = "tag")override var tag: String = "",
    @SerializedName(value = "data", alternate = ["datas"]) var data: T
) : BaseApiResult()
