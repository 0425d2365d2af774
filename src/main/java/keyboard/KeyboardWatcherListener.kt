package keyboard

/**
 * 鍵盤開啟 / 關閉時被通知
 */
fun interface KeyboardWatcherListener {
    fun onVisibilityChanged(isOpen: Boolean)
}
