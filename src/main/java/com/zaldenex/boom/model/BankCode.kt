package com.zaldenex.boom.model

import androidx.annotation.Keep
import java.io.Serializable
import com.google.gson.annotations.SerializedName as c_2

@Keep
data class BankCode(
        @c_2(value = "name")
        val name: String,
        @c_2(value = "code")
        val code: String
): Serializable{
    /**
     * Code first, then name, as "code name".
     */
    fun getDisplayName() : String{
        return "$code $name"
    }
}
