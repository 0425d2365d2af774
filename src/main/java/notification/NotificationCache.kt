package notification

import com.zaldenex.boom.api.MMAPI
import com.zaldenex.boom.model.MDUnreadCount
import io.reactivex.Observable
import io.reactivex.subjects.BehaviorSubject
import logging.Logger2

/**
 * 未讀數的快取: 通知分頁的未讀數 (/notifications/unread_count) 與各聊天室的未讀訊息數。
 * 通知分頁、聊天列表與 BB 箱訂閱這些 subject 來更新徽章。
 */
class NotificationCache private constructor() {

    /** 聊天室未讀數: room id -> 未讀訊息數 */
    class RoomCounts(counts: Map<String, Long> = emptyMap()) : HashMap<String, Long>(counts) {
        fun sumValues(): Long = values.sum()
    }

    /** 哪一種未讀數有變動 */
    enum class ChangeEvent { NOTIFICATION, PRIVATE_CHAT, STRANGER, INS_CHAT }

    /** 通知 (count) 與追蹤 (followCount) 的未讀數 */
    val unreadCountSubject: BehaviorSubject<MDUnreadCount> = BehaviorSubject.createDefault(MDUnreadCount())

    /** IG 聊天室的未讀數 */
    val insChatSubject: BehaviorSubject<RoomCounts> = BehaviorSubject.createDefault(RoomCounts())

    private val privateChatSubject: BehaviorSubject<RoomCounts> = BehaviorSubject.createDefault(RoomCounts())

    private val strangerSubject: BehaviorSubject<RoomCounts> = BehaviorSubject.createDefault(RoomCounts())

    fun getPrivateChatSubject(): Observable<RoomCounts> = privateChatSubject

    fun getStrangerSubject(): Observable<RoomCounts> = strangerSubject

    /** 之後的每一次變動 (不含訂閱時已有的值) */
    fun observeChanges(): Observable<ChangeEvent> = Observable.merge(
        unreadCountSubject.skip(1).map { ChangeEvent.NOTIFICATION },
        privateChatSubject.skip(1).map { ChangeEvent.PRIVATE_CHAT },
        strangerSubject.skip(1).map { ChangeEvent.STRANGER },
        insChatSubject.skip(1).map { ChangeEvent.INS_CHAT }
    )

    /** 向伺服器重新取得通知未讀數 */
    fun fetchUnreadCount() {
        MMAPI.endpoint.getNotificationCount()
            .subscribe({ result -> result.data?.let { unreadCountSubject.onNext(it) } },
                { Logger2.error(it, "") })
    }

    companion object {
        private var singleton: NotificationCache? = null

        @JvmStatic
        val instance: NotificationCache
            get() {
                if (singleton == null) {
                    singleton = NotificationCache()
                }
                return singleton!!
            }

        @JvmName("requireInstance")
        fun getInstance(): NotificationCache = instance
    }
}
