package com.zaldenex.boom.model.output

import java.io.Serializable

import com.google.gson.annotations.SerializedName

/**
 * Serializable so it can travel in an Intent or Bundle; every field is required, and the SerializedName keys
 * fix the wire names independent of the Kotlin property names.
 */
data class MDOUserDetail(@SerializedName("name") val name: String,
                         @SerializedName("address") val address: String,
                         @SerializedName("identity_number") val identityNumber: String,
                         @SerializedName("phone") val phone: String,
                         @SerializedName("birthday") val birthday: Int,
                         @SerializedName("gender") val gender: Int,
                         @SerializedName("front_file_name") val frontFileName: String,
                         @SerializedName("back_file_name") val backFileName: String) : Serializable
