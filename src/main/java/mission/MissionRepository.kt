/*
 * Runs the two mission network calls and delivers their results to presenter callbacks. The list
 * call fetches on the io scheduler and stores every returned mission through the dating DAO. It
 * shows a loading indicator on subscription and hides it on completion, error or disposal. It then
 * passes the list to MissionListSubscriber on the main thread. The receive call wraps the id in a
 * MissionRequest and reports success through MissionReceiveSubscriber, which keeps the position it
 * was given.
 */
package mission

import android.content.Context
import app.network.ApiResultObserver
import app.network.LoadingHelper
import app.dating.model.MissionEntity
import com.zaldenex.boom.dating.api.MMDatingAPI
import com.zaldenex.boom.dating.room.datingDatabase
import com.zaldenex.boom.model.APIArrayResultKT
import com.zaldenex.boom.model.APIObjectResultKT
import com.zaldenex.boom.model.BaseApiResult
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import missions.MissionRequest

class MissionRepository {

    fun loadMissionList(callback: MissionListCallback, context: Context) {
        MMDatingAPI.endpoint.missionList
            .subscribeOn(Schedulers.io())
            .doOnNext { result ->
                // The second entry, if present, is cast to MissionEntity; the value itself is not used
                result.array.getOrNull(1) as MissionEntity?
                datingDatabase.getDatabase()!!.getDatingDao()
                    .insertAll(result.array)
            }
            .doOnSubscribe {
                LoadingHelper.show(context)
            }
            .observeOn(AndroidSchedulers.mainThread())
            .doFinally {
                hideLoading()
            }
            .subscribe(MissionListSubscriber(callback))
    }

    /**
     * The success result is cast unchecked to an array result, so a result of another type throws
     * ClassCastException in handleSuccess.
     */
    class MissionListSubscriber(private val callback: MissionListCallback) : ApiResultObserver<BaseApiResult>() {
        fun onMissionList(result: APIArrayResultKT<MissionEntity>) {
            callback.onMissionListLoaded(result.array)
        }

        override fun handleSuccess(result: BaseApiResult) {
            onMissionList(result as APIArrayResultKT<MissionEntity>)
        }
    }

    fun requestMissionReceive(
        missionId: Int,
        position: Int,
        callback: MissionCallback
    ) {
        // Without subscribeOn, subscription happens on the calling thread unless the endpoint
        // observable schedules itself.
        MMDatingAPI.endpoint.putMissionReceive(MissionRequest(missionId))
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(MissionReceiveSubscriber(callback, position))
    }

    class MissionReceiveSubscriber(private val callback: MissionCallback, private val position: Int) :
        ApiResultObserver<BaseApiResult>() {
        fun onMissionReceived(result: APIObjectResultKT<*>) {
            callback.onMissionReceived(position)
        }

        override fun handleSuccess(result: BaseApiResult) {
            onMissionReceived(result as APIObjectResultKT<*>)
        }
    }

    private fun hideLoading() {
        LoadingHelper.dismiss()
    }
}
