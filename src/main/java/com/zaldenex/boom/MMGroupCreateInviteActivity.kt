/*
 * Lets the user pick people from a list, either to send the picked set back to the calling screen
 * or to invite them into an existing group. onCreate reads the action type from the launching
 * intent. In user mode the passed-in list seeds both the adapter and the selection; in group mode
 * the passed group backs the share header and the invite call. Row clicks toggle entries in
 * selectedUsers, and the confirm menu item then either returns that list as a result or sends the
 * users' ids to the invite endpoint. The header's search field and pull-to-refresh both drive the
 * adapter, which does the loading.
 */
package com.zaldenex.boom

import android.app.Activity
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.GridLayoutManager
import com.bc3ts.baoliao.R
import com.zaldenex.boom.api.BaseRewardActivity
import com.zaldenex.boom.api.MMAPI
import com.zaldenex.boom.model.APIObjectResultKT
import com.zaldenex.boom.model.MDGeneralStatus
import com.zaldenex.boom.model.MDGroup
import com.zaldenex.boom.model.MDUser
import com.zaldenex.boom.model.output.MDOInviteUserToJoinGroup
import com.zaldenex.boom.module.group.MMGroupQRCodeActivity
import app.binding.MmgroupCreateInviteBinding
import app.binding.ViewGroupInviteHeaderBinding
import app.image.IntentUtils
import app.image.ToastUtils
import app.network.ApiResultObserver
import recycler.BbBoxAdapterWrapper
import recycler.RecyclerUtil
import animator.CustomItemAnimator
import com.trello.rxlifecycle3.android.ActivityEvent
import logging.Logger2
import io.reactivex.android.schedulers.AndroidSchedulers

class MMGroupCreateInviteActivity : BaseRewardActivity() {
    lateinit var binding: MmgroupCreateInviteBinding

    private var menuItem: MenuItem? = null
    private var userAdapter: UserListAdapter? = null
    /**
     * Assigned only in group mode. The share handlers and inviteUsers read it, so they depend on
     * the screen having been opened with a group.
     */
    private lateinit var mGroup: MDGroup
    private lateinit var recyclerAdapter: BbBoxAdapterWrapper
    /**
     * Set only in user mode. In group mode it stays null and the adapter is built without an
     * initial list.
     */
    private var userList: ArrayList<MDUser>? = null
    var mHeader: View? = null
    var searchEditText: EditText? = null
    lateinit var mHeaderBinding: ViewGroupInviteHeaderBinding
    /**
     * Current picks. Row clicks toggle entries here, and in user mode every incoming user is added
     * at start, so the returned list begins as the list that was passed in.
     */
    private var selectedUsers = ArrayList<MDUser>()
    private var actionType = 0

    private fun copyToClipboard(text: String) {
        val clipboard = this.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        // The same string serves as both the clip's label and its content.
        val clip = ClipData.newPlainText(text, text)
        clipboard.setPrimaryClip(clip)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = MmgroupCreateInviteBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setSupportActionBar(binding.toolbar)
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        // A missing extra yields 0, which is ACTION_TYPE_USER. Only an explicit value, such as the
        // one startWithGroup sets, selects group mode.
        actionType = intent.getIntExtra(EXTRA_ACTION_TYPE, 0)
        selectedUsers.clear()
        when (actionType) {
            ACTION_TYPE_USER -> {
                userList = intent.getSerializableExtra(EXTRA_USER_LIST) as ArrayList<MDUser>
                userList?.let { selectedUsers.addAll(it) }
            }
            ACTION_TYPE_GROUP -> {
                mGroup = intent.getSerializableExtra(EXTRA_GROUP) as MDGroup
            }
        }
        // One span in the vertical direction, so the grid lays out as a single-column list.
        val mLayoutManager = GridLayoutManager(
            activityContext,
            1,
            GridLayoutManager.VERTICAL,
            false
        )

        // The adapter receives userList cast to a list of Any. That list is null in group mode.
        userAdapter = UserListAdapter(activityContext, userList as ArrayList<Any>?)
        recyclerAdapter = BbBoxAdapterWrapper(userAdapter!!)
        binding.recyclerView.layoutManager = mLayoutManager
        binding.recyclerView.adapter = recyclerAdapter
        binding.recyclerView.itemAnimator = CustomItemAnimator()

        mHeaderBinding = ViewGroupInviteHeaderBinding.inflate(layoutInflater)
        mHeader = mHeaderBinding.root
        // One listener serves all three header buttons and picks its branch by the clicked view's
        // id. Every branch reads mGroup.
        val shareClick = View.OnClickListener { view ->
            when (view.id) {
                R.id.view_copyLink -> {
                    copyToClipboard(mGroup.shareUrl)
                    ToastUtils.showMessage("已複製連結")
                }
                R.id.view_shareMore -> {
                    IntentUtils.shareText(this, mGroup.shareUrl)
                }
                R.id.view_shareQR -> {
                    MMGroupQRCodeActivity.start(this, mGroup)
                }

            }
        }
        mHeaderBinding.shareQr.setOnClickListener(shareClick)
        mHeaderBinding.copyLink.setOnClickListener(shareClick)
        mHeaderBinding.shareMore.setOnClickListener(shareClick)

        // The header is attached to the recycler so it scrolls with the rows. The search field is
        // then looked up inside that header view.
        RecyclerUtil.addHeader(binding.recyclerView, mHeader)
        searchEditText = mHeader?.findViewById(R.id.editText_search)

        // Only the keyboard's search action runs a search. The listener returns true for every
        // action, so other editor actions are consumed as well.
        searchEditText?.setOnEditorActionListener { v, actionId, event ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                userAdapter!!.search(searchEditText?.text.toString(), binding.swipeRefresh)
                hideKeyboard()
                return@setOnEditorActionListener true
            }

            true
        }

