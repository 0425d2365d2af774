/*
 * Carries an invoice summary parsed by Gson, with remaining and already-invoiced diamond and cash
 * counts, and derives the not-yet-invoiced counts and their money value by multiplying by
 * exchangeRate.
 */
package com.zaldenex.boom.model

import kotlin.math.roundToInt

import java.io.Serializable

import com.google.gson.annotations.SerializedName

data class MDInvoiceInformation(
        @SerializedName("equivalent_money")
        val equivalentMoney: Int,
        @SerializedName("exchange_rate")
        val exchangeRate: Double,
        @SerializedName("remain_diamond_count")
        val remainDiamondCount: Int,
        @SerializedName("remain_cash_count")
        val remainCashCount: Int,
        @SerializedName("threshold")
        val threshold: Int,
        @SerializedName("invoice_diamond_count")
        val invoiceDiamondCount: Int,
        @SerializedName("invoice_cash_count")
        val invoiceCashCount: Int
) : Serializable {
    /**
     * Computed on each read with no stored field; it goes negative if invoiceDiamondCount exceeds
     * remainDiamondCount.
     */
    inline val unInvoicedDiamondCount: Int
        get() = remainDiamondCount-invoiceDiamondCount
    inline val unInvoicedCashCount: Int
        get() = remainCashCount-invoiceCashCount
    /**
     * The product is a Double rounded to the nearest Int; e.g. 100 cash at rate 0.35 gives 35.
     */
    inline val unInvoicedCashMoney: Int
        get() = (unInvoicedCashCount * exchangeRate).roundToInt()
    /**
     * Same rounding as the cash value but on diamonds; e.g. 250 remaining minus 50 invoiced at
     * rate 0.3 gives 200 × 0.3 = 60.
     */
    inline val unInvoicedMoney: Int
        get() = (unInvoicedDiamondCount * exchangeRate).roundToInt()
}
