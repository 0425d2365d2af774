/*
 * Shows a user's achievement medals in a three-column grid with pull-to-refresh, plus a text of
 * unlocked medals over total medals. A MedalAdapter2 is the data source. It is bound to the user
 * item and id taken from the fragment arguments, wrapped in a BbBoxAdapterWrapper for the
 * RecyclerView, and asked to load data. After each load the count text is recomputed from the
 * loaded list. The view, presenter and adapter are built once and reused across view recreations
 * until onDestroy.
 */
package com.zaldenex.boom

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.GridLayoutManager
import recycler.BbBoxAdapterWrapper
import app.binding.AchievementMedalBinding
import com.trello.rxlifecycle3.android.FragmentEvent
import app.list.BaseFragment
import com.zaldenex.boom.model.MDAchievementMedalItem
import com.zaldenex.boom.model.MDUserItem
import java.util.ArrayList

class MedalListFragment : BaseFragment() {

    companion object {
        /**
         * Both values are stored with putSerializable, and onCreate reads them back under the same
         * keys, so the keys must match.
         */
        fun newInstance(item: MDUserItem?, userId: String): MedalListFragment =
                MedalListFragment().apply {
                    val b = Bundle()
                    b.putSerializable("EXTRA_MEDAL_ITEM", item)
                    b.putSerializable("EXTRA_USER_ID", userId)
                    arguments = b
                }
    }

    private var medalItem: MDUserItem? = null
    private var userId: String? = null
    private var _binding: AchievementMedalBinding? = null
    /**
     * Non-null accessor. It is valid from the first onCreateView until onDestroy clears _binding,
     * and throws outside that window.
     */
    private val binding: AchievementMedalBinding
        get() = _binding!!
    private var presenter: MedalAdapter2? = null
    private var adapter: BbBoxAdapterWrapper? = null

    /**
     * Called for the first load, for each swipe and for each new-medal callback. Every call here
     * uses the default useCache of true, and each subscription ends at the fragment's DESTROY
     * event.
     */
    private fun loadMedals(useCache: Boolean = true) {
        this.presenter?.loadDataWithRefresh(binding.swipeRefresh, useCache)?.compose(bindUntilEvent(FragmentEvent.DESTROY))?.subscribe({
            // Expects the result to be an ArrayList of MDAchievementMedalItem. A medal counts as
            // unlocked when getStatus equals 1.
            val unlockedCount = (it as ArrayList<*>).map { v ->
                val medal = v as MDAchievementMedalItem
                medal.getStatus == 1
            }
            // For example, statuses [1, 0, 1] map to [true, false, true], which gives a count of 2
            // and the text "2/3".
            val count = unlockedCount.filterNotNull().count {
                it == true
            }
            binding.countText.text = "$count/${it.count()}"
        }, ErrorLogger)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The user id is cast to a non-null String, so a missing EXTRA_USER_ID argument throws on
        // the next line.
        medalItem = arguments?.getSerializable("EXTRA_MEDAL_ITEM") as MDUserItem?
        userId = arguments?.getSerializable("EXTRA_USER_ID") as String
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        setHasOptionsMenu(true)
        // Setup runs only on the first call. Later view recreations reuse the same binding,
        // presenter and adapter and do not start a new load.
        if (_binding == null) {
            _binding = AchievementMedalBinding.inflate(inflater, container, false)
            presenter = MedalAdapter2(requireContext())
            // When the presenter reports a new medal, the whole list and the count are reloaded.
            presenter!!.setNewMedalListener(object : MedalAdapter2.OnNewMedalListener {
                override fun onNewMedal() {
                    loadMedals()
                }
            })
            presenter!!.bindUser(medalItem, userId!!)
            // Lays the medals out in three vertical columns.
            val layoutManager = GridLayoutManager(requireContext(), 3, GridLayoutManager.VERTICAL, false)
            adapter = BbBoxAdapterWrapper(presenter!!)
            binding.recyclerView.apply {
                setLayoutManager(layoutManager)
                setAdapter(this@MedalListFragment.adapter)
            }
            binding.swipeRefresh.apply {
                setOnRefreshListener {
                    loadMedals()
                }
                isEnabled = true
            }
            loadMedals()
        }
        (binding.root.parent as ViewGroup?)?.run {
            // A reused root may still be attached to its previous container. Ending any pending
            // transition and detaching it lets the root be returned again as this fragment's view.
            endViewTransition(binding.root)
            removeView(binding.root)
        }
        return binding.root
    }

    override fun onDestroy() {
        super.onDestroy()
        // Cleared in onDestroy instead of onDestroyView, so the binding survives view recreation.
        // Any binding access after this point throws.
        _binding = null
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
