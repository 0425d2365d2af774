/*
 * Holds one string under the JSON key firebase_uid, and is Serializable for Java object streams.
 */
package com.zaldenex.boom.model

import androidx.annotation.Keep
import java.io.Serializable
import com.google.gson.annotations.SerializedName

/**
 * Keep stops code shrinking from removing or renaming this class.
 */
@Keep
data class MDFirebaseUID(@SerializedName("firebase_uid") val value: String = "") : Serializable
