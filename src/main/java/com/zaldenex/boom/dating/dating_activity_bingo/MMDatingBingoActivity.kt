/*
 * Implements DatingMissionView with a DatingMissionPresenter and wires a turntable. Tapping
 * startLayout starts the spin: a toast appears when it starts, and the winning slot and prize name
 * go into resultText when it ends. A received gift shows a coin alert in the coordinator layout,
 * then asks the presenter to refresh.
 */
package com.zaldenex.boom.dating.dating_activity_bingo

import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.coordinatorlayout.widget.CoordinatorLayout
import com.bc3ts.baoliao.R
import com.zaldenex.boom.dating.base.BaseActivity
import com.zaldenex.boom.dating.util.MMDatingGiftAlertView
import com.zaldenex.boom.dating.util.turntable.TurntableCustomView
import app.common.core.dating.model.MDMission
import app.common.core.dating.presenter.DatingMissionPresenter
import app.common.core.dating.view.DatingMissionView
import app.common.core.dating.util.turntable.TurntableListener

class MMDatingBingoActivity : BaseActivity<DatingMissionView, DatingMissionPresenter>(), DatingMissionView {
    override fun onGiftReceived(money: Int) {
        val viewParent = findViewById<CoordinatorLayout>(R.id.coordinator)
        MMDatingGiftAlertView.createGiftAlert(R.drawable.mm_pic_coin, R.color.mm_yellow_fcc500, viewParent, money)
                .attachToParent()
        mPresenter.refresh(mContext)
    }

    private var selectedPosition = -1

    override fun showMissionList(mdMissionList: ArrayList<MDMission>) {

    }

    /**
     * BaseActivity.onCreate calls this after the presenter is attached, so the layout is set here.
     */
    override fun initView(savedInstanceState: Bundle?) {
        setContentView(R.layout.activity_mmdating_active)
        findViewById<LinearLayout>(R.id.startLayout).setOnClickListener {
            // The turntable is looked up again on each tap, and each tap passes in a new listener.
            findViewById<TurntableCustomView>(R.id.turntable).startSpin(object : TurntableListener {
                override fun onStart() {
                    Toast.makeText(mContext, "開始抽獎", Toast.LENGTH_SHORT).show()
                }

                override fun onEnd(index: Int, name: String) {
                    // The index is 0-based, so index 0 is shown as position 1.
                    findViewById<TextView>(R.id.resultText).text =
                            "抽奖结束抽中第${index + 1}位置的奖品:$name"
                }
            })
        }
    }

    /**
     * The activity goes to the presenter's constructor and is also attached later through
     * attachView in onCreate.
     */
    override fun createPresenter(): DatingMissionPresenter = DatingMissionPresenter(this)

    fun goNewCreate(view: View) {
    }

    companion object
}
