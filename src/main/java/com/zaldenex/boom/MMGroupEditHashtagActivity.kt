/*
 * Lets the user edit a group's hashtag list and save it. The group arrives as a serializable
 * intent extra. Its editable tag list is moved into the first row of a ConcatAdapter, followed by
 * a hint row, an "add typed hashtag" row and the search results. The tag adapter's input callback
 * switches between the hint and add rows and drives the search. Tapping the add row or a result
 * appends a tag. Save sends the tags through editGroup and returns the updated group with
 * RESULT_OK.
 */
package com.zaldenex.boom

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bc3ts.baoliao.R
import com.google.android.flexbox.FlexboxLayoutManager
import com.zaldenex.boom.api.BaseRewardActivity
import com.zaldenex.boom.api.MMAPI
import com.zaldenex.boom.model.MDGroup
import com.zaldenex.boom.model.output.MDOEditGroup
import app.binding.GroupEditHashtagBinding
import app.binding.SearchHashtagBinding
import app.image.ItemDragCallback
import app.network.RxErrorHandler
import io.reactivex.android.schedulers.AndroidSchedulers
import app.tags.GroupHashtagAdapter
import logging.Logger2

class MMGroupEditHashtagActivity : BaseRewardActivity() {

    private lateinit var binding: GroupEditHashtagBinding
    private lateinit var hashtagBinding: SearchHashtagBinding
    /**
     * Wraps the SearchHashtagBinding row that offers to add exactly the text currently typed.
     */
    private lateinit var mHashtagSimpleViewAdapter: SimpleViewAdapter
    private lateinit var mGroupHashtagAdapter: GroupHashtagAdapter
    private lateinit var mHashtagRecycleViewAdapter: HashtagRecycleViewAdapter
    private lateinit var mConcatAdapter: ConcatAdapter
    private lateinit var itemTouchHelper: ItemTouchHelper
    private lateinit var mHintSimpleViewAdapter:SimpleViewAdapter

    /**
     * Assigned only from the intent extra; if the extra is absent the activity finishes before any
     * code reads it.
     */
    private lateinit var mdGroup: MDGroup

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = GroupEditHashtagBinding.inflate(layoutInflater).apply {
            setContentView(root)
        }
        hashtagBinding = SearchHashtagBinding.inflate(layoutInflater).apply {
            viewHashtagUsageCount.visibility = View.GONE
        }
        // Returning right after finish() keeps the lateinit group from being read unassigned; an
        // extra of another type makes the cast throw instead.
        intent.getSerializableExtra(EXTRA_GROUP_DATA).let {
            if (it == null) {
                finish()
                return
            }
            mdGroup = (it as MDGroup)
        }
        binding.toolbar.run {
            setSupportActionBar(this)
            supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        }

        mGroupHashtagAdapter = GroupHashtagAdapter().apply {
            setTags(mdGroup.hashtag)
            editable = true
        }
        binding.hashtagGroupList.run {
            layoutManager = FlexboxLayoutManager(this@MMGroupEditHashtagActivity)
            adapter = mGroupHashtagAdapter
        }
        // With drag enabled, the touch helper lets the user reorder tags inside the flexbox list.
        val callback: ItemTouchHelper.Callback = ItemDragCallback(mGroupHashtagAdapter);
        (callback as ItemDragCallback).setDragEnabled(true)
        itemTouchHelper = ItemTouchHelper(callback)
        itemTouchHelper.attachToRecyclerView(binding.hashtagGroupList)

        // Starts empty; the order of the addAdapter calls below fixes the row order: group tags,
        // hint, add row, then search results.
        mConcatAdapter = ConcatAdapter(*arrayOfNulls<RecyclerView.Adapter<*>>(0))

        // The group hashtag list becomes the first item of the search list
        binding.hashtagGroupList.let {
            (it.parent as ViewGroup).removeView(it)
            // The view must be detached from its layout parent before another container can host
            // it, so it is removed first and then wrapped as a single row.
            mConcatAdapter.addAdapter(SimpleViewAdapter(it))
        }

        mHashtagSimpleViewAdapter = SimpleViewAdapter(hashtagBinding.root).apply {
            setClickListener(::onAddHashtagClick)
            // Hidden until the input becomes non-blank; the hint row shows the opposite state.
            hideItem()
        }

