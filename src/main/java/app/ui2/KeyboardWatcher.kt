/*
 * Handle that a caller keeps for one registration and later releases through unregister.
 */
package app.ui2

/**
 * KeyboardWatcherFactory.create 的回傳值: 不再需要通知時呼叫 unregister
 */
interface KeyboardWatcher {
    fun unregister()
}
