/*
 * Loads sticker sets page by page into an items list shared with one of two adapters, and handles
 * sticker purchases. loadPage and loadNextPage append pages, refresh replaces the list with the
 * first page, and a source observable patches single sets in place; each path changes items and
 * then notifies the adapter. The loading and endReached flags guard paging, so a page request is
 * skipped while one runs or after a short page. onCreate loads the first page, and addSticker
 * wraps a purchase request in a Single that PurchaseStickerObserver completes.
 */
package com.zaldenex.boom

import android.content.Context
import android.os.Handler
import android.os.Looper
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.RecyclerView
import com.zaldenex.boom.api.MMAPI
import com.zaldenex.boom.model.APIArrayResultKT
import com.zaldenex.boom.model.APIObjectResultKT
import com.zaldenex.boom.model.MDGeneralStatus
import com.zaldenex.boom.model.MDStickerSet
import com.zaldenex.boom.model.output.MDOPurchaseSticker
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.SingleEmitter
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import app.network.ApiResultObserver
import app.network.ApiResultObserver.Companion.mapError

class StickerSetLoader(val iView: ProgressView, adapterType: Int) : DefaultLifecycleObserver, StickerSetAdapter.AddStickerListener {
    var loading = false

    var endReached = false

    val items = arrayListOf<MDStickerSet>()

    private val api = MMAPI.gson

    /**
     * adapterType 1 selects StickerSetAdapter, which gets this loader as its AddStickerListener,
     * and any other value selects StickerSetAdapter2. Both share the items list, so each change to
     * items must be followed by a notify call.
     */
    val adapter: RecyclerView.Adapter<*> = when (adapterType) {
        1 -> StickerSetAdapter(items, this, iView, iView.requestManager)
        else -> StickerSetAdapter2(items)
    }

    // Replaces the matching set in the list whenever the source emits an updated one.
    var source: Observable<MDStickerSet>? = null
        set(value) {
            // Assigning the same observable again is ignored, so it is not subscribed twice, and
            // null clears the field without subscribing.
            if (field != value) {
                field = value
                value?.subscribe { newStickerSet ->
                    val index = items.indexOfFirst { newStickerSet.id == it.id }
                    // If no set with that id is in the list, indexOfFirst gives -1 and the
                    // update is skipped.
                    if (index >= 0) {
                        items[index] = newStickerSet
                        adapter.notifyItemChanged(index)
                    }
                }
            }
        }

    /**
     * offset is the number of sets already loaded. When a page comes back with fewer than count
     * sets, endReached blocks further calls until refresh; for example, with count 20 a reply of
     * 13 sets appends 13 and sets endReached.
     */
    fun loadPage(offset: Int, count: Int) {
        if (loading || endReached) return
        loading = true
        api.getAllStickerSets(count, offset)
                .mapError()
                .doOnSubscribe {
                    // Also set on subscribe; it is already raised before the call, so a second
                    // call made before the first subscribes fails the guard.
                    loading = true
                }.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnComplete {
                    loading = false
                }
                .subscribe({ result ->
                    items.addAll(result.array)
                    postOnMain {
                        adapter.notifyDataSetChanged()
                    }

                    if (result.array.size < count)
                        endReached = true
                }, { loading = false })
    }

    /**
     * pageSize serves as both the count and the step, because loadNextPage uses items.size as the
     * next offset.
     */
    private val pageSize = 20
    override fun onCreate(owner: LifecycleOwner) {
        loadPage(0, pageSize)
    }

    /**
     * Ignores the loading and endReached guards and clears the list, so the first page replaces
     * everything; endReached is reset once it arrives.
     */
    fun refresh() {
        api.getAllStickerSets(pageSize, 0)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : ApiResultObserver<APIArrayResultKT<MDStickerSet>>() {
                    override fun onError(error: Throwable) {
                        super.onError(error)
                        loading = false
                        iView.setLoading(loading)
                    }

                    // Raising loading here makes loadPage skip until handleSuccess or onError
                    // clears it.
                    override fun onStart() {
                        super.onStart()
                        loading = true
                    }

                    override fun handleSuccess(result: APIArrayResultKT<MDStickerSet>) {
                        items.clear()
                        items.addAll(result.array)
                        endReached = false
                        loading = false
                        postOnMain {
                            adapter.notifyDataSetChanged()
                            iView.setLoading(loading)
                        }
                    }
                })

    }

    fun loadNextPage() {
        loadPage(items.size, pageSize)
    }

    /**
     * Posts to the main looper's queue, so the runnable runs later rather than inline, even when
     * called on the main thread. The Boolean is Handler.post's result.
     */
    fun postOnMain(runnable: () -> Unit): Boolean {
        return Handler(Looper.getMainLooper()).post { runnable() }
    }

    class PurchaseStickerObserver(
            private val emitter: SingleEmitter<APIObjectResultKT<MDGeneralStatus>>,
            private val loader: StickerSetLoader,
            private val setId: Int, context: Context)
        : ApiResultObserver<APIObjectResultKT<MDGeneralStatus>>(context) {
        override fun handleSuccess(result: APIObjectResultKT<MDGeneralStatus>) {
            // The emitter gets the result before the owned status is set. first throws
            // NoSuchElementException if no loaded set has setId.
            emitter.onSuccess(result)
            // Marks the purchased set as owned.
            loader.items.first { it.id == setId }.status = 1
        }

        /**
         * The error goes to ApiResultObserver first and then to the Single, so the subscriber of
         * addSticker sees the failure.
         */
        override fun onError(error: Throwable) {
            super.onError(error)
            emitter.onError(error)
        }

    }

    /**
     * Nothing is sent until the returned Single is subscribed, and each subscription sends its own
     * purchase request.
     */
    override fun addSticker(setId: Int, stickerId: Int): Single<APIObjectResultKT<MDGeneralStatus>> {
        return Single.create<APIObjectResultKT<MDGeneralStatus>> { emitter ->
            purchaseSticker(this, setId, stickerId, emitter)
        }
    }

    companion object {
        private fun purchaseSticker(obj: StickerSetLoader, setId: Int, stickerId: Int, emitter: SingleEmitter<APIObjectResultKT<MDGeneralStatus>>) {
            obj.api.purchaseStickers(MDOPurchaseSticker(setId, stickerId))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(PurchaseStickerObserver(emitter, obj, setId, obj.iView.context))
        }
    }
}
