/*
 * Shows privacy options through GroupPrivacyAdapter, marks the group's current value, and saves a
 * tapped option with editGroup. The adapter loads its own data and drives the refresh spinner, and
 * both the first load and pull to refresh go through load. A successful save updates the group's
 * privacy and sets the result, but the screen stays open.
 */
package com.zaldenex.boom

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import app.binding.SortFavoriteBinding
import app.network.ApiResultObserver
import com.zaldenex.boom.api.BaseRewardActivity
import com.zaldenex.boom.api.MMAPI
import com.zaldenex.boom.model.APIObjectResultKT
import com.zaldenex.boom.model.MDGeneralStatus
import com.zaldenex.boom.model.MDGroup
import com.zaldenex.boom.model.output.MDOEditGroup
import com.trello.rxlifecycle3.android.ActivityEvent
import io.reactivex.android.schedulers.AndroidSchedulers
import logging.Logger2

/**
 * Lists the privacy choices (/group/privacy_list) with the group's own checked; picking one sends
 * it and returns the edited group under EXTRA_GROUP_DATA.
 */
class MMGroupEditPrivacyActivity : BaseRewardActivity() {

    private lateinit var binding: SortFavoriteBinding
    private lateinit var group: MDGroup

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = SortFavoriteBinding.inflate(layoutInflater)
        setContentView(binding.root)
        group = intent.getSerializableExtra(EXTRA_GROUP_DATA) as MDGroup? ?: run {
            finish()
            return
        }
        setSupportActionBar(binding.toolbar)
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        supportActionBar!!.title = "社團隱私"
        binding.toolbar.setNavigationOnClickListener { finish() }

        val adapter = GroupPrivacyAdapter(this, 1)
        // The group's privacy value is handed to the adapter before the first load starts.
        adapter.setSelection(0, group.privacy)
        adapter.setOnItemClickListener(object : GroupPrivacyAdapter.OnItemClickListener {
            // The id reported by the adapter is sent unchanged as the new privacy value.
            override fun onItemSelected(id: Int) = save(id)
        })
        binding.recyclerView.layoutManager = LinearLayoutManager(this)
        binding.recyclerView.adapter = adapter
        binding.swipeRefreshLayout.setOnRefreshListener { load(adapter) }
        load(adapter)
    }

    private fun load(adapter: GroupPrivacyAdapter) {
        // bindUntilEvent drops the load once the activity is destroyed, and errors are only
        // logged.
        adapter.loadDataWithRefresh(binding.swipeRefreshLayout)
            .compose(bindUntilEvent(ActivityEvent.DESTROY))
            .subscribe({ }, { Logger2.error(it, "") })
    }

    private fun save(privacy: Int) {
        // Apart from groupId, privacy is the only setting put into this request.
        MMAPI.endpoint.editGroup(MDOEditGroup(groupId = group.id, groupPrivacy = privacy))
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : ApiResultObserver<APIObjectResultKT<MDGeneralStatus>>(this@MMGroupEditPrivacyActivity) {
                override fun handleSuccess(t: APIObjectResultKT<MDGeneralStatus>) {
                    // The group is updated only after success, so a failed save leaves both the
                    // group and the result unchanged.
                    group.privacy = privacy
                    // Each later success overwrites this result, so the caller receives the last
                    // saved choice.
                    setResult(Activity.RESULT_OK, Intent().putExtra(EXTRA_GROUP_DATA, group))
                }
            })
    }

    companion object {
        private const val EXTRA_GROUP_DATA = "EXTRA_GROUP_DATA"

        /**
         * group may be null, and then onCreate finishes at once.
         */
        fun start(groupId: Int, group: MDGroup?, activity: Activity, requestCode: Int) {
            val intent = Intent(activity, MMGroupEditPrivacyActivity::class.java)
            intent.putExtra("EXTRA_GROUP_ID", groupId)
            intent.putExtra(EXTRA_GROUP_DATA, group)
            activity.startActivityForResult(intent, requestCode)
        }
    }
}
