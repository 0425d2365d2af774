/*
 * Video-control seek listener that permits seeking and accepts every seek request unchanged.
 */
package com.zaldenex.boom

import com.devbrackets.android.exomedia.listener.VideoControlsSeekListener

class AlwaysAllowSeekListener : VideoControlsSeekListener {
	override fun canSeek(): Boolean {
		return true
	}
	
	override fun onSeekRequest(newPosition: Long): Boolean {
		return true
	}
}
