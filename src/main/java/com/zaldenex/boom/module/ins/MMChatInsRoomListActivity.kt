package com.zaldenex.boom.module.ins

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.widget.Toolbar
import com.bc3ts.baoliao.R
import com.zaldenex.boom.api.BaseRewardActivity

/**
 * 館主聊天室列表 (boom://ins-chat): toolbar 加上 MMChatInsDialogListFragment
 */
class MMChatInsRoomListActivity : BaseRewardActivity() {

    companion object {
        fun createIntent(context: Context): Intent = Intent(context, MMChatInsRoomListActivity::class.java)

        fun start(context: Context) = context.startActivity(createIntent(context))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_chat_ins_room_list)
        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        setSupportActionBar(toolbar)
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        supportActionBar!!.setTitle(R.string.ins_chat_room_list)
        toolbar.setNavigationOnClickListener { onBackPressed() }
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .replace(R.id.fragmentContainer, MMChatInsDialogListFragment.newInstance())
                .commit()
        }
    }
}
