/*
 * Handles the reply to a group application. It reads the returned status, writes it into the group
 * that was applied to and logs an analytics event. If an equal group is among the adapter's
 * recommended groups, it sets that entry's status and redraws the whole list. applyToGroup creates
 * one observer per request, and the reply arrives on the main thread.
 */
package com.zaldenex.boom

import android.content.Context
import app.analytics.AnalyticsTracker
import app.network.ApiResultObserver
import com.zaldenex.boom.model.APIObjectResultKT
import com.zaldenex.boom.model.BaseApiResult
import com.zaldenex.boom.model.MDEGroupStatus
import com.zaldenex.boom.model.MDGeneralStatus
import com.zaldenex.boom.model.MDGroup

internal class StatusUpdateObserver(private var group: MDGroup, private var adapter: MMGroupEditFavoriteRecyclerViewAdapter, context: Context) : ApiResultObserver<BaseApiResult>(context) {

    /**
     * The reply's data must be an MDGeneralStatus; getByValue turns its numeric status into an
     * MDEGroupStatus.
     */
    private fun handleObjectSuccess(result: APIObjectResultKT<*>) {
        val groupStatus = result.data as MDGeneralStatus
        // This changes the MDGroup passed in, so every holder of that object sees the new status.
        group.status = MDEGroupStatus.getByValue(groupStatus.status)

            // Any result other than 申請中_1 or 一般成員_2 is logged as an apply. Only an EMPTY_0 result, read as a
            // cancelled application, updates the list and shows a message.
            if (group.status !== MDEGroupStatus.申請中_1 && group.status !== MDEGroupStatus.一般成員_2) {
                AnalyticsTracker.getInstanceLazy().logGroupApply(group.id)
                if (group.status === MDEGroupStatus.EMPTY_0) {
                    // Only a group found in officeGroups by equality is updated and redrawn.
                    // notifyDataSetChanged rebinds every row, so the action buttons follow the new
                    // status.
                    if (adapter.officeGroups.contains(group)) {
                        adapter.officeGroups[adapter.officeGroups.indexOf(group)].status = MDEGroupStatus.EMPTY_0
                        adapter.notifyDataSetChanged()

                        if (adapter.messageListener != null) {
                            adapter.messageListener!!.onClick("已取消申請加入" + group.name)
                        }
                    }
                }
            } else {
                // This branch runs only when the status is 一般成員_2 or 申請中_1.
                if (group.status === MDEGroupStatus.一般成員_2) {
                    // An immediate membership is logged as a join rather than an apply.
                    AnalyticsTracker.getInstanceLazy().logGroupJoin(group.id)
                    if (adapter.officeGroups.contains(group)) {
                        adapter.officeGroups[adapter.officeGroups.indexOf(group)].status = MDEGroupStatus.一般成員_2
                        adapter.notifyDataSetChanged()
                    }

                } else if (group.status === MDEGroupStatus.申請中_1) {
                    if (adapter.officeGroups.contains(group)) {
                        adapter.officeGroups[adapter.officeGroups.indexOf(group)].status = MDEGroupStatus.申請中_1
                        adapter.notifyDataSetChanged()
                    }
                }
            }
    }

    /**
     * A reply that is not an APIObjectResultKT fails this cast with ClassCastException.
     */
    override fun handleSuccess(result: BaseApiResult) {
        handleObjectSuccess(result as APIObjectResultKT<*>)
    }
}
