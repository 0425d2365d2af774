package app.dating.model

import java.io.Serializable

/**
 * 配對頁提示列是否已顯示過 (登入、聊天、配對)，time 為記錄的日期
 */
data class NoticeBarConfig(
    var time: String = "",
    var loginBar: Boolean = false,
    var chatBar: Boolean = false,
    var pairBar: Boolean = false
) : Serializable
