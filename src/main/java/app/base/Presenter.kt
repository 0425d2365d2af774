/*
 * Holds its view only through a SoftReference, which attachView replaces and detachView clears.
 */
package app.base

import java.lang.ref.Reference
import java.lang.ref.SoftReference

abstract class Presenter {
    lateinit var mViewRef: Reference<Any>
    fun detachView() {
        if (mViewRef != null) {
            mViewRef.clear()
        }
    }
    fun attachView(view: Any) {
        mViewRef = SoftReference(view)
    }
}
