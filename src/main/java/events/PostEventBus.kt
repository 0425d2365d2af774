package events

import com.zaldenex.boom.model.MDPost
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer
import io.reactivex.subjects.PublishSubject

/**
 * Post events of the app, each with its kind (0: a post of the signed-in user was published).
 * A subscriber gets the posts of one kind that arrive after it subscribes.
 */
object PostEventBus {
    private val events = PublishSubject.create<Pair<Int, MDPost>>().toSerialized()

    fun subscribe(kind: Int, consumer: Consumer<MDPost>): Disposable =
        events.filter { it.first == kind }.map { it.second }.subscribe(consumer)

    fun publish(kind: Int, post: MDPost) = events.onNext(kind to post)
}
