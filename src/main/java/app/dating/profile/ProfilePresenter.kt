/*
 * Links the view and ProfileLoader: refreshProfile starts a load with the presenter as listener,
 * and onProfileLoaded passes the result to the view.
 */
package app.dating.profile

import android.content.Context
import app.base.Presenter
import app.dating.model.DatingUserProfile

class ProfilePresenter(
    private val view: ProfileView
) : Presenter(), ProfileListener {
    private val loader = ProfileLoader()

    override fun onProfileLoaded(userProfile: DatingUserProfile) {
        view.showUserProfile(userProfile)
    }

    fun refreshProfile(context: Context) {
        loader.loadProfile(this, context)
    }
}
