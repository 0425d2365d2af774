/*
 * Shows groups in a one-column list that the user reorders by dragging, then saves that order
 * through the API and closes. onCreate builds the list, attaches an ItemTouchHelper built on the
 * same adapter, and starts the first load; pull-to-refresh runs the same load again. The store
 * menu action reads the adapter's items in their current order and sends their ids with
 * putGroupFavorite. The screen finishes with RESULT_OK only when that call succeeds.
 */
package com.zaldenex.boom

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import app.binding.SortFavoriteBinding
import app.binding.ViewRecycleGroupListItemBinding
import app.image.ItemDragCallback
import app.image.ItemDragStarter
import app.network.ApiResultObserver
import com.bc3ts.baoliao.R
import com.zaldenex.boom.api.BaseRewardActivity
import com.zaldenex.boom.api.MMAPI
import com.zaldenex.boom.model.APIObjectResultKT
import com.zaldenex.boom.model.MDGeneralStatus
import com.zaldenex.boom.model.MDGroup
import com.zaldenex.boom.model.output.MDOGroupFavoriteAdd
import io.reactivex.android.schedulers.AndroidSchedulers

class MMGroupSortFavoriteActivity
  : BaseRewardActivity(), ItemDragStarter {

  lateinit var binding: SortFavoriteBinding
  private var includedBinding: ViewRecycleGroupListItemBinding? = null
  private var adapter: ListAdapters? = null
  private var itemTouchHelper: ItemTouchHelper? = null

  fun loadGroups() {
    // The loaded list is not used here, and errors are only printed. If adapter is still null, the
    // safe calls skip the load entirely.
    adapter?.loadDataWithRefresh(binding.swipeRefreshLayout)
      ?.compose(bindToLifecycle())
      ?.subscribe(
        { list: ArrayList<*>? ->
        },
        { e: Throwable -> e.printStackTrace() }
      )
  }

  fun setResultOk() {
    // The Intent is empty, so the caller learns only the result code.
    setResult(Activity.RESULT_OK, Intent())
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    binding = SortFavoriteBinding.inflate(layoutInflater)
    setContentView(binding.root)
    setSupportActionBar(binding.toolbar)
    supportActionBar!!.setDisplayHomeAsUpEnabled(true)
    binding.toolbar.setNavigationOnClickListener { finish() }

    includedBinding = ViewRecycleGroupListItemBinding.inflate(LayoutInflater.from(activityContext))
    includedBinding!!.tagLayout.visibility = View.VISIBLE
    includedBinding!!.tagNameText.text = "最愛"
    includedBinding!!.contentLayout.visibility = View.GONE

    val layoutManager = GridLayoutManager(activityContext, 1, GridLayoutManager.VERTICAL, false)

    adapter = ListAdapters(activityContext, this)
    binding.recyclerView.layoutManager = layoutManager
    binding.recyclerView.adapter = adapter
    // The drag callback wraps the same adapter whose item order the store action later reads.
    itemTouchHelper = ItemTouchHelper(ItemDragCallback(adapter!!))
    itemTouchHelper!!.attachToRecyclerView(binding.recyclerView)
    binding.swipeRefreshLayout.setOnRefreshListener { loadGroups() }
    binding.swipeRefreshLayout.isEnabled = true

    loadGroups()
  }

  override fun onCreateOptionsMenu(menu: Menu): Boolean {
    val inflate: MenuInflater = this.menuInflater
    inflate.inflate(R.menu.menu_edit_group_post_rule, menu)
    return true
  }

  override fun onOptionsItemSelected(item: MenuItem): Boolean {
    if (item.itemId == R.id.actionStore) {
      // Send the group ids in the order currently shown in the list
      val ids: ArrayList<Int> = arrayListOf<Int>()
      // The cast assumes every adapter item is an MDGroup. component1() is MDGroup's first
      // property, which is collected as the Int id for each group, in list order.
      val groups = adapter!!.items as ArrayList<MDGroup>
      groups.forEach {
        ids.add(it.component1())
      }
      MMAPI.service
        .putGroupFavorite(MDOGroupFavoriteAdd(ids))
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(object : ApiResultObserver<APIObjectResultKT<MDGeneralStatus>>() {
          // On success, set the result before finish() so the caller receives it.
          override fun handleSuccess(result: APIObjectResultKT<MDGeneralStatus>) {
            setResultOk()
            finish()
          }
        })
    }
    // The store item still falls through to super, so the return value does not mark it as
    // handled.
    return super.onOptionsItemSelected(item)
  }

  override fun startDrag(viewHolder: RecyclerView.ViewHolder?) {
    // The adapter is given this activity at creation and calls this method. A null viewHolder
    // throws here.
    itemTouchHelper!!.startDrag(viewHolder!!);
  }

  companion object {

    fun start(activity: Activity, requestCode: Int) {
      val intent = Intent(activity, MMGroupSortFavoriteActivity::class.java)
      // The result from setResultOk arrives in the caller's onActivityResult under this
      // requestCode.
      activity.startActivityForResult(intent, requestCode)
    }

  }

}
