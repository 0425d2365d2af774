/*
 * Plays the night-club room's current video inside a retained fragment and mirrors the host's play
 * profile onto it. applyPlayProfile looks up the play item by ID. When the ID matches currentItem
 * and a stream URL is already held, playback starts at once; otherwise a YouTube stream is
 * extracted asynchronously before startPlayback binds the titles and starts or leaves the player
 * by playStatus. Callbacks set through setControlListeners, setErrorListener and
 * setCompletionListener are invoked from the controls' buttons and the player's events.
 * desktopMode decides whether previous/next buttons show and whether play/pause presses are
 * forwarded.
 */
package com.zaldenex.boom

import android.content.Context
import android.net.Uri
import android.os.Bundle
import android.util.SparseArray
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import app.binding.NativeVideoPlayerBinding
import com.bc3ts.baoliao.R
import com.devbrackets.android.exomedia.ui.widget.VideoView
import com.zaldenex.boom.chat.NightClubChatRoom
import com.zaldenex.boom.model.chat.MDNightClubPlayItem
import com.zaldenex.boom.model.chat.MDNightClubPlayProfile
import at.huber.youtubeExtractor.VideoMeta
import at.huber.youtubeExtractor.YouTubeExtractor
import at.huber.youtubeExtractor.YtFile
import app.player.MobileControls
import com.devbrackets.android.exomedia.listener.OnCompletionListener
import com.devbrackets.android.exomedia.listener.OnErrorListener
import com.devbrackets.android.exomedia.listener.VideoControlsButtonListener

/**
 * Video player fragment whose view and player are built again with each view, while the
 * instance itself is retained.
 */
class VideoPlayerFragment3 : Fragment() {
	companion object {
		fun newInstance() : VideoPlayerFragment3 =
			VideoPlayerFragment3().apply {
				arguments = Bundle()
			}
	}
	
	//現在播放內容
	private var currentItem = MDNightClubPlayItem()
	/**
	 * Set from the activity in onCreate and onCreateView and cleared in onDestroyView; it is the
	 * context given to MobileControls.
	 */
	private var hostContext: Context? = null
	
	private var _binding: NativeVideoPlayerBinding? = null
	
	private val binding get() = _binding!!
	
	//影片播放器與控制元件
	var videoView: VideoView? = null
		private set
	private var overlayView: View? = null
	private var progressBar: ProgressBar? = null
	
	//是否為桌長,決定上一首與下一首按鈕是否顯示
	private var desktopMode: Boolean = false
	
	private val playerTag = "PLAYER"
	
	private val placeholder = ""
	
	private val defaultTitle = ""
	private val defaultSubTitle = ""
	
	/**
	 * Extraction in flight, kept so that a newer profile or onPause can cancel it.
	 */
	private var loadTask: YouTubeExtractor? = null
	
	/**
	 * Set through setControlListeners; the controls' button listener invokes these with a null
	 * view.
	 */
	var prevListener: View.OnClickListener? = null
		private set
	var nextListener: View.OnClickListener? = null
		private set
	var pauseListener: View.OnClickListener? = null
		private set
	var playListener: View.OnClickListener? = null
		private set
	
