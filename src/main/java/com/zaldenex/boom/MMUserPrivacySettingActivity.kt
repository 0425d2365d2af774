/*
 * Lets the user toggle two privacy flags shown as switches and saves each change to the server
 * right away. onCreate reads the user from the intent and sets the switches before attaching the
 * listener. onCheckedChanged writes the flag into the user's config as 1 or 0 and sends the config
 * through MMAPI. On success it sets the result, which carries the updated user. On failure it puts
 * both the switch and the config field back.
 */
package com.zaldenex.boom

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.widget.CompoundButton
import com.ironsource.sdk.utils.Logger
import com.zaldenex.boom.api.BaseRewardActivity
import com.zaldenex.boom.api.MMAPI
import com.zaldenex.boom.model.MDUser
import com.zaldenex.boom.model.MDUserConfig
import app.binding.UserPrivacySettingBinding
import io.reactivex.android.schedulers.AndroidSchedulers
import app.network.RxErrorHandler

class MMUserPrivacySettingActivity : BaseRewardActivity(), CompoundButton.OnCheckedChangeListener {
    companion object {
        /**
         * When a save succeeded, the caller gets the edited user back in onActivityResult under
         * EXTRA_PROFILE_DATA.
         */
        fun start(user: MDUser, activity: Activity, requestCode: Int) {
            val intent = Intent(activity, MMUserPrivacySettingActivity::class.java)
            intent.putExtra("EXTRA_USER", user)
            activity.startActivityForResult(intent, requestCode)
        }
    }
    lateinit var binding: UserPrivacySettingBinding
    lateinit var mUser: MDUser
    /**
     * Creates an empty MDUserConfig on the user the first time one is needed, so later reads and
     * writes in this activity hit the object stored in mUser.
     */
    fun getOrCreateConfig(): MDUserConfig {
        val config = mUser.config
        if (config == null) {
            mUser.config = MDUserConfig()
            return mUser.config!!
        }
        return config
    }

    /**
     * Only sets the result and leaves the activity open, so the user can keep toggling, and the
     * caller receives the state from the latest successful save.
     */
    fun finishWithResult() {
        val intent = Intent()
        intent.putExtra("EXTRA_PROFILE_DATA", mUser)
        setResult(Activity.RESULT_OK, intent)
    }

    override fun onCheckedChanged(button: CompoundButton?, isChecked: Boolean) {
        if (button == binding.publicShareCollectionSwitch) {
            getOrCreateConfig().publicCollectionPostList = if (isChecked) 1 else 0
        } else if (button == binding.publicShareLikeSwitch) {
            getOrCreateConfig().publicLikePostList = if (isChecked) 1 else 0
        }
        // The whole config is sent, not only the field that changed, so both flags are saved
        // together.
        val observable = RxErrorHandler.withProgress(MMAPI.endpoint.editUserConfig(getOrCreateConfig()), this)
            .observeOn(AndroidSchedulers.mainThread())
        observable.subscribe({
            finishWithResult()
        },{ throwable ->
            if (button == binding.publicShareCollectionSwitch) {
                // The listener is detached while the switch is flipped back, or setting isChecked
                // would call onCheckedChanged again and send another request. For example, a
                // switch turned on (isChecked true) whose save fails ends up off, with the field
                // at 0.
                binding.publicShareCollectionSwitch.setOnCheckedChangeListener(null)
                binding.publicShareCollectionSwitch.isChecked = !isChecked
                binding.publicShareCollectionSwitch.setOnCheckedChangeListener(this)
                getOrCreateConfig().publicCollectionPostList = if (isChecked) 0 else 1
            } else if (button == binding.publicShareLikeSwitch) {
                binding.publicShareLikeSwitch.setOnCheckedChangeListener(null)
                binding.publicShareLikeSwitch.isChecked = !isChecked
                binding.publicShareLikeSwitch.setOnCheckedChangeListener(this)
                getOrCreateConfig().publicLikePostList = if (isChecked) 0 else 1
            }
            Logger.e("editUserConfig", throwable.message.toString())
        })
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = UserPrivacySettingBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setSupportActionBar(binding.toolbar)
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        binding.toolbar.setNavigationOnClickListener { finish() }
        mUser = intent.getSerializableExtra("EXTRA_USER") as MDUser
        // Both switches are set before their listeners are attached, so the initial state does not
        // trigger a save. Any value other than 1 shows as off.
        binding.publicShareCollectionSwitch.isChecked = getOrCreateConfig().publicCollectionPostList == 1
        binding.publicShareLikeSwitch.isChecked = getOrCreateConfig().publicLikePostList == 1
        binding.publicShareCollectionSwitch.setOnCheckedChangeListener(this)
        binding.publicShareLikeSwitch.setOnCheckedChangeListener(this)
    }
}
