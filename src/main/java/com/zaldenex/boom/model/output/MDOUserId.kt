package com.zaldenex.boom.model.output

import androidx.annotation.Keep

import java.io.Serializable

import s6.c_2

@Keep
data class MDOUserId(
        @c_2("user_id") val value: String = ""
) : Serializable