        mHintSimpleViewAdapter = SimpleViewAdapter(binding.viewHint).apply {
            showItem()
        }

        mConcatAdapter.addAdapter(mHintSimpleViewAdapter)
        mConcatAdapter.addAdapter(mHashtagSimpleViewAdapter)

        mHashtagRecycleViewAdapter = HashtagRecycleViewAdapter(this, mdGroup.id).also {
            binding.hashtagSearchList.layoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
            mConcatAdapter.addAdapter(it)
        }
        binding.hashtagSearchList.adapter = mConcatAdapter

        mGroupHashtagAdapter.run {
            // Whitespace-only input counts as blank, so it shows the hint and clears the results
            // instead of searching.
            onInputChanged = {input ->
                if(input.isNotBlank()){
                    Logger2.info(input)
                    mHashtagSimpleViewAdapter.showItem()
                    mHintSimpleViewAdapter.hideItem()
                    mHashtagRecycleViewAdapter.search(input)
                    hashtagBinding.let {
                        val hintMessage = resources.getString(R.string.addHashtagHint)
                        it.textViewHashtagName.text = java.lang.String.format(hintMessage,input)
                        // The raw input is stored here because onAddHashtagClick reads this text
                        // back as the tag to add.
                        it.textViewHashtagPostCount.text = input
                        it.mmHashtagPhotoView.load(mdGroup.id,input,false)
                    }
                }else{
                    mHashtagSimpleViewAdapter.hideItem()
                    mHintSimpleViewAdapter.showItem()
                    mHashtagRecycleViewAdapter.clear()
                }
            }
            // Calling the callback with an empty string sets the initial state: hint visible, add
            // row hidden, results cleared.
            onInputChanged?.invoke("")
            onTagClick = { }
        }
        mHashtagRecycleViewAdapter.setOnItemClickListener {
            onHashtagInput(it)
        }
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_group_edit_hashtag, menu)
        binding.toolbar.run {
            // Navigation finishes without setResult, so the caller gets no updated group.
            setNavigationOnClickListener(::onNavigateUp)
            setOnMenuItemClickListener(::onSaveMenuItemClick)
        }
        return true
    }

    private fun onAddHashtagClick(v: View) {
        mGroupHashtagAdapter.addTag(hashtagBinding.textViewHashtagPostCount.text.toString())
    }

    private fun onHashtagInput(hashtag: String) {
        mGroupHashtagAdapter.addTag(hashtag)
    }

    private fun onNavigateUp(v: View) {
        finish()
    }

    /**
     * Returns true for every item, so all toolbar menu clicks count as handled, but only menu_save
     * acts.
     */
    private fun onSaveMenuItemClick(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.menu_save -> run {
                MDOEditGroup().also {
                    it.groupId = mdGroup.id
                    // Tags are sent in the adapter's current order, which reflects any drag
                    // reordering.
                    it.groupHashtag = mGroupHashtagAdapter.getTagKeywords()
                    MMAPI.apiEndpointInstance.editGroup(it).observeOn(AndroidSchedulers.mainThread())
                        .run(RxErrorHandler::handleErrors)
                        .run { RxErrorHandler.withProgress(this, this@MMGroupEditHashtagActivity) }
                        .subscribe({
                            // Re-reads the adapter's tags when the call succeeds, so the returned
                            // group matches what is on screen at that moment.
                            mdGroup.hashtag = mGroupHashtagAdapter.getTagKeywords()
                            setResult(Activity.RESULT_OK, Intent().apply {
                                putExtra(EXTRA_GROUP_DATA, mdGroup)
                            })
                            finish()
                            }, {
                            error -> run {

                        }
                    })
                }
            }
        }
        return true
    }

    companion object {
        const val EXTRA_GROUP_DATA = "EXTRA_GROUP_DATA"
        /**
         * A null group is still put in the intent; the activity then finishes at once, because the
         * extra is read back as null.
         */
        fun start(group: MDGroup?, activity: Activity, requestCode: Int) {
            Intent(activity, MMGroupEditHashtagActivity::class.java).run {
                putExtra(EXTRA_GROUP_DATA, group)
                activity.startActivityForResult(this, requestCode)
            }
        }
    }
}
