package mvp

import app.base.Presenter
import app.dating.model.CommonData
import app.dating.model.DatingUser
import app.dating.model.DatingUserTags
import app.network.ApiResultObserver
import com.zaldenex.boom.dating.api.MMDatingAPI
import com.zaldenex.boom.model.APIArrayResultKT
import com.zaldenex.boom.model.APIObjectResultKT
import com.zaldenex.boom.model.MDGeneralStatus
import io.reactivex.android.schedulers.AndroidSchedulers

/**
 * 興趣選擇頁: 載入興趣列表；註冊時送出交友資料，修改時送出個性與興趣
 */
class InterestPresenter(private val view: InterestView) : Presenter() {

    fun loadData() {
        MMDatingAPI.getEndpoint().interests
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : ApiResultObserver<APIArrayResultKT<CommonData>>() {
                override fun handleSuccess(t: APIArrayResultKT<CommonData>) {
                    view.showInterests(t.array)
                }
            })
    }

    fun saveUser(user: DatingUser) {
        MMDatingAPI.getEndpoint().postDatingSignUp(user)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : ApiResultObserver<APIObjectResultKT<MDGeneralStatus>>() {
                override fun handleSuccess(t: APIObjectResultKT<MDGeneralStatus>) {
                    view.finishFlow()
                }
            })
    }

    fun saveTags(tags: DatingUserTags) {
        MMDatingAPI.getEndpoint().putDatingUserTags(tags)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : ApiResultObserver<APIObjectResultKT<MDGeneralStatus>>() {
                override fun handleSuccess(t: APIObjectResultKT<MDGeneralStatus>) {
                    view.finishWithInterests()
                }
            })
    }
}
