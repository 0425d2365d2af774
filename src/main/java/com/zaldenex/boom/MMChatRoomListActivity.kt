/*
 * Hosts the chat room list fragment in a plain container layout.
 */
package com.zaldenex.boom

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.bc3ts.baoliao.R
import com.zaldenex.boom.api.BaseRewardActivity

/**
 * 聊天室列表 (boom://chat): 放 MMChatRoomListFragment, 它有自己的 toolbar 與分頁
 */
class MMChatRoomListActivity : BaseRewardActivity() {

    companion object {
        /**
         * The intent carries no extras.
         */
        fun createIntent(context: Context): Intent = Intent(context, MMChatRoomListActivity::class.java)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_fragment_container)
        // This runs only on first creation, because after recreation the fragment manager restores
        // the existing fragment, and replacing it would discard its state.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .replace(R.id.fragmentContainer, MMChatRoomListFragment())
                .commit()
        }
    }
}
