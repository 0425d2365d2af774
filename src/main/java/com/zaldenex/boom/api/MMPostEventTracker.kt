/*
 * Collects post exposure, read, like and comment events and uploads them to the API in batches.
 * start() opens a serialized subject. Each event is recorded in pendingEvents, grouped into
 * batches of 30 on the IO scheduler, and removed from the pending set once its upload succeeds.
 * Events stored in the settings' eventHistory are replayed on start. flush() stops batching,
 * stores the pending set into history and sends all remaining events in one request. The track
 * methods do nothing until start() has created the subject.
 */
package com.zaldenex.boom.api

import androidx.annotation.Keep
import com.zaldenex.boom.model.APIObjectResultKT
import com.zaldenex.boom.model.MDPost
import com.zaldenex.boom.model.output.MDOEventTrackingAdd
import com.zaldenex.boom.model.output.MDPostEventData
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.PublishSubject
import io.reactivex.subjects.Subject
import java.io.Serializable
import java.util.concurrent.TimeUnit
import logging.Logger2

class MMPostEventTracker {
    companion object {
        /**
         * Lazily created singleton; Java callers reach it through requireInstance.
         */
        val instance by lazy(PostEventTrackerFactory)

        @JvmName("requireInstance")
        fun getInstance(): MMPostEventTracker = instance
    }

    /**
     * A data class, so events with the same name and data are equal and collapse in a HashSet.
     * Serializable lets the set be stored in eventHistory.
     */
    @Keep
    data class Event<T : Serializable>(val eventName: EventName, val data: T) : Serializable

    private val tag = "MMEventTracker"

    private var subject: Subject<Any>? = null

    /**
     * Events emitted but not yet confirmed as uploaded. It is touched from callers and from IO
     * callbacks, so every access synchronizes on the set itself.
     */
    private val pendingEvents = HashSet<MMPostEventTracker.Event<*>>()

    private var trackSubscription: Disposable? = null

    private var bufferSubscription: Disposable? = null

    /**
     * Disposing the buffer first stops further batches. Events in a partly filled buffer are still
     * in pendingEvents and go out in this request. History is written before sending, and
     * ClearHistoryCallback empties it only when the upload succeeds.
     */
    fun flush() {
        bufferSubscription?.dispose()

        synchronized(pendingEvents) {
            MMFavor.getInstance().setting.eventHistory = pendingEvents

            // An empty set sends no request.
            if(pendingEvents.size > 0) {
                trackSubscription = MMAPI.service.eventTrackingAdd(buildEventTrackingRequest(pendingEvents))
                        .subscribe(ClearHistoryCallback, LogErrorCallback)

                pendingEvents.clear()
            }
        }
    }

    fun start() {
        trackSubscription?.dispose()

        // Serialized so onNext may be called from several threads while emissions stay ordered.
        subject = PublishSubject.create<Any>().toSerialized()

        // share() makes the doOnNext that records an event run once per event, not once per
        // subscriber.
        val sharedObservable = subject!!
                .doOnNext { synchronized(pendingEvents) { pendingEvents.add(it as MMPostEventTracker.Event<*>) } }.share()

        sharedObservable.buffer(sharedObservable.debounce(5, TimeUnit.SECONDS))

        // A batch is emitted only after 30 events. For example, 65 events give two uploads of 30,
        // and 5 stay pending until flush.
        val bufferObservable = sharedObservable
                .buffer(30)
                .observeOn(Schedulers.io())

        bufferSubscription = bufferObservable.subscribe({
            batchOrGroup ->

            val localSet = HashSet<MMPostEventTracker.Event<*>>(batchOrGroup as List<MMPostEventTracker.Event<*>>)

            val request = buildEventTrackingRequest(localSet)
            val trackCall = MMAPI.service.eventTrackingAdd(request)

            // Success removes only this batch's events. On failure the error is logged, the events
            // stay pending, and a later flush sends them again.
            trackCall.subscribe({
                synchronized(pendingEvents) {
                    for(element in localSet) {
                        pendingEvents.remove(element)
                    }
                }
            }, LogUploadErrorCallback)
        }, LogBufferErrorCallback)

        // Replay runs after the subscription exists, so persisted events enter both pendingEvents
        // and the buffer; history is then reset.
        for (element in MMFavor.getInstance().setting.eventHistory) {
            subject?.onNext(element)
        }

        MMFavor.getInstance().setting.eventHistory = HashSet<MMPostEventTracker.Event<*>>()
    }

    fun trackExposure(post: MDPost) {

        subject?.onNext(deriveEvent(MMPostEventTracker.EventName.POST_EXPOSURE, post))
    }

    fun trackLike(post: MDPost) {
        subject?.onNext(deriveEvent(MMPostEventTracker.EventName.POST_LIKE, post))
    }

    fun trackRead(post: MDPost) {
        subject?.onNext(deriveEvent(MMPostEventTracker.EventName.POST_READ, post))
    }

    fun trackComment(post: MDPost) {
        subject?.onNext(deriveEvent(MMPostEventTracker.EventName.POST_COMMENT, post))
    }

    private object LogUploadErrorCallback : (Throwable) -> Unit {
        override fun invoke(error: Throwable) {
            Logger2.error(error, "")
        }
    }

    private object LogBufferErrorCallback : (Throwable) -> Unit {
        override fun invoke(error: Throwable) {
            Logger2.error(error, "")
        }
    }

    private object LogErrorCallback : (Throwable) -> Unit {
        override fun invoke(error: Throwable) {
            Logger2.error(error, "")
        }
    }

    private object ClearHistoryCallback : (APIObjectResultKT<*>) -> Unit {
        override fun invoke(result: APIObjectResultKT<*>) {
            MMFavor.getInstance().setting.eventHistory = HashSet()
        }
    }

    private object PostEventTrackerFactory : () -> MMPostEventTracker {
        override fun invoke() = MMPostEventTracker()
    }

    /**
     * Data holds the post id, current server time and relationship status value. Two events
     * matching on all of these plus the name are equal.
     */
    private fun deriveEvent(name: MMPostEventTracker.EventName, post: MDPost): MMPostEventTracker.Event<*> {
        val data = MDPostEventData(post.id,
                MMAPI.instance.currentServerTime,
                post.user.relationship.status.value)

        return MMPostEventTracker.Event(name, data)
    }

    /**
     * Each event's data goes into one of four lists chosen by its name.
     */
    private fun buildEventTrackingRequest(requestEvents: HashSet<Event<*>>): MDOEventTrackingAdd {
        val request = MDOEventTrackingAdd()
        for(event in requestEvents) {
            when(event.eventName) {
                MMPostEventTracker.EventName.POST_EXPOSURE -> {
                    request.postExposure.add(event.data as MDPostEventData)
                }

                MMPostEventTracker.EventName.POST_READ -> {
                    request.postRead.add(event.data as MDPostEventData)
                }

                MMPostEventTracker.EventName.POST_LIKE -> {
                    request.postLike.add(event.data as MDPostEventData)
                }

                MMPostEventTracker.EventName.POST_COMMENT -> {
                    request.postComment.add(event.data as MDPostEventData)
                }
            }
        }

        return request
    }

    enum class EventName {
        POST_EXPOSURE,
        POST_READ,
        POST_LIKE,
        POST_COMMENT
    }
}
