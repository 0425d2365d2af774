/*
 * Queues post exposure, like and read events on an Rx stream, uploads them in batches of 30 on the
 * IO scheduler, and keeps every emitted but unconfirmed event in pendingEvents. start must run
 * first: it builds the stream, replays events stored in the settings history and then empties that
 * history. flush ends batching and sends all pending events in one request, emptying the stored
 * history once that request succeeds. pendingEvents is shared between the stream callbacks and
 * flush, so both touch it only while synchronized on the tracker.
 */
package com.zaldenex.boom.api

import androidx.annotation.Keep
import com.zaldenex.boom.model.MDPost
import com.zaldenex.boom.model.output.MDOEventTrackingAdd
import com.zaldenex.boom.model.output.MDPostEventData
import g.b0.a.f_2
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.PublishSubject
import io.reactivex.subjects.Subject
import java.io.Serializable
import java.util.concurrent.TimeUnit

class MMEventTracker {
    companion object {
        /**
         * Default lazy is synchronized, so Instance yields one tracker across threads.
         */
        private val instanceLazy : Lazy<MMEventTracker> = lazy { MMEventTracker() }
        val Instance : MMEventTracker by instanceLazy
    }
    private var uploadSubscription : Disposable? = null
    private var requestSubscription : Disposable? = null


    val tag = "MMEventTracker"
    enum class EventName{
        POST_EXPOSURE,
        POST_READ,
        POST_LIKE,
        POST_COMMENT
    }

    @Keep
    data class Event<out T: Serializable>(val eventName : EventName , val data : T):Serializable

    /**
     * Stays null until start, so track calls made earlier are dropped.
     */
    private var eventSubject : Subject<Event<Serializable>>? = null

    /**
     * Events emitted but not yet confirmed by a successful upload.
     */
    var pendingEvents = HashSet<Event<Serializable>>()

    fun start() {
        requestSubscription?.dispose()
        // Serialized so onNext calls from several threads reach subscribers one at a time.
        eventSubject = PublishSubject.create<Event<Serializable>>().toSerialized()
        val sharedEvents = eventSubject!!
                .doOnNext({
                    synchronized(this@MMEventTracker) {
                        pendingEvents.add(it)
                    }
                })
                .share()
        sharedEvents.buffer(sharedEvents.debounce(5, TimeUnit.SECONDS))
        // Emits only full groups of 30: for 65 events, two uploads of 30 are sent and 5 wait in
        // pendingEvents for flush.
        uploadSubscription = sharedEvents
                .buffer(30)
                .observeOn(Schedulers.io())
                .subscribe({
                    val set = HashSet<Event<Serializable>>(it)
                    MMAPI.getService().eventTrackingAdd(buildRequest(set))
                            .subscribe({
                                // Only the uploaded events are removed; on failure they stay
                                // pending for the next flush.
                                synchronized(this@MMEventTracker) {
                                    for (event in set){
                                        pendingEvents.remove(event)
                                    }
                                }


                            },{
                                f_2.try_(it,"")
                            })
                },{
                    f_2.try_(it,"")
                })

        val historyList = MMFavor.getInstance().setting.eventHistory
        // Replayed events pass through doOnNext, so they re-enter pendingEvents.
        for(event in historyList) eventSubject?.onNext(event)
        MMFavor.getInstance().setting.eventHistory = HashSet()
    }

    fun flush(){
        // Disposing drops any partly filled buffer, but those events are still in pendingEvents
        // and are sent below.
        uploadSubscription?.dispose()
        synchronized(this) {
            MMFavor.getInstance().setting.eventHistory = pendingEvents
            if(pendingEvents.size>0){
                requestSubscription = MMAPI.getService().eventTrackingAdd(buildRequest(pendingEvents))
                        .subscribe({
                            MMFavor.getInstance().setting.eventHistory = HashSet()
                        },{
                            f_2.try_(it,"")
                        })
                pendingEvents.clear()
            }
        }

    }

    /**
     * Sorts each event into the request list for its name; data must be MDPostEventData or the
     * cast throws ClassCastException.
     */
    fun buildRequest(set: HashSet<Event<Serializable>>):MDOEventTrackingAdd {
        val request = MDOEventTrackingAdd()
        set.forEach { event ->
            when (event.eventName) {
                EventName.POST_EXPOSURE -> {
                    request.postExposure.add(event.data as MDPostEventData)
                }
                EventName.POST_READ -> {
                    request.postRead.add(event.data as MDPostEventData)
                }
                EventName.POST_LIKE -> {
                    request.postLike.add(event.data as MDPostEventData)
                }
                EventName.POST_COMMENT -> {
                    request.postComment.add(event.data as MDPostEventData)
                }
            }
        }
        return request
    }

    fun trackExposure(post : MDPost){
        // Data is the post id, the current user id and the post user's relationship status value.
        eventSubject?.onNext(Event(EventName.POST_EXPOSURE,
                MDPostEventData(post.id, MMAPI.getInstance().getUserId(),post.user.relationship.status.value)))
    }
    fun trackLike(post : MDPost){
        eventSubject?.onNext(Event(EventName.POST_LIKE,
                MDPostEventData(post.id, MMAPI.getInstance().getUserId(),post.user.relationship.status.value)))
    }
    fun trackRead(post: MDPost){
        eventSubject?.onNext(Event(EventName.POST_READ,
                MDPostEventData(post.id, MMAPI.getInstance().getUserId(),post.user.relationship.status.value)))
    }

}
