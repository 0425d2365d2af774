package com.zaldenex.boom.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName as c_2

/**
 * Result whose payload is a list; code defaults to 200 and array to an empty list when the
 * response omits them.
 */
@Keep
data class APIArrayResultKT<T> @JvmOverloads constructor(
   @c_2(value = "code") override var code: Int = 200,
   @c_2(value = "message", alternate = ["error_message"])override var message: String = "",
   @c_2(value = "tag")override var tag: String = "",
   @c_2(value = "data", alternate = ["posts", "groups", "list"]) var array: ArrayList<T> = arrayListOf(),
   @c_2(value = "count", alternate = ["total_money", "total_diamond"]) var count: Int = 0
) : BaseApiResult()
