/*
 * Holds a read-only bank_account_id int, defaulting to 0; it is Serializable, so Java
 * serialization can carry it too.
 */
package com.zaldenex.boom.model.output

import java.io.Serializable
import com.google.gson.annotations.SerializedName

data class MDOInvoiceAdd(
    @SerializedName("bank_account_id")
    val bankAccountId: Int = 0
) : Serializable
