/*
 * Wraps an optional charity record, which defaults to null.
 */
package com.zaldenex.boom.model

import java.io.Serializable
import com.google.gson.annotations.SerializedName

data class MDAppendix 
(
    @SerializedName("charity") val charity: MDCharity? = null
) : Serializable
