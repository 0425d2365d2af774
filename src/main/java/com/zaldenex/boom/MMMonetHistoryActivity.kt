/*
 * Shows the user's coin balance and the list of coin records. The balance first shows the amount
 * passed in. loadHistory then fetches the signed-in user's profile and replaces that amount with
 * the profile's. The same method reloads the list through MoneyHistoryAdapter while driving the
 * swipe-refresh spinner. Both requests run again on each pull to refresh and stop when the
 * activity is destroyed; their failures are only logged.
 */
package com.zaldenex.boom

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.bc3ts.baoliao.R
import com.google.firebase.auth.FirebaseAuth
import com.trello.rxlifecycle3.android.ActivityEvent
import com.zaldenex.boom.api.BaseRewardActivity
import com.zaldenex.boom.api.MMAPI
import io.reactivex.android.schedulers.AndroidSchedulers
import logging.Logger2

/**
 * 金幣紀錄：目前的金幣（先顯示帶進來的值，再從個人資料更新）與每一筆金幣的收支
 * （MoneyHistoryAdapter，/user/money_history）。
 */
class MMMonetHistoryActivity : BaseRewardActivity() {

    companion object {
        private const val EXTRA_MONEY = "EXTRA_MONEY"

        @JvmStatic
        fun launch(context: Context?, money: Int) {
            // A null context starts nothing.
            context?.startActivity(Intent(context, MMMonetHistoryActivity::class.java).putExtra(EXTRA_MONEY, money))
        }

        @JvmStatic
        fun start(context: Context?, money: Int) = launch(context, money)
    }

    private lateinit var adapter: MoneyHistoryAdapter
    private lateinit var moneyText: TextView
    private lateinit var swipeRefreshLayout: SwipeRefreshLayout

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_money_history)

        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        // The toolbar is never made the support action bar, so its title is set on it directly.
        toolbar.setTitle(R.string.money_history)
        toolbar.setNavigationOnClickListener { finish() }

        moneyText = findViewById(R.id.textView_money)
        showMoney(intent.getIntExtra(EXTRA_MONEY, 0))

        adapter = MoneyHistoryAdapter(this)
        val recyclerView = findViewById<RecyclerView>(R.id.recyclerView)
        recyclerView.layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
        recyclerView.adapter = adapter

        swipeRefreshLayout = findViewById(R.id.swipeRefreshLayout)
        swipeRefreshLayout.setOnRefreshListener { loadHistory() }
        loadHistory()
    }

    private fun showMoney(money: Int) {
        // The number is appended to the current_money text; a balance of 120, for example, shows
        // that text followed by 120.
        moneyText.text = getString(R.string.current_money) + money
    }

    fun loadHistory() {
        adapter.loadDataWithRefresh(swipeRefreshLayout)
            .compose(bindUntilEvent(ActivityEvent.DESTROY))
            .subscribe({ }, { Logger2.logError(it, "") })

        // The balance request runs independently of the list load, and whichever finishes first
        // updates its own part of the screen. A failed request leaves the balance that is already
        // shown.
        MMAPI.apiEndpointInstance.getUserProfile(FirebaseAuth.getInstance().uid!!)
            .observeOn(AndroidSchedulers.mainThread())
            .compose(bindUntilEvent(ActivityEvent.DESTROY))
            .subscribe({ showMoney(it.data.money) }, { Logger2.logError(it, "") })
    }
}
