package com.zaldenex.boom.dating.dating_activity

import io.reactivex.disposables.Disposable
import app.network.LoadingHelper

/**
 * Subscribe-time callback that shows LoadingHelper's indicator for the activity; it neither keeps
 * nor disposes the Disposable it receives.
 */
class ShowLoadingHandler constructor(
    private val activity: MMChatDatingBIngoActivity
) : (Disposable) -> Unit {
    override fun invoke(disposable: Disposable) {
        showLoading(disposable)
    }

    private fun showLoading(disposable: Disposable) {
        LoadingHelper.show(activity)
    }
}
