/*
 * Gson envelope for list responses, carrying status, message and tag together with a list and a
 * count, each of which accepts several JSON key names.
 */
package com.zaldenex.boom.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class APIArrayResultKT<T> @JvmOverloads constructor(
   @SerializedName(value = "code") override var code: Int = 200,
   @SerializedName(value = "message", alternate = ["error_message"])override var message: String = "",
   @SerializedName(value = "tag")override var tag: String = "",
   @SerializedName(value = "data", alternate = ["posts", "groups", "list"]) var array: ArrayList<T> = arrayListOf(),
   @SerializedName(value = "count", alternate = ["total_money", "total_diamond"]) var count: Int = 0
) : BaseApiResult()
