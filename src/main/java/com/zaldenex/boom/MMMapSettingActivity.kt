/*
 * Holds one switch for the friend map setting, which it reads from and writes to MMFavor's
 * setting. Every toggle sets RESULT_OK, so the starting fragment learns of a change even if the
 * switch ends where it began.
 */
package com.zaldenex.boom

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.widget.SwitchCompat
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import com.bc3ts.baoliao.R
import com.zaldenex.boom.api.BaseRewardActivity
import com.zaldenex.boom.api.MMFavor

/**
 * Friend map settings: whether the user's own location is shown on the friend map. A change is
 * kept in the settings and reported to the map as RESULT_OK, so it rechecks its location state.
 */
class MMMapSettingActivity : BaseRewardActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_map_setting)
        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        setSupportActionBar(toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setTitle(R.string.map_setting_title)
        toolbar.setNavigationOnClickListener { finish() }

        val switch = findViewById<SwitchCompat>(R.id.switch_friendMap)
        // The saved value is applied before the listener is attached, so loading it does not count
        // as a change.
        switch.isChecked = MMFavor.getInstance().setting.friendMapEnable
        switch.setOnCheckedChangeListener { _, isChecked ->
            MMFavor.getInstance().setting.friendMapEnable = isChecked
            setResult(Activity.RESULT_OK)
        }
    }

    companion object {
        @JvmStatic
        fun startForResult(context: Context?, fragment: Fragment, requestCode: Int) {
            // Started through the fragment so that the result returns to that fragment's
            // onActivityResult; context is used only to build the intent.
            fragment.startActivityForResult(Intent(context, MMMapSettingActivity::class.java), requestCode)
        }
    }
}
