/*
 * Shows a full-screen detail dialog for one owned user item, with its image, name, HTML
 * description, count and in-use badge. The action and send buttons are shown only when the item's
 * data allows them. Using the item posts an action request. Sending opens a ShareDialog, and once
 * exactly one recipient is picked, it posts a give request. In both cases a successful result
 * fires successCallback.
 */
package com.zaldenex.boom

import app.analytics.AnalyticsTracker
import android.content.Context
import android.os.Bundle
import android.text.Html
import android.text.method.LinkMovementMethod
import android.view.View
import androidx.appcompat.app.AlertDialog
import com.bc3ts.baoliao.R
import com.zaldenex.boom.api.MMAPI
import com.zaldenex.boom.model.MDUserItem
import com.zaldenex.boom.model.output.MDOUserItemAction
import com.zaldenex.boom.model.output.MDOUserItemGive
import app.binding.UserItemDialogBinding
import io.reactivex.android.schedulers.AndroidSchedulers
import logging.Logger2
import app.network.handleErrors
import app.network.withProgress
import app.image.ToastUtils

class ItemDetailDialog(context: Context, val mdUserItem: MDUserItem) : AlertDialog(context, R.style.MMCustomFullScreenDialog) {

    lateinit var binding: UserItemDialogBinding

    /**
     * Set by the caller before showing the dialog. It is invoked only after a use or give request
     * succeeds.
     */
    var successCallback: (() -> Unit)? = null

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = UserItemDialogBinding.inflate(layoutInflater)
        setContentView(binding.root)

        //item image
        GlideHelper.getRequestManager(binding.itemImage)
                .load(mdUserItem.image)
                .into(binding.itemImage)

        //item name
        binding.itemName.text = mdUserItem.name

        //item description
        binding.itemDescription.text = Html.fromHtml(mdUserItem.description)
        // LinkMovementMethod makes links inside the HTML description respond to taps.
        binding.itemDescription.movementMethod = LinkMovementMethod.getInstance()

        //item count
        binding.itemCount.text = mdUserItem.count.toString()

        // if item is using
        binding.using.visibility = if (mdUserItem.using) View.VISIBLE else View.GONE

        //item action button
        if (mdUserItem.action.isNullOrEmpty()) {
            binding.confirmCard.visibility = View.GONE
        } else {
            binding.confirmCard.visibility = View.VISIBLE
            binding.action.text = mdUserItem.action
            // This click handler is installed only when action is non-empty, which is why useItem
            // can assert action non-null.
            binding.action.setOnClickListener { useItem() }
        }

        //send item button
        if (mdUserItem.exchangeable == true) {
            binding.sendCard.visibility = View.VISIBLE
            binding.send.setOnClickListener { giveItem() }
        } else {
            binding.sendCard.visibility = View.GONE
        }

        //close dialog
        binding.cancel.setOnClickListener { closeDialog() }
    }

    private fun useItem() {
        MMAPI.apiEndpointInstance.postUserItemAction(
                MDOUserItemAction(
                        mdUserItem.id,
                        mdUserItem.action!!))
                .observeOn(AndroidSchedulers.mainThread())
                .withProgress(context)
                .handleErrors()
                .subscribe({
                    successCallback?.invoke()
                    this.dismiss()
                }, {
                    Logger2.logError(it, "")
                })
    }

    private fun giveItem() {
        val shareDialog = ShareDialog(context)
        shareDialog.setTitle("送禮")
        shareDialog.setOnUsersSelected { users ->
            Logger2.log(users)

            // Any selection other than exactly one user does nothing, and the share dialog stays
            // open.
            if (users.size == 1) {
                val user = users.first()

                MMAPI.apiEndpointInstance.postUserItemGive(
                        MDOUserItemGive(
                                mdUserItem.id,
                                user.id))
                        .observeOn(AndroidSchedulers.mainThread())
                        .withProgress(context)
                        .handleErrors(true)
                        .doFinally {
                            shareDialog.dismiss()
                            this.dismiss()
                        }
                        .subscribe({
                            ToastUtils.showMessage("已贈送「${mdUserItem.name}」給 ${user.name}")
                            successCallback?.invoke()

                            // Logs the gift with a quantity of 1, since each give request sends
                            // one item.
                            AnalyticsTracker.getInstanceLazy().logGift(user.id, mdUserItem.id, 1)
                        }, {
                            Logger2.logError(it, "")
                        })
            }
        }
        shareDialog.show()
    }

    private fun closeDialog() {
        this.dismiss()
    }
}
