package com.zaldenex.boom

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import androidx.appcompat.widget.Toolbar
import app.network.ApiResultObserver
import com.bc3ts.baoliao.R
import com.sunhapper.spedittool.view.SpEditText
import com.zaldenex.boom.api.BaseRewardActivity
import com.zaldenex.boom.api.MMAPI
import com.zaldenex.boom.custom_view.MMTagUserView
import com.zaldenex.boom.model.APIObjectResultKT
import com.zaldenex.boom.model.MDComment
import com.zaldenex.boom.model.MDGeneralStatus
import com.zaldenex.boom.model.MDGroup
import com.zaldenex.boom.model.MDTagUserIndex
import com.zaldenex.boom.model.output.MDOCommenEdit
import io.reactivex.android.schedulers.AndroidSchedulers

/**
 * Edits the text of the user's own comment; the group's members can be tagged as in the comment
 * input. Saving sends PUT /comment/edit and closes the screen once the server accepts it; the
 * caller's comment object then holds the new text, which its list shows when it resumes.
 */
class MMEditCommentActivity : BaseRewardActivity() {

    private lateinit var comment: MDComment
    private lateinit var editText: SpEditText

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_edit_comment)
        // The caller's comment comes through a static slot, cleared at once; the intent's copy is
        // used only when the slot is empty (a recreated screen).
        comment = pendingComment?.also { pendingComment = null } ?: intent.getSerializableExtra(EXTRA_COMMENT) as MDComment? ?: run {
            finish()
            return
        }
        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        setSupportActionBar(toolbar)
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        supportActionBar!!.title = getString(R.string.edit_comment)
        toolbar.setNavigationOnClickListener { finish() }

        editText = findViewById(R.id.editText_comment)
        editText.setText(comment.content)
        findViewById<MMTagUserView>(R.id.tagUserView)
            .bindEditText(this, intent.getSerializableExtra(EXTRA_GROUP) as MDGroup?, editText, false)
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menu.add(R.string.save).setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS)
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        save()
        return true
    }

    private fun save() {
        // Tags are sent as in a new comment: the end index is the last character of the tag.
        val tags = ArrayList<MDTagUserIndex>()
        for (spData in editText.spDatas) {
            tags.add(MDTagUserIndex(spData.start, spData.end - 1, spData.customData.toString()))
        }
        val content = editText.text.toString()
        MMAPI.apiEndpointInstance.commentEdit(MDOCommenEdit(comment.id, content, tags))
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : ApiResultObserver<APIObjectResultKT<MDGeneralStatus>>(this@MMEditCommentActivity) {
                override fun handleSuccess(t: APIObjectResultKT<MDGeneralStatus>) {
                    comment.content = content
                    comment.tagUserIndex = tags
                    setResult(RESULT_OK, Intent().putExtra(EXTRA_COMMENT, comment))
                    finish()
                }
            })
    }

    companion object {
        private const val EXTRA_COMMENT = "EXTRA_COMMENT"
        private const val EXTRA_GROUP = "EXTRA_GROUP"

        private var pendingComment: MDComment? = null

        fun launchEditComment(context: Context, group: MDGroup?, comment: MDComment) {
            val intent = Intent(context, MMEditCommentActivity::class.java)
            intent.putExtra(EXTRA_GROUP, group)
            intent.putExtra(EXTRA_COMMENT, comment)
            pendingComment = comment
            context.startActivity(intent)
        }
    }
}
