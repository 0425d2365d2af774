/*
 * Shows and edits the user's auto-follow setting. On create it loads the current config from MMAPI
 * and fills a name label, an on/off switch and a rate section that is visible only while the
 * switch is on. Toggling the switch sends a new status. Tapping the name opens a popup list from a
 * lazily created adapter, and the chosen config is sent with status "開啟". Every request is
 * observed on the main thread and shows or hides the one shared progressContainer overlay, so with
 * overlapping requests the first to finish hides it.
 */
package com.zaldenex.boom

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.widget.AdapterView
import android.widget.CompoundButton
import androidx.appcompat.widget.ListPopupWindow
import app.binding.AutoFollowSettingBinding
import app.network.ApiResultObserver
import com.zaldenex.boom.api.BaseRewardActivity
import com.zaldenex.boom.api.MMAPI
import com.zaldenex.boom.model.APIObjectResultKT
import com.zaldenex.boom.model.MDAutoFollowConfig
import com.zaldenex.boom.model.output.MDOAutoFollowConfig
import io.reactivex.android.schedulers.AndroidSchedulers
import logging.Logger2

class MMAutoFollowSettingActivity : BaseRewardActivity() {
    companion object {
        fun start(context: Context) {
            val intent = Intent(context, MMAutoFollowSettingActivity::class.java)
            context.startActivity(intent)
        }
    }

    lateinit var binding: AutoFollowSettingBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = AutoFollowSettingBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setSupportActionBar(binding.toolbar)
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        binding.toolbar.setNavigationOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                onNavigateUpClick(v)
            }
        })

        // The progress overlay stays up until this load finishes, whether it succeeds or
        // fails.
        MMAPI.apiEndpointInstance.getAutoFollowConfig()
            .observeOn(AndroidSchedulers.mainThread())
            .doFinally(::hideProgress)
            .subscribe(object : ApiResultObserver<APIObjectResultKT<MDAutoFollowConfig>>() {
                override fun handleSuccess(result: APIObjectResultKT<MDAutoFollowConfig>) {
                    binding.autoFollowName.text = result.data.name
                    // The switch is checked only when the server status equals "開啟" exactly; any
                    // other value leaves it off, and the rate section follows the switch.
                    binding.autoFollowSwitch.isChecked = result.data.status == "開啟"
                    binding.rateLayout.visibility = if (binding.autoFollowSwitch.isChecked) View.VISIBLE else View.GONE
                    binding.progressContainer.visibility = View.GONE
                }
            })

        binding.autoFollowName.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                onSwitchNameClick(v)
            }
        })

        binding.autoFollowSwitch.setOnCheckedChangeListener(object : CompoundButton.OnCheckedChangeListener {
            override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
                onFollowSwitchChanged(buttonView, isChecked)
            }
        })
    }

    private fun onNavigateUpClick(view: View) {
        finish()
    }

    private fun onSwitchNameClick(view: View) {
        showConfigPopup()
    }

    /**
     * Sends only the new status with a null config id. On success the reply's name replaces the
     * label, and the rate section follows isChecked rather than the reply's status. On failure
     * both keep their old state while the switch stays where the user moved it.
     */
    private fun onFollowSwitchChanged(buttonView: CompoundButton, isChecked: Boolean) {
        MMAPI.apiEndpointInstance.setAutoFollowConfig(MDOAutoFollowConfig
            (null, if (isChecked) "開啟" else "關閉"))
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe {
                // Shown on subscribe so the overlay covers the request from its start; doFinally
                // hides it on success, error or disposal.
                binding.progressContainer.visibility = View.VISIBLE
            }
            .doFinally(::hideProgress)
            .subscribe(object : ApiResultObserver<APIObjectResultKT<MDAutoFollowConfig>>() {
                override fun handleSuccess(result: APIObjectResultKT<MDAutoFollowConfig>) {
                    binding.autoFollowName.text = result.data.name
                    binding.rateLayout.visibility = if (isChecked) View.VISIBLE else View.GONE
                }
            })
    }

    private fun hideProgress() {
        binding.progressContainer.visibility = View.GONE
    }

    /**
     * Reads the tapped config by position from the adapter's list, closes the popup and shows the
     * name at once. It then sends that config's id with status "開啟", and the reply's name
     * overwrites the name shown at once.
     */
    private fun onConfigSelected(listPopupWindow : ListPopupWindow, parent : AdapterView<*>, view : View, position : Int, id : Long) {
        val config = adapter!!.mdAutoFollowConfigs[position]
        listPopupWindow.dismiss()
        binding.autoFollowName.text = config.name

        MMAPI.apiEndpointInstance.setAutoFollowConfig(MDOAutoFollowConfig(config.id, "開啟"))
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe {
                binding.progressContainer.visibility = View.VISIBLE
            }
            .doFinally(::hideProgressAfterSelect)
            .subscribe(object : ApiResultObserver<APIObjectResultKT<MDAutoFollowConfig>>() {
                override fun handleSuccess(result: APIObjectResultKT<MDAutoFollowConfig>) {
                    binding.autoFollowName.text = result.data.name
                }
            })

        // Empties the cached list right away, without waiting for the reply, so the next
        // showConfigPopup finds it empty and calls loadConfigs again.
        adapter!!.clearConfigs()
    }

    private fun hideProgressAfterSelect() {
        binding.progressContainer.visibility = View.GONE
    }

    /**
     * Created on the first popup and reused afterwards; whether its mdAutoFollowConfigs list is
     * empty decides whether showConfigPopup starts a load.
     */
    private var adapter : MMAutoFollowConfigListAdapter? = null

    private fun showConfigPopup() {
        if (adapter == null) {
            adapter = MMAutoFollowConfigListAdapter(arrayListOf(), getLayoutInflater())
        }

        if (adapter!!.mdAutoFollowConfigs.isEmpty()) {
            // The load is not awaited: the popup below is shown at once with the adapter's
            // current, possibly empty, list.
            adapter!!.loadConfigs().subscribe(::onConfigsLoaded, ::logError)
        }

        // A new popup is built on each tap and anchored to the name label. The width of 300 is in
        // pixels, and the item listener captures this instance so onConfigSelected can dismiss it.
        var listPopupWindow = ListPopupWindow(this)
        listPopupWindow.setAdapter(adapter)
        listPopupWindow.setWidth(300)
        listPopupWindow.setHeight(ListPopupWindow.WRAP_CONTENT)
        listPopupWindow.setAnchorView(binding.autoFollowName)
        listPopupWindow.setDropDownGravity(Gravity.RIGHT)
        listPopupWindow.isModal = true
        listPopupWindow.setOnItemClickListener(object : AdapterView.OnItemClickListener {
            override fun onItemClick(parent: AdapterView<*>, view: View, position: Int, id: Long)
                { onConfigSelected(listPopupWindow, parent, view, position, id) }
        })
        listPopupWindow.show()
    }

    private fun onConfigsLoaded(array: ArrayList<MDAutoFollowConfig>) {
    }

    private fun logError(e : Throwable) {
        Logger2.e(e, "")
    }
}
