/*
 * Shows, in a single MMGroupManageMemberFragment, the group's users that have one join status.
 * Both the group and the status must arrive as intent extras, otherwise the screen closes. The
 * toolbar title is one text for 封鎖_5 and another for every other status.
 */
package com.zaldenex.boom

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.appcompat.widget.Toolbar
import com.bc3ts.baoliao.R
import com.zaldenex.boom.api.BaseRewardActivity
import com.zaldenex.boom.model.MDEGroupStatus
import com.zaldenex.boom.model.MDGroup

/**
 * The group's users of one join status, e.g. the applicants to approve or the blocked users, in a
 * MMGroupManageMemberFragment.
 */
class MMGroupManageAnyJoinStatusActivity : BaseRewardActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_group_manage_user)
        val group = intent.getSerializableExtra(EXTRA_GROUP_DATA) as MDGroup?
        val status = intent.getSerializableExtra(EXTRA_STATUS) as MDEGroupStatus?
        if (group == null || status == null) {
            finish()
            return
        }
        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        setSupportActionBar(toolbar)
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        supportActionBar!!.title = if (status == MDEGroupStatus.封鎖_5) "封鎖名單" else "申請加入"
        toolbar.setNavigationOnClickListener { finish() }
        // The layout is shared with the tabbed member screen, so its tabs and pager are hidden and
        // the plain container is shown instead.
        findViewById<View>(R.id.tabs).visibility = View.GONE
        findViewById<View>(R.id.viewPager).visibility = View.GONE
        findViewById<View>(R.id.container).visibility = View.VISIBLE
        // After recreation the fragment manager restores the fragment itself. It is added only on
        // first creation so that no second copy stacks up in the container.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .replace(R.id.container, MMGroupManageMemberFragment.newInstance(status, group))
                .commit()
        }
    }

    companion object {
        private const val EXTRA_GROUP_DATA = "EXTRA_GROUP_DATA"
        private const val EXTRA_STATUS = "EXTRA_STATUS"

        /**
         * Starts without a request code, so nothing is returned to context. A null group closes
         * the new screen straight away.
         */
        fun start(groupId: Int, group: MDGroup?, context: Context, status: MDEGroupStatus) {
            val intent = Intent(context, MMGroupManageAnyJoinStatusActivity::class.java)
            intent.putExtra("EXTRA_GROUP_ID", groupId)
            intent.putExtra(EXTRA_GROUP_DATA, group)
            intent.putExtra(EXTRA_STATUS, status)
            context.startActivity(intent)
        }
    }
}
