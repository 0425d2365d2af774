package mission

import android.content.Context
import app.base.Presenter
import app.dating.model.MissionEntity

class MissionPresenter(val mView: DatingMissionView) : Presenter(),
    MissionListCallback, MissionCallback {

    /**
     * Nullable but never reset in the shown code, so the !! calls below always find it set.
     */
    private var repository: MissionRepository? = MissionRepository()


    /**
     * Called on the main thread, after the list has been stored in the database.
     */
    override fun onMissionListLoaded(mdMissionList: ArrayList<MissionEntity>) {
        mView.showMissionList(mdMissionList)
    }

    fun loadMissions(context: Context) {
        repository!!.loadMissionList(this, context)
    }

    /**
     * Passes back the position given to receiveMission, not anything read from the response.
     */
    override fun onMissionReceived(position: Int) {
        mView.showMissionReceived(position)
    }

    fun receiveMission(
        missionId: Int,
        position: Int
    ) {
        repository!!.requestMissionReceive(missionId, position, this)
    }
}
