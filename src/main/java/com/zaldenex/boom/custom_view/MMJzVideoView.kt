/*
 * A video player view built on BaseVideoView that inflates its own layout, routes play/pause and
 * retry clicks to itself, and turns the integer player state into control visibility and the
 * play/pause icon. A click on play/pause or start first needs a video source with a current URL.
 * It then acts on the state: 0 starts, 5 pauses, 6 resumes and 7 calls startVideo. onStatePlaying
 * runs the base handling before it notifies an optional listener.
 */
package com.zaldenex.boom.custom_view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.Toast
import com.bc3ts.baoliao.R
import player.BaseVideoView
import player.NetworkHelper
import player.VideoPlayer

class MMJzVideoView(context: Context, attrs: AttributeSet?) : BaseVideoView(context, attrs) {
    private var startLayout: LinearLayout? // 開始介面
    private var playPauseView /* 播放、暫停 */: ImageView? = null
    private var playRequested = false
    /**
     * Called after the base onStatePlaying. This includes a resume from pause through onClick.
     */
    var onStatePlayingListener: (() -> Unit)? = null


    init {
        startLayout = findViewById<View>(R.id.start_layout) as LinearLayout

        playPauseView = findViewById<View>(R.id.playAndPauseView) as ImageView
        // The same listener serves both buttons, so onClick tells them apart by view id.
        playPauseView!!.setOnClickListener(this)

        val retryBtn = findViewById<View>(R.id.retry_btn)
        retryBtn.setOnClickListener(this)
    }

    override fun getLayoutId(): Int {
        return R.layout.view_jz_video
    }

    /**
     * Only state 1 shows loadingView. States 5 and 6 and any unlisted value set the play/pause
     * icon, while states 1, 7 and 8 leave the icon as it was.
     */
    override fun updateUi() {
        if (state == 5) {
            bottomControl.visibility = View.GONE
            playPauseView!!.setImageResource(R.drawable.exomedia_ic_pause_white)
            bottomProgress.visibility = View.GONE
        } else if (state == 1) {
            loadingView.visibility = View.VISIBLE
        } else if (state == 8) {
            bottomControl.visibility = View.INVISIBLE
            bottomProgress.visibility = View.GONE
        } else if (state == 7) {
            bottomControl.visibility = View.VISIBLE
        } else if (state == 6) {
            bottomControl.visibility = View.GONE
            playPauseView!!.setImageResource(R.drawable.exomedia_ic_play_arrow_white)
        } else {
            playPauseView!!.setImageResource(R.drawable.exomedia_ic_play_arrow_white)
        }
    }

    override fun onStatePlaying() {
        super.onStatePlaying()
        onStatePlayingListener?.invoke()
    }

    override fun onClick(view: View?) {
        // A null view throws here instead of falling through the id checks.
        val id = view!!.id
        if (id == R.id.playAndPauseView || id == R.id.start) {
            playRequested = true
            val videoSource = videoSource
            // If the source is missing, has no URLs or has no current URL, the toast shows and the
            // state stays unchanged.
            if (videoSource == null || videoSource.urls.isEmpty() || videoSource.currentUrl() == null) {
                Toast.makeText(context, resources.getString(R.string.no_url), Toast.LENGTH_SHORT).show()
                return
            }
            if (state == 0) { //初始状态
                // Sources starting with "file" or "/" start at once. Otherwise the video starts
                // directly only when not on a mobile network or when wifi is allowed; every other case goes
                // through checkNetworkAndPlay.
                if (videoSource.currentUrl().toString().startsWith("file") || videoSource.currentUrl().toString().startsWith("/") || !NetworkHelper.isMobileNetwork(context) || VideoPlayer.isWifiAllowed) {
                    startVideo()
                } else {
                    checkNetworkAndPlay()
                }
            } else if (state == 5) { //播放中的状态
                "pauseVideo [" + this.hashCode() + "] "
                // The player is paused first so that onPaused updates the UI to match the real
                // player.
                videoPlayer.pause()
                onPaused()
            } else if (state == 6) { //暂停状态
                // Resuming goes through onStatePlaying, so onStatePlayingListener fires here as
                // well as on a fresh start.
                videoPlayer.start()
                onStatePlaying()
            } else if (state == 7) {
                startVideo()
            }
        } else if (id == R.id.retry_btn) {
            retryPlay()
        }
    }
}
