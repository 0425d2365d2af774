package com.zaldenex.boom.model

import java.io.Serializable
import s6.c_2

/**
 * Holds only charity, which is null when absent, so callers must handle null.
 */
data class MDAppendix 
(
    @c_2("charity") val charity: MDCharity? = null
) : Serializable
