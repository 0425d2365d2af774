/*
 * Asks the repository for signs with itself as the listener, then passes the loaded list straight
 * to the view.
 */
package app.signs

import app.base.Presenter
import app.dating.model.CommonData

class SignsPresenter(
        val view: DatingSelectSignView
) : Presenter(), SignsListener {
    val repository = SignsRepository()

    fun loadSigns() {
        repository.fetchSigns(this)
    }

    override fun onSignsLoaded(signs: ArrayList<CommonData>) {
        view.showSigns(signs)
    }
}
