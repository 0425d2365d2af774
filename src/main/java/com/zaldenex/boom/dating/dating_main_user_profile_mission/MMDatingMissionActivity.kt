/*
 * Shows a single-column list of missions and lets the user claim one. initView wires the list, the
 * refresh gesture and the toolbar, then asks the presenter to load missions. The presenter reports
 * back through showMissions and showMessage. A tap records its row in selectedPosition before
 * calling receiveMission, and showMissions hands that row to the adapter with the new list and
 * then clears it, so the tap must come first.
 */
package com.zaldenex.boom.dating.dating_main_user_profile_mission

import android.os.Bundle
import androidx.recyclerview.widget.SimpleItemAnimator
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import app.base.MvpActivity
import app.binding.UserProfileMissionBinding
import com.bc3ts.baoliao.R
import mission.DatingMissionView
import mission.MissionPresenter
import missionlist.DatingMissionAdapter
import app.dating.model.MissionEntity
import snackbar.SnackbarUtils

class MMDatingMissionActivity : MvpActivity<MissionPresenter>(), DatingMissionView {

    companion object {}

    lateinit var binding: UserProfileMissionBinding
    private var adapter: DatingMissionAdapter? = null
    /**
     * Row of the mission just tapped, or -1 when none is pending; read and reset by showMissions.
     */
    var selectedPosition = -1

    override fun createPresenter(): MissionPresenter {
        return MissionPresenter(this)
    }

    override fun showMissions(mdMissionList: ArrayList<MissionEntity>) {
        // adapter is assigned in initView, so missions can only be shown after initView has run.
        adapter!!.updateMissions(mdMissionList,selectedPosition)
        selectedPosition = -1
    }

    override fun initView(savedInstanceState: Bundle?) {
        binding = UserProfileMissionBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setSupportActionBar(binding.toolbar)
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        binding.apply {
            toolbar.setNavigationOnClickListener {
                finish()
            }
            refreshLayout.setOnRefreshListener {
                presenter.loadMissions(appContext)
                // The spinner is cleared right after the load request is made, not from the load
                // result.
                binding.refreshLayout.isRefreshing = false
            }
        }

        val layoutManager = StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.VERTICAL)
        adapter = DatingMissionAdapter(appContext, ArrayList())
        adapter!!.setOnMissionClickListener(object : DatingMissionAdapter.OnMissionClickListener {
            override fun onMissionClick(position: Int, missionUuid: Int) {
                selectedPosition = position
                presenter.receiveMission(missionUuid, position)
            }
        })
        binding.recyclerView.layoutManager = layoutManager
        binding.recyclerView.adapter = adapter
        (binding.recyclerView.itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
        presenter.loadMissions(appContext)
    }

    override fun showMessage(message: Int) {
        SnackbarUtils.builder.make(
            R.drawable.ic_reward_coin,
            R.color.mm_yellow_fcc500,
            binding.coordinatorLayout,
            message
        ).show()
        // After each message the list is reloaded, so the claimed mission's new state comes from a
        // fresh load.
        presenter.loadMissions(appContext)
    }

}
