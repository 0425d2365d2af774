package com.zaldenex.boom.model.output

import java.io.Serializable

import com.google.gson.annotations.SerializedName as c_2

/**
 * Serializable so it can travel in an Intent or Bundle; every field is required, and the c_2 keys
 * fix the wire names independent of the Kotlin property names.
 */
data class MDOUserDetail(@c_2("name") val name: String,
                         @c_2("address") val address: String,
                         @c_2("identity_number") val identityNumber: String,
                         @c_2("phone") val phone: String,
                         @c_2("birthday") val birthday: Int,
                         @c_2("gender") val gender: Int,
                         @c_2("front_file_name") val frontFileName: String,
                         @c_2("back_file_name") val backFileName: String) : Serializable
