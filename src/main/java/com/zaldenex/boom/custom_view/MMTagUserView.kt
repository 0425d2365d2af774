/*
 * Shows a suggestion list under an SpEditText: members for a trailing "@token" and hashtags for a
 * trailing "#token" before the cursor. bindEditText builds one text-change stream in a fixed
 * order. HashtagCountUpdater first counts hashtags and sets suggestionsReady. extractToken then
 * reads those counts, records the token and its type on the view, and TagInputFilter drops tokens
 * that are already inserted or are sentinel strings. Surviving tokens rebuild the member or
 * hashtag adapter, whose count callbacks call show or hide, and whose selection callbacks replace
 * currentToken in the text with a coloured special string.
 */
package com.zaldenex.boom.custom_view

import android.content.Context
import android.text.Spannable
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.util.AttributeSet
import android.view.View
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import animator.CustomItemAnimator
import com.bc3ts.baoliao.R
import com.google.firebase.auth.FirebaseAuth
import com.zaldenex.boom.HashtagAdapter
import com.zaldenex.boom.MMMemberRecycleViewAdapter
import com.zaldenex.boom.MMPostAddActivity
import com.zaldenex.boom.model.MDGroup
import com.zaldenex.boom.model.MDUser
import com.sunhapper.spedittool.view.SpEditText
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Predicate
import java.util.concurrent.TimeUnit
import java.util.regex.Pattern
import com.trello.lifecycle2.android.lifecycle.AndroidLifecycle
import com.trello.rxlifecycle3.LifecycleProvider
import logging.Logger2
import app.rx.text.textChanges

/**
 * 根據輸入匹配區塊成員或標籤話題
 */
class MMTagUserView : RecyclerView {
    /**
     * Created only when the hosting context is a LifecycleOwner; bindEditText uses it to end its
     * subscription at ON_DESTROY, so it needs such a context.
     */
    private var lifecycleProvider: LifecycleProvider<Lifecycle.Event>? = null
    var mmMemberRecycleViewAdapter: MMMemberRecycleViewAdapter? = null
    var mmHashtagRecycleViewAdapter: HashtagAdapter? = null

    private var editText: SpEditText? = null

    private var visibilityListener: OnVisibilityChangeListener? = null
    /**
     * Ids taken from the custom data of inserted SpData whose text starts with "@"; rebuilt on
     * each mention token and passed as the exclusion list to the member filter.
     */
    var mTagUserIdList: ArrayList<String> = ArrayList()
    private var lifecycleAware = false
    var mDisposable: Disposable? = null
    var mdGroup: MDGroup? = null
    /**
     * Set by extractToken to typeMention (1) or typeHashtag (2) and read by the subscriber to pick
     * which adapter to build.
     */
    private var tagType: Int = 0
    /**
     * Written by HashtagCountUpdater on each text change; hashtag suggestions are shown only while
     * it is true.
     */
    private var suggestionsReady = false
    /**
     * Hashtags in the whole text whose body after "#" is at most 50 characters, as counted by
     * HashtagCountUpdater.
     */
    var hashtagAllCountNext = 0
    /**
     * The same count, limited to the text before the cursor.
     */
    var hashtagSelectionCountNext = 0
    /**
     * The matched token with its "@" or "#" prefix; the insert calls pass it to insertSpecialStr
     * as the text to replace, then reset it to an empty string.
     */
    private var currentToken = ""

    interface OnVisibilityChangeListener {
        fun onVisibilityChanged(visibility: Int)
    }

    constructor(context: Context) : super(context) {
        initView()
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        initView()
    }

    fun initView() {
        // Layout previews skip setup, so the Resources and lifecycle calls below do not run there.
        if (isInEditMode)
            return
        // The view starts hidden and becomes visible only after an adapter reports a non-zero
        // count.
        hide()
        setBackgroundColor(resources.getColor(R.color.mm_white_ffffff))
        clipToPadding = false
        lifecycleAware = context is LifecycleOwner
        if (lifecycleAware) {
            lifecycleProvider = AndroidLifecycle.createLifecycleProvider(context as LifecycleOwner)
        }
    }

    fun setOnVisibleActionListener(listener: OnVisibilityChangeListener?) {
        visibilityListener = listener
    }

