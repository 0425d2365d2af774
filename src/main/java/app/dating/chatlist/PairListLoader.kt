/*
 * Requests the pair list from the dating API and switches delivery to the main thread. A
 * successful result's array is then forwarded to the given callback. Each loadPairs call starts
 * its own separate request.
 */
package app.dating.chatlist

import android.content.Context
import app.dating.model.PairUserIdModel
import app.network.ApiResultObserver
import com.zaldenex.boom.dating.api.MMDatingAPI
import com.zaldenex.boom.model.APIArrayResultKT
import io.reactivex.android.schedulers.AndroidSchedulers

class PairListLoader {

    private class MyApiResultObserver(private val callback: PairListCallback) :
        ApiResultObserver<APIArrayResultKT<PairUserIdModel>>() {

        override fun handleSuccess(result: APIArrayResultKT<PairUserIdModel>) {
            // The !! means a success result without an array throws instead of reaching the
            // callback.
            callback.onUserIdsLoaded(result.array!!)
        }
    }

    fun loadPairs(callback: PairListCallback, context: Context) {
        MMDatingAPI.getEndpoint().getPairList(1, 0).observeOn(AndroidSchedulers.mainThread())
            .subscribe(MyApiResultObserver(callback))
    }

}
