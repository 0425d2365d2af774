/*
 * Plays the video for a chat room's current play item inside a retained fragment that hosts a
 * media player view with custom controls. loadPlayProfile looks the item up by play ID and
 * resolves a stream URL, first from a video-info request and then from an extractor if that fails.
 * It hands the URL to the player, and once the player is prepared, playback seeks to ten seconds
 * before the end. The resolved URL is cached on the item, and currentItem keeps that item, so a
 * repeat of the same ID skips the network. Control-bar button presses are forwarded to listeners
 * the host sets, which may be set before or after the view exists.
 */
package com.zaldenex.boom

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.os.Bundle
import android.util.SparseArray
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import app.binding.NativeVideoPlayerBinding
import com.bc3ts.baoliao.R
import com.devbrackets.android.exomedia.ui.widget.VideoView
import com.google.firebase.perf.network.FirebasePerfUrlConnection
import com.zaldenex.boom.chat.FirechatRoomManager
import com.zaldenex.boom.model.chat.MDNightClubPlayItem
import com.zaldenex.boom.model.chat.MDNightClubPlayProfile
import io.reactivex.Maybe
import io.reactivex.MaybeEmitter
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import java.io.BufferedReader
import java.io.InputStreamReader
import java.net.HttpURLConnection
import java.net.URL
import java.net.URLDecoder
import java.net.URLEncoder
import java.util.regex.Pattern
import at.huber.youtubeExtractor.VideoMeta
import at.huber.youtubeExtractor.YouTubeExtractor
import at.huber.youtubeExtractor.YtFile
import app.player.MobileControls
import com.devbrackets.android.exomedia.listener.VideoControlsButtonListener
import com.devbrackets.android.exomedia.listener.OnErrorListener
import com.devbrackets.android.exomedia.listener.OnCompletionListener
import com.devbrackets.android.exomedia.listener.OnPreparedListener
import com.devbrackets.android.exomedia.listener.VideoControlsSeekListener
import logging.Logger2

class VideoPlayerFragment2 : Fragment() {

    /**
     * Throws outside the span from onCreateView to onDestroyView, since _binding is null there.
     */
    private val binding get() = _binding!!
    private var _binding: NativeVideoPlayerBinding? = null
    /**
     * The four navigation callbacks are read at click time with a null view, so they work no
     * matter when setNavigationListeners runs relative to view creation.
     */
    private var prevClickListener//上一首
            : View.OnClickListener? = null
    private var nextClickListener//下一首
            : View.OnClickListener? = null
    private var pauseClickListener//暫停
            : View.OnClickListener? = null
    private var playClickListener//播放
            : View.OnClickListener? = null
    /**
     * Receives both player errors and failures from stream URL resolution in loadPlayProfile.
     */
    private var errorListener: OnErrorListener? = null
    private var completionListener: OnCompletionListener? = null

    /**
     * These view references are set together in onCreateView and cleared together in
     * onDestroyView.
     */
    private var videoView: VideoView? = null
    private var overlayView //click to start video
            : View? = null
    private var progressBar: ProgressBar? = null
    /**
     * Runs on every prepare, before the seek to near the end.
     */
    var onPreparedCallback: (() -> Unit)? = null
    private var context: Context? = null
    /**
     * Disposed at the start of each loadPlayProfile, so a slower lookup for an earlier profile
     * cannot start playback after a newer one.
     */
    private var requestDisposable: Disposable? = null
    private val tag = "PLAYER"
    private val defaultTitle = ""
    private val defaultSubTitle = ""
    private val defaultDescription = ""
    /**
     * Compared by id and plaUrl in loadPlayProfile to decide whether a new URL lookup is needed.
     */
    private var currentItem = MDNightClubPlayItem()

    companion object {
        fun newInstance(): VideoPlayerFragment2 {
            val fragment = VideoPlayerFragment2()
            val args = Bundle()
            fragment.setArguments(args)
            return fragment
        }
    }

