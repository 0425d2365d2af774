/*
 * Builds a full-screen, cancelable dialog from the reward binding. Its images open a mission deep
 * link, a store URL or the box activity, and its positive text closes it. All navigation goes
 * through the stored context, which is also set as the owner activity when it is an Activity.
 */
package com.zaldenex.boom

import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.appcompat.app.AlertDialog
import com.bc3ts.baoliao.R
import app.binding.MoneyWhereComeDialogBinding
import app.image.UrlOpener

class RewardDialog2(context: Context) : AlertDialog(context, R.style.MMCustomFullScreenDialog) {

    private var context: Context

    init {
        var ctx = context
        this.context = ctx
        // is set owner activity when context is activity
        if (ctx is Activity) {
            setOwnerActivity(ctx)
        }

        // Inflate content view

        val binding = MoneyWhereComeDialogBinding.inflate(LayoutInflater.from(this.context))
        setView(binding.root)
        setCancelable(true)

        // The treasure and wheel-game images start the same box activity through two separate
        // handlers.
        binding.imageViewMission.setOnClickListener{ openMissionLink(it) }
        binding.imageViewStore.setOnClickListener{ openStoreLink(it)}
        binding.imageViewTreasure.setOnClickListener { openBoxActivity(it)}
        binding.imageViewWheelGame.setOnClickListener { openBoxActivityAlt(it) }
        binding.textViewPositive.setOnClickListener { dismissDialog(it) }
    }

    fun openMissionLink(v: View) {
        UrlOpener.openUrl("boom://mission",this.context)
    }

    fun openStoreLink(v: View) {
        UrlOpener.openUrl("https://store.example/item/29",this.context)
    }

    fun openBoxActivity(v: View){
        MMBBBoxActivity.start(this.context)
    }

    fun openBoxActivityAlt(v: View){
        MMBBBoxActivity.start(this.context)
    }

    fun dismissDialog(v: View){
        this.dismiss()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // No button is added through AlertDialog's button methods here, so the ?. call skips the
        // assignment whenever getButton returns null.
        this.getButton(DialogInterface.BUTTON_POSITIVE)?.isEnabled = false
    }

}
