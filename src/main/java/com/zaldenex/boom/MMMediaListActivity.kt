/*
 * Displays a fixed set of media, handed over in the launching intent, as thumbnails in a
 * three-column staggered grid. The intent list is copied into medias, which the adapter receives
 * by reference; its createObservable emits that same list, so loadMedias, run at start and on each
 * pull-to-refresh, reloads those items rather than fetching new ones. Tapping a thumbnail opens
 * MMMediaViewerActivity with the adapter's loaded list and the tapped position.
 */
package com.zaldenex.boom

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import app.binding.MediaListBinding
import app.binding.RecycleMediaBinding
import app.list.LoadMoreAdapter
import com.zaldenex.boom.api.BaseRewardActivity
import com.zaldenex.boom.model.MDMedia
import com.squareup.picasso.Picasso
import io.reactivex.Observable
import io.reactivex.functions.Consumer
import com.trello.rxlifecycle3.android.ActivityEvent
import logging.Logger2

private class MediaListConsumer : Consumer<ArrayList<*>?> {
    override fun accept(items: ArrayList<*>?) {
    }

}

/**
 * Errors from a load go to Logger2 with an empty message instead of reaching RxJava as unhandled.
 */
private class MediaErrorLogger : Consumer<Throwable> {
    override fun accept(e: Throwable) {
        Logger2.log(e, "")
    }
}

class MMMediaListActivity : BaseRewardActivity() {
    private val medias = ArrayList<MDMedia>()

    companion object {
        const val EXTRA_MEDIAS = "EXTRA_MEDIAS"
    }

    lateinit var binding : MediaListBinding
    lateinit var mmMediaRecycleViewAdapter: MediaAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = MediaListBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // The intent must carry EXTRA_MEDIAS as a serialized list; if it is missing, casting null
        // to this non-null type throws and onCreate fails.
        val list = intent.getSerializableExtra(EXTRA_MEDIAS) as ArrayList<MDMedia>
        medias.addAll(list)

        val layoutManager = StaggeredGridLayoutManager(3, StaggeredGridLayoutManager.VERTICAL)
        binding.recyclerView.layoutManager = layoutManager

        // Built after medias is filled and sharing that list, so the adapter's observable sees the
        // intent's items.
        mmMediaRecycleViewAdapter = MediaAdapter(this, medias)
        binding.recyclerView.adapter = mmMediaRecycleViewAdapter

        binding.swipeRefreshLayout.setOnRefreshListener {
            loadMedias()
        }

        loadMedias()
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    fun loadMedias() {
        // bindUntilEvent(DESTROY) ends the subscription when the activity is destroyed, so a load
        // still in flight then is not delivered.
        mmMediaRecycleViewAdapter.loadDataWithRefresh(binding.swipeRefreshLayout)
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(MediaListConsumer(), MediaErrorLogger())
    }


    class MediaAdapter
    (
            private val mContext: Context,
            private val mMedias: ArrayList<MDMedia>
    ) : LoadMoreAdapter() {

        private val inflater : LayoutInflater = LayoutInflater.from(mContext)
        var recyclerView: RecyclerView? = null

        // Keeps a reference to the recycler view before the base adapter handles the attach.
        override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {

            this.recyclerView = recyclerView
            super.onAttachedToRecyclerView(recyclerView)
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MediaViewHolder {
            val binding = RecycleMediaBinding.inflate(inflater, parent, false)
            return MediaViewHolder(binding)
        }

        private fun bindMedia(holder: MediaViewHolder, position: Int) {
            // Items are read from the base adapter's mArrayList, which loadDataWithRefresh fills, not
            // from mMedias directly, so positions follow the loaded data.
            val media = mArrayList.get(position) as MDMedia
            loadImage(holder, media)
        }

        // Uses media.name as the image source; centerInside scales the picture to fit within 200
        // by 200 pixels while keeping its proportions, so an 800 by 400 image becomes 200 by 100.
        private fun loadImage(holder: MediaViewHolder, media: MDMedia) {
            Picasso.get()
                .load(media.name)
                .resize(200, 200)
                .centerInside()
                .into(holder.mImageViewPicture)
        }

        inner class MediaViewHolder(binding: RecycleMediaBinding)
            : RecyclerView.ViewHolder(binding.root) {

            lateinit var mImageViewPicture: ImageView

            init {
                binding.root.setOnClickListener {
                    // adapterPosition is NO_POSITION while the item is being removed or not yet
                    // laid out, so the tap is ignored instead of indexing the list with -1.
                    if (this.adapterPosition == RecyclerView.NO_POSITION) return@setOnClickListener
                    val media = mArrayList.get(this.adapterPosition) as MDMedia
                    MMMediaViewerActivity.start(mContext, mArrayList, this.adapterPosition)
                }
                mImageViewPicture = binding.pictureView
            }
        }

        override fun bindItem(holder: RecyclerView.ViewHolder, position: Int) {
            bindMedia(holder as MediaViewHolder, position)
        }

        // Emits the whole mMedias list as one item and completes, so each refresh yields the same
        // list given at creation.
        public override fun createObservable(): Observable<*> {
            return Observable.just<ArrayList<MDMedia>>(mMedias)
        }

        public override fun createPageObservable(): Observable<*>? {
            return null
        }
    }


    override fun onPause() {
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
    }

}
