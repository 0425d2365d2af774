package mvp

import app.dating.model.CommonData
import app.dating.model.DatingUser

/**
 * 個性選擇頁
 */
interface CharacterView {
    fun showCharacters(characters: ArrayList<CommonData>)

    fun finishWithCharacters()

    fun navigateToInterest(user: DatingUser)
}
