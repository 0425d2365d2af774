package mission

interface MissionCallback {
    fun onMissionReceived(position: Int)
}
