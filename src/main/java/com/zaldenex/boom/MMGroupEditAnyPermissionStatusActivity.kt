/*
 * One screen serves four permission lists, picked by the type extra. type drives the title, which
 * group list seeds the checkboxes, which request field is sent and which group field is updated.
 * The three when blocks must map each type to the same list, or the screen would show one
 * permission and save another. Checks are read from the group on open and rebuilt from the boxes
 * on save. They are written to the group only after the server accepts the edit, and unknown type
 * values fall back to posting.
 */
package com.zaldenex.boom

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import app.binding.GroupEditPostVideoRuleBinding
import app.network.ApiResultObserver
import com.bc3ts.baoliao.R
import com.zaldenex.boom.api.BaseRewardActivity
import com.zaldenex.boom.api.MMAPI
import com.zaldenex.boom.model.APIObjectResultKT
import com.zaldenex.boom.model.MDEGroupStatus
import com.zaldenex.boom.model.MDGeneralStatus
import com.zaldenex.boom.model.MDGroup
import com.zaldenex.boom.model.output.MDOEditGroup
import io.reactivex.android.schedulers.AndroidSchedulers

/**
 * Picks which member statuses (member, moderator, admin) hold one permission of a group: posting
 * (type 1), posting videos (2), inviting (3) or managing members (4). Saving sends the new list and
 * returns the edited group under EXTRA_GROUP_DATA.
 */
class MMGroupEditAnyPermissionStatusActivity : BaseRewardActivity() {

    private lateinit var binding: GroupEditPostVideoRuleBinding
    private lateinit var group: MDGroup
    /**
     * The default matches the else branches, so a missing or unknown type behaves as posting.
     */
    private var type = TYPE_POST

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = GroupEditPostVideoRuleBinding.inflate(layoutInflater)
        setContentView(binding.root)
        group = intent.getSerializableExtra(EXTRA_GROUP_DATA) as MDGroup? ?: run {
            finish()
            return
        }
        // For example, type 3 shows the invite title and reads inviteUserPermissionStatus.
        type = intent.getIntExtra(EXTRA_TYPE, TYPE_POST)
        setSupportActionBar(binding.toolbar)
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        supportActionBar!!.title = when (type) {
            TYPE_VIDEO -> "誰可以發影片"
            TYPE_INVITE -> "誰可以邀請成員"
            TYPE_MANAGE_MEMBER -> "誰可以管理成員"
            else -> "誰可以發文"
        }
        binding.toolbar.setNavigationOnClickListener { finish() }

        // A null list on the group leaves every box unchecked.
        val statuses = currentStatuses().orEmpty()
        binding.cbMember.isChecked = statuses.contains(MDEGroupStatus.一般成員_2)
        binding.cbManager.isChecked = statuses.contains(MDEGroupStatus.板主_3)
        binding.cbAdmin.isChecked = statuses.contains(MDEGroupStatus.管理員_4)
        // Tapping a whole row toggles its box, so both the row and the box itself change the
        // choice.
        binding.viewMember.setOnClickListener { binding.cbMember.toggle() }
        binding.viewManager.setOnClickListener { binding.cbManager.toggle() }
        binding.viewAdmin.setOnClickListener { binding.cbAdmin.toggle() }
    }

    /**
     * Returns the group's own list object. It is only read here, and save builds a new list
     * instead of changing this one.
     */
    private fun currentStatuses(): ArrayList<MDEGroupStatus>? = when (type) {
        TYPE_VIDEO -> group.postVideoPermissionStatus
        TYPE_INVITE -> group.inviteUserPermissionStatus
        TYPE_MANAGE_MEMBER -> group.approveUserPermissionStatus
        else -> group.postPermissionStatus
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_edit_group_post_rule, menu)
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Other items fall through to the base handling.
        if (item.itemId == R.id.actionStore) save()
        return super.onOptionsItemSelected(item)
    }

    private fun save() {
        // The list is built in the fixed order 一般成員_2, 板主_3, 管理員_4, whatever order the boxes were
        // ticked in. For example, ticking only the last two gives [板主_3, 管理員_4]. If nothing is
        // ticked, an empty list is sent.
        val statuses = ArrayList<MDEGroupStatus>()
        if (binding.cbMember.isChecked) statuses.add(MDEGroupStatus.一般成員_2)
        if (binding.cbManager.isChecked) statuses.add(MDEGroupStatus.板主_3)
        if (binding.cbAdmin.isChecked) statuses.add(MDEGroupStatus.管理員_4)
        // The request starts with only groupId, and the when below fills in the one permission
        // field for this type.
        val edit = MDOEditGroup(groupId = group.id)
        when (type) {
            TYPE_VIDEO -> edit.groupPostVideoPermossionStatus = statuses
            TYPE_INVITE -> edit.groupInviteUserPermissionStatus = statuses
            TYPE_MANAGE_MEMBER -> edit.groupApproveUserPermissionStatus = statuses
            else -> edit.groupPostPermossionStatus = statuses
        }
        MMAPI.endpoint.editGroup(edit)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : ApiResultObserver<APIObjectResultKT<MDGeneralStatus>>(this@MMGroupEditAnyPermissionStatusActivity) {
                override fun handleSuccess(t: APIObjectResultKT<MDGeneralStatus>) {
                    // This uses the same mapping as currentStatuses. It runs only after success,
                    // so a failed request leaves the group untouched.
                    when (type) {
                        TYPE_VIDEO -> group.postVideoPermissionStatus = statuses
                        TYPE_INVITE -> group.inviteUserPermissionStatus = statuses
                        TYPE_MANAGE_MEMBER -> group.approveUserPermissionStatus = statuses
                        else -> group.postPermissionStatus = statuses
                    }
                    // The whole edited group is returned, not just the changed list.
                    setResult(Activity.RESULT_OK, Intent().putExtra(EXTRA_GROUP_DATA, group))
                    finish()
                }
            })
    }

    companion object {
        private const val EXTRA_GROUP_DATA = "EXTRA_GROUP_DATA"
        private const val EXTRA_TYPE = "EXTRA_TYPE"
        const val TYPE_POST = 1
        const val TYPE_VIDEO = 2
        const val TYPE_INVITE = 3
        const val TYPE_MANAGE_MEMBER = 4

        /**
         * The caller matches the result by requestCode, and type should be one of the four
         * constants above.
         */
        fun start(activity: Activity, requestCode: Int, group: MDGroup, type: Int) {
            val intent = Intent(activity, MMGroupEditAnyPermissionStatusActivity::class.java)
            intent.putExtra(EXTRA_GROUP_DATA, group)
            intent.putExtra(EXTRA_TYPE, type)
            activity.startActivityForResult(intent, requestCode)
        }
    }
}
