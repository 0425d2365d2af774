package o9

import app.base.Presenter
import app.dating.model.FilterMoneyList
import app.dating.model.PairStatusModel
import app.dating.model.PairUserModel
import app.network.ApiResultObserver
import com.zaldenex.boom.dating.api.MMDatingAPI
import com.zaldenex.boom.model.APIObjectResultKT
import com.zaldenex.boom.model.BaseApiResult
import io.reactivex.android.schedulers.AndroidSchedulers
import visitor.HomePairView

/**
 * 條件配對: 星座、個性、興趣每選一項就加上該項的金幣，付費的條件先請使用者確認
 */
class HomePairPresenter(private val view: HomePairView) : Presenter() {

    fun loadMoneyList() {
        MMDatingAPI.getEndpoint().pairMoney
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : ApiResultObserver<APIObjectResultKT<FilterMoneyList>>() {
                override fun handleSuccess(t: APIObjectResultKT<FilterMoneyList>) {
                    view.onMoneyListLoaded(t.data)
                }
            })
    }

    fun requestPair(pairUser: PairUserModel, moneyList: FilterMoneyList) {
        var money = 0
        if (pairUser.signId != null) money += moneyList.signMoney
        if (pairUser.character != null) money += moneyList.characterMoney
        if (pairUser.interest != null) money += moneyList.interestMoney
        pairUser.pairMoney = money
        if (money > 0) view.showPairUserRequest(pairUser) else view.showPairUserDialog(pairUser)
    }

    fun confirmPair(pairUser: PairUserModel) {
        MMDatingAPI.getEndpoint().putPairFilter(pairUser)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : ApiResultObserver<APIObjectResultKT<PairStatusModel>>() {
                override fun showErrorMessage(baseApiResult: BaseApiResult) {
                    view.showError(baseApiResult.message)
                }

                override fun handleSuccess(t: APIObjectResultKT<PairStatusModel>) {
                    view.saveAndFinish()
                }
            })
    }
}
