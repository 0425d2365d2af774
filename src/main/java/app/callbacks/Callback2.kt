package app.callbacks

/** 無參數的回呼 (廣告載入、顯示、關閉) */
typealias Callback2 = () -> Unit
