/*
 * Lets the user change the level threshold and coin cost for joining one group. onCreate takes the
 * MDGroup from the intent and fills the two fields. The store menu item sends both numbers to
 * editGroup. Only after that request succeeds are they copied into the same MDGroup object, which
 * goes back to the caller as the RESULT_OK extra before the screen finishes. Until then the group
 * object is left as it came in.
 */
package com.zaldenex.boom

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.widget.EditText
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
 * Edits what joining the group takes: a level threshold and a coin cost (0 for none). Saving
 * returns the edited group under EXTRA_GROUP_DATA.
 */
class MMGroupEditThresholdActivity : BaseRewardActivity() {

    private lateinit var group: MDGroup
    private lateinit var levelText: EditText
    private lateinit var moneyText: EditText

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_group_edit_threshold)
        // A missing extra ends the screen at once. The return also skips the view setup below,
        // which reads group.
        group = intent.getSerializableExtra(EXTRA_GROUP_DATA) as MDGroup? ?: run {
            finish()
            return
        }
        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        setSupportActionBar(toolbar)
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        supportActionBar!!.title = "加入門檻"
        toolbar.setNavigationOnClickListener { finish() }
        levelText = findViewById(R.id.editText_level)
        moneyText = findViewById(R.id.editText_money)
        levelText.setText(group.levelThreshold.toString())
        moneyText.setText(group.costMoney.toString())
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_edit_group_post_rule, menu)
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == R.id.actionStore) {
            // Blank text or text that is not an integer counts as 0: "5a" gives 0 and "12" gives
            // 12. The money field follows the same rule.
            val level = levelText.text.toString().toIntOrNull() ?: 0
            val money = moneyText.text.toString().toIntOrNull() ?: 0
            MMAPI.endpoint.editGroup(MDOEditGroup(groupId = group.id, groupLevelThreshold = level, groupCostMoney = money))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : ApiResultObserver<APIObjectResultKT<MDGeneralStatus>>(this@MMGroupEditThresholdActivity) {
                    override fun handleSuccess(t: APIObjectResultKT<MDGeneralStatus>) {
                        // The group object changes only here, after editGroup reported success, so
                        // the result extra carries exactly the values that were sent.
                        group.levelThreshold = level
                        group.costMoney = money
                        setResult(Activity.RESULT_OK, Intent().putExtra(EXTRA_GROUP_DATA, group))
                        finish()
                    }
                })
        }
        return super.onOptionsItemSelected(item)
    }

    companion object {
        private const val EXTRA_GROUP_DATA = "EXTRA_GROUP_DATA"

        /**
         * A null group makes the screen finish as soon as it is created. The result comes back to
         * activity under requestCode.
         */
        fun start(groupId: Int, group: MDGroup?, activity: Activity, requestCode: Int) {
            val intent = Intent(activity, MMGroupEditThresholdActivity::class.java)
            intent.putExtra("EXTRA_GROUP_ID", groupId)
            intent.putExtra(EXTRA_GROUP_DATA, group)
            activity.startActivityForResult(intent, requestCode)
        }
    }
}