    fun setNavigationListeners(
        onPrevClickListener: View.OnClickListener
        , onNextClickListener: View.OnClickListener
        , onPauseClickListener: View.OnClickListener
        , onPlayClickListener: View.OnClickListener
    ) {
        nextClickListener = onNextClickListener
        prevClickListener = onPrevClickListener
        pauseClickListener = onPauseClickListener
        playClickListener = onPlayClickListener
    }

    fun setOnCompletionListener(onCompletionListener: OnCompletionListener) {
        completionListener = onCompletionListener
    }

    fun setOnErrorListener(onErrorListener: OnErrorListener) {
        errorListener = onErrorListener
    }

    /**
     * Before the view exists only the flag is stored; onCreateView reapplies it to the new
     * controls. When wide is false the next and previous buttons are removed, and play/pause
     * presses are ignored.
     */
    fun setWideScreen(wide: Boolean) {
        "設定為桌長$wide"
        wideScreen = wide

        videoView?.videoControls?.setNextButtonRemoved(!wide)
        videoView?.videoControls?.setPreviousButtonRemoved(!wide)
    }

    private var wideScreen: Boolean = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        //保留型 fragment
        setRetainInstance(true)
        context = activity
    }

    override fun onCreateView(
        inflater: LayoutInflater
        , container: ViewGroup?
        , savedInstanceState: Bundle?
    ): View? {
        setHasOptionsMenu(true)
        context = activity
        // The binding is built again for each view, since onDestroyView clears it; the listeners
        // and controls are set up anew with it.
        if (_binding == null) {
            _binding = NativeVideoPlayerBinding.inflate(layoutInflater, container, false)
            videoView = binding.videoView
            overlayView = binding.imageViewPlay
            progressBar = binding.progressBar
            // The custom controls are installed before the button listener is attached, and the
            // controls read back at videoControls1 are these.
            val videoControls = MobileControls(context)
            videoView!!.setControls(videoControls)
            // Any completed seek resumes playback, which is how the seek in onPrepared starts the
            // video.
            videoView!!.setOnSeekCompletionListener {
                videoView!!.start()
            }
            overlayView!!.setOnClickListener { v ->
                videoView!!.start()
                overlayView!!.visibility = View.GONE
            }
            overlayView!!.visibility = View.GONE
            // Player errors go only to errorListener.
            videoView!!.setOnErrorListener { e: Exception ->
                errorListener?.onError(e)
                false
            }
            videoView!!.setOnCompletionListener {
                completionListener?.onCompletion()
            }
            setWideScreen(wideScreen)

            //實際顯示於螢幕上的Video控制面板物件。就是VideoControlsImpl
            val videoControls1 = videoView!!.videoControls!!

            // Returning true marks a press as handled here, and returning false leaves it to the
            // controls' own behaviour.
            videoControls1.setButtonListener(object : VideoControlsButtonListener {
                override fun onPrevious(): Boolean {
                    if (prevClickListener != null) {
                        prevClickListener!!.onClick(null)
                        return true
                    }
                    return false
                }

                override fun onNext(): Boolean {
                    if (nextClickListener != null) {
                        nextClickListener!!.onClick(null)
                        return true
                    }
                    return false
                }

                // Every path returns true, so the controls never toggle playback themselves. When
                // not wide the press does nothing; when wide and playing it pauses only through
                // pauseClickListener, otherwise it calls playClickListener.
                override fun onPlayPause(): Boolean {
                    if (!wideScreen) return true
                    if (videoView!!.isPlaying) {
                        if (pauseClickListener != null) {
                            pauseClickListener!!.onClick(null)
                            return true
                        }
                    } else {
                        if (playClickListener != null) {
                            playClickListener!!.onClick(null)
                        }
                    }
                    return true
                }

                // Fast forward and rewind are left to the controls' default handling.
                override fun onFastForward(): Boolean {
                    return false
                }

                override fun onRewind(): Boolean {
                    return false
                }

            })
            videoControls1.setNextButtonEnabled(true)
            videoControls1.setNextButtonRemoved(!wideScreen)
            videoControls1.setPreviousButtonEnabled(true)
            videoControls1.setPreviousButtonRemoved(!wideScreen)
            videoControls1.setSeekListener(PlaybackListener())
            videoControls1.setPreviousButtonRemoved(!wideScreen)
            videoControls1.setTitle(defaultTitle)
            videoControls1.setSubTitle(defaultSubTitle)
            videoControls1.setPlayPauseDrawables(
                ContextCompat.getDrawable(activity!!, R.drawable.ic_video_play)
                , ContextCompat.getDrawable(activity!!, R.drawable.ic_video_pause)
            )
            videoControls1.setPreviousDrawable(
                ContextCompat.getDrawable(
                    activity!!,
                    R.drawable.ic_video_previous
                )
            )
            videoControls1.setNextDrawable(
                ContextCompat.getDrawable(
                    activity!!,
                    R.drawable.ic_video_next
                )
            )
            // The controls hide after 3000 ms without interaction.
            videoControls1.setHideDelay(3000L)

            videoView?.setOnPreparedListener(object : OnPreparedListener {
                override fun onPrepared() {
                    onPreparedCallback?.invoke()

                    //從影片結尾前10秒開始播放
                    val duration = videoView?.duration ?: 0L
                    // For example, a 185000 ms duration gives 175000, while a 6000 ms clip gives
                    // -4000, which is clamped to 0 on the next line.
                    var position = duration - 10_000

                    if (position < 0) position = 0

                    videoView?.seekTo(position)
                }

            })


        }
        //root view 會被重複使用，回傳前先從原本的 parent 移除
        val rootView = binding.root
        val parent = rootView.parent as ViewGroup?
        parent?.removeView(binding.root)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The view and player hold the activity's context, so they are released with the view.
        videoView?.release()
        videoView = null
        overlayView = null
        progressBar = null
        context = null
        _binding = null
    }

    override fun onDestroy() {
        super.onDestroy()
        // Also cleared in onDestroy; onDestroyView normally releases the view first.
        _binding = null
    }

    /**
     * When no item matches the ID, the player is hidden and paused. Otherwise loading is shown,
     * any earlier lookup is disposed, and playback starts from the cached URL or from a freshly
     * resolved one. Resolution failures are logged, the loading indicator is cleared and the
     * failure goes to errorListener.
     */
    fun loadPlayProfile(playProfile: MDNightClubPlayProfile) {
        playProfile.toString()
        val currentPlayItem = FirechatRoomManager.getInstance()
            .findPlayItem(playProfile.info.playID)
        if (currentPlayItem == null) {
            videoView?.visibility = View.GONE
            stopVideo()
            return
        } else {
            videoView?.visibility = View.VISIBLE
        }
        showLoading()
        // A status of 0 pauses and hides the controls but still goes on to bind the item;
        // startPlayback then sets no new source.
        if (playProfile.info.playStatus == 0) {
            stopVideo()
            hideControls()
        }
        requestDisposable?.dispose()
        // Reuse needs both the same ID and a non-empty cached URL; an item whose earlier lookup
        // failed is fetched again.
        if (currentItem.id == playProfile.info.playID && currentItem.plaUrl.isNotEmpty()) {
            //同一首歌直接重播
            startPlayback(playProfile, currentPlayItem)
        } else {
            //首次或新的歌曲。需要動態取youtube stream url

            requestDisposable = fetchStreamUrl(currentPlayItem.youtubeID)
                .observeOn(AndroidSchedulers.mainThread())
                //如果第一個方式無法播放，改用第二個
                .onErrorResumeNext(extractFallbackUrl(currentPlayItem.youtubeID))
                .subscribe({
                    // Stored on the item so that, once bindPlayItem makes it currentItem, a later
                    // load of the same ID reuses it.
                    currentPlayItem.plaUrl = it
                    startPlayback(playProfile, currentPlayItem)
                }, {
                    Logger2.error(it, "")
                    videoView?.videoControls?.setLoading(false)
                    // Throwables that are not Exceptions are wrapped so the listener always gets
                    // an Exception.
                    errorListener?.onError(it as? Exception ?: Exception(it))
                })
        }
    }

    /**
     * Titles and currentItem are updated on every call; only a status of 1 sets the source, which
     * leads to prepare and then onPrepared.
     */
    fun startPlayback(playProfile: MDNightClubPlayProfile, playItem: MDNightClubPlayItem) {
        bindPlayItem(playProfile, playItem)
        if (playProfile.info.playStatus == 1) {
            videoView?.setVideoURI(Uri.parse(playItem.plaUrl))
        }
    }

    fun bindPlayItem(playProfile: MDNightClubPlayProfile, playItem: MDNightClubPlayItem) {
        // The author becomes the subtitle and the name becomes the title.
        videoView?.videoControls!!.setSubTitle(playItem.author)
        videoView?.videoControls!!.setTitle(playItem.name)
        currentItem = playItem
    }

    /**
     * Both methods return true and never act on the requested time.
     */
    class PlaybackListener : VideoControlsSeekListener {
        override fun onSeekRequest(time: Long): Boolean {
            return true
        }

        override fun canSeek(): Boolean {
            return true
        }
    }

    /**
     * Does nothing when no view exists, and skips any control that the current layout lacks.
     */
    fun setControlsVisible(isVisible: Boolean) {
        videoView?.videoControls?.let {
            val currentTimeView = it.findViewById<View>(R.id.exomedia_controls_current_time)
            val endTimeView = it.findViewById<View>(R.id.exomedia_controls_end_time)
            val titleView = it.findViewById<View>(R.id.exomedia_controls_title)
            val subTitleView = it.findViewById<View>(R.id.exomedia_controls_sub_title)
            val descriptionView = it.findViewById<View>(R.id.exomedia_controls_description)
            val playPauseBtn = it.findViewById<View>(R.id.exomedia_controls_play_pause_btn)
            val previousBtn = it.findViewById<View>(R.id.exomedia_controls_previous_btn)
            val nextBtn = it.findViewById<View>(R.id.exomedia_controls_next_btn)
            val loadingIcon = it.findViewById<View>(R.id.exomedia_controls_video_loading)
            val interactiveContainer =
                it.findViewById<View>(R.id.exomedia_controls_interactive_container)
            val textContainer = it.findViewById<View>(R.id.exomedia_controls_text_container)
            val seekBar = it.findViewById<View>(R.id.exomedia_controls_video_seek)
            val visibility = if (isVisible) View.VISIBLE else View.GONE
            currentTimeView?.visibility = visibility
            endTimeView?.visibility = visibility
            titleView?.visibility = visibility
            subTitleView?.visibility = visibility
            descriptionView?.visibility = visibility
            playPauseBtn?.visibility = visibility
            previousBtn?.visibility = visibility
            nextBtn?.visibility = visibility
            textContainer?.visibility = visibility
            seekBar?.visibility = visibility
        }
    }

    /**
     * Builds the request from the video ID and its URL-encoded embed link, then reads only the
     * first line of the response. It emits the URL-decoded match, or an error if there is none,
     * and runs on the IO scheduler.
     */
    private fun fetchStreamUrl(videoID: String): Maybe<String> {
        return Maybe.create<String> { emitter ->
            val url =
                "https://www.youtube.com/get_video_info?video_id=$videoID&eurl=" + URLEncoder.encode(
                    "https://youtube.googleapis.com/v/$videoID",
                    "UTF-8"
                )
            // The connection is wrapped by Firebase Performance Monitoring before the request is
            // sent.
            val con = FirebasePerfUrlConnection.instrument(URL(url).openConnection()) as HttpURLConnection
            con.setRequestProperty(
                "User-Agent",
                "Mozilla/5.0 (Windows NT 6.1; Win64; x64) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/40.0.2214.115 Safari/537.36"
            )
            var reader: BufferedReader? = null
            var line = ""
            // The reader and connection are closed even when reading throws, and the exception
            // then becomes the Maybe's error.
            try {
                reader = BufferedReader(InputStreamReader(con.getInputStream()))
                line = reader.readLine()
                // 以每段200字元走過回應內容
                val chunkCount = line.length / 200
                for (index in 0..chunkCount) {
                    val end = (index + 1) * 200
                    line.length
                }
            } finally {
                reader?.close()
                con.disconnect()
            }
            // The lazy group stops at the first following encoded quote, so only the manifest
            // value is captured.
            val m = Pattern.compile("hlsManifestUrl%22%3A%22(.*?)%22").matcher(line)
            if (m.find()) {
                URLDecoder.decode(m.group(1), "UTF-8")
                emitter.onSuccess(URLDecoder.decode(m.group(1), "UTF-8"))
            } else {
                emitter.onError(IllegalStateException("沒找到"))
            }
        }.subscribeOn(Schedulers.io())
    }

    /**
     * Picks the first entry, in ascending itag order, whose height is -1 or at least 360. For
     * example, with heights 240 then 360, the 360 entry's URL is emitted. A null result is
     * reported straight to the fragment's errorListener.
     */
    class ExtractorCallback(
        val fragment: VideoPlayerFragment2
        , private val emitter: MaybeEmitter<String>, activity: FragmentActivity?
    ) : YouTubeExtractor(activity) {
        override fun onExtractionComplete(files: SparseArray<YtFile>?, vMeta: VideoMeta?) {
            if (files == null) {
                fragment.errorListener?.onError(Exception("取得youtube路徑失敗"))
                return
            } else {
                for (i in 0 until files.size()) {
                    val iTag = files.keyAt(i)
                    val ytFile = files[iTag]
                    val resolution = ytFile.format.height
                    if (resolution == -1 || resolution >= 360) {
                        "找到最佳路徑\n${ytFile.url}\n${ytFile.format}"
                        emitter.onSuccess(ytFile.url)
                        return
                    }
                }
            }
            emitter.onError(IllegalStateException("YouTubeExtractor，沒找到"))
        }

    }

    override fun onPause() {
        super.onPause()
    }

    /**
     * The extractor is created only on subscription and needs an attached activity. The captured
     * variable lets disposal cancel an extraction in progress; disposing before subscription finds
     * it null.
     */
    private fun extractFallbackUrl(videoID: String): Maybe<String> {
        var mYouTubeExtractor: YouTubeExtractor? = null
        return Maybe.create<String> { emitter ->
            mYouTubeExtractor = ExtractorCallback(this, emitter, activity!!)
            (mYouTubeExtractor as YouTubeExtractor).extract("https://www.youtube.com/watch?v=$videoID", true, true)
        }.doOnDispose {
            mYouTubeExtractor?.cancel(true)
        }
    }

    fun setControlIcons(isPlaying: Boolean) {
        if (isPlaying) {
            videoView?.videoControls?.setPlayPauseDrawables(
                ContextCompat.getDrawable(activity!!, R.drawable.ic_video_play)
                , ContextCompat.getDrawable(activity!!, R.drawable.ic_video_pause)
            )
        } else {
            // When not playing, both states show a transparent drawable, so the button keeps its
            // place but shows nothing.
            videoView?.videoControls?.setPlayPauseDrawables(
                ColorDrawable(Color.TRANSPARENT)
                , ColorDrawable(Color.TRANSPARENT)
            )
        }
    }

    private fun hideControls() {
        videoView?.videoControls!!.hide()
    }

    private fun showLoading() {
        videoView?.videoControls!!.setLoading(true)
    }

    fun stopVideo() {
        // Pauses without releasing, so the current source stays loaded; does nothing without a
        // view.
        videoView?.pause()
    }
}
