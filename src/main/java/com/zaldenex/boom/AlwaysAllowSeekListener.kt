package com.zaldenex.boom

import listeners.SeekListener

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
