/*
 * Checks the two choices and reports exactly one outcome to the ResultListener.
 */
package callbacks

import app.base.Presenter
import app.dating.model.DatingUser

/**
 * 交友註冊第一步: 生日 (秒) 與性別都選了才往下一步
 */
class DatingFillInUserInfoPresenter(private val listener: ResultListener) : Presenter() {

    fun submitUserInfo(birthday: Long, gender: Int) {
        // A birthday of 0 or a gender of -1 counts as not chosen.
        if (birthday == 0L || gender == -1) {
            listener.onFailure("請選擇生日與性別")
        } else {
            listener.onSuccess(DatingUser(birthday, gender))
        }
    }
}
