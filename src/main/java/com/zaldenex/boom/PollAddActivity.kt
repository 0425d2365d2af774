/*
 * Lets the user edit a poll's title, options, multiple-choice flag and end time, then returns the
 * edited MDOPollAdd as the activity result. The poll arrives through createIntent's extra and is
 * mutated in place. The screen is one vertical list: a ConcatAdapter chains the title header, the
 * option adapter, a hint footer and a hidden hashtag row. Option images go through a two-step
 * handshake: the option adapter's pick callback stores the option in pendingOption and opens the
 * picker, and onImageImported later writes the uri onto that option. The end time comes from a
 * date dialog followed by a time dialog.
 */
package com.zaldenex.boom

import android.app.Activity
import android.app.DatePickerDialog
import android.app.TimePickerDialog
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Rect
import android.net.Uri
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ArrayAdapter
import androidx.appcompat.widget.ListPopupWindow
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.binding.PollAddBinding
import app.binding.SearchHashtagBinding
import app.image.ItemDragCallback
import app.image.ToastUtils
import app.network.BaseActivity
import com.bc3ts.baoliao.R
import com.google.android.flexbox.FlexboxLayoutManager
import com.zaldenex.boom.model.output.MDOPollAdd
import com.zaldenex.boom.module.ins.FullScreenDialog
import util.DimenUtil
import text.StringUtils
import logging.Logger2
import java.text.SimpleDateFormat
import java.util.Calendar

class PollAddActivity : BaseActivity() {

    companion object {

        /**
         * The extra key must match the one onCreate reads and the one the result carries. onCreate
         * casts the extra to a non-null MDOPollAdd, so passing null here makes that cast throw
         * when the screen opens.
         */
        fun createIntent(add: MDOPollAdd?, context: Context): Intent {
            val intent = Intent(context, PollAddActivity::class.java)
            intent.putExtra("EXTRA_POLL_DATA", add)
            return intent
        }

    }

    private lateinit var binding: PollAddBinding
    private lateinit var hashtagBinding: SearchHashtagBinding
    private lateinit var mHashtagSimpleViewAdapter: FullSpanHeaderAdapter
    private lateinit var mHintSimpleViewAdapter: FullSpanHeaderAdapter
    private lateinit var mmPollOptionEditAdapter: PollOptionAdapter3
    private lateinit var mConcatAdapter: ConcatAdapter
    private lateinit var itemTouchHelper: ItemTouchHelper

    private lateinit var mdoPollAdd: MDOPollAdd
    /**
     * Set when an option asks for an image and cleared once an image uri is attached. Null means
     * no image is awaited.
     */
    private var pendingOption: MDOPollAdd.MDOPollOptionAdd? = null
    /**
     * Uses the default locale, so the weekday name and digits follow device settings. The pattern
     * ends with a space.
     */
    private val dateFormat = SimpleDateFormat("yyyy/MM/dd E HH:mm ")

    /**
     * Every back press asks first. Only the positive button calls the default back handling, which
     * leaves without setting a result. The toolbar's up arrow is routed here as well.
     */
    override fun onBackPressed() {
        FullScreenDialog.Builder(this)
            .setTitle3("提示")
            .setMessage3("投票尚未添加，要放棄編輯嗎？")
            .setPositiveText("放棄編輯")
            .setPositiveListener(DialogInterface.OnClickListener { dialog, which ->
                super@PollAddActivity.onBackPressed()
            })
            .setNegativeText("繼續編輯")
            .setNegativeListener(DialogInterface.OnClickListener { dialog, which ->
                dialog.dismiss()
            })
            .setCancelable(true)
            .show()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        mdoPollAdd = intent.getSerializableExtra("EXTRA_POLL_DATA") as MDOPollAdd
        binding = PollAddBinding.inflate(layoutInflater)
        setContentView(binding.root)

        binding.titleEditText.setText(mdoPollAdd.title)
        binding.multipleCheckbox.isChecked = mdoPollAdd.isMultiple
        // endTime holds epoch milliseconds. DateFormat.format(Object) accepts a Number as
        // milliseconds, so the Long is formatted directly.
        if (mdoPollAdd.endTime != null) {
            binding.endTimeText.text = dateFormat.format(mdoPollAdd.endTime)
        }

        hashtagBinding = SearchHashtagBinding.inflate(layoutInflater)
        hashtagBinding.viewHashtagUsageCount.visibility = View.GONE

        setSupportActionBar(binding.toolbar)
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)

        mmPollOptionEditAdapter = PollOptionAdapter3()
        // Existing options come first, followed by one blank option that acts as the entry slot
        // for a new choice.
        mmPollOptionEditAdapter.items.addAll(mdoPollAdd.options)
        mmPollOptionEditAdapter.addItem(MDOPollAdd.MDOPollOptionAdd(""))
        val optionList = RecyclerView(this)
        optionList.addItemDecoration(OptionItemDecoration())
        optionList.setBackgroundColor(ContextCompat.getColor(this, R.color.white))
        val layoutManager = FlexboxLayoutManager(this)
        optionList.layoutManager = layoutManager
        optionList.adapter = mmPollOptionEditAdapter

