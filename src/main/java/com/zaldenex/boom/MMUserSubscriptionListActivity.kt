/*
 * Shows the subscription list through SubscriptionAdapter inside a swipe-refresh layout, and
 * checks for a usable credit card before a user subscribes. onCreate builds the binding, wires the
 * adapter callbacks and starts the first load; the swipe, data, reload and subscribed callbacks
 * each clear the adapter and then reload. When the adapter reports a credit-card action, that user
 * is stored in the shared user field and the card list is fetched. A qualifying card opens
 * SubscriptionDialog; otherwise the payment web page opens, either directly or from an error
 * dialog. Network results are bound to the DESTROY event.
 */
package com.zaldenex.boom

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.binding.SubscriptionListBinding
import app.network.ApiResultObserver
import app.network.LoadingHelper
import com.zaldenex.boom.api.BaseRewardActivity
import com.zaldenex.boom.api.MMAPI
import com.trello.rxlifecycle3.android.ActivityEvent
import com.zaldenex.boom.model.APIArrayResultKT
import com.zaldenex.boom.model.MDCreditCard
import com.zaldenex.boom.model.MDUser
import com.zaldenex.boom.module.ins.FullScreenDialog
import io.reactivex.android.schedulers.AndroidSchedulers
import logging.Logger2

class MMUserSubscriptionListActivity : BaseRewardActivity(){
    companion object {
        fun start(context: Context) {
            context.startActivity(Intent(context, MMUserSubscriptionListActivity::class.java))
        }
    }

    /**
     * Assigned in onCreate, so any method that reads it must run after that.
     */
    lateinit var binding: SubscriptionListBinding
    /**
     * Created in onCreate; loadSubscriptionCards uses safe calls, so no load starts before it
     * exists.
     */
    private var adapter: SubscriptionAdapter? = null

    /**
     * Set by the credit-card listener before fetchCreditCards(true); handleSuccess dereferences it
     * and its subscriptionConfig with !!, and the later refetch reuses the stored value.
     */
    var user: MDUser? = null

    private fun onNavigationClick(view: View) {
        finish()
    }

    /**
     * Clears the rows before reloading so the new list starts empty, and uses the default progress
     * setting of true.
     */
    private fun refreshOnSwipe() {
        adapter!!.clearUsers()
        loadSubscriptionCards()
    }

    /**
     * Forwards the swipe layout and the progress flag to the adapter; an empty result switches the
     * empty holder's type, and errors go to ErrorLogger.
     */
    fun loadSubscriptionCards(isProgressEnable : Boolean = true) {
        adapter?.loadDataWithRefresh(binding.swipRefreshLayout, isProgressEnable)?.compose(
                bindUntilEvent(ActivityEvent.DESTROY))?.subscribe({ users ->
            if (users.size == 0) {
                // nothing was returned
                binding.mmEmptyHolderView.setEmptyType(12)
            }
        }, ErrorLogger)
    }

    /**
     * isOpenWebIfEmpty chooses what happens when no card qualifies: true opens the payment page at
     * once, false shows the error dialog.
     */
    fun fetchCreditCards(isOpenWebIfEmpty: Boolean) {
        // doOnSubscribe shows the loading indicator, and both the error handler and doFinally
        // dismiss it; observeOn puts handleSuccess on the main thread so it can build dialogs.
        MMAPI.getEndpoint().getCreditCardList()
                .doOnSubscribe({ LoadingHelper.show(activityContext) })
                .doOnError(HideProgressHandler)
                .doFinally { LoadingHelper.dismiss() }
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(object : ApiResultObserver<APIArrayResultKT<MDCreditCard>>() {
                    override fun handleSuccess(result: APIArrayResultKT<MDCreditCard>) {
                        val list = result.array
                        // A card qualifies only when both fields equal these exact literals, so an
                        // enabled card whose default is "FALSE" leaves the list empty.
                        val cards = list.filter {
                            (it.status == "開啟" && it.default == "TRUE")
                        }
                        if (cards.isNotEmpty()) {
                            // The dialog gets the full card array, not only the filtered cards.
                            val dialog = SubscriptionDialog(activityContext, user!!, user!!.subscriptionConfig!!, result.array)
                            dialog.show()
                            dialog.setOnSubscribedListener(object:
                                    SubscriptionDialog.OnSubscribedListener {
                                override fun onSubscribed() {
                                    // After a successful subscription the list reloads without the
                                    // progress indicator.
                                    adapter!!.clearUsers()
                                    loadSubscriptionCards(false)
                                }
                            })

                        } else if (isOpenWebIfEmpty) {
                            val url = MMAPI.paymentUrl
                            // Request code 1049 is the value onActivityResult matches to fetch the
                            // cards again.
                            MMBoomWebviewActivity.startFromActivity(url, 1, activityContext, this@MMUserSubscriptionListActivity, 1049)
                        }
                        else{
                            // Reached only when called with false, which is the refetch after the
                            // payment page returns.
                            FullScreenDialog.Builder(activityContext!!)
                                    .setMessage3("卡片綁定錯誤，請再次綁定")
                                    .setTitle3("錯誤訊息")
                                    .setPositiveText("去更新")
                                    .setPositiveListener{ dialog, which ->
                                        val url = MMAPI.paymentUrl
                                        MMBoomWebviewActivity.startFromActivity(url, 1, activityContext, this@MMUserSubscriptionListActivity, 1049)
                                        dialog.dismiss()
                                    }
                                    .setNegativeText("取消")
                                    .setNegativeListener { dialog, which ->
                                        dialog.dismiss()
                                    }
                                    .show()

                        }

                    }
                })
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        Logger2.log("requestCode" + requestCode)
        Logger2.log("req1uestCode" + resultCode)

        // Only RESULT_OK with request code 1049 refetches; passing false keeps the web page from
        // reopening by itself, so a card that still doesn't qualify brings up the error dialog.
        when (resultCode) {
            Activity.RESULT_OK -> {
                when (requestCode) {
                    1049 -> fetchCreditCards(false)
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = SubscriptionListBinding.inflate(layoutInflater)

        setContentView(binding.root)
        setSupportActionBar(binding.toolbar)
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        binding.toolbar.setNavigationOnClickListener { view -> onNavigationClick(view) }
        adapter = SubscriptionAdapter(this)
        // The data and reload listeners both clear the rows and reload without progress.
        adapter!!.setOnDataListener{
            adapter!!.clearUsers()
            loadSubscriptionCards(false)
        }
        adapter!!.setOnReloadListener(object : SubscriptionAdapter.OnReloadListener {
            override fun onReload() {
                adapter!!.clearUsers()
                loadSubscriptionCards(false)
            }
        })

        adapter!!.setOnCreditCardSetListener(object : SubscriptionAdapter.OnCreditCardSetListener {
            override fun onCreditCardSet(user: MDUser) {

                // Stored before the fetch because handleSuccess reads this field.
                this@MMUserSubscriptionListActivity.user = user
                fetchCreditCards(true)

            }
        })

        // A span count of 1 gives a single-column vertical list.
        val layoutManager = GridLayoutManager(activityContext, 1, RecyclerView.VERTICAL, false)
        binding.recyclerView.layoutManager = layoutManager
        binding.recyclerView.adapter = adapter
        binding.swipRefreshLayout.setOnRefreshListener { refreshOnSwipe() }
        binding.swipRefreshLayout.isEnabled = true
        // The first load runs with progress shown, after the adapter is attached.
        loadSubscriptionCards()
    }
}
