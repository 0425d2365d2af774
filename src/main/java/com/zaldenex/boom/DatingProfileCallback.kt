package com.zaldenex.boom

import android.content.Context
import android.widget.Toast
import androidx.core.app.TaskStackBuilder
import com.zaldenex.boom.dating.dating_activity.MMDatingActiveActivity
import com.zaldenex.boom.dating.dating_main.MMDatingHomeTabActivity
import com.zaldenex.boom.dating.dating_sign_up.MMDatingFillInUserInfoActivity
import com.zaldenex.boom.model.APIObjectResultKT
import com.zaldenex.boom.model.BaseApiResult
import app.network.ApiResultObserver
import logging.Logger2

/**
 * Each route either starts one screen directly or appends intents to the caller's stackBuilder and
 * starts the whole stack. The stack therefore always begins with the intro intent the caller
 * added.
 */
internal class DatingProfileCallback(
        private val pathSegments: List<String>,
        private val activity: MMSchemaUrlLinkActivity,
        private val stackBuilder: TaskStackBuilder
) : ApiResultObserver<BaseApiResult>() {

    /**
     * The link activity serves as the Context, so every screen here is started from that activity.
     */
    private val ctx: Context get() = activity

    /**
     * Only an error whose message is exactly the server text compared below counts as "not
     * registered". Any other error message, however close, falls through to the toast.
     */
    override fun showErrorMessage(error: BaseApiResult) {
        //未註冊時
        if (error.message == "使用者尚未註冊") {
            Logger2.log("使用者尚未註冊")
            // If the main screen already exists, sign-up opens on top of the current task.
            // Otherwise main (argument 3) and then sign-up are stacked above the intro intent, so
            // pressing back leads to main instead of leaving the app.
            if (MMMainActivity.hasInstance()) {
                MMDatingFillInUserInfoActivity.start(ctx)
            } else {
                stackBuilder.addNextIntent(MMMainActivity.createIntent(ctx, 3))
                stackBuilder.addNextIntent(MMDatingFillInUserInfoActivity.createIntent(ctx))
                stackBuilder.startActivities()
            }
        } else {
            Logger2.log("網路錯誤ＱＱ")
            Toast.makeText(ctx, "網路錯誤", Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * The cast assumes the success value is an APIObjectResultKT. Any other BaseApiResult subtype
     * would throw ClassCastException here.
     */
    public override fun handleSuccess(result: BaseApiResult) {
        handleResult(result as APIObjectResultKT<*>)
    }

    fun handleResult(result: APIObjectResultKT<*>) {
        if (pathSegments.size == 0) {
            if (MMMainActivity.hasInstance()) {
                MMDatingHomeTabActivity.start(ctx)
            } else {
                stackBuilder.addNextIntent(MMMainActivity.createIntent(ctx, 3))
                stackBuilder.addNextIntent(MMDatingHomeTabActivity.newIntent(ctx, 1))
                stackBuilder.startActivities()
            }
        } else if (pathSegments.size == 1) {
            when (pathSegments[0]) {
                "home" -> {
                    if (MMMainActivity.hasInstance()) {
                        MMDatingHomeTabActivity.start(ctx)
                    } else {
                        stackBuilder.addNextIntent(MMMainActivity.createIntent(ctx, 3))
                        stackBuilder.addNextIntent(MMDatingHomeTabActivity.newIntent(ctx, 1))
                        stackBuilder.startActivities()
                    }
                }
                "chat" -> {
                    // The chat and profile routes always build the full stack without checking
                    // hasInstance. They pass a tab-button resource id as the second argument,
                    // where the home route passes 1.
                    stackBuilder.addNextIntent(MMMainActivity.createIntent(ctx, 3))
                    stackBuilder.addNextIntent(MMDatingHomeTabActivity.newIntent(ctx, com.bc3ts.baoliao.R.id.radioButton_tab_2_notice))
                    stackBuilder.startActivities()
                }
                "profile" -> {
                    stackBuilder.addNextIntent(MMMainActivity.createIntent(ctx, 3))
                    stackBuilder.addNextIntent(MMDatingHomeTabActivity.newIntent(ctx, com.bc3ts.baoliao.R.id.radioButton_tab_3_user))
                    stackBuilder.startActivities()
                }
                "xmas" -> {
                    Logger2.log("TEST XMAS")
                    // The xmas route stacks three screens, so back from MMDatingActiveActivity
                    // returns to dating home and then to main.
                    stackBuilder.addNextIntent(MMMainActivity.createIntent(ctx, 3))
                    stackBuilder.addNextIntent(MMDatingHomeTabActivity.newIntent(ctx, 1))
                    stackBuilder.addNextIntent(MMDatingActiveActivity.newIntent(ctx))
                    stackBuilder.startActivities()
                }
                else -> {
                    if (MMMainActivity.hasInstance()) {
                        MMDatingHomeTabActivity.start(ctx)
                    } else {
                        stackBuilder.addNextIntent(MMMainActivity.createIntent(ctx, 3))
                        stackBuilder.addNextIntent(MMDatingHomeTabActivity.newIntent(ctx, 1))
                        stackBuilder.startActivities()
                    }
                }
            }
        } else {
            if (MMMainActivity.hasInstance()) {
                MMDatingHomeTabActivity.start(ctx)
            } else {
                stackBuilder.addNextIntent(MMMainActivity.createIntent(ctx, 3))
                stackBuilder.addNextIntent(MMDatingHomeTabActivity.newIntent(ctx, 1))
                stackBuilder.startActivities()
            }
        }
    }
}