        searchEditText?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(charSequence: CharSequence, i: Int, i1: Int, i2: Int) {}
            // A search runs here only when the field becomes empty. For example, deleting the last
            // letter of "ann" triggers a search with an empty string, while typing non-empty text
            // waits for the search key.
            override fun onTextChanged(charSequence: CharSequence, i: Int, before: Int, count: Int) {
                Logger2.debug(charSequence)
                if (TextUtils.isEmpty(charSequence)) {
                    Logger2.debug("EMPTY_0")
                    userAdapter!!.search(searchEditText?.text.toString(), binding.swipeRefresh)
                }
            }

            override fun afterTextChanged(editable: Editable) {}
        })

        // Works as a toggle: the first click adds the user and a second click on an equal user
        // removes it. contains and remove rely on MDUser equality.
        userAdapter!!.setItemClickListener(object : UserListAdapter.OnItemClickListener {
            override fun onItemClick(mdUser: MDUser) {
                if (selectedUsers.contains(mdUser)) {
                    selectedUsers.remove(mdUser)
                } else {
                    selectedUsers.add(mdUser)
                }
            }
        })

        // Pull-to-refresh and the initial load below share the same path through loadUsers.
        binding.swipeRefresh.setOnRefreshListener { loadUsers() }
        binding.swipeRefresh.isEnabled = true
        loadUsers()
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {

        // Inflate the menu; this adds items to the action bar if it is present.
        menuInflater.inflate(R.menu.menu_group_create_invite, menu)
        // Kept in a field after inflation. The navigation click listener is also set here, where
        // it closes the screen.
        menuItem = menu.findItem(R.id.menu_confirm)
        binding.toolbar.setNavigationOnClickListener { finish() }
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        val id = item.itemId
        // Confirm returns true in both modes. Other items return false so they fall through to
        // default handling.
        if (id == R.id.menu_confirm) {
            when (actionType) {
                ACTION_TYPE_USER -> {
                    for (user in selectedUsers) {
                        Logger2.debug(user.name)
                    }
                    returnResult()
                }
                ACTION_TYPE_GROUP -> {
                    inviteUsers()
                }
            }
            return true
        }
        return false
    }

    private fun inviteUsers() {
        // Nothing is sent when the selection is empty; a toast is shown instead.
        if (selectedUsers.size == 0) {
            ToastUtils.showMessage("沒有選擇好友")
            return
        }

        // Only ids are sent. For example, three picked users become a three-element id list,
        // paired with mGroup.id.
        val selectedUserUIDs: MutableList<String> = ArrayList()
        for (friend in selectedUsers) {
            selectedUserUIDs.add(friend.id)
        }
        // The result is observed on the main thread because success opens a dialog. Only
        // handleSuccess is overridden here.
        MMAPI.endpoint
            .inviteUserToJoinGroup(MDOInviteUserToJoinGroup(mGroup.id, selectedUserUIDs))
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : ApiResultObserver<APIObjectResultKT<MDGeneralStatus>>(activityContext) {
                public override fun handleSuccess(result: APIObjectResultKT<MDGeneralStatus>) {
                    val dialog = AlertDialog.Builder(activityContext)
                        .setTitle("已送出邀請")
                        .setMessage("您的邀請已送出，對方將會收到通知。")
                    // The screen closes only when the dialog's button is pressed, not when the
                    // request succeeds.
                    dialog.setPositiveButton("了解") { di, which ->
                        di.dismiss()
                        finish()
                    }.show()
                }
            })
    }

    private fun loadUsers() {
        // The adapter performs the fetch and is handed the swipe layout. The subscription is bound
        // to the DESTROY event, the success callback ignores the users, and errors are only
        // logged.
        userAdapter?.loadDataWithRefresh(binding.swipeRefresh)
            ?.compose(bindUntilEvent(ActivityEvent.DESTROY))
            ?.subscribe({ users ->         }             ) { throwable -> Logger2.error(throwable, "") }
    }

    /**
     * Returns the whole selection under the same key that carried the incoming list, so the caller
     * reads it back the same way it wrote it.
     */
    private fun returnResult() {
        val returnIntent = Intent()
        returnIntent.putExtra(EXTRA_USER_LIST, selectedUsers)
        setResult(Activity.RESULT_OK, returnIntent)
        finish()
    }

    companion object {
        private const val EXTRA_ACTION_TYPE = "EXTRA_ACTION_TYPE"
        private const val EXTRA_USER_LIST = "EXTRA_USER_LIST"
        private const val EXTRA_GROUP = "EXTRA_GROUP"
        /**
         * User mode is 0, so it is the mode used when no type is supplied.
         */
        private const val ACTION_TYPE_USER = 0
        private const val ACTION_TYPE_GROUP = 1

        /**
         * Starts group mode. It passes no user list, so the adapter and selection begin empty.
         */
        fun startWithGroup(context: Context, group: MDGroup) {
            val intent = Intent(context, MMGroupCreateInviteActivity::class.java)
            intent.putExtra(EXTRA_GROUP, group)
            intent.putExtra(EXTRA_ACTION_TYPE, ACTION_TYPE_GROUP)
            context.startActivity(intent)
        }
    }

}
