package app.list

import android.app.Activity
import android.content.Context
import android.os.Bundle
import com.trello.rxlifecycle3.components.support.RxFragment
import com.zaldenex.boom.api.MMCustomAppCompactActivity

open class BaseFragment : RxFragment() {
    private var userVisible: Boolean = false
    private var loaded: Boolean = false
    private var viewCreated: Boolean = false

    lateinit var mContext: Context

    lateinit var mActivity: MMCustomAppCompactActivity

    open fun onLazyLoad() {
    }

    fun initWithActivity(activity: Activity) {
        this.mContext = activity
        this.mActivity = activity as MMCustomAppCompactActivity
    }

    open fun loadIfNeeded(reLoad: Boolean): Boolean {
        // Nothing loads before onActivityCreated; after that it loads once, unless reLoad forces a
        // repeat.
        if (viewCreated && (!loaded || reLoad)) {
            onLazyLoad()
            // This is set only after onLazyLoad returns, so if onLazyLoad throws, the next attempt
            // runs it again.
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
        // Earlier attempts return false; the next onResume or visibility change performs the load.
        this.viewCreated = true
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The fragment must be attached to an activity, or the !! throws; mActivity is set only
        // when that activity is an MMCustomAppCompactActivity (BaseRewardActivity screens are not).
        this.mContext = activity!!
        (activity as? MMCustomAppCompactActivity)?.let { this.mActivity = it }
    }

    override fun onResume() {
        super.onResume()
        tryLoad()
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        this.userVisible = isVisibleToUser
        tryLoad()
    }

}