        val callback = ItemDragCallback(mmPollOptionEditAdapter)
        // Only option rows can be dragged, so the title, hint and hashtag rows stay where they
        // are.
        callback.allowedViewHolderClasses.add(PollOptionAdapter3.PollOptionViewHolder::class.java)
        callback.setDragEnabled(true)
        itemTouchHelper = ItemTouchHelper(callback)
        // The drag helper is attached to the list that shows the concat adapter, because that list
        // is where the option rows appear.
        itemTouchHelper.attachToRecyclerView(binding.hashtagSearchList)

        mConcatAdapter = ConcatAdapter()
        // Move the title view out of the layout and into the list as a header
        (binding.titleEditText.parent as ViewGroup).removeView(binding.titleEditText)
        // Order of adapters fixes the row order: title, then options, then hint, then the hashtag
        // row.
        mConcatAdapter.addAdapter(FullSpanHeaderAdapter(binding.titleEditText))
        mConcatAdapter.addAdapter(mmPollOptionEditAdapter)

        mHashtagSimpleViewAdapter = FullSpanHeaderAdapter(hashtagBinding.root)
        mHashtagSimpleViewAdapter.clickListener = View.OnClickListener { }
        // The hashtag row keeps its slot in the concat adapter but starts hidden. The hint row
        // below is shown.
        mHashtagSimpleViewAdapter.hideItem()
        mHintSimpleViewAdapter = FullSpanHeaderAdapter(binding.bottomView)
        mHintSimpleViewAdapter.showItem()
        mConcatAdapter.addAdapter(mHintSimpleViewAdapter)
        mConcatAdapter.addAdapter(mHashtagSimpleViewAdapter)

        binding.hashtagSearchList.addItemDecoration(EmptyItemDecoration())
        val topLayoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        binding.hashtagSearchList.layoutManager = topLayoutManager



