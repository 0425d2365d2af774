/*
 * Keeps a nullable view reference that only attachView and detachView change, so mView is null
 * before attach and after detach.
 */
package app.common.core.dating.base

/**
 * A presenter that holds its screen while the screen lives: BaseActivity attaches it in onCreate
 * and detaches it in onDestroy.
 */
open class BasePresenter<V> {
    var mView: V? = null
        private set

    fun attachView(view: V) {
        mView = view
    }

    fun detachView() {
        mView = null
    }
}
