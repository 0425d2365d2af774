package com.zaldenex.boom.model.output

import java.io.Serializable

import com.google.gson.annotations.SerializedName as JsonField

/**
 * Every field is required, so an instance cannot be built without all six values; Serializable for
 * passing between screens.
 */
data class MDOBankAccount(
    @JsonField("code")
    val code: String,
    @JsonField("number")
    val number: String,
    @JsonField("name")
    val name: String,
    @JsonField("phone")
    val phone: String,
    @JsonField("branch_name")
    val branch_name: String,
    @JsonField("photo_name")
    val photo_name: String
): Serializable