        binding.hashtagSearchList.adapter = mConcatAdapter
        // Notify the adapter's text callback with empty text
        mmPollOptionEditAdapter.textListener?.invoke("")
        // Remembers which option wants an image before opening the picker. Without this,
        // onImageImported would have no option to attach the uri to.
        mmPollOptionEditAdapter
            .setPickImageListener { information ->
                pendingOption = information
                updateOptionsView()
            }
        binding.endTimeText.setOnClickListener { view ->
           showEndTimePicker()
        }
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_poll_edit, menu)
        // The navigation listener is set here rather than in onCreate, so the up arrow goes
        // through the same confirmation as the back key.
        binding.toolbar.setNavigationOnClickListener { view -> onBackPressed() }
        return true
    }

    /**
     * Checks run in order and stop at the first failure. A blank title shows a toast and focuses
     * the title field; fewer than two entries in namedOptions shows a different toast. For
     * example, a blank title with three options reports only the title. On success the same
     * mdoPollAdd is updated, returned with RESULT_OK, and the activity finishes. True is returned
     * for every item, handled or not.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.menu_add -> {
                val title = binding.titleEditText.text.toString()
                val isMultiple = binding.multipleCheckbox.isChecked
                val options = mmPollOptionEditAdapter.namedOptions
                if (StringUtils.isBlank(title)) {
                    ToastUtils.showMessage("請輸入標題")
                    binding.titleEditText.requestFocus()
                    return true
                }
                if (options.size < 2) {
                    ToastUtils.showMessage("至少設定兩個選項")
                    return true
                }
                val data = Intent()
                mdoPollAdd.apply {
                    this.title = title
                    this.isMultiple = isMultiple
                    this.options = options
                }
                data.putExtra("EXTRA_POLL_DATA", mdoPollAdd)
                setResult(Activity.RESULT_OK, data)
                finish()
            }
        }
        return true
    }

    override fun onImageCaptured(uri: Uri) {
    }

    override fun onImageImported(uri: Uri) {
        // An import with no pending option is ignored. Clearing pendingOption afterwards stops a
        // later import from overwriting the same option.
        pendingOption?.let { option ->
            option.media_name_for_upload = "$uri"
            // The whole adapter is refreshed because the option's position is not tracked here.
            mmPollOptionEditAdapter.notifyDataSetChanged()
            pendingOption = null
        }
    }

    fun showTimeOption(anchorView: View) {
        val items: MutableList<String?> = ArrayList()
        items.add("編輯")
        items.add("刪除")
        val listPopupWindow = ListPopupWindow(this)
        listPopupWindow.setAdapter(
            ArrayAdapter(
                this, android.R.layout.simple_list_item_1, items
            )
        )
        listPopupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT)
        listPopupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT)
        listPopupWindow.setAnchorView(anchorView)
        listPopupWindow.setModal(true)
        listPopupWindow.setOnItemClickListener(PopupItemClickListener(listPopupWindow))
    }

    /**
     * Dismisses the popup whatever row was tapped; position and id are not read.
     */
    private class PopupItemClickListener(private val window: ListPopupWindow) : AdapterView.OnItemClickListener {
        override fun onItemClick(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
            this.window.dismiss()
        }
    }

    fun updateOptionsView() {
        // Single select, because each option holds exactly one image name.
        imageHelper.setSingleSelect(true)
        imageHelper.pickImage()
    }

    /**
     * One Calendar, initialised to now, is shared by both dialogs. The date dialog fills year,
     * month and day and then opens the time dialog, which fills hour and minute. Seconds and
     * milliseconds keep the values from creation. Cancelling either dialog clears endTime and
     * shows the not-set text.
     */
    fun showEndTimePicker() {
        val currentTimeToSet = Calendar.getInstance()
        val onCancel = DialogInterface.OnCancelListener { dialog ->
            Logger2.log("CANCEL")
            binding.endTimeText.text = "尚未設定"
            mdoPollAdd.endTime = null
        }
        val onTimeSetListener = TimePickerDialog.OnTimeSetListener { view, hourOfDay, minute ->
            currentTimeToSet[Calendar.HOUR_OF_DAY] = hourOfDay
            currentTimeToSet[Calendar.MINUTE] = minute
            // A past time is rejected with a toast, and the earlier endTime and label stay as they
            // were. For example, if it is 14:30, picking today at 14:00 is rejected, while
            // tomorrow at 09:00 is stored as that instant's milliseconds.
            if (currentTimeToSet.before(Calendar.getInstance())) {
                ToastUtils.showMessage("請設定一個未來的時間")
            } else {
                binding.endTimeText.text = dateFormat.format(currentTimeToSet.time)
                mdoPollAdd.endTime = currentTimeToSet.timeInMillis
            }
        }
        val timePickerDialog = TimePickerDialog(
            this, R.style.AppTheme_DatePickerDialog, onTimeSetListener,
            currentTimeToSet[Calendar.HOUR_OF_DAY],
            currentTimeToSet[Calendar.MINUTE],
            false
        )
        timePickerDialog.setOnCancelListener(onCancel)
        val onDateSetListener = DatePickerDialog.OnDateSetListener { view, year, month, dayOfMonth ->
            currentTimeToSet[Calendar.YEAR] = year
            // Calendar.MONTH is zero-based, as is the picker's month, so the value is copied
            // without an offset.
            currentTimeToSet[Calendar.MONTH] = month
            currentTimeToSet[Calendar.DAY_OF_MONTH] = dayOfMonth
            timePickerDialog.show()
        }
        val dialog = DatePickerDialog(
            this, R.style.AppTheme_DatePickerDialog, onDateSetListener,
            currentTimeToSet[Calendar.YEAR],
            currentTimeToSet[Calendar.MONTH],
            currentTimeToSet[Calendar.DAY_OF_MONTH]
        )
        dialog.setOnCancelListener(onCancel)
        dialog.show()
    }

    private class EmptyItemDecoration : RecyclerView.ItemDecoration() {
        override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {

        }
    }

    /**
     * Gives rows 15dp of left and right inset. The top inset is 20dp for the first row and 6dp
     * otherwise, and the bottom inset is 20dp for the last row and 6dp otherwise. With three rows,
     * the offsets are 20/6, 6/6 and 6/20 (top/bottom), and a single row gets 20/20.
     */
    private class OptionItemDecoration : RecyclerView.ItemDecoration() {

        override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
            val hMargin = DimenUtil.dpToPx(15)
            val topMargin = DimenUtil.dpToPx(6)
            val topSpacing = DimenUtil.dpToPx(20)
            val itemPosition = parent.getChildAdapterPosition(view)
            // Rows being removed or not yet bound have no adapter position, so their offsets are
            // left untouched.
            if (itemPosition == RecyclerView.NO_POSITION) {
                return
            }
            val itemCount = state.itemCount
            when {
                itemPosition == 0 && itemCount > 0 && itemPosition == itemCount - 1 -> {
                    // The indexed set call maps to Rect.set(left, top, right), with the assigned
                    // value as bottom.
                    outRect[hMargin, topSpacing, hMargin] = topSpacing
                }
                itemPosition == 0 -> {
                    outRect[hMargin, topSpacing, hMargin] = topMargin
                }
                itemCount > 0 && itemPosition == itemCount - 1 -> {
                    outRect[hMargin, topMargin, hMargin] = topSpacing
                }
                else -> {
                    outRect[hMargin, topMargin, hMargin] = topMargin
                }
            }
        }

    }

}
