/*
 * Shows a list dialog of users and reports the chosen ones through a callback. show uses the users
 * given to the constructor whenever that list was passed, even if empty. Otherwise it first loads
 * the signed-in user's follow list and builds the dialog on the main thread once the list arrives.
 * In single-choice mode a tap reports one user; otherwise checks are collected and reported when
 * the send button is pressed.
 */
package com.zaldenex.boom

import android.content.Context
import androidx.appcompat.app.AlertDialog
import com.google.firebase.auth.FirebaseAuth
import com.zaldenex.boom.api.MMAPI
import com.zaldenex.boom.model.MDUser
import io.reactivex.android.schedulers.AndroidSchedulers
import logging.Logger2

/**
 * Picks users to send something to: the given users, or else the users the signed-in user follows.
 * The selection goes to the listener set with setOnUsersSelected; the caller dismisses the dialog.
 */
class ShareDialog(
    private val context: Context,
    private var title: String? = null,
    private val users: ArrayList<MDUser>? = null,
    private val singleChoice: Boolean = true
) {
    private var onUsersSelected: ((ArrayList<MDUser>) -> Unit)? = null
    /**
     * Null until show has built the dialog; dismiss before that does nothing.
     */
    private var dialog: AlertDialog? = null

    /**
     * Only affects dialogs built after the call, since the title is read in showUsers.
     */
    fun setTitle(title: String) {
        this.title = title
    }

    fun setOnUsersSelected(listener: (ArrayList<MDUser>) -> Unit) {
        onUsersSelected = listener
    }

    fun show() {
        if (users != null) {
            showUsers(users)
            return
        }
        // A signed-out user has a null uid, which becomes an empty string here. If the request
        // fails, the error is logged and no dialog appears.
        MMAPI.endpoint.getUserFollowList(FirebaseAuth.getInstance().uid.orEmpty(), 0, 100)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ showUsers(it.array) }, { Logger2.logError(it, "") })
    }

    private fun showUsers(candidates: ArrayList<MDUser>) {
        val names = candidates.map { it.name }.toTypedArray()
        // One flag per candidate, all false at start, updated by the check callback and read when
        // send is pressed.
        val checked = BooleanArray(candidates.size)
        val builder = AlertDialog.Builder(context).setTitle(title)
        if (singleChoice) {
            builder.setItems(names) { _, which -> onUsersSelected?.invoke(arrayListOf(candidates[which])) }
        } else {
            builder.setMultiChoiceItems(names, checked) { _, which, isChecked -> checked[which] = isChecked }
                .setPositiveButton("傳送") { _, _ ->
                    onUsersSelected?.invoke(ArrayList(candidates.filterIndexed { i, _ -> checked[i] }))
                }
                .setNegativeButton("取消", null)
        }
        dialog = builder.show()
    }

    fun dismiss() {
        dialog?.dismiss()
    }
}
