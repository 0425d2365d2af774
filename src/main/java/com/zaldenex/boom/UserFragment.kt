/*
 * Shows a user's achievement records in a single-column list driven by AchievementAdapter. The
 * user id travels through the fragment arguments from newInstance to onCreate. The binding lives
 * from the first onCreateView until onDestroy, so later view creations reuse the same root.
 */
package com.zaldenex.boom

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import recycler.BbBoxAdapterWrapper
import com.trello.rxlifecycle3.android.FragmentEvent
import app.binding.FragmentAchievementRecordBinding
import app.list.BaseFragment
import logging.Logger2

class UserFragment : BaseFragment() {
    var userId: String? = null

    private var binding : FragmentAchievementRecordBinding? = null

    var presenter: AchievementAdapter? = null
    var adapter: BbBoxAdapterWrapper? = null

    companion object Factory {
        fun newInstance( userId : String ): UserFragment {
            val fragment = UserFragment()
            val args = Bundle()
            args.putSerializable("EXTRA_USER_ID", userId)
            fragment.setArguments(args)

            return fragment
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The cast throws when the argument is absent, so create the fragment through newInstance.
        userId = arguments?.getSerializable("EXTRA_USER_ID") as String
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        setHasOptionsMenu( true )

        // Only the first view creation builds the presenter and starts a load.
        if (binding == null) {

            binding = FragmentAchievementRecordBinding.inflate(inflater, container, false)

            presenter = AchievementAdapter(requireContext())
            presenter!!.setUserId(userId!!)

            val adapter2 = GridLayoutManager(requireContext(), 1, LinearLayoutManager.VERTICAL, false)
            adapter = BbBoxAdapterWrapper(presenter!!)

            binding!!.recyclerView.layoutManager = adapter2
            binding!!.recyclerView.adapter = adapter

            binding!!.refreshLayout.setOnRefreshListener(SwipeRefreshLayout.OnRefreshListener {
                loadPosts()
            })

            binding!!.refreshLayout.isEnabled = true

            loadPosts(  )
        }

        // A reused root may still be attached to the old container. Removing it lets the framework
        // add it again, since a view can have only one parent.
        val parent = binding!!.root.parent as ViewGroup?
        if (parent != null) {
            parent.endViewTransition(binding!!.root)
            parent.removeView(binding!!.root)
        }

        return binding!!.root
    }

    override fun onDestroy() {
        super.onDestroy()

        // Cleared here, not in onDestroyView, because the reuse in onCreateView relies on the view
        // outliving view destruction.
        binding = null
    }

    override fun onDestroyView() {
        super.onDestroyView()

    }

    fun getBinding() : FragmentAchievementRecordBinding {
        return binding!!
    }

    /**
     * The stream is disposed at DESTROY, and failures are only logged.
     */
    fun loadPosts(isRefresh: Boolean = true) {
        presenter?.loadDataWithRefresh(binding!!.refreshLayout, isRefresh)
                ?.compose( bindUntilEvent(FragmentEvent.DESTROY) )
                ?.subscribe({

                }, {t->
                    Logger2.error(t, "")
                })
    }

}
