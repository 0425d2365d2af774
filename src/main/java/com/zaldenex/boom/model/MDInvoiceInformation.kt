package com.zaldenex.boom.model

import kotlin.math.roundToInt

import java.io.Serializable

import com.google.gson.annotations.SerializedName as c_2

/**
 * No defaults here, so every field must be supplied when constructing, unlike the other models.
 */
data class MDInvoiceInformation(
        @c_2("equivalent_money")
        val equivalentMoney: Int,
        @c_2("exchange_rate")
        val exchangeRate: Double,
        @c_2("remain_diamond_count")
        val remainDiamondCount: Int,
        @c_2("remain_cash_count")
        val remainCashCount: Int,
        @c_2("threshold")
        val threshold: Int,
        @c_2("invoice_diamond_count")
        val invoiceDiamondCount: Int,
        @c_2("invoice_cash_count")
        val invoiceCashCount: Int
) : Serializable {
    /**
     * Can go negative if more diamonds are invoiced than remain; nothing clamps it.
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
    inline val unInvoicedMoney: Int
        get() = (unInvoicedDiamondCount * exchangeRate).roundToInt()
}
