package com.zaldenex.boom

import com.devbrackets.android.exomedia.listener.VideoControlsSeekListener as SeekListener

/**
 * Allows every seek request, so the default controls carry out any seek themselves.
 */
class AlwaysAllowSeekListener : SeekListener {
	override fun canSeek(): Boolean {
		return true
	}
	
	override fun onSeekRequest(newPosition: Long): Boolean {
		return true
	}
}
