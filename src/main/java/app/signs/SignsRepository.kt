/*
 * Fetches signs from the API endpoint, delivers them on the Android main thread, and wraps the
 * caller's listener in a SignsResultObserver.
 */
package app.signs

import com.zaldenex.boom.dating.api.MMDatingAPI
import io.reactivex.android.schedulers.AndroidSchedulers

class SignsRepository {
    fun fetchSigns(callback: SignsListener) {
        MMDatingAPI.getEndpoint().let {
            it.signs
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(SignsResultObserver(callback)
                    )
        }
    }

}
