/*
 * Fetches the user's dating profile from the API and hands it to a ProfileListener on the main
 * thread. The shared loading indicator is shown on subscribe and hidden in doFinally, however the
 * call ends. ProfileCallback treats the result as an APIObjectResultKT whose data is a
 * DatingUserProfile.
 */
package app.dating.profile

import android.content.Context
import app.dating.model.DatingUserProfile
import app.network.ApiResultObserver
import app.network.LoadingHelper
import com.zaldenex.boom.dating.api.MMDatingAPI
import com.zaldenex.boom.model.APIObjectResultKT
import com.zaldenex.boom.model.BaseApiResult
import io.reactivex.android.schedulers.AndroidSchedulers

class ProfileLoader {

    companion object {
        fun hideProgress() {
            LoadingHelper.dismiss()
        }
    }

    class ProfileCallback(
        private val callback: ProfileListener
    ) : ApiResultObserver<BaseApiResult>() {

        /**
         * Only reached for result codes 0 or 200, through ApiResultObserver.onResult.
         */
        override fun handleSuccess(t: BaseApiResult) {
            handleProfile(t as APIObjectResultKT<*>)
        }

        private fun handleProfile(apiObjectResult: APIObjectResultKT<*>) {
            val userProfile = apiObjectResult.data as DatingUserProfile

            callback.onProfileLoaded(userProfile)
        }
    }

    fun loadProfile(callback: ProfileListener, context: Context) {
        val observable = MMDatingAPI.getEndpoint().datingUserProfile

        observable
            .doOnSubscribe { LoadingHelper.show(context) }
            .observeOn(AndroidSchedulers.mainThread())
            .doFinally(::hideProgress)
            .subscribe(
                ProfileCallback(
                    callback
                )
            )
    }
}
