/*
 * Sets the achievement group layout in onCreate, creates a GroupAdapter and then calls initViews,
 * whose body is empty.
 */
package com.zaldenex.boom

import android.os.Bundle

import androidx.recyclerview.widget.GridLayoutManager

import com.bc3ts.baoliao.R
import com.zaldenex.boom.api.MMCustomAppCompactActivity


class MMAchievementGroupActivity : MMCustomAppCompactActivity() {

    private var groupAdapter: GroupAdapter? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_mmachievement_group)

        val gridLayoutManager = GridLayoutManager(activityContext, 1, GridLayoutManager.VERTICAL, false)
        groupAdapter = GroupAdapter()
        initViews()
    }

    fun initViews() {
    }

    companion object {
    }

}
