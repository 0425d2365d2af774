/*
 * An Android screen that shows three game lists: a vertical list of all games, a horizontal hot
 * row and a horizontal recently played row. All three share one SwipeRefreshLayout. onCreate binds
 * the views, builds the three adapters and only then calls loadData, because loadData dereferences
 * each adapter with !!. Each adapter load is subscribed until the activity is destroyed, and
 * errors are only logged. The options menu can open a group page or wipe WebView storage and
 * cookies before reloading, and the companion object holds static launch helpers.
 */
package com.zaldenex.boom

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.webkit.CookieManager
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.Toolbar
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import animator.CustomItemAnimator
import com.bc3ts.baoliao.R
import com.zaldenex.boom.api.BaseRewardActivity
import com.zaldenex.boom.api.MMAPI
import com.zaldenex.boom.api.MMFavor
import app.binding.MmgameHotBinding
import com.trello.rxlifecycle3.android.ActivityEvent
import app.image.ToastUtils
import logging.Logger2

class MMGameHotActivity : BaseRewardActivity() {

    /**
     * Assigned in onCreate before any setup method runs, since the hot and recent count listeners
     * read binding.hotLayout and binding.recentLayout.
     */
    lateinit var binding: MmgameHotBinding
    /**
     * The nullable view and adapter fields are filled only in onCreate and read with !!, so
     * calling a setup method or loadData before onCreate would throw.
     */
    private var allAdapter: GameListAdapter? = null
    private var hotAdapter: GameHotAdapter? = null
    private var swipeRefreshLayout: SwipeRefreshLayout? = null
    private var coordinatorLayout: CoordinatorLayout? = null
    private var recentRecyclerView: RecyclerView? = null
    private var hotRecyclerView: RecyclerView? = null
    private var allRecyclerView: RecyclerView? = null
    private var recentAdapter: GameHistoryAdapter? = null
    private var toolbar: Toolbar? = null

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = MmgameHotBinding.inflate(layoutInflater)
        setContentView(binding.root)
        toolbar = findViewById<Toolbar>(R.id.toolbar)
        swipeRefreshLayout = findViewById<SwipeRefreshLayout>(R.id.swipRefreshLayout)
        coordinatorLayout =
            findViewById<CoordinatorLayout>(R.id.coordinatorLayout)
        recentRecyclerView = findViewById<RecyclerView>(R.id.recyclerView_recent)
        hotRecyclerView = findViewById<RecyclerView>(R.id.recyclerView_hot)
        allRecyclerView = findViewById<RecyclerView>(R.id.recyclerView_all)
        // The action bar must be set before supportActionBar is read, or the !! on the next line
        // after this one would throw.
        setSupportActionBar(toolbar)
        toolbar!!.setNavigationOnClickListener { finish() }
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        setupAllRecycler()
        setupHotRecycler()
        setupRecentRecycler()
        // A pull-to-refresh reloads all three lists, not only the visible one.
        swipeRefreshLayout!!.setOnRefreshListener { loadData() }
        swipeRefreshLayout!!.isEnabled = true
        // The tips dialog is shown only once
        if (!MMFavor.getInstance().setting.gameTipsDialogOpen) {
            AlertDialog.Builder(this)
                .setTitle("小叮嚀")
                .setMessage("在遊戲中發生任何問題，可以前往官方的「遊戲問題回報區」回報，點擊右上角「回報問題」即可前往！")
                .setPositiveButton("確定") { dialog, _ -> dialog.cancel() }
                .show()
            // The flag is set right after show(), so the dialog counts as seen even if the user
            // never taps the button.
            MMFavor.getInstance().setting.gameTipsDialogOpen =
                true
        }
        loadData()
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        val inflater =
            menuInflater
        inflater.inflate(R.menu.menu_game_tips, menu)
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        val id =
            item.itemId
        if (id == R.id.menu_game_qa_group) {
            // 637 is passed through to MMGroupActivity as is, with no context shown for it here.
            MMGroupActivity.startActivity(
                637, null, activityContext
            )
        } else if (id ==
            R.id.menu_game_fix_login
        ) {
            // Clear the WebView storage and cookies so the game login starts over
            deleteDatabase("webview.db")
            deleteDatabase("webviewCache.db")
            // Reloading and the toast run in the removal callback, after the cookies are gone; its
            // Boolean result is ignored, so the toast appears either way.
            CookieManager.getInstance().removeAllCookies {
                loadData()
                ToastUtils.showMessage("遊戲登入狀態已修復")
            }
        }
        // Returns true for every item, including ids that match neither branch.
        return true
    }

    public override fun onResume() {
        super.onResume()
        // Runs on every resume, including the first one after onCreate, so on first display the
        // recent list is requested twice: once by loadData and once here.
        recentAdapter!!.loadWithRefresh(
            swipeRefreshLayout
        )
            .compose(
                bindUntilEvent(
                    ActivityEvent.DESTROY
                )
            )
            .subscribe({ },
                { Logger2.error(it, "") }
            )
    }


    fun loadData() {
        // All three loads receive the same SwipeRefreshLayout and start independently, with no
        // ordering between them.
        allAdapter!!.loadWithRefresh(
            swipeRefreshLayout
        )
            .compose(bindUntilEvent(ActivityEvent.DESTROY))
            .subscribe({ },
                { Logger2.error(it, "") })


        hotAdapter!!.loadWithRefresh(
            swipeRefreshLayout
        )
            .compose(bindUntilEvent(ActivityEvent.DESTROY))
            .subscribe({ },
                { Logger2.error(it, "") })
        recentAdapter!!.loadWithRefresh(
            swipeRefreshLayout
        )
            .compose(bindUntilEvent(ActivityEvent.DESTROY))
            .subscribe({ },
                { Logger2.error(it, "") })
    }

    fun setupAllRecycler() {
        val layoutManager =
            GridLayoutManager(activityContext, 1, GridLayoutManager.VERTICAL, false)
        allAdapter = GameListAdapter(activityContext)
        allRecyclerView!!.layoutManager = layoutManager
        allRecyclerView!!.adapter = allAdapter
        val mouseItemAnimator =
            CustomItemAnimator()
        allRecyclerView!!.itemAnimator = mouseItemAnimator
    }

    fun setupHotRecycler() {
        val layoutManager =
            GridLayoutManager(
                activityContext,
                1,
                GridLayoutManager.HORIZONTAL,
                false
            )
        hotRecyclerView!!.layoutManager = layoutManager
        hotAdapter = GameHotAdapter(activityContext)
        hotRecyclerView!!.adapter = hotAdapter
        // Hides the whole hot section when the adapter reports zero items and shows it again for
        // any count above zero. For example, a count of 0 sets GONE and a count of 3 sets VISIBLE.
        hotAdapter!!.itemCountListener = { itemCount ->
            if (itemCount == 0) {
                binding.hotLayout.visibility =
                    View.GONE
            } else {
                binding.hotLayout.visibility =
                    View.VISIBLE
            }
        }
    }

    fun setupRecentRecycler() {
        val layoutManager = GridLayoutManager(
            activityContext,
            1,
            GridLayoutManager.HORIZONTAL,
            false
        )
        recentRecyclerView!!.layoutManager = layoutManager
        recentAdapter = GameHistoryAdapter(activityContext)
        recentRecyclerView!!.adapter = recentAdapter
        // Same show or hide rule as the hot row, applied to recentLayout through the history
        // adapter's countListener.
        recentAdapter!!.countListener = { itemCount ->
            if (itemCount == 0) {
                binding.recentLayout.visibility =
                    View.GONE
            } else {
                binding.recentLayout.visibility =
                    View.VISIBLE
            }
        }
    }

    companion object {
        // 遊戲中心: 熱門、最近玩過與全部遊戲
        @JvmStatic
        fun start(context: Context) {
            context.startActivity(Intent(context, MMGameHotActivity::class.java))
        }

        /**
         * Returns an intent for MMBoomWebviewActivity, not for this class, built from
         * MMAPI.userImageUrl and 4. Of these three helpers, only start() opens MMGameHotActivity
         * itself.
         */
        fun createIntent(context: Context): Intent {
            return MMBoomWebviewActivity.buildIntent(
                context,
                MMAPI.userImageUrl, 4
            )
        }

        // Opens the game page in the in-app web view
        @JvmStatic
        fun launch(context: Context) {
            // Uses the same URL and mode value as createIntent, but starts the web view directly
            // instead of returning an intent.
            MMBoomWebviewActivity.openUrlInMode(
                context,
                MMAPI.userImageUrl, 4
            )
        }
    }
}
