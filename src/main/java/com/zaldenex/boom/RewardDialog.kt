/*
 * Collects a reward amount and a reward kind in a bottom sheet and hands both to confirmCallback.
 * The quick-add buttons and the text field edit one shared count. A text watcher keeps that count
 * a plain integer and enables submit only when it is not zero. Switching kind restyles the
 * controls and resets the count. On submit the count is parsed again, passed on with a kind code,
 * and the dialog closes.
 */
package com.zaldenex.boom

import android.content.Context
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View

import androidx.core.content.ContextCompat

import com.bc3ts.baoliao.R
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.zaldenex.boom.api.MMFavor

import app.binding.PostRewardAddBinding
import display.defaultPeekHeight
import app.image.ToastUtils

import logging.Logger2

class RewardDialog : BottomSheetDialog {

    /**
     * Receives the amount first and the kind code second: 3 while the money button is checked, 1
     * for the diamond button. While it is null, submit only shows a toast.
     */
    var confirmCallback: ((Int, Int) -> Unit)? = null

    /**
     * Set in onCreate. onAttachedToWindow reads its parent, so it must be assigned before the
     * window attaches or the lateinit access throws.
     */
    lateinit var mView: View
    lateinit var binding: PostRewardAddBinding

    constructor(context: Context) : super(context, R.style.BottomSheetEdit) {

    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        val bottomSheet = findViewById<View>(R.id.design_bottom_sheet)
        // The !! throws if no view with id design_bottom_sheet is found in the dialog.
        val behavior: BottomSheetBehavior<View> = BottomSheetBehavior.from(bottomSheet!!)
        behavior.peekHeight = defaultPeekHeight()
        (mView.parent as View).setBackgroundColor(
            ContextCompat.getColor(
                context,
                android.R.color.transparent
            )
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = PostRewardAddBinding.inflate(layoutInflater)
        mView = binding.root
        setContentView(mView)

        // The money button is checked before the group listener is attached, so this initial check
        // runs none of the restyling below.
        binding.moneyRadio.setButtonDrawable(R.drawable.selector_null)
        binding.moneyRadio.isChecked = true
        binding.diamondRadio.setButtonDrawable(R.drawable.selector_null)

        // Both branches swap the backgrounds and icons and reset the count to "0", so an amount
        // typed for one kind is never carried over to the other.
        binding.rewardTypeGroup.setOnCheckedChangeListener { group, checkedId ->
            when (checkedId) {
                R.id.radioButton_money -> {
                    binding.submitText.setBackgroundResource(R.drawable.selector_post_reward_submit_color)
                    binding.countEdit.setBackgroundResource(R.drawable.mm_shape_post_rewarded_add_selection)
                    binding.add10Text.setBackgroundResource(R.drawable.mm_shape_post_rewarded_add_selection)
                    binding.add100Text.setBackgroundResource(R.drawable.mm_shape_post_rewarded_add_selection)
                    binding.add1000Text.setBackgroundResource(R.drawable.mm_shape_post_rewarded_add_selection)
                    // Money icon on the quick-add buttons
                    binding.add10Text.setCompoundDrawablesWithIntrinsicBounds(
                        R.drawable.ic_quick_add_money,
                        0,
                        0,
                        0
                    )
                    binding.add100Text.setCompoundDrawablesWithIntrinsicBounds(
                        R.drawable.ic_quick_add_money,
                        0,
                        0,
                        0
                    )
                    binding.add1000Text.setCompoundDrawablesWithIntrinsicBounds(
                        R.drawable.ic_quick_add_money,
                        0,
                        0,
                        0
                    )
                    binding.countEdit.setText("0")
                }
                R.id.radioButton_diamond -> {
                    binding.submitText.setBackgroundResource(R.drawable.selector_post_reward_submit_diamond_color)
                    binding.countEdit.setBackgroundResource(R.drawable.mm_shape_post_rewarded_add_diamond_selection)
                    binding.add10Text.setBackgroundResource(R.drawable.mm_shape_post_rewarded_add_diamond_selection)
                    binding.add100Text.setBackgroundResource(R.drawable.mm_shape_post_rewarded_add_diamond_selection)
                    binding.add1000Text.setBackgroundResource(R.drawable.mm_shape_post_rewarded_add_diamond_selection)
                    // Diamond icon on the quick-add buttons
                    binding.add10Text.setCompoundDrawablesWithIntrinsicBounds(
                        R.drawable.ic_quick_add_diamond,
                        0,
                        0,
                        0
                    )
                    binding.add100Text.setCompoundDrawablesWithIntrinsicBounds(
                        R.drawable.ic_quick_add_diamond,
                        0,
                        0,
                        0
                    )
                    binding.add1000Text.setCompoundDrawablesWithIntrinsicBounds(
                        R.drawable.ic_quick_add_diamond,
                        0,
                        0,
                        0
                    )
                    binding.countEdit.setText("0")
                }
            }
        }
        binding.add10Text.setOnClickListener {
            addAmount(10)
        }
        binding.add100Text.setOnClickListener {
            addAmount(100)
        }
        binding.add1000Text.setOnClickListener {
            addAmount(1000)
        }
        // Parses the field again rather than relying on the watcher. Empty or non-numeric text
        // counts as 0, and a zero amount or a null callback leads to the toast instead.
        binding.submitText.setOnClickListener {
            var value = 0
            try {
                value = binding.countEdit.text.toString().toInt()
            } catch (e: Exception) {
                // not a number: the amount stays 0
            }
            if (confirmCallback != null && value != 0) {
                confirmCallback?.invoke(
                    value, when (binding.rewardTypeGroup.checkedRadioButtonId) {
                        R.id.radioButton_money -> 3
                        R.id.radioButton_diamond -> 1
                        else -> throw IllegalStateException("不明的打賞型態")
                    }
                )
                dismiss()
            } else {
                ToastUtils.showMessage("請設定打賞金幣數量")
            }
        }

        // The watcher removes itself around its own setText calls, because setText fires the text
        // watchers again and would otherwise recurse.
        binding.countEdit.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(p0: Editable?) {

            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                try {
                    // Text that is not an Int, such as an empty field after deleting the last
                    // digit or a number above Int.MAX_VALUE, is replaced with "0" and the cursor
                    // placed after it.
                    s.toString().toInt()
                } catch (e: Exception) {
                    binding.countEdit.removeTextChangedListener(this)
                    binding.countEdit.setText("0")
                    binding.countEdit.setSelection(1)
                    binding.countEdit.addTextChangedListener(this)
                    return
                }
                val value = s.toString().toInt()
                // Rewrites text that parses but is not in canonical form. For example, "007"
                // parses to 7 and is written back as "7". The cursor is put at index 1.
                if (value.toString() != s.toString()) {
                    binding.countEdit.removeTextChangedListener(this)
                    binding.countEdit.setText(value.toString())
                    binding.countEdit.setSelection(1)
                    binding.countEdit.addTextChangedListener(this)
                }
                // Reached only when the text parsed as an Int. A value of 0 disables submit.
                binding.submitText.isEnabled = value != 0
            }
        })
        // Shows the settings' commission rate as a truncated whole percentage: a rate of 0.15
        // becomes 15.
        binding.noteText.text =
            "註：金額已包含手續費${(MMFavor.getInstance().setting.appConfig.post.postRewardCommissionRate * 100).toInt()}%"
    }

    /**
     * Adds value to the current count, so "20" plus 100 gives "120". Unparsable text is logged and
     * treated as 0. The setText call passes through the text watcher, and the cursor then moves to
     * the end.
     */
    private fun addAmount(value: Int) {
        var number = 0
        try {
            number = binding.countEdit.text.toString().toInt()
        } catch (e: Exception) {
            Logger2.log(e, "")
        }
        number += value
        binding.countEdit.setText(number.toString())
        binding.countEdit.setSelection(binding.countEdit.text.length)
    }
}
