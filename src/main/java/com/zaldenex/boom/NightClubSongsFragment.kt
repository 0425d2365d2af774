/*
 * Shows one playlist's songs in a vertical list, with two buttons that act on the whole list. The
 * playlist id goes from newInstance through the fragment arguments into the presenter in onCreate.
 * The presenter therefore exists before onViewCreated gives its adapter to the RecyclerView.
 * Scrolling near the end asks the presenter to load more, unless its isLoading flag reports a load
 * in progress. Each button subscribes to a presenter call, shows a loading indicator while it
 * runs, and shows a toast on success or error.
 */
package com.zaldenex.boom

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import butterknife.BindView
import butterknife.ButterKnife
import butterknife.OnClick
import com.bc3ts.baoliao.R
import io.reactivex.android.schedulers.AndroidSchedulers
import com.trello.lifecycle2.android.lifecycle.AndroidLifecycle
import com.trello.rxlifecycle3.LifecycleProvider
import app.network.LoadingHelper
import app.image.ToastUtils

class NightClubSongsFragment : Fragment(), LifecycleProviderOwner {
    private lateinit var nightClubSongsPresenter: NightClubSongsPresenter
    @BindView(R.id.rvSongs) lateinit var rvSongs: RecyclerView

    companion object {
        private const val PLAYLIST_ID_ARG = "ARG_PLAYLIST_ID"

        /**
         * Gives callers the key that newInstance writes under, so they can read the same argument.
         */
        val playlistIdArgKey: String
            get() = PLAYLIST_ID_ARG

        fun newInstance(playlistId: String): NightClubSongsFragment {
            return NightClubSongsFragment().apply {
                arguments = Bundle().apply {
                    putString(playlistIdArgKey, playlistId)
                }
            }
        }
    }

    /**
     * Built from this fragment when the instance is constructed, and returned by getPresenter for
     * LifecycleProviderOwner.
     */
    private val lifecycleProvider = AndroidLifecycle.createLifecycleProvider(this)

    override fun getPresenter(): LifecycleProvider<*> {
        return lifecycleProvider
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        nightClubSongsPresenter = NightClubSongsPresenter(this)
        // As an observer, the presenter receives this fragment's lifecycle events.
        lifecycle.addObserver(nightClubSongsPresenter)
        // Without arguments the presenter gets no playlist id, and getString returns null if the
        // key is absent.
        arguments?.run {
            nightClubSongsPresenter.setPlaylistId(getString(playlistIdArgKey))
            nightClubSongsPresenter.stopLoading()
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.fragment_night_club_songs, container, false)
        // Binding runs after inflation so rvSongs and the OnClick handlers attach to this view.
        ButterKnife.bind(this, view)
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val layoutManager = LinearLayoutManager(context)
        rvSongs.layoutManager = layoutManager
        rvSongs.adapter = nightClubSongsPresenter.adapter

        // The listener calls back into startLoading when it decides more rows are needed.
        rvSongs.addOnScrollListener(
            SongsScrollListener(layoutManager, this) { nightClubSongsPresenter.startLoading() }
        )
    }

    @OnClick(R.id.addAllToPlaylist)
    fun addAllToPlaylist() {
        // Results move to the main thread before the UI callbacks run, and doOnTerminate dismisses
        // the indicator after both success and error.
        nightClubSongsPresenter.queueAllSongs().observeOn(
            AndroidSchedulers.mainThread()
        ).doOnSubscribe {
            LoadingHelper.show(context!!)
        }.doOnTerminate {
            LoadingHelper.dismiss()
        }.subscribe(
            {
                ToastUtils.showMessage("已全部加入播放清單")
            },
            {
                ToastUtils.showConnectionError()
            }
        )
    }

    @OnClick(R.id.playCurrentPlaylist)
    fun playCurrentPlaylist() {
        // Same flow as addAllToPlaylist, but uses saveAllSongs and a different success message.
        nightClubSongsPresenter.saveAllSongs().observeOn(
            AndroidSchedulers.mainThread()
        ).doOnSubscribe {
            LoadingHelper.show(context!!)
        }.doOnTerminate {
            LoadingHelper.dismiss()
        }.subscribe(
            {
                ToastUtils.showMessage("已開始播放此清單")
            },
            {
                ToastUtils.showConnectionError()
            }
        )
    }

    /**
     * As a nested class it keeps an explicit fragment reference so it can read the presenter's
     * private field.
     */
    class SongsScrollListener(
        layoutManager: LinearLayoutManager,
        private val fragment: NightClubSongsFragment,
        onLoadMoreListener: EndlessScrollListener.OnLoadMoreListener
    ) : EndlessScrollListener(layoutManager, onLoadMoreListener) {
        /**
         * Read on every check, so the presenter's current state decides whether another load may
         * start.
         */
        override fun isLoading() = fragment.nightClubSongsPresenter.isLoading
    }
}
