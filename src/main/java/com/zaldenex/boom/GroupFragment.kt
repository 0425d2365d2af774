/*
 * Shows one category's groups in a swipe-to-refresh list, topped by a header naming the category.
 * The id and name come from arguments that newInstance sets and onCreate reads. onCreateView
 * builds the binding, adapter wrapper and header once and reuses them when it runs again.
 * onViewCreated wires the refresh gesture and starts a load. Each load hides the list and
 * subscribes a CategoryLoadCallback, which shows the list once data arrives.
 */
package com.zaldenex.boom

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.binding.GroupListBinding
import app.list.BaseFragment
import com.bc3ts.baoliao.R
import recycler.BbBoxAdapterWrapper
import com.trello.rxlifecycle3.android.FragmentEvent
import logging.Logger2.loggerD

class GroupFragment : BaseFragment() {

    /**
     * Cleared in onDestroy rather than onDestroyView, so the inflated tree and its adapter survive
     * view recreation.
     */
    private var _binding: GroupListBinding? = null

    var recyclerView: RecyclerView? = null

    var refreshLayout: SwipeRefreshLayout? = null

    var adapter: BbBoxAdapterWrapper? = null

    var categoryAdapter: GroupListAdapter? = null

    var itemView: View? = null

    var tagView: RelativeLayout? = null
    var contentView: RelativeLayout? = null



    /**
     * Throws if read before the first onCreateView or after onDestroy.
     */
    private val binding: GroupListBinding
        get() = this._binding!!

    companion object {

        private val ARG_ID_KEY = "ARGS_TAG_ID"

        private val ARG_NAME_KEY = "ARGS_TAG_NAME"

        fun newInstance(tagId: Int, tagName : String): GroupFragment {
            val args = Bundle()
            val fragment = GroupFragment()
            args.putInt(getArgsTagIdKey(), tagId)
            args.putString(getArgsTagNameKey(), tagName)
            fragment.arguments = args
            return fragment
        }

        fun getArgsTagIdKey(): String {
            return ARG_ID_KEY
        }

        private fun getArgsTagNameKey(): String {
            return ARG_NAME_KEY
        }
    }


    var categoryId = 0
    var tagName : String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val bundle = arguments
        if (bundle != null) {
            // A missing key yields 0, which picks the fixed header label in onCreateView.
            categoryId = bundle.getInt(GroupFragment.getArgsTagIdKey())
            tagName = bundle.getString(getArgsTagNameKey())
        }
    }


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Only the first call inflates. Later calls reuse the cached root, so the header is added
        // and the adapter attached only once.
        if (_binding == null) {
            _binding = GroupListBinding.inflate(inflater, container, false)
            recyclerView = binding.recyclerView
            refreshLayout = binding.swipeRefresh

            // A span count of 1 gives a single-column vertical list.
            val manager = GridLayoutManager(mContext, 1, GridLayoutManager.VERTICAL, false)
            recyclerView!!.layoutManager = manager

            categoryAdapter = GroupListAdapter(mContext)


            adapter = BbBoxAdapterWrapper(categoryAdapter!!)
            adapter!!.attachTo(recyclerView)

            itemView = inflater.inflate(R.layout.view_recycle_group_list_item, recyclerView, false)
            tagView = itemView!!.findViewById(R.id.view_tag)
            contentView = itemView!!.findViewById(R.id.view_content)
            tagView!!.visibility = View.VISIBLE
            contentView!!.visibility = View.GONE


            var tagNameView : TextView = tagView!!.findViewById<TextView>(R.id.textView_tagName)!!
            // Id 0 gets a fixed label. Any other id shows the passed name, which may be null.
            if (categoryId == 0) {
                tagNameView.text = "官方圈"
            } else {
                tagNameView.text = tagName
            }

            adapter!!.addHeader(itemView)

            recyclerView!!.adapter = adapter

        }
        // The cached root may still be attached to an earlier parent; detach it before reuse
        val parent = binding.root.parent as ViewGroup?
        if (parent != null) {
            // Ending any pending transition first makes the parent drop a child it may still hold
            // for a removal animation, so removeView fully detaches it.
            parent.endViewTransition(binding.root)
            parent.removeView(binding.root)
        }
        return binding.root
    }


    override fun onDestroy() {
        super.onDestroy()
        // Released here rather than in onDestroyView, which matches the view cache kept across
        // view recreation.
        _binding = null
    }

    override fun onDestroyView() {

        loggerD("onDestroyView $categoryId")
        // Reading binding here relies on _binding still being set, which holds because
        // onDestroyView runs before onDestroy clears it.
        val parent = binding.root.parent as ViewGroup?
        parent?.removeView(binding.root)
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        loggerD("Fragment No " + categoryId);
        // A pull gesture reruns the same load path as the first display.
        refreshLayout!!.setOnRefreshListener { this.refresh() }
        refreshLayout!!.isEnabled = true
        refresh()
    }

    fun refresh() {
        // Id -1 never loads; the list simply stays hidden.
        if (categoryId == -1) {
            recyclerView!!.visibility = View.GONE
        } else {
            recyclerView!!.visibility = View.VISIBLE
            loadCategory(categoryId)
        }
    }

    fun loadCategory(categoryId: Int?) {

        // The list stays hidden until CategoryLoadCallback makes it visible after data arrives.
        recyclerView!!.visibility = View.GONE

        loggerD("catreeeg" + categoryId);
        // Set before the load starts, so the adapter's request uses this id.
        categoryAdapter!!.listMode = categoryId;
        // bindUntilEvent disposes the subscription when the fragment is destroyed, so the callback
        // does not touch views after that.
        categoryAdapter!!.loadDataWithRefresh(refreshLayout!!)
            .compose(bindUntilEvent(FragmentEvent.DESTROY))
            .subscribe(
                CategoryLoadCallback(
                    categoryId,
                    this@GroupFragment
                ), ErrorLogger
            )
    }

    override fun onResume() {
        super.onResume()
    }

}
