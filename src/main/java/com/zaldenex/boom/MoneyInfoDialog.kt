/*
 * Shows the user's current money next to the total price of a gift purchase, where the total is
 * unitPrice times quantity. For example, 30 and 4 show "x4 =" and 120. The gift icon is resolved
 * from coinIconId and loaded with Glide, and the close button only dismisses the dialog.
 */
package com.zaldenex.boom

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import app.binding.MoneyNotEnoughDialogBinding
import com.bc3ts.baoliao.R
import com.bumptech.glide.Glide

class MoneyInfoDialog(context: Context, private val coinIconId: Int, private val unitPrice: Int, private val quantity: Int, private val currentMoney: Int) : Dialog(context, R.style.CustomLayoutDialog) {

    override fun onCreate(savedInstanceState: Bundle?) {

        // The decor view is passed only so the root gets layout params, and the false flag keeps
        // it from being attached before setContentView.
        val binding = MoneyNotEnoughDialogBinding.inflate(layoutInflater, window!!.decorView as ViewGroup, false)

        val dialogView = binding.root
        window!!.decorView.setPadding(0, 0, 0, 0)
        // The layout's background moves onto the cleared window frame so the dialog's visible
        // shape comes from the layout, and removing it from the view keeps it from being drawn
        // twice.
        window!!.decorView.background = dialogView.background
        dialogView.background = null
        setContentView(dialogView)

        super.onCreate(savedInstanceState)

        binding.tvUserMoney.text = String.format(context.resources.getString(R.string.current_money)+"%d", currentMoney)
        binding.tvGiftCount.text = String.format("x%d =", quantity)
        val totalPrice = unitPrice * quantity
        binding.tvCost.text = totalPrice.toString()

        val giftIconId = GiftIcons.getGiftIconId(context, coinIconId)
        Glide
                .with(context)
                .load(giftIconId)
                .into(binding.ivGift)

        binding.btnClose.setOnClickListener{ onDismissClick(this, it) }
    }

    private fun onDismissClick(dialog: Dialog, view: View) {

        dismiss()
    }

}
