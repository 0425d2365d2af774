/*
 * Takes each successful BaseApiResult, casts it to APIObjectResultKT, which throws for any other
 * subtype, and passes it to onResult, whose body is empty.
 */
package com.zaldenex.boom

import app.network.ApiResultObserver
import com.zaldenex.boom.model.APIObjectResultKT
import com.zaldenex.boom.model.BaseApiResult

class InvoiceObserver: ApiResultObserver<BaseApiResult>() {
    override fun handleSuccess(result: BaseApiResult) {
        onResult(result as APIObjectResultKT<*>)
    }

    fun onResult (result: APIObjectResultKT<*>) {

    }
}
