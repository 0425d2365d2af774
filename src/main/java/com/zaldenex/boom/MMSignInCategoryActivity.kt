/*
 * Lets a signed-in user pick categories from a three-column grid and posts the choice before
 * opening the main screen. GroupCategoryAdapter loads and shows the categories behind a
 * BbBoxAdapterWrapper, with a header line attached through RecyclerUtil. The adapter reports each
 * selection change back here. That callback stores selectedCategoryIds and styles the confirm
 * card, which is clickable only while at least one category is picked. Confirming posts the ids
 * and, on success, calls goToMain, which the skip menu item also calls; goToMain marks the account
 * as checked and closes this screen.
 */
package com.zaldenex.boom

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.view.Gravity
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bc3ts.baoliao.R
import com.zaldenex.boom.api.BaseRewardActivity
import com.zaldenex.boom.api.MMAPI
import com.zaldenex.boom.api.MMFavor
import com.zaldenex.boom.model.APIObjectResultKT
import com.zaldenex.boom.model.output.MDOSignInCategory
import recycler.BbBoxAdapterWrapper
import recycler.RecyclerUtil
import com.trello.rxlifecycle3.android.ActivityEvent
import app.binding.SignInCategoryBinding
import util.DimenUtil
import io.reactivex.android.schedulers.AndroidSchedulers
import animator.CustomItemAnimator
import app.network.ApiResultObserver
import app.network.LoadingHelper
import logging.Logger2

@SuppressLint("CheckResult")
class MMSignInCategoryActivity : BaseRewardActivity() {
    private lateinit var categoryLoader: GroupCategoryAdapter
    private var adapter: BbBoxAdapterWrapper? = null
    /**
     * Replaced by the list the adapter passes to its selection callback; it is never updated in
     * place here.
     */
    private var selectedCategoryIds: ArrayList<Int> = ArrayList<Int>()
    private lateinit var container: LinearLayout
    lateinit var binding: SignInCategoryBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = SignInCategoryBinding.inflate(layoutInflater)
        setContentView(binding.root)

        val headerTextView = TextView(this)
        headerTextView.text = "根據主題為您推薦相關圈圈，之後可隨時更改"
        headerTextView.gravity = Gravity.CENTER
        headerTextView.setPadding(0, 0, 0, DimenUtil.dpToPx(15))

        // Header view that RecyclerUtil.attach places with the list; the span lookup below gives
        // full-width rows to positions below RecyclerUtil.headerCount.
        container = LinearLayout(activityContext)
        container.orientation = LinearLayout.VERTICAL
        container.addView(headerTextView)

        setSupportActionBar(binding.toolbar)
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        binding.toolbar.setNavigationOnClickListener { finish() }

        // 設定Recycler
        val layoutManager = GridLayoutManager(activityContext, 3, RecyclerView.VERTICAL, false)
        layoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
            override fun getSpanSize(position: Int): Int {
                Logger2.info("AAAAAAAA" + position + "BBBBBB" + RecyclerUtil.headerCount(binding.recyclerView) + "VVVV")
                // Header positions fill all three spans and the rest take one each. With one
                // header, position 0 fills a row, and positions 1-3, 4-6 and so on share rows
                // three at a time.
                return if (position < RecyclerUtil.headerCount(binding.recyclerView)) {
                    // 標頭佔滿整列
                    layoutManager.spanCount
                } else {
                    // 一般主題
                    1
                }
            }
        }

        categoryLoader = GroupCategoryAdapter(activityContext, 2)
        adapter = BbBoxAdapterWrapper(categoryLoader)
        // The size check drives both the card colour and isClickable: purple with white text when
        // anything is picked, grey with black text when the selection is empty.
        categoryLoader.setOnSelectionChangedListener(object : GroupCategoryAdapter.OnSelectionChangedListener {
            override fun onSelectionChanged(selectedSet: ArrayList<Int>) {
                selectedCategoryIds = selectedSet
                Logger2.info("選擇的主題$selectedSet")
                binding.confirmCard.setCardBackgroundColor(activityContext.resources.getColor(if (selectedSet.size > 0) R.color.mm_purple_804ac4 else R.color.mm_grey_f2f2f2))
                binding.confirmCard.isClickable = selectedSet.size > 0
                binding.confirmText.setTextColor(activityContext.resources.getColor(if (selectedSet.size > 0) R.color.white else R.color.black))
            }
        })
        binding.recyclerView.layoutManager = layoutManager
        binding.recyclerView.adapter = adapter
        binding.recyclerView.itemAnimator = CustomItemAnimator()

        // 設定Swipe refresh
        binding.swipeRefreshLayout.setOnRefreshListener { loadCategories() }
        RecyclerUtil.attach(binding.recyclerView, container)

        //選擇後發送確定
        binding.confirmCard.setOnClickListener { v ->
            if (selectedCategoryIds.size > 0) {
                val category = MDOSignInCategory(selectedCategoryIds)
                MMAPI.getEndpoint().postSignInCategory(category)
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnSubscribe { LoadingHelper.showLoading(activityContext) }
                    .doFinally { LoadingHelper.hideLoading() }
                    .subscribe(object : ApiResultObserver<APIObjectResultKT<*>>() {
                        override fun handleSuccess(result: APIObjectResultKT<*>) {
                            Logger2.info("完成了吧")
                            goToMain(null)
                        }
                    })
            } else {
                Logger2.info("沒選社團哦，請略過")
            }
        }
        // Runs after the adapter, layout manager and header are set up, so the first load lands in
        // a ready list.
        loadCategories()
    }

    /**
     * Sets the account's checked flag before launching the main activity with a fade, then
     * finishes so this screen is left. view is unused, so callers pass null.
     */
    fun goToMain(view: View?) {
        MMFavor.getInstance().account.setUserChecked(true)
        val intent: Intent = Intent(this, MMMainActivity::class.java)
        startActivity(intent)
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out)
        finish()
    }

    /**
     * Used for the first load and for each swipe-to-refresh; the lifecycle binding ends it on
     * DESTROY, and errors are only logged.
     */
    private fun loadCategories() {
        // Loaded items go into the adapter through loadDataWithRefresh, which is why the success
        // callback here is empty.
        categoryLoader.loadDataWithRefresh(binding.swipeRefreshLayout)
            .compose(bindUntilEvent(ActivityEvent.DESTROY))
            .subscribe({ categories: ArrayList<Any>? -> }) { error: Throwable ->
                Logger2.error(error, "")
            }
    }



    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        // Inflate the menu; this adds items to the action bar if it is present.
        menuInflater.inflate(R.menu.menu_signin_category, menu)
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Skip reaches the same goToMain as a successful confirm, then still falls through to the
        // superclass.
        if (item.itemId == R.id.action_skip) {
            Logger2.info("去首頁GOGOGO")
            goToMain(null)
        }
        return super.onOptionsItemSelected(item)
    }


    fun sendSelectCategory(v: View) {
    }

    companion object
}
