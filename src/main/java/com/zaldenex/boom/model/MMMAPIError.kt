/*
 * Models an API error read by Gson; message, code and tag override BaseApiResult members, while
 * httpStatusCode maps by its own field name.
 */
package com.zaldenex.boom.model

import com.google.gson.annotations.SerializedName

data class MMMAPIError(
    @SerializedName("message")
    override var message: String = "",
    @SerializedName("code")
    override var code: Int = 0,
    @SerializedName("tag")
    override var tag: String = "",
    var httpStatusCode: Int = 0
) : BaseApiResult() {

    companion object {}
}
