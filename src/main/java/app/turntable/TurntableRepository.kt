/*
 * Runs the turntable, pairing, profile and gift-list network requests as RxJava streams. Each
 * request shows a loading indicator on subscribe, hides it when the stream ends, and delivers
 * results on the Android main thread. Each method reports to the single callback interface it is
 * given. API errors reach a callback only from playTurntable. The zip and gift-list streams send
 * failures to ApiResultObserver.handleError instead.
 */
package app.turntable

import android.content.Context
import android.util.Pair
import app.dating.model.TurnTableListModel
import app.dating.model.TurntableCheckUserModel
import app.network.ApiResultObserver
import app.network.LoadingHelper
import com.google.firebase.auth.FirebaseAuth
import com.zaldenex.boom.api.MMAPI
import com.zaldenex.boom.dating.api.MMDatingAPI
import com.zaldenex.boom.dating.bean.MDTurnTableResult
import com.zaldenex.boom.dating.bean.MDXmasGift
import com.zaldenex.boom.model.APIArrayResultKT
import com.zaldenex.boom.model.APIObjectResultKT
import com.zaldenex.boom.model.BaseApiResult
import com.zaldenex.boom.model.MDUser
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

internal class TurntableRepository {
  internal fun loadTurntableWithLastUser(callback: SelectionCallback, context: Context) {
    // zip emits only after both requests succeed, so a failure in either one drops the pair. The
    // loading indicator appears when the list request is subscribed. Errors hide the indicator and
    // go to ApiResultObserver.handleError, while the subscriber's own error handler does nothing.
    Observable.zip(
      MMDatingAPI.getEndpoint().xmasTurntableList.subscribeOn(Schedulers.io())
        .doOnSubscribe {
          LoadingHelper.showLoading(context)
        },
      MMDatingAPI.getEndpoint().xmasPairLastUser.subscribeOn(Schedulers.io())
    ) { t1, t2 ->
      Pair(
        t1,
        t2
      )
    }
      .doOnComplete { LoadingHelper.hideLoading() }
      .doOnError { LoadingHelper.hideLoading() }
      .doOnError { t -> ApiResultObserver.handleError(t) }
      .observeOn(AndroidSchedulers.mainThread())
      .subscribe({ pair ->
        if (pair.second.data == null) {
          // With no last paired user, onSelect receives an empty user id.
          callback.onSelect("", pair.first.data as TurnTableListModel)
        } else {
          callback.onSelect((pair.second.data as TurntableCheckUserModel).userId!!, pair.first.data as TurnTableListModel)
        }

      }, { })
  }

  /**
   * doFinally hides the loading indicator on success, error or dispose. ApiResultObserver routes
   * API errors to showErrorMessage, which forwards them to onApiResult.
   */
  internal fun playTurntable(callback: ResultCallback, context: Context, type: String) {
    MMDatingAPI.getEndpoint().getXmasTurntablePlay(type)
      .doOnSubscribe {
        LoadingHelper.showLoading(context)
      }
      .observeOn(AndroidSchedulers.mainThread())
      .doFinally {
        LoadingHelper.hideLoading()
      }
      .subscribe(object : ApiResultObserver<APIObjectResultKT<MDTurnTableResult>>() {
        override fun showErrorMessage(error: BaseApiResult) {
          callback.onApiResult(error)
        }

        override fun handleSuccess(result: APIObjectResultKT<MDTurnTableResult>) {
          callback.onTurnTableResult(result.data)

        }
      })
  }

  /**
   * Requires a signed-in Firebase user. Without one, uid!! throws before the request is built.
   */
  internal fun loadUserProfile(callback: UserCallback, context: Context) {
    MMAPI.getEndpoint().getUserProfile(FirebaseAuth.getInstance().uid!!)
      .doOnSubscribe {
        // The doFinally step below hides this loading indicator once the request ends.
        LoadingHelper.showLoading(context)
      }
      .observeOn(AndroidSchedulers.mainThread())
      .doFinally {
        LoadingHelper.hideLoading()
      }
      .subscribe(object : ApiResultObserver<APIObjectResultKT<MDUser>>() {
        override fun handleSuccess(result: APIObjectResultKT<MDUser>) {
          callback.onUser(result.data)
        }
      })
  }

  /**
   * The loading indicator is hidden on completion or error. A successful response passes its array
   * to onList.
   */
  internal fun loadGiftList(callback: ListCallback, context: Context) {
    MMDatingAPI.getEndpoint().xmasGiftList
      .doOnSubscribe {
        LoadingHelper.showLoading(context)
      }
      .doOnComplete { LoadingHelper.hideLoading() }
      .doOnError { LoadingHelper.hideLoading() }
      .doOnError { t -> ApiResultObserver.handleError(t) }
      .observeOn(AndroidSchedulers.mainThread())
      .subscribe(object : ApiResultObserver<APIArrayResultKT<MDXmasGift>>() {
        override fun handleSuccess(result: APIArrayResultKT<MDXmasGift>) {
          callback.onList(result.array)
        }
      })
  }
}