    // Watches the edit text and shows member or hashtag suggestions for the token before the cursor
    fun bindEditText(context: Context, mdGroup: MDGroup?, editText: SpEditText, allowHashtagSuggestions: Boolean) {
        // The edit text and group are stored even when the early returns below skip the rest.
        this.editText = editText
        this.mdGroup = mdGroup
        // Once either adapter exists, a subscription has already emitted, so a second bind keeps
        // the existing stream instead of adding another.
        if (mmHashtagRecycleViewAdapter != null) {
            return
        }
        if (mmMemberRecycleViewAdapter != null) {
            return
        }

        if (mDisposable != null) {
            mDisposable!!.dispose()
        }

        // HashtagCountUpdater runs after a 100 ms debounce and before the 200 ms debounce, so the
        // counts and suggestionsReady are set before extractToken reads them.
        mDisposable = editText.textChanges()
                .debounce(100, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread())
                .subscribeOn(AndroidSchedulers.mainThread())
                .doOnNext(HashtagCountUpdater(editText, this, context))
                .debounce(200, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread())
                .map { inputText -> extractToken(editText, this, inputText) }
                .filter(TagInputFilter(editText, this))
                .compose(lifecycleProvider!!.bindUntilEvent<String>(Lifecycle.Event.ON_DESTROY))
                .subscribe { charSequence ->
                    if (tagType == typeMention) {
                        // A new member adapter is built for every mention token, which replaces
                        // any hashtag adapter on the view.
                        setupMemberAdapter(context, this.mdGroup, editText)
                        mTagUserIdList.clear()
                        for (spData in editText.spDatas) {
                            Logger2.logSpData(spData)
                            if (spData.getShowContent().toString().startsWith("@")) mTagUserIdList.add(spData.getCustomData().toString())
                        }
                        // Once 20 or more users are tagged, no more suggestions are shown.
                        if (mTagUserIdList.size >= 20) {
                            hide()
                            return@subscribe
                        }
                        updateMemberFilter(charSequence, mTagUserIdList)
                    } else if (tagType == typeHashtag) {
                        // suggestionsReady is false when 20 or more hashtags are before the cursor
                        // or the context is not MMPostAddActivity.
                        if (!allowHashtagSuggestions || suggestionsReady == false) {
                            hide()
                            return@subscribe
                        }
                        // Uses mdGroup non-null here, so hashtag tokens need a group to be bound.
                        setupHashtagAdapter(context, this.mdGroup!!.id)
                        filterHashtags(charSequence)

                    }
                }
    }

    // Drops tokens that are already inserted as SpData or that are placeholder results
    private class TagInputFilter(private val mEditText: SpEditText, private val mTagUserView: MMTagUserView) : Predicate<String> {

        @Throws(Exception::class)
        override fun test(charSequence: String): Boolean {
            var hasNoMemberName = true
            if (mEditText.spDatas.size > 0) {
                for (spData in mEditText.spDatas) {
                    if (spData.getShowContent().toString().trim { it <= ' ' } == "@" + charSequence.trim { it <= ' ' }) {
                        mTagUserView.hide()
                        hasNoMemberName = false
                    }
                    if (spData.getShowContent().toString().trim { it <= ' ' } == "#" + charSequence.trim { it <= ' ' }) {
                        mTagUserView.hide()
                        hasNoMemberName = false
                    }
                }

            }

            if(charSequence == "這裡沒東西啦,不要再找了" || charSequence == "太多字了啦")
            {
                mTagUserView.hide()
            }


            return hasNoMemberName && !TextUtils.isEmpty(mEditText.text) && charSequence != "這裡沒東西啦,不要再找了"&& charSequence != "太多字了啦"
        }
    }


    /**
     * Counts valid hashtags (body of 1 to 50 characters after "#") in the whole text and before
     * the cursor, storing both on the view. For "#a #b|" with the cursor at "|", both counts are
     * 2. In MMPostAddActivity with fewer than 20 before the cursor, it colours the hashtag ending
     * at the cursor and enables suggestions.
     */
    class HashtagCountUpdater(private val mEditText: SpEditText, private val mTagUserView: MMTagUserView, private val mContext: Context):(CharSequence) -> Unit{

