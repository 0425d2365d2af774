/*
 * Shows MDUserItem entries in a three-column grid and can open the detail dialog for one item
 * named in the launch intent. onCreate binds the views with ButterKnife, creates a UserItemAdapter
 * and calls loadItems, and pull to refresh and the adapter's listener call it again. Each load
 * keeps only the MDUserItem results and, while itemId is still set, opens ItemDetailDialog for the
 * first item that matches.
 */
package com.zaldenex.boom

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.View
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import butterknife.BindView
import butterknife.ButterKnife
import com.bc3ts.baoliao.R
import com.zaldenex.boom.api.BaseRewardActivity
import com.zaldenex.boom.model.MDUserItem
import com.trello.rxlifecycle3.android.ActivityEvent
import io.reactivex.functions.Consumer
import logging.Logger2
import recycler.BbBoxAdapterWrapper

class MMUserItemListActivity : BaseRewardActivity() {
    @JvmField
    @BindView(R.id.recyclerView)
    var mRecyclerView: RecyclerView? = null
    @JvmField
    @BindView(R.id.swipe_refresh)
    var mSwipeRefreshLayout: SwipeRefreshLayout? = null

    @JvmField
    @BindView(R.id.tool_bar)
     var mToolbar: Toolbar? = null
    lateinit var adapter: BbBoxAdapterWrapper
    var itemListPresenter: UserItemAdapter? = null
    var itemId : Int? =null
    /**
     * Only the first item whose id equals itemId opens a dialog, and itemId is then cleared, so
     * later reloads from refresh or the listener do not open it again. Results that are not
     * MDUserItem are dropped before the match.
     */
    fun loadItems(showPreview : Boolean = true
    ) {
        itemListPresenter?.loadDataWithRefresh(mSwipeRefreshLayout, showPreview)
            ?.compose(this.bindUntilEvent(ActivityEvent.DESTROY))
            ?.map { it.filterIsInstance<MDUserItem>() }?.subscribe(Consumer { array : List<MDUserItem> ->
                array.firstOrNull { itemId!=null && it.id == itemId }?.let {
                    itemId = null
                    val dialog = ItemDetailDialog(
                        activityContext,
                        it
                    )
                    dialog.show()
                }
            }, Consumer { Logger2.log(it, "") } )
    }
    /**
     * Marks the result as OK for a caller that used startForResult, and it is set again each time
     * the adapter's listener fires.
     */
    fun setOkResult(){
        val result = Intent()
        setResult(RESULT_OK, result)
    }
    companion object ItemListCompanion {
        fun createIntent(context: Context, itemId : Int? = null ) : Intent{
            val intent = Intent(context, MMUserItemListActivity::class.java)
            itemId?.let {
                intent.putExtra("EXTRA_ITEM_ID", it)
            }
            return  intent
        }
        fun startForResult(context: Context, fragment : Fragment,
                           requestCode : Int) {
            // Starts without an item id, so the extra is absent.
            fragment.startActivityForResult(createIntent(context),
                requestCode)
        }
        fun start(context: Context, itemId : Int? = null ) {
            context.startActivity(createIntent(context, itemId))
        }
    }
    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A missing extra gives -1, not null, so the dialog then opens only for an item whose id
        // is -1.
        itemId = intent.getIntExtra("EXTRA_ITEM_ID", -1)
        setContentView(R.layout.activity_user_item)
        ButterKnife.bind(this)
        setSupportActionBar(mToolbar)
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        supportActionBar!!.title = ("物品欄")
        mToolbar!!.setNavigationOnClickListener(View.OnClickListener { finish() })
        itemListPresenter = UserItemAdapter(this)
        // After the adapter reports a change, the result is set to OK and the list reloads with
        // showPreview false.
        itemListPresenter!!.listener = { 
            setOkResult()
            loadItems( false)
        }
        // Three columns per row.
        val manager = GridLayoutManager(
            activityContext,
            3, GridLayoutManager.VERTICAL, false
        )
        adapter = BbBoxAdapterWrapper(itemListPresenter!!)
        mRecyclerView!!.setLayoutManager(manager)
        mRecyclerView!!.setAdapter(adapter)
        mSwipeRefreshLayout!!.setOnRefreshListener(SwipeRefreshLayout.OnRefreshListener { loadItems() })
        mSwipeRefreshLayout!!.isEnabled = true

        loadItems()
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        // No menu items are inflated, and returning true only lets the options menu be displayed.
        return true
    }
}
