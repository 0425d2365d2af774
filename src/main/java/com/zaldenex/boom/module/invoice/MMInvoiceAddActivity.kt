/*
 * Screen that receives a bank account and a type through its start intent. start packs both as
 * serializable extras under the companion keys. onCreate inflates the layout and wraps its root in
 * a ViewBindingBase. It then reads the extras back under the same keys and branches on the type.
 */
package com.zaldenex.boom.module.invoice

import android.content.Context
import android.content.Intent
import android.os.Bundle
import app.binding.ViewBindingBase
import com.bc3ts.baoliao.R
import com.zaldenex.boom.ExtraType
import com.zaldenex.boom.api.BaseRewardActivity
import com.zaldenex.boom.model.MDBankAccount
import logging.Logger2

class MMInvoiceAddActivity:  BaseRewardActivity() {
    lateinit var binding: ViewBindingBase
    lateinit var bankAccount: MDBankAccount
    lateinit var mType: ExtraType

    companion object {
        private val bankAccountExtra = "EXTRE_BANK_ACCOUNT"
        private val typeExtra = "EXTRE_TYPE"

        /**
         * type may be null; it is then stored as a null extra, and the cast in onCreate throws and
         * is caught.
         */
        fun start(context: Context, mdBankAccount: MDBankAccount, type: ExtraType?) {
            val intent = Intent(context, MMInvoiceAddActivity::class.java).apply {
                putExtra(bankAccountExtraKey, mdBankAccount)
                putExtra(typeExtraKey, type)
            }
            context.startActivity(intent)
        }

        val bankAccountExtraKey get() = bankAccountExtra
        val typeExtraKey get() = typeExtra
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        val root = layoutInflater.inflate(R.layout.activity_invoice_add, null)
        // Anonymous wrapper exposing the inflated root, so the plain layout can be held in the
        // ViewBindingBase property.
        binding = object : ViewBindingBase() { override fun getRoot() = root }
        setContentView(binding.root)
        // The content view is already set by the time the base class's onCreate runs.
        super.onCreate(savedInstanceState)
        try {
            bankAccount = intent.getSerializableExtra(bankAccountExtra) as MDBankAccount
            mType = intent.getSerializableExtra(typeExtra) as ExtraType
        } catch (e: Exception){
            Logger2.log(e, e.message ?: "")
        }


        when(mType) {
            ExtraType.CASH -> {binding}
            ExtraType.DIAMOND -> {binding}
            else -> {binding}
        }
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    override fun onResume() {
        super.onResume()
    }

}
