package mvp

import app.dating.model.CommonData

/**
 * 興趣選擇頁
 */
interface InterestView {
    fun showInterests(interests: ArrayList<CommonData>)

    fun finishWithInterests()

    /** 交友註冊完成 */
    fun finishFlow()
}
