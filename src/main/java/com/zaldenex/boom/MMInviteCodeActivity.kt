/*
 * Shows the invite code and link that launch passed in, and offers two actions. One copies the
 * code to the clipboard and shows a toast. The other sends the link as plain text through the
 * system share chooser. Both actions use the values read once in onCreate.
 */
package com.zaldenex.boom

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import app.image.ToastUtils
import com.bc3ts.baoliao.R
import com.zaldenex.boom.api.BaseRewardActivity

/**
 * 我的邀請碼: 顯示 /invite/get_invite 給的邀請碼與邀請連結，可複製邀請碼或分享連結
 */
class MMInviteCodeActivity : BaseRewardActivity() {
    companion object {
        private const val EXTRA_INVITE_CODE = "EXTRA_INVITE_CODE"
        private const val EXTRA_INVITE_LINK = "EXTRA_INVITE_LINK"

        fun launch(context: Context, code: String, link: String) {
            val intent = Intent(context, MMInviteCodeActivity::class.java)
            intent.putExtra(EXTRA_INVITE_CODE, code)
            intent.putExtra(EXTRA_INVITE_LINK, link)
            context.startActivity(intent)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_invite_code)
        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        setSupportActionBar(toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        toolbar.setNavigationOnClickListener { finish() }

        // A missing extra becomes empty text, so the views and both buttons still work with
        // nothing to show or send.
        val code = intent.getStringExtra(EXTRA_INVITE_CODE) ?: ""
        val link = intent.getStringExtra(EXTRA_INVITE_LINK) ?: ""
        findViewById<TextView>(R.id.textView_inviteCode).text = code
        findViewById<TextView>(R.id.textView_inviteLink).text = link

        findViewById<View>(R.id.button_copyInviteCode).setOnClickListener {
            val clipboard = getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
            // The code serves both as the clip's label and as its text.
            clipboard.setPrimaryClip(ClipData.newPlainText(code, code))
            ToastUtils.showToast(getString(R.string.invite_code_copied))
        }
        findViewById<View>(R.id.button_shareInviteLink).setOnClickListener {
            val send = Intent(Intent.ACTION_SEND)
            send.type = "text/plain"
            send.putExtra(Intent.EXTRA_TEXT, link)
            // createChooser makes the user pick a sharing app each time, with invite_share as the
            // chooser's title.
            startActivity(Intent.createChooser(send, getString(R.string.invite_share)))
        }
    }
}
