package com.zaldenex.boom.model

import java.io.Serializable
import com.google.gson.annotations.SerializedName as c_2

/**
 * Holds only charity, which is null when absent, so callers must handle null.
 */
data class MDAppendix 
(
    @c_2("charity") val charity: MDCharity? = null
) : Serializable
