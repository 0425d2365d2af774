/*
 * Reloads the hashtag screen after a successful API call: the result is cast to a typed result but
 * not read, and then the activity's loadHashtag runs.
 */
package com.zaldenex.boom

import com.zaldenex.boom.model.APIObjectResultKT
import com.zaldenex.boom.model.BaseApiResult
import app.network.ApiResultObserver

internal class HashtagRefreshObserver(private val activity: MMHashtagPostActivity) : ApiResultObserver<BaseApiResult>() {

    fun onHashtagResult(result: APIObjectResultKT<*>) {
        activity.loadHashtag()
    }

    override fun handleSuccess(result: BaseApiResult) {
        onHashtagResult(result as APIObjectResultKT<*>)
    }
}
