/*
 * Sends the dating API requests over RxJava, observes results on the Android main thread and
 * reports each success to the presenter through listener interfaces. Candidate filtering sends a
 * gender and an age window worked out from today's date. The pair status request also shows a
 * loading indicator and stores the returned auto status in settings before passing the model on.
 * The listeners are only called from handleSuccess.
 */
package app.dating

import android.annotation.SuppressLint
import android.content.Context
import app.dating.model.PairStatusModel
import app.dating.model.PairUserModel
import app.network.ApiResultObserver
import app.network.LoadingHelper
import com.zaldenex.boom.api.MMFavor
import com.zaldenex.boom.dating.api.MMDatingAPI
import com.zaldenex.boom.model.APIObjectResultKT
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer
import java.text.SimpleDateFormat
import java.util.Calendar

class DatingRepository {
    fun fetchCandidates(callback: SwitchListener) {
        // Birth-date bounds in epoch seconds for ages 18 and 70
        val yearRanges = ArrayList<Long>()
        // The 18-year bound is the later instant, so the list holds the younger limit first and
        // the older limit second.
        yearRanges.add(yearsAgoTimestamp(18))
        yearRanges.add(yearsAgoTimestamp(70))

        val pairFilter = PairUserModel(
            MMFavor.getInstance().setting.datingUserGender, yearRanges, null,
            null, null, 0, 0
        )

        MMDatingAPI.getEndpoint().putPairFilter(pairFilter)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : ApiResultObserver<APIObjectResultKT<*>>() {
                override fun handleSuccess(result: APIObjectResultKT<*>) {
                    callback.onSwitch()
                }
            })
    }

    fun yearsAgoTimestamp(age: Int): Long {
        val now = Calendar.getInstance()
        val year = now.get(Calendar.YEAR) - age
        // Calendar.MONTH counts from 0, while the MM pattern counts from 1. On 29 February with an
        // age that lands on a non-leap year, lenient parsing rolls the date to 1 March.
        val month = now.get(Calendar.MONTH) + 1
        val day = now.get(Calendar.DAY_OF_MONTH)
        return parseTimestamp("$year/$month/$day")
    }

    fun parseTimestamp(time: String): Long {
        // Gives midnight in the default time zone, with milliseconds divided by 1000 to get epoch
        // seconds.
        return SimpleDateFormat("yyyy/MM/dd").parse(time).time / 1000L
    }

    @SuppressLint("CheckResult")
    fun fetchPairStatus(callback: EventListener, context: Context) {

        val api = MMDatingAPI.getEndpoint().pairStatus
        // showLoading runs on subscribe. hideLoading runs on the first item and again in
        // doFinally, so the indicator also goes away on error or disposal.
        api.doOnSubscribe(Consumer<Disposable> {
            LoadingHelper.showLoading(context)
        })
            .observeOn(AndroidSchedulers.mainThread())
            .doFinally() {
                LoadingHelper.hideLoading()
            }
            .doOnNext {
                LoadingHelper.hideLoading()
            }
            .subscribe(object : ApiResultObserver<APIObjectResultKT<*>>() {
                override fun handleSuccess(result: APIObjectResultKT<*>) {
                    // The settings value is updated before onEvent, so the presenter already sees
                    // the new auto status when it is notified.
                    MMFavor.getInstance().setting.datingPairAutoStatus =
                        (result.data as PairStatusModel).autoStatus
                    callback.onEvent(result.data as PairStatusModel)
                }
            })


    }

    @SuppressLint("CheckResult")
    fun updatePairStatus(callback: FinishListener) {
        MMDatingAPI.getEndpoint().putPairStatusUpdate()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : ApiResultObserver<APIObjectResultKT<*>>() {
                override fun handleSuccess(result: APIObjectResultKT<*>) {
                    callback.onFinish()
                }
            })
    }

}
