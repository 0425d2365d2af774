package dating

import app.base.Presenter
import app.dating.model.DatingDetail
import app.dating.model.DatingUserEditStatus
import app.network.ApiResultObserver
import com.zaldenex.boom.dating.api.MMDatingAPI
import com.zaldenex.boom.model.APIObjectResultKT
import com.zaldenex.boom.model.MDGeneralStatus
import io.reactivex.android.schedulers.AndroidSchedulers

/**
 * 修改交友資料: 只改生日直接送出；改性別先取得費用
 */
class DatingPresenter(private val view: DatingUserEditView) : Presenter() {

    fun saveDatingDetail(datingDetail: DatingDetail) {
        MMDatingAPI.getEndpoint().updateDatingDetail(datingDetail)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : ApiResultObserver<APIObjectResultKT<MDGeneralStatus>>() {
                override fun handleSuccess(t: APIObjectResultKT<MDGeneralStatus>) {
                    view.onSaveSuccess()
                }
            })
    }

    fun loadEditStatus() {
        MMDatingAPI.getEndpoint().datingEditStatus
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : ApiResultObserver<APIObjectResultKT<DatingUserEditStatus>>() {
                override fun handleSuccess(t: APIObjectResultKT<DatingUserEditStatus>) {
                    view.showEditResult(t.data)
                }
            })
    }
}
