/*
 * Drives the screen for one sticker set. It fetches that set's stickers into a list shown by a
 * grid adapter and sends purchase requests for it. Loading starts when the observed lifecycle
 * reaches onCreate. A purchase is wrapped as a Single whose result PurchaseObserver delivers, and
 * PurchaseObserver also pushes the updated set to purchaseSubject.
 */
package com.zaldenex.boom

import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.ImageView
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import com.bc3ts.baoliao.R
import com.bumptech.glide.Glide
import com.zaldenex.boom.api.MMAPI
import com.zaldenex.boom.api.MMApiEndpoint
import com.zaldenex.boom.model.APIObjectResultKT
import com.zaldenex.boom.model.MDGeneralStatus
import com.zaldenex.boom.model.MDSticker
import com.zaldenex.boom.model.MDStickerList
import com.zaldenex.boom.model.MDStickerSet
import com.zaldenex.boom.model.output.MDOPurchaseSticker
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.PublishSubject
import io.reactivex.subjects.Subject

class StickerSetPresenter(private val iView: ContextOwner, val stickerSet: MDStickerSet) :
    DefaultLifecycleObserver {
    /**
     * The adapter is built around this same list instance, so changes to it show up after
     * notifyDataSetChanged.
     */
    val stickers = ArrayList<MDSticker>()
    val adapter = StickerGridAdapter(stickers)
    private val apiEndpoint: MMApiEndpoint = MMAPI.endpoint
    /**
     * Public and reassignable because PurchaseObserver emits on it and completes it.
     */
    var purchaseSubject: Subject<MDStickerSet> = PublishSubject.create()

    override fun onCreate(owner: LifecycleOwner) {
        loadStickers()
    }

    /**
     * The request runs on an IO thread, so the list grows there and only the adapter refresh is
     * posted to the main looper. Each call appends the fetched stickers without clearing the list
     * first.
     */
    fun loadStickers() {
        val observable = MMAPI.endpoint.getStickers(stickerSet.id)
            .subscribeOn(Schedulers.io())
        observable.subscribe {
            stickers.addAll(it.data.list)
            Handler(Looper.getMainLooper()).post {
                adapter.notifyDataSetChanged()
            }
        }
    }

    /**
     * Single.create is lazy: no request is sent until the Single is subscribed, and each new
     * subscription sends another purchase request for this set.
     */
    fun createPurchaseSingle(): Single<APIObjectResultKT<MDGeneralStatus>> {
        return Single.create {
            apiEndpoint.purchaseStickers(MDOPurchaseSticker(stickerSet.id, 0))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(PurchaseObserver(it, this, iView.getContext()))
        }
    }

    class StickerGridAdapter(private val stickers: List<MDSticker>) : BaseAdapter() {
        /**
         * Holds the last bound holder; getView reassigns it on every call before binding.
         */
        private var holder: ViewHolder? = null

        override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
            var view: View? = convertView

            // A null convertView means nothing can be recycled, so a view is inflated and its
            // holder is stored in the tag. A recycled view reuses the holder already stored in its
            // tag.
            if (view == null) {
                view = LayoutInflater.from(parent.context).inflate(
                    R.layout.item_grid_sticker,
                    parent,
                    false
                )
                holder = ViewHolder(view)
                view.tag = holder
            } else {
                holder = view.tag as ViewHolder
            }

            bindSticker(holder as ViewHolder, position)
            return view
        }

        override fun getCount(): Int {
            return stickers.size
        }

        /**
         * The position is used as the id, so ids are not stable across changes to the list.
         */
        override fun getItemId(p0: Int): Long {
            return p0.toLong()
        }

        override fun getItem(p0: Int): MDSticker {
            return stickers[p0]
        }

        /**
         * Glide loads the sticker image into the recycled ImageView, replacing what the view
         * showed before.
         */
        fun bindSticker(holder: ViewHolder, position: Int) {
            val sticker = getItem(position)
            Glide.with(holder.itemView.context)
                .load(sticker.imageUri)
                .into(holder.ivSticker)
        }

        inner class ViewHolder(val itemView: View) {
            val ivSticker: ImageView = itemView.findViewById<ImageView>(R.id.ivSticker)!!
        }
    }

}
