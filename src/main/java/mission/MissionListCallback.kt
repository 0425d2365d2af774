package mission

import app.dating.model.MissionEntity

interface MissionListCallback {
    fun onMissionListLoaded(mdMissionList: ArrayList<MissionEntity>)
}
