/*
 * Shows one video. newInstance puts the video and thumbnail URLs in the arguments, onCreate reads
 * them, and onCreateView builds the player once, loads the thumbnail with Picasso and starts
 * playback. The binding is dropped only in onDestroy, so the same view is reused whenever the view
 * is created again, after being detached from any old parent. Players are released in onPause and
 * onDestroyView, and playingCallback runs at most once, on the first playing state after it is
 * set.
 */
package com.zaldenex.boom

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import app.list.BaseFragment
import com.zaldenex.boom.mediaplayer.JZMediaExo
import com.squareup.picasso.Picasso
import app.binding.JzVideoPlayerBinding
import logging.Logger
import player.VideoPlayer

class VideoFragment : BaseFragment() {

    private val tag = "MMJzVideoFrag"
    private var _binding: JzVideoPlayerBinding? = null
    /**
     * Throws before the first onCreateView and after onDestroy; onPause relies on it being set.
     */
    private val binding get() = _binding!!

    companion object {
        fun newInstance(videoUrl: String?, imageUrl: String?): VideoFragment {
            return VideoFragment().apply {
                arguments = Bundle().apply {
                    putString("KEY_VIDEO_URL", videoUrl)
                    putString("KEY_IMAGE_URL", imageUrl)
                }
            }
        }
    }

    var videoTime = 0L
    var videoUrl = ""
    var imageUrl = ""
    var playingCallback: (() -> Unit)? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        Logger.tag(tag)
        Logger.debug("onCreate")
        super.onCreate(savedInstanceState)
        arguments?.apply {
            if (containsKey("KEY_VIDEO_URL")) {
                // newInstance puts these keys even when the value is null, so a null URL falls
                // back to an empty string.
                videoUrl = getString("KEY_VIDEO_URL") ?: ""
            }
            if (containsKey("KEY_IMAGE_URL")) {
                imageUrl = getString("KEY_IMAGE_URL") ?: ""
            }
            if (containsKey("KEY_VIDEO_TIME")) {
                videoTime = getLong("KEY_VIDEO_TIME")
            }
        }

    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        Logger.tag(tag)
        Logger.debug("onCreateView")
        setHasOptionsMenu(true)
        // Inflation, thumbnail loading and player setup happen only on the first call; later calls
        // reuse the kept view.
        if (_binding == null) {
            _binding = JzVideoPlayerBinding.inflate(inflater, container, false)
            binding.videoView.visibility = View.VISIBLE
            if(imageUrl.isNotEmpty()){
                binding.videoView.thumbImageView.scaleType = ImageView.ScaleType.FIT_CENTER
                // fit waits for the view's measured size, and centerCrop fills that size.
                Picasso.get()
                    .load(imageUrl)
                    .fit()
                    .centerCrop()
                    .into(binding.videoView.thumbImageView)
            }
            binding.videoView.setUp(videoUrl,"",0,JZMediaExo::class.java)
            binding.videoView.requestFocus()
        }
        // The callback is cleared after use, so later playing states, for example after a pause,
        // do not call it again.
        binding.videoView.setOnStatePlayingListener {
            playingCallback?.invoke()
            playingCallback = null
        }


        binding.videoView.startVideo()
        // A reused root may still sit in its previous container, and Android refuses to add a view
        // that already has a parent.
        binding.root.parent?.let {
            (it as ViewGroup).removeView(binding.root)
        }
        return binding.root
    }


    override fun onDestroy() {
        Logger.tag(tag)
        Logger.debug("onDestroy")
        super.onDestroy()
        _binding = null
    }

    override fun onDestroyView() {
        super.onDestroyView()
            if (_binding?.videoView != null) {
                VideoPlayer.releaseAll()
            }
    }

    override fun onPause() {
        Logger.tag(tag)
        Logger.debug("onPause")
        super.onPause()
        if (binding.videoView != null) {
            VideoPlayer.releaseAll()
        }
    }

    override fun onResume() {
        Logger.tag(tag)
        Logger.debug("onResume")
        super.onResume()
    }

}
