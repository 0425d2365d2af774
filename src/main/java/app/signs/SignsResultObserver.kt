/*
 * Turns a successful API result into a signs callback: the base result is cast to an array result
 * of CommonData, and its array goes to onSignsLoaded.
 */
package app.signs

import app.dating.model.CommonData
import app.network.ApiResultObserver
import com.zaldenex.boom.model.APIArrayResultKT
import com.zaldenex.boom.model.BaseApiResult

class SignsResultObserver(val callback: SignsListener) : ApiResultObserver<BaseApiResult>() {
    override fun handleSuccess(result: BaseApiResult) {
        handleResult(result as APIArrayResultKT<CommonData>)
    }

    fun handleResult(result: APIArrayResultKT<CommonData>) {
        callback.onSignsLoaded(result.array)
    }
}
