/*
 * Full-screen gate dialog that shows a rule text chosen by ruleType and offers two views that open
 * a talk-boom chat room. onCreate inflates the binding, sets the text, looks up the views by id,
 * and starts the chat session once FireChat has initialised. It then wires the pair and paired
 * views. Each of these asks ChatRoomRepository for room metadata, hides the loading indicator
 * however the request ends, and starts MMChatTalkBoomActivity with the metadata; errors are only
 * logged.
 */
package com.zaldenex.boom

import android.app.AlertDialog
import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.TextView
import com.bc3ts.baoliao.R
import com.zaldenex.boom.chat.ChatRoomRepository
import com.zaldenex.boom.chat.MMFireChat
import com.zaldenex.boom.model.chat.MDTalkBoomMetadata
import app.binding.DialogBoomTalkGateBinding
import logging.Logger2
import app.network.LoadingHelper

class TalkBoomDialog(context: Context, private val ruleType: Int) : AlertDialog(context, R.style.MMCustomFullScreenDialog) {

    /**
     * Constructor context, used for string resources; the activity starts use the dialog's own
     * getContext() instead.
     */
    private val context: Context
    companion object {
        private fun hideLoadingOnSwitch() {
            LoadingHelper.hideLoading()
        }
        private fun hideLoadingOnComplete() {
            LoadingHelper.hideLoading()
        }
    }

    var titleView: TextView? = null
    var confirmView: View? = null
    var pairView: TextView? = null
    var pairedView: TextView? = null

    /**
     * Assigned in onCreate, so any access before that throws.
     */
    lateinit var binding: DialogBoomTalkGateBinding

    init {
        this.context = context
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DialogBoomTalkGateBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // Sets defaults for every ruleType: 0 gets the home rule with autoText hidden, and any
        // other value gets the pair rule with autoText shown. The when below repeats this for 0
        // and 1 and overrides it for 11, so other values keep these defaults.
        binding.infoText.text = if (ruleType == 0) {
            context.resources.getString(R.string.dating_home_rule)
        } else {
            context.resources.getString(R.string.dating_pair_rule)
        }
        binding.autoText.visibility = if (ruleType == 0) View.GONE else View.VISIBLE
        bindViews()
        when (ruleType) {
            0 -> {
                binding.infoText.text = context.resources.getString(R.string.dating_home_rule)
                binding.autoText.visibility = View.GONE
            }
            1 -> {
                binding.infoText.text = context.resources.getString(R.string.dating_pair_rule)
                binding.autoText.visibility = View.VISIBLE
            }
            // Type 11 shows a fixed multi-line rule text and hides autoText.
            11 -> {
                binding.infoText.text =
                    """#轉盤規則
1.您一天有三次免費遊玩轉盤的機會
2.依據轉到的結果，您將可以前往聊天室和對方聊天
3.遊玩三次後，可以選擇花費鑽石或是看
廣告再次進行遊玩

#九宮格規則
1.遊玩一次輪盤，您將有一次機會得到貼紙，解開九宮格謎底
2.九宮格貼紙蒐集完九張後，您將免費得到一組貼圖"""
                binding.autoText.visibility = View.GONE
            }
        }

        // The websocket session is started once per dialog creation, once FireChat has loaded the
        // user that the session takes over.
        MMFireChat.instance.waitForInit().subscribe({ ChatRoomRepository.getInstance().initSession() }, ::logError)
        // Relies on bindViews having run after setContentView; if the layout lacks these ids, the
        // !! throws here.
        pairView!!.setOnClickListener { openTalkBoomChat() }
        pairedView!!.setOnClickListener { openChatById() }
    }

    /**
     * Finds views in the content set during onCreate, so calling it before setContentView gives
     * nulls.
     */
    fun bindViews() {
        titleView = findViewById(R.id.textView_title)
        confirmView = findViewById(R.id.view_confirm)
        pairView = findViewById(R.id.textView_pair)
        pairedView = findViewById(R.id.textView_paired)
    }

    /**
     * Opens the room for a fixed key. Loading is hidden on completion and again on any success or
     * error event, and the metadata is passed to the chat activity with the argument "1".
     */
    fun openTalkBoomChat() {
        ChatRoomRepository.getInstance().openUserRoom("ABCKY")
            .doOnComplete { hideLoadingOnComplete() }
            .doOnEvent(::hideLoading)
            .subscribe(
                { metadata ->
                    MMChatTalkBoomActivity.start(getContext(), metadata!!, "1")
                },
                ::logError
            )
    }

    /**
     * Follows the same flow as openTalkBoomChat, but looks up the room by a fixed user id and logs
     * the metadata before starting the activity.
     */
    fun openChatById() {
        val chat_room_id = "kA3mj0tLxZY0edztDSVJDQ0Jcxr2"
        ChatRoomRepository.getInstance().getRoomByUser(chat_room_id)
            .doOnComplete { hideLoadingOnSwitch() }
            .doOnEvent(::hideLoadingSwitch)
            .subscribe(
                { metadata ->
                    Logger2.log("測試新都興$metadata")
                    MMChatTalkBoomActivity.start(getContext(), metadata!!, "1")
                },
                ::logErrorSwitch
            )
    }

    private fun logError(t: Throwable) {
        Logger2.logError(t, "")
    }

    /**
     * The signature matches doOnEvent's value-and-error callback; both arguments are ignored.
     */
    private fun hideLoading(metadata: MDTalkBoomMetadata?, t: Throwable?) {
        LoadingHelper.hideLoading()
    }

    private fun logErrorSwitch(t: Throwable) {
        Logger2.logError(t, "")
    }

    private fun hideLoadingSwitch(metadata: MDTalkBoomMetadata?, t: Throwable?) {
        LoadingHelper.hideLoading()
    }
}
