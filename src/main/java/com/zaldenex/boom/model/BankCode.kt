/*
 * Serializable pair of a bank name and a bank code read from JSON, with a label for display.
 */
package com.zaldenex.boom.model

import androidx.annotation.Keep
import java.io.Serializable
import com.google.gson.annotations.SerializedName

@Keep
data class BankCode(
        @SerializedName(value = "name")
        val name: String,
        @SerializedName(value = "code")
        val code: String
): Serializable{
    /**
     * Puts the code first, followed by a space, so code 004 and name Foo give "004 Foo".
     */
    fun getDisplayName() : String{
        return "$code $name"
    }
}
