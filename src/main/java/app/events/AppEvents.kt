/*
 * Holds app-wide RxJava subjects for visibility, connectivity, new posts and strings, which are
 * fed by the set and emit methods and read through the subscribe methods. The init block wires
 * them together: visibility values start or stop connectivity polling and start or flush the post
 * event tracker. Polled results feed the connectivity subject, and each distinct connectivity
 * value updates MMApplication.initializedState and reinitializes MMAPI when true.
 */
package app.events

import com.zaldenex.boom.MMApplication
import com.zaldenex.boom.api.MMAPI
import com.zaldenex.boom.api.MMPostEventTracker
import com.zaldenex.boom.model.APIObjectResultKT
import com.zaldenex.boom.model.MDPost
import io.reactivex.BackpressureStrategy
import io.reactivex.Flowable
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.PublishSubject
import logging.Logger
import network.InternetConnectivity

object AppEvents {
    private val TAG = "ApplicationEvent"
    private val stringSubject: PublishSubject<String> = PublishSubject.create()

    private val mApplicationVisible: PublishSubject<Boolean> = PublishSubject.create()
    private var internetDisposable: Disposable? = null
    /**
     * Replays the latest connectivity value to each new subscriber, unlike the other subjects,
     * which are PublishSubjects.
     */
    private val mInternetConnection: BehaviorSubject<Boolean> = BehaviorSubject.create()

    /**
     * 新貼文事件
     *
     * - postId: 新增貼文的 ID
     */
    data class NewPost(
            val postId: Int,

            val groupId: Int
    )

    private val postSubject: PublishSubject<NewPost> = PublishSubject.create()

    init {
        subscribeApplicationVisible(Consumer { b1 -> handleInternetConnection(b1) })
        subscribeInternetConnection(Consumer { b1 -> onApplicationVisibilityChanged(b1) })
    }

    private fun onApplicationVisibilityChanged(b1: Boolean) {
        // Mirrors the connectivity value; reinitialization happens only on a change to true,
        // because upstream drops repeated values.
        MMApplication.initializedState = b1
        if (b1) {
            MMAPI.instance.reinitialize()
        }
    }

    private fun logApplicationVisibleError(e1: Throwable) {
        Logger.e(e1, "")
    }

    private fun logInternetError(e1: Throwable) {
        Logger.e(e1, "")
    }

    private fun handleInternetConnection(b1: Boolean) {
        if (b1) {
            // A live subscription is kept as it is, so repeated true values never start a second
            // poll.
            if (internetDisposable != null) {
                if (internetDisposable!!.isDisposed) {
                    internetDisposable = observeInternetConnectivity().subscribeBy(onNext = { b1: Boolean ->
                        setInternetConnected(b1)
                    })
                }
            }
            else {
                internetDisposable = observeInternetConnectivity().subscribeBy(onNext = { b1: Boolean ->
                    setInternetConnected(b1)
                })
            }
            // Started on every true value, even when polling was already running.
            MMPostEventTracker.getInstance().start()
        }
        else {
            // The reference stays set after dispose, so the next true value sees isDisposed and
            // subscribes again.
            internetDisposable?.dispose()
            MMPostEventTracker.getInstance().flush()
        }
    }

    fun observeInternetConnectivity(): Observable<Boolean> {
        // Polling runs on the io scheduler, and results are delivered on the main thread.
        return InternetConnectivity.observeInternetConnectivity(0, 3000, "www.google.com", 80, 5000).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
    }

    fun subscribeInternetConnection(consumer: Consumer<in Boolean>): Disposable {
        // Equal consecutive values are skipped; errors are logged rather than passed to the
        // consumer.
        return mInternetConnection.distinctUntilChanged().subscribe(consumer, { logInternetError(it) })
    }

    /**
     * Each subscriber builds its own chain, so two subscribers fetch the same post separately.
     */
    fun subscribeNewPosts(groupId: Int?, consumer: Consumer<in MDPost>): Disposable {
        // A null groupId passes every group, and equal consecutive events are dropped. flatMap may
        // deliver fetched posts out of order, and a failed fetch is logged and skipped.
        return postSubject
                .distinctUntilChanged()
                .filter{ (groupId != null && it.groupId == groupId) || groupId == null }
                .flatMap { event: NewPost ->
                    MMAPI.getEndpoint().getPostContent(event.postId)
                            .map { apiObject: APIObjectResultKT<MDPost> -> apiObject.data }
                            .doOnError { Logger.e(it, "") }
                            .onErrorResumeNext(Observable.empty<MDPost>())
                }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(consumer, { Logger.e(it, "") })
    }

    fun subscribeApplicationVisible(consumer: Consumer<in Boolean>): Disposable {
        return mApplicationVisible.subscribe(consumer, { logApplicationVisibleError(it) })
    }

    fun stringFlowable(): Flowable<String> {
        // BUFFER keeps every unconsumed string in memory when the downstream is slower than the
        // emitters.
        return stringSubject.toFlowable(BackpressureStrategy.BUFFER)
    }

    fun setApplicationVisible(value: Boolean) {
        mApplicationVisible.onNext(value)
    }

    fun emitString(value: String?) {
        // RxJava 2 subjects reject null, so a null value is emitted as an empty string.
        stringSubject.onNext(value ?: "")
    }

    fun setInternetConnected(boolean: Boolean) {
        mInternetConnection.onNext(boolean)
    }

    fun emitNewPost(postId: Int, groupId: Int) {
        // For example, emitNewPost(5, 2) reaches subscribers registered with groupId 2 or null; an
        // identical call right after it is dropped by data class equality.
        postSubject.onNext(NewPost(postId, groupId))
    }
}
