/*
 * Base activity that asks the subclass for a presenter and attaches itself as that presenter's
 * view in onCreate. It detaches the view again in onDestroy. Subclasses supply createPresenter and
 * initView, which run in that order.
 */
package app.base

import android.content.Context
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.app.AppCompatDelegate

abstract class MvpActivity<P : Presenter> : AppCompatActivity() {
    val simpleName: String = javaClass.simpleName
    lateinit var appContext: Context
    lateinit var presenter: P

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        appContext = this
        // The presenter is created and attached before initView, so subclasses can use presenter
        // there.
        presenter = createPresenter()
        presenter.attachView(this)
        // Night mode is turned off for this activity's delegate only, before the subclass builds
        // its views.
        delegate.localNightMode = AppCompatDelegate.MODE_NIGHT_NO
        initView(savedInstanceState)
    }

    override fun onDestroy() {
        super.onDestroy()
        presenter.detachView()
    }
    abstract fun createPresenter(): P
    abstract fun initView(savedInstanceState: Bundle?)

}
