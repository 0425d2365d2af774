package app.dating.model

import java.io.Serializable

/**
 * 活動計時: startTime 為開始的時間 (ms)，totalTime 為累計的時間 (ms)
 */
data class DatingActivityTime(
    var time: String = "",
    var startTime: Long = 0L,
    var totalTime: Int = 0
) : Serializable
