/*
 * Peels androidx (or older support library) WindowCallbackWrapper layers off a Window.Callback by
 * reading the wrapper's private mWrapped field through reflection. The wrapper class and the field
 * are each looked up once, lazily, on first use; unwrapAll then calls unwrap repeatedly until
 * isWrapper reports false.
 */
package app.overlay

import android.view.Window
import androidx.appcompat.view.WindowCallbackWrapper
import java.util.WeakHashMap

abstract class WindowCallbackUnwrapper : WindowCallbackWrapperBase() {

    companion object WrapperReflector {
        /**
         * Resolves to the androidx class; if loading it throws, it falls back to the support
         * library name, and to null when neither exists, which makes isWrapper return false for
         * every callback.
         */
        private val wrapperClass by lazy(LazyThreadSafetyMode.NONE) {
            try {
                WindowCallbackWrapper::class.java
            } catch (e: Throwable) {
                try { Class.forName("android.support.v7.view.WindowCallbackWrapper") } catch (ignored: Throwable) { null }
            }
        }

        private val wrappedField by lazy(LazyThreadSafetyMode.NONE) {
            try {
                wrapperClass?.getDeclaredField("mWrapped")?.apply { isAccessible = true }
            } catch (e: Throwable) {
                null
            }
        }

        private val callbackCache = WeakHashMap<Any, Any>()
        private val lock = Any()

        // Strips every WindowCallbackWrapper layer and returns the innermost callback
        tailrec fun unwrapAll(callback: Window.Callback?): Window.Callback? {
            return when {
                callback == null -> null
                // Tail recursion compiles to a loop, so deep nesting costs no stack; a wrapper
                // holding null ends the walk with null.
                isWrapper(callback) -> unwrapAll(unwrap(callback))
                else -> callback
            }
        }

        fun unwrap(callback: Window.Callback): Window.Callback? {
            return wrappedField!!.get(callback) as Window.Callback?
        }

        fun isWrapper(callback: Window.Callback): Boolean = wrapperClass?.isInstance(callback) ?: false
    }
}
