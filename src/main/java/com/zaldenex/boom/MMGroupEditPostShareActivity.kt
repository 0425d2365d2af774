/*
 * A base screen for yes/no group settings, and its subclass for the share setting. Subclasses give
 * the title, read the flag from a group, write it into the edit request and apply it to the group.
 * The base wires up two rows and sends an edit holding only groupId plus that flag. After success
 * it applies the value locally, redraws the checks and sets the result. The screen stays open
 * after saving, so the result reflects the last successful save.
 */
package com.zaldenex.boom

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.appcompat.widget.Toolbar
import app.network.ApiResultObserver
import com.bc3ts.baoliao.R
import com.zaldenex.boom.api.BaseRewardActivity
import com.zaldenex.boom.api.MMAPI
import com.zaldenex.boom.model.APIObjectResultKT
import com.zaldenex.boom.model.MDGeneralStatus
import com.zaldenex.boom.model.MDGroup
import com.zaldenex.boom.model.output.MDOEditGroup
import io.reactivex.android.schedulers.AndroidSchedulers

/**
 * A group setting that is on or off: the check shows the current value, a tap on the other row
 * sends it and returns the edited group under EXTRA_GROUP_DATA.
 */
abstract class GroupSwitchEditActivity : BaseRewardActivity() {

    /**
     * Set from the intent in onCreate and changed in place after each successful save.
     */
    lateinit var group: MDGroup

    abstract val screenTitle: String

    /**
     * updateChecks reads this again after every save, so it must reflect the change made by apply.
     */
    abstract fun isOn(group: MDGroup): Boolean

    /**
     * Writes the chosen value into the request only; the group itself changes in apply.
     */
    abstract fun edit(edit: MDOEditGroup, on: Boolean)

    abstract fun apply(group: MDGroup, on: Boolean)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_group_edit_switch)
        // The literal key is shared with start and with the result; a missing group finishes the
        // screen.
        group = intent.getSerializableExtra("EXTRA_GROUP_DATA") as MDGroup? ?: run {
            finish()
            return
        }
        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        setSupportActionBar(toolbar)
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        supportActionBar!!.title = screenTitle
        toolbar.setNavigationOnClickListener { finish() }
        // Tapping the row that is already checked still sends a request.
        findViewById<View>(R.id.view_yes).setOnClickListener { save(true) }
        findViewById<View>(R.id.view_no).setOnClickListener { save(false) }
        updateChecks()
    }

    private fun updateChecks() {
        // Exactly one check is visible at a time, and INVISIBLE keeps the row's space in the
        // layout.
        findViewById<View>(R.id.imageView_check_yes).visibility = if (isOn(group)) View.VISIBLE else View.INVISIBLE
        findViewById<View>(R.id.imageView_check_no).visibility = if (isOn(group)) View.INVISIBLE else View.VISIBLE
    }

    private fun save(on: Boolean) {
        val request = MDOEditGroup(groupId = group.id)
        // The subclass fills in its own field; apart from that, only groupId is set here.
        edit(request, on)
        MMAPI.endpoint.editGroup(request)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : ApiResultObserver<APIObjectResultKT<MDGeneralStatus>>(this@GroupSwitchEditActivity) {
                override fun handleSuccess(t: APIObjectResultKT<MDGeneralStatus>) {
                    apply(group, on)
                    updateChecks()
                    // Each success calls setResult again and replaces the earlier result, so the
                    // caller receives the last saved value.
                    setResult(Activity.RESULT_OK, Intent().putExtra("EXTRA_GROUP_DATA", group))
                }
            })
    }

    companion object {
        /**
         * cls must be a concrete subclass of this screen, because onCreate relies on the abstract
         * members.
         */
        fun start(cls: Class<*>, group: MDGroup?, activity: Activity, requestCode: Int) {
            val intent = Intent(activity, cls)
            intent.putExtra("EXTRA_GROUP_DATA", group)
            activity.startActivityForResult(intent, requestCode)
        }
    }
}

/** Whether members may share the group's posts (share_status 1 or 0). */
class MMGroupEditPostShareActivity : GroupSwitchEditActivity() {
    override val screenTitle = "允許分享文章"

    /**
     * Any value other than 1 counts as off.
     */
    override fun isOn(group: MDGroup) = group.shareStatus == 1

    override fun edit(edit: MDOEditGroup, on: Boolean) {
        // For example, choosing off sends groupShareStatus 0, and after success it sets
        // shareStatus to 0.
        edit.groupShareStatus = if (on) 1 else 0
    }

    override fun apply(group: MDGroup, on: Boolean) {
        group.shareStatus = if (on) 1 else 0
    }

    companion object {
        fun start(group: MDGroup?, activity: Activity, requestCode: Int) =
            GroupSwitchEditActivity.start(MMGroupEditPostShareActivity::class.java, group, activity, requestCode)
    }
}
