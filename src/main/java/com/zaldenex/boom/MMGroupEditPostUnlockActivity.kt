/*
 * Plugs the media unlock flag into the shared switch screen: the group keeps the flag as a
 * Boolean, while the request field takes 1 or 0.
 */
package com.zaldenex.boom

import android.app.Activity
import com.zaldenex.boom.model.MDGroup
import com.zaldenex.boom.model.output.MDOEditGroup

/** Whether posts in the group may lock media for paid unlocking (can_use_media_unlock). */
class MMGroupEditPostUnlockActivity : GroupSwitchEditActivity() {
    override val screenTitle = "付費解鎖文章"

    override fun isOn(group: MDGroup) = group.canUseMediaUnlock

    override fun edit(edit: MDOEditGroup, on: Boolean) {
        // true is sent as 1 and false as 0, while apply stores the Boolean itself.
        edit.groupCanUseMediaUnlock = if (on) 1 else 0
    }

    override fun apply(group: MDGroup, on: Boolean) {
        group.canUseMediaUnlock = on
    }

    companion object {
        fun start(group: MDGroup?, activity: Activity, requestCode: Int) =
            GroupSwitchEditActivity.start(MMGroupEditPostUnlockActivity::class.java, group, activity, requestCode)
    }
}
