/*
 * Loads sticker sets from the API one page at a time into a single list that backs a RecyclerView
 * adapter, and also handles purchases and outside updates of single sets. Paging starts at offset
 * 0 when the lifecycle owner is created and continues from the current list size. A generation
 * counter lets a refresh discard page results that were requested before it. List changes are
 * posted to the main looper before the adapter is notified.
 */
package com.zaldenex.boom

import android.os.Handler
import android.os.Looper
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.RecyclerView
import com.zaldenex.boom.api.MMAPI
import com.zaldenex.boom.api.MMApiEndpoint
import com.zaldenex.boom.model.APIArrayResultKT
import com.zaldenex.boom.model.APIObjectResultKT
import com.zaldenex.boom.model.MDGeneralStatus
import com.zaldenex.boom.model.MDStickerSet
import com.zaldenex.boom.model.output.MDOPurchaseSticker
import observer.ApiObserver
import observer.ApiObserver.Companion.prepare

class StickersPresenter(val iView: StickersView,
                        type:Int):DefaultLifecycleObserver, StickerSetAdapter.PurchaseListener {
    /**
     * The adapter holds this same list by reference, so changing it and then notifying the adapter
     * is how rows update.
     */
    val stickerSets = ArrayList<MDStickerSet>()
    val api: MMApiEndpoint = MMAPI.getEndpoint()
    val adapter: RecyclerView.Adapter<*>

    private var loading = false
    var endReached = false
    private val pageSize = 20
    /**
     * Each refresh increments this value. A page request captures the value when it starts and
     * drops its result if the value has changed by then, so a stale page is never appended to a
     * refreshed list.
     */
    private var generation = 0

    private var observedSet: uj.s_2<MDStickerSet>? = null

    init{
        // A type of 1 gives an adapter that calls back into this presenter for purchases; any
        // other value gives a plain list adapter.
        adapter = if(type == 1)
            StickerSetAdapter(stickerSets,this@StickersPresenter, iView, iView.getAdapterHost())
        else
            StickerSetListAdapter(stickerSets)
    }

    fun isLoading(): Boolean {
        return loading
    }

    override fun onCreate(owner: LifecycleOwner) {
        loadStickerSetsPage(0, pageSize)
    }

    fun loadMore() {
        // The list size is the next offset: after two full pages of 20, the next request asks for
        // offset 40.
        loadStickerSetsPage(stickerSets.size, pageSize)
    }

    // A page shorter than the limit means there is nothing more to load.
    fun loadStickerSetsPage(offset: Int, limit: Int) {
        // Calls made while a page is loading are dropped, not queued, and no calls go through
        // after a short page.
        if (loading) return
        if (endReached) return
        val gen = generation
        val observable: uj.s_2<APIArrayResultKT<MDStickerSet>> = api.getAllStickerSets(limit, offset)
        observable.prepare()
                .g { loading = true }
                .q0(vk.a_2.for_())
                .synchronized_{loading = false }
                .l0{ result: APIArrayResultKT<MDStickerSet> ->
                    this.postOnMain{
                        if (gen == generation) {
                            this.stickerSets.addAll(result.array)
                            adapter.notifyDataSetChanged()
                            // With a limit of 20, a page of 13 items sets the flag. A final page
                            // of exactly 20 only sets it on the next request, which then returns
                            // fewer items.
                            if (result.array.size < limit) endReached = true
                        }
                    };
                }
    }

    fun refreshStickerSets() {
        // The generation is bumped before the request so that any page already in flight is
        // invalidated. The loading guard is not checked here.
        generation++
        api.getAllStickerSets(pageSize, 0)
                .q0(vk.a_2.for_())
                .for_(object : ApiObserver<APIArrayResultKT<MDStickerSet>>() {
                    override fun onRequestStart() {
                        super.onRequestStart()
                        loading = true
                    }

                    override fun onError(error: Throwable) {
                        super.onError(error)
                        loading = false
                        postOnMain{ iView.setRefreshing(loading) };
                    }

                    override fun onResult(result: APIArrayResultKT<MDStickerSet>) {
                        loading = false
                        postOnMain{
                            // The list is replaced and endReached is reset in one posted block, so
                            // paging restarts from the new first page's size.
                            stickerSets.clear()
                            stickerSets.addAll(result.array)
                            endReached = false
                            adapter.notifyDataSetChanged()//it's on main thread
                            iView.setRefreshing(loading)
                        };
                    }
                })
    }

    /**
     * Each call creates a new Handler on the main looper. The result is Handler.post's return
     * value.
     */
    fun postOnMain(runnable: ()->Unit): Boolean {
        return Handler(Looper.getMainLooper()).post{ runnable() }
    }

    override fun purchaseSticker(stickerId: Int, price: Int): uj.a0_2<APIObjectResultKT<MDGeneralStatus>> {
        // API errors are forwarded to the emitter. On a result, the emitter receives it first, and
        // only then is the matching set's status changed in the list.
        return uj.a0_2.else_ { emitter: uj.b0_2<APIObjectResultKT<MDGeneralStatus>> ->
            val observable: uj.s_2<APIObjectResultKT<MDGeneralStatus>> = api.purchaseStickers(MDOPurchaseSticker(stickerId, price))
            observable
                    .q0(vk.a_2.for_())
                    .T(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                    .for_(object : ApiObserver<APIObjectResultKT<MDGeneralStatus>>(iView.getContext()) {
                        override fun onError(error: Throwable) {
                            super.onError(error)
                            emitter.onError(error)
                        }

                        override fun onResult(result: APIObjectResultKT<MDGeneralStatus>) {
                            emitter.onSuccess(result)
                            val set: MDStickerSet? = stickerSets.find{ it.id == stickerId };
                            if (set == null)
                                throw NoSuchElementException("Collection contains no element matching the predicate.")
                            else set.status = 1
                        }
                    })
        }

    }

    /** Replaces the matching sticker set in the list whenever the observed one emits. */
    fun setObservedSet(set: uj.s_2<MDStickerSet>?){
        // Nothing happens when the same observable is passed again.
        if(this.observedSet != set){
            this.observedSet = set
            if(set !=null){
                set.l0 { updatedSet ->
                    val idx: Int = this.stickerSets.indexOfFirst{ updatedSet.id == it.id }
                    // Matching is by id, so a set that is not in the list is ignored, and only the
                    // changed row is notified.
                    if (idx >= 0) {
                        this.stickerSets.set(idx, updatedSet );
                        adapter.notifyItemChanged(idx);
                    }
                }
            }
        }
    }
}
