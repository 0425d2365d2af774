package mission

import app.dating.model.MissionEntity

interface DatingMissionView {
    fun showMissions(mdMissionList: ArrayList<MissionEntity>)

    /** message: 要顯示的字串資源 */
    fun showMessage(message: Int)
}
