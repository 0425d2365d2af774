/*
 * Forwards load and receive requests from the mission view to MissionRepository, passing itself as
 * the callback; results come back through onMissionListLoaded and onMissionReceived, which update
 * the view.
 */
package mission

import android.content.Context
import app.base.Presenter
import com.bc3ts.baoliao.R
import app.dating.model.MissionEntity

class MissionPresenter(val mView: DatingMissionView) : Presenter(),
    MissionListCallback, MissionCallback {

    private var repository: MissionRepository? = MissionRepository()


    override fun onMissionListLoaded(mdMissionList: ArrayList<MissionEntity>) {
        mView.showMissions(mdMissionList)
    }

    fun loadMissions(context: Context) {
        repository!!.loadMissionList(this, context)
    }

    /**
     * Shows that the reward was received; the response body itself is not used.
     */
    override fun onMissionReceived(position: Int) {
        mView.showMessage(R.string.dating_mission_received)
    }

    fun receiveMission(
        missionId: Int,
        position: Int
    ) {
        // The position is only carried through to onMissionReceived, which does not use it.
        repository!!.requestMissionReceive(missionId, position, this)
    }
}