	private var errorListener: OnErrorListener? = null
	private var completionListener: OnCompletionListener? = null
	
	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		// Retained so the fragment state survives configuration changes; onCreateView inflates
		// a new view for each host activity.
		retainInstance = true
		hostContext = activity
	}
	
	
	override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
		setHasOptionsMenu(true)
		hostContext = activity
		// The view is inflated when none exists; an existing root is returned after detaching it
		// from its old parent.
		if (_binding == null) {
			// Inflated only while no binding exists; onDestroyView clears it, so each new view
			// gets a new player and new controls.
			_binding = NativeVideoPlayerBinding.inflate(layoutInflater, container, false)
			
			videoView = binding.videoView
			overlayView = binding.imageViewPlay
			progressBar = binding.progressBar
			
			
			//顯示控制元件
			val controls = MobileControls(hostContext)
			videoView!!.setControls(controls)
			videoView!!.setOnSeekCompletionListener {
				onSeekCompletion()
			}
			overlayView!!.setOnClickListener {
				onOverlayClick(it)
			}
			
			//隱藏目前的截圖
			overlayView!!.visibility = View.GONE

			
			videoView!!.setOnPreparedListener {
				onPrepared()
			}
			videoView!!.setOnErrorListener { e: Exception -> onVideoError(e) }
			videoView!!.setOnCompletionListener {
				onVideoCompletion()
			}
			
			// Applies a mode set before the view existed to the newly built controls.
			setDesktopMode(desktopMode)
			
			val videoControls = videoView!!.videoControls!!
			
			//設定監聽器
			
			videoControls.setButtonListener(object : VideoControlsButtonListener {
				override fun onPlayPause(): Boolean {
					//切歌模式
					if (!desktopMode) {
						// Returning true marks the press handled, so outside desktop mode
						// play/pause does nothing here.
						return true
					}
					// Pausing or resuming is handed to the host's listeners instead of the player;
					// a missing listener leaves the state as it is.
					if (videoView!!.isPlaying()) {
						if (pauseListener != null) {
							pauseListener!!.onClick(null)
							return true
						}
					}
					else {
						if (playListener != null) {
							playListener!!.onClick(null)
						}
					}
					return true
				}
				
				override fun onFastForward(): Boolean {
					// Returning false leaves the press unhandled here.
					return false
				}
				
				override fun onRewind(): Boolean {
					return false
				}
				
				override fun onNext(): Boolean {
					// The press is reported as handled only when a host listener exists.
					return if (nextListener != null) {
						nextListener!!.onClick(null)
						true
					}
					else {
						false
					}
				}
				
				override fun onPrevious(): Boolean {
					return if (prevListener != null) {
						prevListener!!.onClick(null)
						true
					}
					else {
						false
					}
				}
			})
			
			// enable next button
			videoControls.setNextButtonEnabled(true)
			
			// remove next button unless in desktop mode
			videoControls.setNextButtonRemoved(!desktopMode)
			
			// enable previous button
			videoControls.setPreviousButtonEnabled(true)
			
			// remove previous button unless in desktop mode
			videoControls.setPreviousButtonRemoved(!desktopMode)
			
			// set a listener to always allow seeking
			videoControls.setSeekListener(AlwaysAllowSeekListener())
			videoControls.setPreviousButtonRemoved(!desktopMode)
			
			// here we can set the initial title and subtitle placeholders
			videoControls.setTitle(placeholder)
			videoControls.setSubTitle(placeholder)
			
			// here we can also set the Drawables shown for certain buttons
			val playDrawable = ContextCompat.getDrawable(activity!!, R.drawable.ic_media_play_dark)
			val pauseDrawable = ContextCompat.getDrawable(activity!!, R.drawable.ic_media_pause_dark)
			
			videoControls.setPlayPauseDrawables(playDrawable, pauseDrawable)
			videoControls.setPreviousDrawable(ContextCompat.getDrawable(activity!!, R.drawable.ic_skip_previous))
			videoControls.setNextDrawable(ContextCompat.getDrawable(activity!!, R.drawable.ic_skip_next))
			
			// Controls auto-hide after 3000 ms.
			videoControls.setHideDelay(3000)
		}
		
		// A retained root may still be attached to an earlier container, and a view can have only
		// one parent, so the root is detached before it is returned.
		val rootView = binding.root
		(rootView.parent as ViewGroup?)?.removeView(binding.root)
		return binding.root
	}
	
	private fun onOverlayClick(view: View) {
		//隱藏
		videoView!!.start()
		overlayView!!.visibility = View.GONE
	}
	
	private fun onPrepared() {
		//準備好所有機制
	}
	
	/**
	 * Resumes playback after every seek, so a seek made while paused also starts the video.
	 */
	private fun onSeekCompletion() {
		//拖曳轉向完成
		videoView!!.start()
		
	}
	
	private fun onVideoError(e: Exception): Boolean {
		errorListener?.onError(e)
		// The host's listener is notified, then false reports the error as not handled.
		return false
		
	}
	
	private fun onVideoCompletion() {
		completionListener?.onCompletion()
	}
	
	override fun onDestroyView() {
		super.onDestroyView()
		// The view and player hold the activity's context, so they are released with the view.
		videoView?.release()
		videoView = null
		overlayView = null
		progressBar = null
		hostContext = null
		_binding = null
	}
	
	override fun onDestroy() {
		super.onDestroy()
		// Also cleared in onDestroy; onDestroyView normally releases the view first.
		_binding = null
	}
	
	override fun onPause() {
		super.onPause()
		// Cancels any stream extraction still running.
		loadTask?.cancel(true)
	}
	
	fun hideControls() {
		// Needs the view to exist: with videoView null, the !! on the controls throws.
		videoView?.videoControls!!.hide()
	}
	
	fun applyPlayProfile(playProfile: MDNightClubPlayProfile) {
	    
		playProfile.toString()

		// Example: if playID 7 has no item in the room, the player is hidden and paused and the
		// method returns; if an item is found, the player is shown in a loading state.
		val playItem: MDNightClubPlayItem? =
			NightClubChatRoom.getInstance().findPlayItemById(playProfile.info.playID)
		//播出控制
		if (playItem == null) {
			videoView?.visibility = View.GONE
			stopPlayback()
			return
		} else {
			videoView?.visibility = View.VISIBLE
			showLoading()
			// playStatus 0 pauses and hides the controls but still goes on to load and bind the
			// item; only status 1 starts playback.
			if (playProfile.info.playStatus == 0) {
				stopPlayback()
				hideControls()
			} //video pause
		}
		// A newer profile replaces any extraction still running for an older one. If the current
		// item has this ID and a URL, startPlayback runs at once with the looked-up item.
		loadTask?.cancel(true)
		//判定id與檔案路徑
		if (currentItem.id == playProfile.info.playID && currentItem.plaUrl.isNotEmpty()) {
			startPlayback(playProfile, playItem)
			return
		}
		
		//準備執行背景任務,並開始播放
		val youTubeExtractor: YouTubeExtractor = object : YouTubeExtractor(activity!!) {
			// Entries are visited in ascending key order, and the first file whose height is
			// unknown (-1) or at least 360 is used. Example: heights 240 then 720 pick 720. If
			// every file is below 360, nothing plays and no error is reported.
			override fun onExtractionComplete(array: SparseArray<YtFile>?, meta: VideoMeta?) {
				playerTag
				// A null result means extraction failed; it goes to errorListener and playback is
				// not attempted.
				if (array == null) {
					playerTag
					errorListener?.onError(Exception("取得youtube路徑失敗"))
					return
				}
				playerTag
				
				run {
					var i = 0
					while (i < array.size()) {
						val ytFile: YtFile = array[array.keyAt(i)]
						if (ytFile.format.height != -1 &&
							ytFile.format.height < 360
						) {
							i++
							continue
						}
						
						playerTag
						val u = ytFile.url
						val f = ytFile.format
						"找到最佳路徑\n$u\n$f"
						
						// The URL is stored on the play item, so once bindPlayItem makes it
						// currentItem, a later profile with the same ID reuses it.
						playItem.plaUrl = ytFile.url
						startPlayback(playProfile, playItem) //逕直呼叫
						break
					}
				}
			}
		}
		loadTask = youTubeExtractor
		// Starts extraction for the item's YouTube video ID; the result arrives in
		// onExtractionComplete.
		val info = "https://www.youtube.com/watch?v=" + playItem.youtubeID
		youTubeExtractor.extract(info, true, true)
	}
	
	fun stopPlayback() {
		videoView?.pause()
	}
	
	fun showLoading() {
		videoView?.videoControls!!.setLoading(true)
	}
	
	/**
	 * Binds the titles first. With playStatus 1 it then starts the player, loads the URI and seeks
	 * to playTime; any other status only binds.
	 */
	fun startPlayback(playProfile: MDNightClubPlayProfile, playItem: MDNightClubPlayItem) {
		bindPlayItem(playProfile, playItem)
		//影片播放控制
		if (playProfile.info.playStatus == 1) {
			//開始
			videoView?.start()
			videoView?.setVideoURI(Uri.parse(playItem.plaUrl))
			videoView?.requestFocus()
			videoView?.seekTo(playProfile.info.playTime)
		} else {
			//如果是pause就不做事
		}
	}
	
	fun bindPlayItem(playProfile: MDNightClubPlayProfile, playItem: MDNightClubPlayItem) {
		videoView?.videoControls!!.setSubTitle(playItem.author)
		videoView?.videoControls!!.setTitle(playItem.name)
		// This becomes the item that applyPlayProfile checks to skip extraction.
		currentItem = playItem
	}
	
	
	fun setCompletionListener(listener: OnCompletionListener) {
		completionListener = listener
	}
	
	fun setErrorListener(listener: OnErrorListener) {
		errorListener = listener
	}
	
	fun setControlListeners(
			prevListener: View.OnClickListener,
			nextListener: View.OnClickListener,
			pauseListener: View.OnClickListener,
			playListener: View.OnClickListener
	): Unit {
		// Stores all four callbacks and replaces any earlier ones; the button listener reads them
		// when a button is pressed.
		nextListener.let { this.nextListener = nextListener }
		prevListener.let { this.prevListener = prevListener }
		pauseListener.let { this.pauseListener = pauseListener }
		playListener.let { this.playListener = playListener }
	}
	
	/**
	 * May be called before the view exists; the flag is then applied in onCreateView.
	 */
	fun setDesktopMode(desktopMode: Boolean) {
		"設定為桌長${desktopMode}"
		this.desktopMode = desktopMode
		// With desktop mode off, both skip buttons are removed from the controls.
		videoView?.videoControls?.setNextButtonRemoved(!desktopMode)
		videoView?.videoControls?.setPreviousButtonRemoved(!desktopMode)
	}
}
