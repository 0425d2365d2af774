package com.zaldenex.boom.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName as c_2

/**
 * Result with one payload object; data has no default, so a missing "data" or "datas" key needs
 * handling.
 */
@Keep
data class APIObjectResultKT<T> (
    @c_2(value = "code") override var code: Int = 0,
    @c_2(value = "message", alternate = ["error_message"])override var message: String = "",
    @c_2(value = "tag")override var tag: String = "",
    @c_2(value = "data", alternate = ["datas"]) var data: T
) : BaseApiResult()
