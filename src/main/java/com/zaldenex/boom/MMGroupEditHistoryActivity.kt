/*
 * Shows a pull-to-refresh, paged list of change-log entries for one group, passed in by `start` as
 * a serializable intent extra. `onCreate` reads that group and builds a `HistoryAdapter` for its
 * id. It then calls `loadHistory`, which asks the adapter to reload through the swipe layout. The
 * adapter fetches 20 entries per request, paging by the last loaded entry's `changelogId`. It
 * colours each row by action type and offers undo-delete or open-post buttons for two of those
 * types.
 */
package com.zaldenex.boom

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.res.ColorStateList
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.binding.EditHistoryItemBinding
import app.binding.GroupEditHistoryBinding
import app.image.ToastUtils
import app.list.LoadMoreAdapter
import app.network.RxErrorHandler
import com.bc3ts.baoliao.R
import com.zaldenex.boom.api.BaseRewardActivity
import com.zaldenex.boom.api.MMAPI
import com.zaldenex.boom.model.MDGroup
import com.zaldenex.boom.model.MDGroupChangeLog
import com.zaldenex.boom.model.output.MDOPostId
import com.trello.rxlifecycle3.android.ActivityEvent
import io.reactivex.Observable
import java.text.SimpleDateFormat
import java.util.Date

class MMGroupEditHistoryActivity : BaseRewardActivity() {

    companion object {

        /**
         * Uses the key "EXTRA_GROUP_DATA", which `onCreate` reads back; a null group makes the new
         * activity finish right away.
         */
        fun start(data: MDGroup?, activity: Activity, reqCode: Int) {
            val intent = Intent(activity, MMGroupEditHistoryActivity::class.java)
            intent.putExtra("EXTRA_GROUP_DATA", data)
            activity.startActivityForResult(intent, reqCode)
        }

    }

    lateinit var mdGroup: MDGroup
    lateinit var mLogRecycleViewAdapter: HistoryAdapter
    lateinit var binding: GroupEditHistoryBinding

    /**
     * Serves both the first load and every pull-to-refresh, and the subscription is dropped when
     * the activity reaches DESTROY.
     */
    fun loadHistory() {
        mLogRecycleViewAdapter.loadDataWithRefresh(binding.swipeRefreshLayout)
            .compose(bindUntilEvent(ActivityEvent.DESTROY))
            .subscribe({

            }, {

            })
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = GroupEditHistoryBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // A missing extra ends the activity before the toolbar and adapter are set up, so
        // `mLogRecycleViewAdapter` stays uninitialised on that path.
        mdGroup = intent.getSerializableExtra("EXTRA_GROUP_DATA") as MDGroup? ?: run {
            finish()
            return
        }

        setSupportActionBar(binding.toolbar)
        // The `!!` relies on `setSupportActionBar` just above having installed the toolbar as the
        // action bar.
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)

        // The group id is fixed for the adapter's life, and every page request uses it.
        mLogRecycleViewAdapter = HistoryAdapter(this, mdGroup.id)
        binding.recyclerView.layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
        binding.recyclerView.adapter = mLogRecycleViewAdapter

        binding.swipeRefreshLayout.setOnRefreshListener {
            loadHistory()
        }
        loadHistory()
    }

    class HistoryAdapter(private val mContext: Context, private val groupId: Int) : LoadMoreAdapter() {

        private val mLayoutInflater = LayoutInflater.from(mContext)
        /**
         * Formats with the default locale; `bind` feeds it `createdTime` wrapped in `Date(Long)`,
         * so the value is read as epoch milliseconds.
         */
        private val mSimpleDateFormat = SimpleDateFormat("yyyy年MM月dd日 HH:mm")

        override fun createObservable(): Observable<ArrayList<MDGroupChangeLog>> {
            return with(MMAPI.api) {
                // The first page asks for 20 entries with a null cursor.
                RxErrorHandler.mapToArray(getGroupChangeLog(groupId, 20, null))
            }
        }

        // Next page starts after the change log id of the last loaded entry
        override fun createPageObservable(): Observable<ArrayList<MDGroupChangeLog>> {
            return with(MMAPI.api) {
                // The cast assumes every loaded item is an `MDGroupChangeLog`.
                RxErrorHandler.mapToArray(getGroupChangeLog(groupId, 20, (items.last() as MDGroupChangeLog).changelogId))
            }
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): LogViewHolder {
            // Inflated without a parent view.
            val binding = EditHistoryItemBinding.inflate(mLayoutInflater!!)
            return LogViewHolder(binding)
        }

        /**
         * Rows are recycled, so every branch sets the button's visibility, text and click listener
         * and the tag tint. Skipping any of these would leave a recycled row showing the previous
         * entry's button or colour.
         */
        fun bind(holder: LogViewHolder, position: Int) {
            val data = items[position] as MDGroupChangeLog
            holder.contentView.text = data.content
            holder.timeView.text = mSimpleDateFormat.format(Date(data.createdTime))
            // The raw `actionType` string is both the tag label and the value the `when` below
            // matches on.
            holder.tagButton.text = data.actionType

            when (data.actionType) {
                "刪除文章" -> {
                    holder.actionButton.visibility = View.VISIBLE
                    holder.actionButton.text = "復原"
                    holder.tagButton.backgroundTintList = ColorStateList.valueOf(
                        ContextCompat.getColor(mContext, R.color.mm_red_e44d42)
                    )
                    holder.actionButton.setOnClickListener {
                        undoDelete(data, it)
                    }
                }
                "復原文章" -> {
                    holder.actionButton.visibility = View.VISIBLE
                    holder.actionButton.text = "查看"
                    holder.tagButton.backgroundTintList = ColorStateList.valueOf(
                        ContextCompat.getColor(mContext, R.color.mm_green_34c759)
                    )
                    holder.actionButton.setOnClickListener {
                        openPost(data, it)
                    }
                }
                else -> {
                    holder.actionButton.visibility = View.GONE
                    holder.actionButton.text = ""
                    holder.tagButton.backgroundTintList = ColorStateList.valueOf(
                        ContextCompat.getColor(mContext, R.color.gray_d8d8d8)
                    )
                    holder.actionButton.setOnClickListener { }
                }
            }
        }

        override fun bindItem(holder: RecyclerView.ViewHolder, position: Int) {
            // The cast holds because `onCreateViewHolder` creates only `LogViewHolder` instances.
            val logHolder = holder as LogViewHolder
            bind(logHolder, position)
        }

        private fun undoDelete(data: MDGroupChangeLog, view: View) {
            // Sends the entry's `postId` wrapped in `MDOPostId` and shows a toast on success. The
            // list is not reloaded here, so the row keeps its delete tag until the next refresh.
            RxErrorHandler.withProgress(
                with(MMAPI.api) {
                    putPostUndoDeleted(MDOPostId(data.postId))
                },
                mContext,
            )
                .subscribe({
                    ToastUtils.showMessage("復原成功")
                }, {

                })
        }

        private fun openPost(data: MDGroupChangeLog, view: View) {
            // The numeric `postId` is passed as a string to `startWithHashId`.
            MMPostContentPagerActivity.startWithHashId(data.postId.toString(), mContext, false)
        }
    }

    /**
     * Caches the four item views once, so binding a row does no view lookups.
     */
    class LogViewHolder(binding: EditHistoryItemBinding) : RecyclerView.ViewHolder(binding.root) {
        val tagButton: TextView = binding.tagButton
        val contentView: TextView = binding.contentText
        val timeView: TextView = binding.timeText
        val actionButton: TextView = binding.actionButton
    }
}
