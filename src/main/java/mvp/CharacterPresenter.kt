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
 * 個性選擇頁: 載入個性列表；註冊時把使用者帶到興趣頁，修改時送出個性與興趣
 */
class CharacterPresenter(private val view: CharacterView) : Presenter() {

    fun loadData() {
        MMDatingAPI.getEndpoint().characters
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : ApiResultObserver<APIArrayResultKT<CommonData>>() {
                override fun handleSuccess(t: APIArrayResultKT<CommonData>) {
                    view.showCharacters(t.array)
                }
            })
    }

    fun saveUser(user: DatingUser) {
        view.navigateToInterest(user)
    }

    fun saveTags(tags: DatingUserTags) {
        MMDatingAPI.getEndpoint().putDatingUserTags(tags)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : ApiResultObserver<APIObjectResultKT<MDGeneralStatus>>() {
                override fun handleSuccess(t: APIObjectResultKT<MDGeneralStatus>) {
                    view.finishWithCharacters()
                }
            })
    }
}
