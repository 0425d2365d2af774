/*
 * Defers a subclass's one-time load hook until the host activity has been created, then runs it
 * from onResume or from any visibility-hint change. tryLoad feeds loadIfNeeded, which is gated by
 * viewCreated and by loaded, so onLazyLoad runs once unless a caller forces a reload. The host is
 * kept both as a Context and as an RxAppCompatActivity, set in onCreate or by initWithActivity.
 */
package app.list

import android.app.Activity
import android.content.Context
import android.os.Bundle
import com.trello.rxlifecycle3.components.support.RxFragment
import com.trello.rxlifecycle3.components.support.RxAppCompatActivity

open class BaseFragment : RxFragment() {
    private var userVisible: Boolean = false
    private var loaded: Boolean = false
    private var viewCreated: Boolean = false

    lateinit var mContext: Context

    lateinit var mActivity: RxAppCompatActivity

    open fun onLazyLoad() {
    }

    fun initWithActivity(activity: Activity) {
        this.mContext = activity
        // Throws ClassCastException if the activity is not an RxAppCompatActivity, after mContext
        // has already been assigned.
        this.mActivity = activity as RxAppCompatActivity
    }

    /**
     * Before onActivityCreated this returns false without loading. After it, the first call runs
     * onLazyLoad and returns true, later calls with reLoad false return false, and reLoad true
     * loads again every time.
     */
    open fun loadIfNeeded(reLoad: Boolean): Boolean {
        if (viewCreated && (!loaded || reLoad)) {
            onLazyLoad()
            loaded = true
            return true
        }
        return false
    }

    open fun tryLoad(): Boolean {
        return loadIfNeeded(false)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        this.viewCreated = true
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The fragment must be attached to an activity of the app's bases (MMCustomAppCompactActivity
        // or BaseRewardActivity, both RxAppCompatActivity), or the !! or the cast throws.
        this.mContext = activity!!
        this.mActivity = activity as RxAppCompatActivity
    }

    override fun onResume() {
        super.onResume()
        tryLoad()
    }

    /**
     * The load check ignores the hint's value, so hiding the fragment can also trigger the first
     * load once the activity exists.
     */
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        this.userVisible = isVisibleToUser
        tryLoad()
    }

}
