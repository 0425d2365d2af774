package com.zaldenex.boom.model

import androidx.annotation.Keep
import java.io.Serializable
import s6.c_2

/**
 * Because value has a default, Kotlin also generates a no-argument constructor.
 */
@Keep
data class MDFirebaseUID(@c_2("firebase_uid") val value: String = "") : Serializable