        override fun invoke(p1: CharSequence)
        {
            val inputText = p1
            // Newlines become spaces so a token on a new line is still matched.
            val searchHashtagString = inputText.substring(0, mEditText.selectionStart).replace("\n", " ")

            val pattern = Pattern.compile("[#]([\\u4E00-\\u9FFF-A-Za-z0-9-_]+\\b)")
            val matcher = pattern.matcher(inputText)
            var hashtagAllCount = 0
            val editable = mEditText.text!!
            while (matcher.find()) {
                // The match length minus one for "#" is the body length; bodies over 50 characters
                // are not counted.
                if (matcher.end() - matcher.start() - 1 <= 50) {
                    hashtagAllCount++
                }
            }

            mTagUserView.hashtagAllCountNext = hashtagAllCount
            val pattern2 = Pattern.compile("[#]([\\u4E00-\\u9FFF-A-Za-z0-9-_]+\\b)")
            val matcher2 = pattern2.matcher(searchHashtagString)
            var hashtagSelectionCount = 0
            while (matcher2.find()) {
                if (matcher2.end() - matcher2.start() - 1 <= 50) {
                    hashtagSelectionCount++
                }
            }
            mTagUserView.hashtagSelectionCountNext = hashtagSelectionCount

            if (hashtagSelectionCount < 20 && mContext is MMPostAddActivity) {
                // The "$" anchor matches only the hashtag ending right at the cursor. It is
                // coloured black if over 50 characters and purple otherwise.
                val pattern3 = Pattern.compile("([#]([\\u4E00-\\u9FFF-A-Za-z0-9-_]+\\b)$)")
                val matcher3 = pattern3.matcher(searchHashtagString)
                while (matcher3.find()) {
                    if (matcher3.end() - matcher3.start() - 1 > 50) {
                        editable.setSpan(ForegroundColorSpan(mTagUserView.resources.getColor(R.color.black)), matcher3.start(), matcher3.end(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                    } else {
                        editable.setSpan(ForegroundColorSpan(mTagUserView.resources.getColor(R.color.mm_purple_9055a2)), matcher3.start(), matcher3.end(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                    }
                }
                mTagUserView.suggestionsReady = true
            } else {
                mTagUserView.suggestionsReady = false
            }
        }
    }

    fun hide() {
        // The early return keeps the listener from being told about a state that did not change;
        // show works the same way.
        if (visibility == View.GONE) {
            return
        }
        visibility = View.GONE
        if (visibilityListener != null) {
            visibilityListener!!.onVisibilityChanged(View.GONE)
        }
    }

    fun show() {
        if (visibility == View.VISIBLE) {
            return
        }
        visibility = View.VISIBLE
        if (visibilityListener != null) {
            visibilityListener!!.onVisibilityChanged(View.VISIBLE)
        }
    }

    private fun setupMemberAdapter(context: Context, mdGroup: MDGroup?, editText: SpEditText) {
        mmMemberRecycleViewAdapter = MMMemberRecycleViewAdapter(context,
                FirebaseAuth.getInstance().uid, mdGroup)
        val layoutManager = StaggeredGridLayoutManager(1,
                StaggeredGridLayoutManager.VERTICAL)
        setLayoutManager(layoutManager)
        adapter = mmMemberRecycleViewAdapter
        // The list is shown only while the filtered adapter has items.
        mmMemberRecycleViewAdapter!!.setItemCountListener(object : MMMemberRecycleViewAdapter.ItemCountListener {
            override fun onItemCountChanged(count: Int) {
                if (count > 0) {
                    val layoutParams = layoutParams
                    val density = resources.displayMetrics.density
                    setLayoutParams(layoutParams)
                    show()
                } else {
                    hide()
                }
            }
        })
        mmMemberRecycleViewAdapter!!.setUserSelectListener(object : MMMemberRecycleViewAdapter.UserSelectListener {
            override fun onUserSelected(user: MDUser) {
                val layoutParams = layoutParams
                setLayoutParams(layoutParams)
                hide()
                mmMemberRecycleViewAdapter!!.clearItems()
                // The user id becomes the custom data of the inserted span, which is later read
                // back into mTagUserIdList.
                val memberName = "@" + user.name
                editText.insertSpecialStr(memberName, true, user.id,
                        ForegroundColorSpan(resources.getColor(R.color.mm_purple_9055a2)), currentToken) //Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                currentToken = ""
            }
        })
    }

    private fun setupHashtagAdapter(context: Context, mdGroupId: Int) {
        // A group id of 0 is passed to HashtagAdapter as -1.
        mmHashtagRecycleViewAdapter = HashtagAdapter(context, if (mdGroupId == 0) -1 else mdGroupId, null)
        val layoutManager = StaggeredGridLayoutManager(1,
                StaggeredGridLayoutManager.VERTICAL)
        setLayoutManager(layoutManager)
        adapter = mmHashtagRecycleViewAdapter
        setItemAnimator(CustomItemAnimator())
        mmHashtagRecycleViewAdapter!!.setOnCountListener(object : HashtagAdapter.OnCountListener {
            override fun onCount(count: Int) {
                if (count > 0) {
                    val layoutParams = layoutParams
                    val density = resources.displayMetrics.density
                    setLayoutParams(layoutParams)
                    show()
                } else {
                    hide()
                }
            }
        })
        mmHashtagRecycleViewAdapter!!.setOnItemClickListener(object : HashtagAdapter.OnItemClickListener {
            override fun onItemClick(hashtagName: String?) {
                val layoutParams = layoutParams
                setLayoutParams(layoutParams)
                hide()
                mmHashtagRecycleViewAdapter!!.clear()
                val hashtagName = "#$hashtagName"
                try {
                    // The hashtag span has no custom data, so it never enters mTagUserIdList;
                    // insert failures are logged and the token is still reset.
                    editText!!.insertSpecialStr(hashtagName, true, null, ForegroundColorSpan(resources.getColor(R.color.mm_purple_9055a2)), currentToken) //Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                } catch (e: Exception) {
                    Logger2.logException(e, "")
                }
                currentToken = ""
            }

        })
    }

    /**
     * Needs setupMemberAdapter to have run, because the adapter is dereferenced without a check.
     */
    fun updateMemberFilter(charSequence: String?, excludeIds: ArrayList<String>?) {
        mmMemberRecycleViewAdapter!!.refreshWithFilter(charSequence, excludeIds, null)
    }

    fun filterHashtags(charSequence: String?) {
        // Needs setupHashtagAdapter to have run and a non-null query.
        mmHashtagRecycleViewAdapter!!.search(charSequence!!, null, true)
    }

    companion object {
        private val typeMention = 1
        private val typeHashtag = 2

        private fun extractToken(editText: SpEditText, tagUserView: MMTagUserView, inputText: CharSequence): String {
            var currentToken = ""
            val editable = editText.text!!
            val pattern = Pattern.compile("[#]([\\u4E00-\\u9FFF-A-Za-z0-9-_]+\\b)")
            val matcher = pattern.matcher(inputText)
            //如果#超過20則is disable. hash tag spdata reset black.
            if (tagUserView.hashtagAllCountNext > 20 && tagUserView.hashtagSelectionCountNext < 20) {
                var i = 0
                while (matcher.find()) {
                    editable.setSpan(ForegroundColorSpan(tagUserView.resources.getColor(R.color.black)), matcher.start(), matcher.end(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                    if (i < 20) {
                        if (matcher.end() - matcher.start() - 1 > 50) {
                            editable.setSpan(ForegroundColorSpan(tagUserView.resources.getColor(R.color.black)), matcher.start(), matcher.end(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                        } else {
                            editable.setSpan(ForegroundColorSpan(tagUserView.resources.getColor(R.color.mm_purple_9055a2)), matcher.start(), matcher.end(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                            i++
                        }
                    }
                }
            }

            val searchString = inputText.subSequence(0, editText.selectionStart).toString().replace("\n", " ")

            val pattern2 = Pattern.compile("([@]([\\u4E00-\\u9FFF-A-Za-z0-9-_]+\\b)$)|([#]([\\u4E00-\\u9FFF-A-Za-z0-9-_]+\\b)$)")
            val matcher2 = pattern2.matcher(searchString)
            // The "$" anchor takes only a token that ends exactly at the cursor; text after the
            // cursor is ignored.
            if (matcher2.find()) {
                currentToken = matcher2.group(0)
                tagUserView.currentToken = currentToken
                tagUserView.tagType = if (currentToken.startsWith("#")) typeHashtag else typeMention
                currentToken = currentToken.subSequence(1, currentToken.length).toString()
            } else {
                currentToken = "這裡沒東西啦,不要再找了"
            }
            val pattern3 = Pattern.compile("@$|#$")
            val matcher3 = pattern3.matcher(searchString)
            // A bare "@" or "#" at the cursor has no capture group, so group 0 is used. The
            // returned token is then an empty string, which lists suggestions with an empty
            // filter.
            if (matcher3.find()) {
                currentToken = matcher3.group(matcher3.groupCount())

                tagUserView.currentToken = currentToken
                tagUserView.tagType = if (currentToken.startsWith("#")) typeHashtag else typeMention
                currentToken = currentToken.subSequence(1, currentToken.length).toString()

            }

            // Two adjacent "@" with no later "@", as in "x @@bob", override any token with the
            // second sentinel, so nothing is suggested.
            val pattern4 = Pattern.compile("@@(?=[^@]*$).*")
            val matcher4 = pattern4.matcher(searchString)
            if (matcher4.find()) {
                currentToken = "太多字了啦"
            }

            return currentToken
        }
    }


}
