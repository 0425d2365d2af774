package app.signs

import app.network.ApiResultObserver
import com.zaldenex.boom.model.APIArrayResultKT
import com.zaldenex.boom.model.BaseApiResult

class SignsResultObserver(val callback: SignsListener) : ApiResultObserver() {
    override fun handleSuccess(result: BaseApiResult) {
        // The cast throws if the success payload is not an APIArrayResultKT.
        handleResult(result as APIArrayResultKT)
    }

    fun handleResult(result: APIArrayResultKT) {
        callback.onSignsLoaded(result.array)
    }
}
