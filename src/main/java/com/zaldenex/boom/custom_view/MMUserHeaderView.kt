/*
 * Inflates one of several user-header layouts into itself, picked by an integer read from the
 * view's styled attributes, then binds the name, level, group, time and photo views through
 * ButterKnife. The constructor reads the type first and only then calls setupView, so the type is
 * set before the layout is chosen. Only the long variant also gets padding on every side.
 */
package com.zaldenex.boom.custom_view

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Paint
import android.util.AttributeSet
import android.widget.RelativeLayout
import android.widget.TextView
import util.dp
import butterknife.BindView
import butterknife.ButterKnife
import com.bc3ts.baoliao.R

@SuppressLint("NonConstantResourceId")
class MMUserHeaderView @JvmOverloads constructor(context: Context, attrs: AttributeSet?) : RelativeLayout(context, attrs) {
    private var type = TYPE_DEFAULT

    @JvmField
    @BindView(R.id.textView_postTime)
    var mTextViewPostTime: TextView? = null

    @JvmField
    @BindView(R.id.textView_groupName)
    var mTextViewGroupName: TextView? = null

    @JvmField
    @BindView(R.id.textView_userName)
    var mTextViewUserName: TextView? = null

    @JvmField
    @BindView(R.id.textView_userLevel)
    var mTextViewUserLevel: TextView? = null

    @JvmField
    @BindView(R.id.mmUserPhotoView)
    var mmUserPhotoView: MMUserPhotoView? = null

    init {
        val array = context.theme.obtainStyledAttributes(attrs, R.styleable.MMUserHeaderView, 0, 0)
        try {
            // Index 0 of the MMUserHeaderView styleable holds the header type. When the attribute
            // is missing it falls back to 0, which is TYPE_DEFAULT.
            type = array.getInt(0, 0)
        } finally {
            array.recycle()
        }
        setupView()
    }

    fun setupView() {
        clipToPadding = false
        clipChildren = false
        // A type matching none of the four constants, such as 3 or 4, inflates no layout, and the
        // header stays empty.
        when (type) {
            TYPE_DEFAULT -> inflate(context, R.layout.view_user_header, this)
            TYPE_SEARCH -> inflate(context, R.layout.view_user_header_search, this)
            TYPE_LONG -> {
                inflate(context, R.layout.view_user_header_long, this)
                // The long layout gets 8 dp of padding on each of the four sides. Because clipping
                // is turned off above, child content may still draw into that padding.
                val padding = 8.dp
                setPadding(padding, padding, padding, padding)
            }
            TYPE_REPORT -> inflate(context, R.layout.view_user_header_report, this)
        }
        val paint = mTextViewUserName?.paint
        mTextViewUserLevel?.visibility = VISIBLE
        paint?.style = Paint.Style.FILL_AND_STROKE
        paint?.strokeWidth = 0.5f
        // In the layout editor preview, binding is skipped, so the bound fields stay null there.
        if (isInEditMode) return
        ButterKnife.bind(this)
    }

    companion object {
        private const val TYPE_DEFAULT = 0
        private const val TYPE_SEARCH = 1
        private const val TYPE_LONG = 2
        private const val TYPE_REPORT = 5
    }
}
