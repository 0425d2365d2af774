/*
 * Bank account details as Gson reads and writes them; every field is required with no defaults,
 * and the class is Serializable.
 */
package com.zaldenex.boom.model.output

import java.io.Serializable

import com.google.gson.annotations.SerializedName

data class MDOBankAccount(
    @SerializedName("code")
    val code: String,
    @SerializedName("number")
    val number: String,
    @SerializedName("name")
    val name: String,
    @SerializedName("phone")
    val phone: String,
    @SerializedName("branch_name")
    val branch_name: String,
    @SerializedName("photo_name")
    val photo_name: String
): Serializable
