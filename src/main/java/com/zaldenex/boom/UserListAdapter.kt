/*
 * Lists users from the API in pages of 10 and lets the user pick one or many. listType and keyword
 * decide which request the base-class hooks createObservable and createPageObservable build, and
 * search stores a keyword before reloading. bindItem draws each row's check mark from
 * selectedUsers and toggles membership on tap. Each change is reported through selectionListener
 * and then itemClickListener.
 */
package com.zaldenex.boom

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.bc3ts.baoliao.R
import com.google.firebase.auth.FirebaseAuth
import com.zaldenex.boom.api.MMAPI
import com.zaldenex.boom.model.MDUser

import app.binding.UserPickerItemBinding
import app.list.LoadMoreAdapter
import app.network.mapToArray

import io.reactivex.Observable

import logging.Logger2

class UserListAdapter : LoadMoreAdapter {

    companion object

    private lateinit var context: Context
    private lateinit var layoutInflater: LayoutInflater
    private var keyword: String? = null

    var selectionListener: ((ArrayList<Any>) -> Unit)? = null

    /**
     * Membership is tested with contains, so items must match by equals for their check marks to
     * show.
     */
    var selectedUsers: ArrayList<Any> = ArrayList()
        private set
    /**
     * 1 loads the follow list, or a user search when keyword is set. Any other value loads the
     * signed-in user's fans list with the keyword.
     */
    var listType: Int = 0
    /**
     * Turning single selection on trims the selection to its first user, e.g. [A, B, C] becomes
     * [A], and notifies the listener. An empty selection stays empty with no callback. Every
     * assignment redraws all rows.
     */
    var singleSelect = false
        set(value) {
            field = value
            if (field) {
                (selectedUsers.firstOrNull() as MDUser?)?.let {
                    selectedUsers.clear()
                    selectedUsers.add(it)
                    selectionListener?.invoke(selectedUsers)
                }
            }
            notifyDataSetChanged()
        }

    var recyclerView: RecyclerView? = null
    private var itemClickListener: OnItemClickListener? = null

    fun setItemClickListener(mOnItemClickListener: OnItemClickListener) {
        itemClickListener = mOnItemClickListener
    }

    interface OnItemClickListener {
        fun onItemClick(user: MDUser)
    }

    /**
     * A given list is stored as the same reference, so the caller sees later selection changes.
     */
    constructor(mContext: Context, selectedUsers: ArrayList<Any>?) : super() {
        this.context = mContext
        layoutInflater = LayoutInflater.from(mContext)
        if (selectedUsers != null) {
            this.selectedUsers = selectedUsers
        }
    }

    /**
     * The keyword is set first because both observable builders read it. Results go to
     * EmptyListConsumer, and errors are only logged.
     */
    fun search(keyword: String, layout: SwipeRefreshLayout?) {
        this.keyword = keyword
        loadDataWithRefresh(layout)
            .subscribe(EmptyListConsumer, ErrorLogFunction)
    }

    /**
     * The first page starts at offset 0. The uid!! throws when no user is signed in.
     */
    override fun createObservable(): Observable<*> {
        return MMAPI.endpoint
            .run {
                when (listType) {
                    0 -> {
                        getUserFansList(FirebaseAuth.getInstance().uid!!, 0, 10, keyword)
                    }
                    1 -> {
                        if (keyword.isNullOrEmpty()) {
                            getUserFollowList(FirebaseAuth.getInstance().uid!!, 0, 10)
                        } else {
                            getUserSearchList(keyword, null, 0, 10)
                        }
                    }
                    else -> {
                        getUserFansList(FirebaseAuth.getInstance().uid!!, 0, 10, keyword)
                    }
                }
            }
            .mapToArray()
    }

    /**
     * The fans and follow lists continue from itemCount, e.g. 20 loaded rows request offset 20.
     * The user search instead passes the last loaded item's updatedTime as its cursor.
     */
    override fun createPageObservable(): Observable<*> {
        return MMAPI.endpoint
            .run {
                when (listType) {
                    0 -> {
                        getUserFansList(
                            FirebaseAuth.getInstance().uid!!,
                            itemCount,
                            10,
                            keyword
                        )
                    }
                    1 -> {
                        if (keyword.isNullOrEmpty()) {
                            getUserFollowList(FirebaseAuth.getInstance().uid!!, itemCount, 10)
                        } else {
                            getUserSearchList(
                                keyword,
                                null,
                                (items[itemCount - 1] as MDUser).updatedTime,
                                10
                            )
                        }
                    }
                    else -> {
                        getUserFansList(
                            FirebaseAuth.getInstance().uid!!,
                            itemCount,
                            10,
                            keyword
                        )
                    }
                }
            }
            .mapToArray()
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        this.recyclerView = recyclerView
        super.onAttachedToRecyclerView(recyclerView)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): UserViewHolder {
        return UserViewHolder(
            UserPickerItemBinding.inflate(layoutInflater, parent, false)
        )
    }

    override fun bindItem(holder: RecyclerView.ViewHolder, position: Int) {
        bindItem(holder as UserViewHolder, position)
    }

    /**
     * The click listener is set again on every bind, so it captures the current item and holder.
     */
    fun bindItem(holder: UserViewHolder, position: Int) {
        val item = items[position]
        // Drawable ic_user_selected marks a selected user, ic_user_unselected an unselected one
        if (selectedUsers.contains(item)) {
            holder.checkView.setImageResource(R.drawable.ic_user_selected)
        } else {
            holder.checkView.setImageResource(R.drawable.ic_user_unselected)
        }
        holder.photoView.render(item as MDUser, true)
        holder.nameView.text = item.name
        holder.itemView.setOnClickListener {
            // Single selection replaces the whole selection and redraws all rows so the old check
            // mark clears. Multi-selection toggles this item and updates only this row's icon.
            if (this.singleSelect) {
                selectedUsers.clear()
                selectedUsers.add(item)
                selectionListener?.invoke(selectedUsers)
                notifyDataSetChanged()
            } else {
                if (selectedUsers.contains(item)) {
                    selectedUsers.remove(item)
                    selectionListener?.invoke(selectedUsers)
                    holder.checkView.setImageResource(R.drawable.ic_user_unselected)
                } else {
                    selectedUsers.add(item)
                    selectionListener?.invoke(selectedUsers)
                    holder.checkView.setImageResource(R.drawable.ic_user_selected)
                }
            }
            // Called after selectedUsers has been updated, in both modes.
            itemClickListener?.onItemClick(item)
        }
    }

    inner class UserViewHolder(binding: UserPickerItemBinding) :
        RecyclerView.ViewHolder(binding.root) {

        init {
            // bindItem replaces this listener, since itemView is this same root view.
            binding.root.setOnClickListener {

            }
        }

        val photoView = binding.mmUserPhotoView
        val nameView = binding.textViewUserName
        val checkView = binding.imageViewCheckFriend

    }

    /**
     * Casts the emitted result to a nullable ArrayList and passes it to onListUpdated, whose body
     * is empty.
     */
    object EmptyListConsumer : (Any?) -> Unit {
        override fun invoke(p: Any?) {
            val list = p as ArrayList<*>?
            onListUpdated(list)
        }

        fun onListUpdated(list: ArrayList<*>?) {
        }
    }

    /**
     * Logs load errors with an empty message.
     */
    object ErrorLogFunction : (Throwable) -> Unit {
        override fun invoke(t: Throwable) {
            Logger2.log(t, "")
        }
    }
}
