/*
 * Shows the stickers of one MDStickerSet in a four-column vertical staggered grid. newInstance
 * stores the set in the arguments bundle and onCreate reads it back. onViewCreated then builds the
 * StickerAdapter, hands it any selection listener set earlier, starts loading, and switches the
 * empty placeholder on the item count. The binding survives view recreation and is cleared only in
 * onDestroy, so onCreateView first detaches the old root from any previous parent.
 */
package com.zaldenex.boom

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import app.binding.StickerSelectionBinding
import app.list.BaseFragment
import com.trello.rxlifecycle3.android.FragmentEvent
import logging.Logger
import com.zaldenex.boom.model.MDSticker
import com.zaldenex.boom.model.MDStickerSet

class StickerSetFragment : BaseFragment() {
    companion object {
        private val ARGS_KEY = "ARGS_DATA"

        fun newInstance(stickerGroup: MDStickerSet): StickerSetFragment {
            val args = Bundle().apply {
                // onCreate reads this key with a non-null assertion, so a fragment not built here
                // throws when it is created.
                putSerializable(argsKey, stickerGroup)
            }
            val fragment = StickerSetFragment()
            fragment.arguments = args
            return fragment
        }

        val argsKey: String
            get() = ARGS_KEY
    }

    private var binding: StickerSelectionBinding? = null
    private var adapter: StickerAdapter? = null
    private var stickerSet: MDStickerSet? = null
    private var stickerSelectedListener: ((MDSticker)->Unit)? = null

    private val viewBinding: StickerSelectionBinding
        get() = binding!!

    /**
     * The listener is stored so an adapter built later in onViewCreated receives it, and it is
     * also applied to any current adapter, so this works before or after the view exists.
     */
    fun setOnStickerSelected(onStickerSelected: (MDSticker)->Unit) {
        stickerSelectedListener = onStickerSelected
        adapter?.itemClickListener = onStickerSelected
    }

    private fun subscribeStickers() {
        // The load is disposed when the fragment stops, a success result is ignored, and errors
        // are only logged.
        adapter?.loadDataWithRefresh(null)
                ?.compose(bindUntilEvent(FragmentEvent.STOP))
                ?.subscribe({

                }) {
                    Logger.e(it, "")
                }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        stickerSet = arguments!!.getSerializable(ARGS_KEY) as MDStickerSet
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Only the first view creation inflates, and later calls reuse the same binding and root.
        if (binding == null) {
            binding = StickerSelectionBinding.inflate(inflater, container, false)
        }

        // On reuse the root may still sit in an earlier container, and adding a view that already
        // has a parent throws, so it is removed first.
        val parent = viewBinding.root.parent as ViewGroup?
        if (parent != null) {
            parent.removeView(viewBinding.root)
        }
        return viewBinding.root
    }

    override fun onDestroy() {
        super.onDestroy()
        binding = null
    }

    override fun onResume() {
        super.onResume()
        adapter?.notifyDataSetChanged()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val layoutManager = StaggeredGridLayoutManager(4, RecyclerView.VERTICAL)
        viewBinding.recyclerView.layoutManager = layoutManager

        adapter = StickerAdapter(activity!!, stickerSet!!)
        stickerSelectedListener?.let {
            adapter?.itemClickListener = it
        }
        viewBinding.recyclerView.adapter = adapter

        // A count of zero shows the empty holder with type 7, and any other count hides it.
        adapter?.itemCountListener = { count->
            if(count == 0) {
                viewBinding.emptyHolderView.setEmptyType(7)
            } else {
                viewBinding.emptyHolderView.hideView()
            }
        }
        subscribeStickers()
    }

}
