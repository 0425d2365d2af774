/*
 * Shows a wrap-content dialog that asks the user to confirm a gift before it is sent. It displays
 * the gift icon, the recipient's name and photo, the quantity, the total cost and the caller's
 * current money. Cancel dismisses the dialog, and the yes button hands the send to a GiftSender
 * built from the same user, gift and quantity, with the dialog itself passed in. The views only
 * exist after onCreate inflates the binding.
 */
package com.zaldenex.boom

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import app.binding.ConfirmGiftBinding
import com.bc3ts.baoliao.R
import com.bumptech.glide.Glide
import com.zaldenex.boom.model.MDGift

class GiftDialog2 constructor(
    context: Context,
    private val user_id: String,
    private val user_name: String,
    private val currentMoney: Int,
    private val gift: MDGift,
    private val quantity: Int,
    private val isAnimated: Boolean = false,
) : Dialog(context, R.style.CustomLayoutDialog), ContextDialog {
    private val sendAction = GiftSender(this, user_id, user_name, gift, quantity)
    lateinit var binding: ConfirmGiftBinding

    private fun dismissOnClick(view: View) {
        dismiss()
    }

    private fun sendGiftOnClick(view: View) {
        sendAction.send()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // The decor view is given as parent only for layout params. Passing false keeps the view
        // unattached, because setContentView attaches it just below.
        this.binding = ConfirmGiftBinding.inflate(this.layoutInflater, this.window?.decorView as ViewGroup?, false)
        setupWindow()
        setContentView(this.binding.root)
        // Copies the layout root's background onto the window's decor view, so the outer window
        // draws the same background as the content.
        this.window?.decorView?.apply {
            this.background = this@GiftDialog2.binding.root.background
        }
        super.onCreate(savedInstanceState)

        //Icon
        val img = GiftIcons.getGiftIconId(context, gift.id)
        Glide.with(context).load(img).into(binding.giftIcon)

        binding.userNameText.text = user_name
        binding.userPhotoView.bindFirebaseUser(user_id, false)
        // For example, quantity 3 shows "x3 =", and the cost text beside it shows the total.
        binding.giftCountText.text = String.format("x%d =", quantity)

        // The total is quantity times the gift's unit money. For example, 3 gifts at 20 each shows
        // 120.
        binding.costText.text = (quantity * gift.money).toString()
        // The label and the number are joined with no separator. This dialog only displays
        // currentMoney and never compares it with the cost.
        binding.userMoneyText.text = context.getString(R.string.current_money) + currentMoney
        binding.cancelButton.setOnClickListener(this@GiftDialog2::dismissOnClick)
        binding.yesButton.setOnClickListener(this@GiftDialog2::sendGiftOnClick)
    }

    private fun setupWindow() {
        // Clears the decor padding and sets wrap-content size both through the attributes and
        // through setLayout, so the dialog sizes to its content.
        window!!.decorView.setPadding(0, 0, 0, 0)
        val lp = window!!.attributes
        lp.width = WindowManager.LayoutParams.WRAP_CONTENT
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT
        window!!.attributes = lp
        window!!.setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
    }
}
