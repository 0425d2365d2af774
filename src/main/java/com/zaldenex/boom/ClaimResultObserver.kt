/*
 * Shows a short "claimed" snackbar, centered over the mission screen, when a mission reward claim
 * succeeds, then has that screen reload its mission list so the claimed state comes from the
 * server.
 */
package com.zaldenex.boom

import android.view.Gravity
import android.view.ViewGroup
import androidx.coordinatorlayout.widget.CoordinatorLayout
import app.network.ApiResultObserver
import com.google.android.material.snackbar.Snackbar
import com.zaldenex.boom.model.APIObjectResultKT
import com.zaldenex.boom.model.MDGeneralStatus

class ClaimResultObserver(
    private val activity: MMMissionActivity
) : ApiResultObserver<APIObjectResultKT<MDGeneralStatus>>() {

    override fun handleSuccess(apiResult: APIObjectResultKT<MDGeneralStatus>) {

        showClaimSuccess(apiResult)

    }

    private fun showClaimSuccess(apiResult: APIObjectResultKT<MDGeneralStatus>) {

        val bar = Snackbar.make(activity.binding.relativeLayout, "領取成功",  Snackbar.LENGTH_SHORT )

        val layoutParams = bar.view.layoutParams
        // This cast requires the snackbar's parent to be a CoordinatorLayout, because only those
        // layout params carry gravity; any other parent makes the cast throw.
        val layoutCoordinator = layoutParams as CoordinatorLayout.LayoutParams
        // 置中顯示
        layoutCoordinator.width = ViewGroup.LayoutParams.WRAP_CONTENT
        layoutCoordinator.gravity = Gravity.CENTER
        bar.view.layoutParams = layoutCoordinator
        bar.show()

        activity.loadMissionList()

    }
}
