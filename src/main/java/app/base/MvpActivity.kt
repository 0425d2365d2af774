package app.base

import android.content.Context
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.app.AppCompatDelegate

abstract class MvpActivity: AppCompatActivity() {
    val simpleName: String = javaClass.simpleName
    lateinit var mContext: Context
    lateinit var mPresenter: Presenter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mContext = this
        // The presenter is created and attached before initView, so subclasses can use mPresenter
        // there.
        mPresenter = createPresenter()
        mPresenter.attachView(this)
        // Forces the light theme for this activity whatever the system night mode is.
        delegate.localNightMode = AppCompatDelegate.MODE_NIGHT_NO
        initView(savedInstanceState)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Clears the presenter's reference to this activity.
        mPresenter.detachView()
    }
    abstract fun createPresenter(): Presenter
    abstract fun initView(savedInstanceState: Bundle?)

}
