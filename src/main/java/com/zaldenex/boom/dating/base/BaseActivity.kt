/*
 * Creates one presenter per activity, attaches the activity to it as the view in onCreate, and
 * detaches it in onDestroy. initView runs after the attach, so it can already use mPresenter.
 */
package com.zaldenex.boom.dating.base

import android.content.Context
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.app.AppCompatDelegate
import app.common.core.dating.base.BasePresenter

abstract class BaseActivity<V, T : BasePresenter<V>> : AppCompatActivity() {
    val className: String = this.javaClass.simpleName
    lateinit var mContext: Context
    lateinit var mPresenter: T
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mContext = this
        mPresenter = createPresenter()
        // Type erasure leaves this cast unchecked, so a subclass must implement V itself.
        mPresenter.attachView(this as V)
        delegate.localNightMode = AppCompatDelegate.MODE_NIGHT_NO
        initView(savedInstanceState)
    }

    override fun onDestroy() {
        super.onDestroy()
        mPresenter.detachView()
    }

    abstract fun createPresenter(): T

    abstract fun initView(savedInstanceState: Bundle?)

}
