/*
 * Lays out the text and link blocks of one post on top of ContentAdapter, which binds each block
 * first; this adapter then sets padding, text color and size, and the background from the post's
 * palette. updatePost must run before any bind, because mdPost is lateinit and every bind, span
 * and hashtag click reads it. When the palette has both a background and a text color, the post is
 * shown as a centred card: text size doubles, extra line spacing drops to zero, and vertical
 * padding comes from computeTopPadding.
 */
package com.zaldenex.boom

import android.content.Context
import android.text.SpannableString
import android.text.Spanned
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.bc3ts.baoliao.R
import com.zaldenex.boom.model.MDPost
import util.DimenUtil
import kotlin.math.max

class PostBodyAdapter(context: Context) : ContentAdapter(context) {

    var groupId: Int? = null
    lateinit var mdPost: MDPost
    private var lastHash = 0
    private val spacingSmall = DimenUtil.dpToPx(3.toFloat())
    private val paddingLarge = DimenUtil.dpToPx(15.toFloat())
    private val paddingMedium = DimenUtil.dpToPx(14.toFloat())

    /**
     * Treats an equal hashCode as an unchanged post and returns false, so the caller can skip a
     * redraw; otherwise it stores the post and group id, passes the content to setContent and
     * returns true.
     */
    fun updatePost(post: MDPost): Boolean {
        val hash = post.hashCode()
        if (lastHash == hash) return false
        lastHash = hash
        this.mdPost = post
        groupId = post.group.id
        setContent(post.content)
        return true
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        super.onBindViewHolder(holder, position)
        var beforeDp: Int
        var paddingHorizontal = paddingMedium
        var paddingVertical = paddingMedium
        val content = items[position]
        when (content.type) {
            ContentType.TEXT -> {
                val tv = (holder as TextViewHolder).textView
                // beforeDp holds half the view's extra line spacing in pixels, and is used as the
                // top and bottom padding between neighbouring text blocks.
                beforeDp = (tv.lineSpacingExtra / 2).toInt()
                // Reset on each bind because views are recycled and the single-block card case
                // below sets a minimum height.
                tv.minHeight = 0
                when {
                    mdPost.palette.textColor != null -> tv.setTextColor(mdPost.palette.textColor!!)
                    else -> tv.setTextColor(ContextCompat.getColor(tv.context, R.color.mm_black_dd000000))

                }

                if (mdPost.palette.backgroundColor != null && mdPost.palette.textColor != null) {
                    tv.setTextSize(textSizeUnit, textSize * 2)
                    tv.gravity = Gravity.CENTER

                    paddingHorizontal = DimenUtil.dpToPx(30.toFloat())
                    paddingVertical = DimenUtil.dpToPx(computeTopPadding().toFloat())

                    if (items.size == 1) {
                        paddingVertical = DimenUtil.dpToPx(30.toFloat())
                        tv.minHeight = DimenUtil.dpToPx(260.toFloat())
                    }
                    // Extra spacing of 0 with a multiplier of 1 removes the gap, so beforeDp is
                    // recomputed and becomes 0.
                    tv.setLineSpacing(
                        TypedValue.applyDimension(
                            TypedValue.COMPLEX_UNIT_DIP,
                            0f,
                            context.resources.displayMetrics
                        ),
                        1f
                    )
                    beforeDp = (tv.lineSpacingExtra / 2).toInt()
                }
                // The last block always takes paddingVertical at the bottom. Other blocks take it
                // only next to an ad: at the top after one and at the bottom before one. For
                // example, a middle text block with 8px of extra line spacing and no ad nearby
                // gets 4px above and below.
                when (position) {
                    items.size - 1 -> {
                        tv.setPadding(
                            paddingHorizontal,
                            if (content.isAfterAd) paddingVertical else beforeDp,
                            paddingHorizontal,
                            if (content.isAfterAd) paddingVertical else paddingVertical
                        )
                    }
                    else -> {
                        tv.setPadding(
                            paddingHorizontal,
                            if (content.isAfterAd) paddingVertical else beforeDp,
                            paddingHorizontal,
                            if (content.isBeforeAd) paddingVertical else beforeDp
                        )
                    }
                }
            }
            // Link blocks follow the same padding rules as text, with 0 in place of the half line
            // spacing.
            ContentType.URL -> {
                val view = (holder as UrlViewHolder).view

                if (mdPost.palette.backgroundColor != null && mdPost.palette.textColor != null) {
                    paddingHorizontal = DimenUtil.dpToPx(30.toFloat())
                    paddingVertical = DimenUtil.dpToPx(computeTopPadding().toFloat())
                }
                when (position) {
                    items.size - 1 -> {
                        view.setPadding(
                            paddingHorizontal,
                            if (content.isAfterAd) paddingVertical else 0,
                            paddingHorizontal,
                            if (content.isAfterAd) paddingVertical else paddingVertical
                        )
                    }
                    else -> {
                        view.setPadding(
                            paddingHorizontal,
                            if (content.isAfterAd) paddingVertical else 0,
                            paddingHorizontal,
                            if (content.isBeforeAd) paddingVertical else 0
                        )
                    }
                }
            }
            else -> {
            }
        }
        // Set on every bind, falling back to white, so a recycled view never keeps another post's
        // palette color.
        holder.itemView.setBackgroundColor(
            mdPost.palette.backgroundColor ?: ContextCompat.getColor(holder.itemView.context, R.color.white)
        )
    }

    // Vertical padding (in dp) that centres the content within a 260dp block, at least 30dp
    fun computeTopPadding(): Float {
        var textLength = 0
        items.forEach {
            when (it.type) {
                ContentType.TEXT -> textLength += 40
                ContentType.URL -> textLength += 90
                else -> {
                }
            }
        }
        // Each text block counts 40 and each link 90. Two texts and one link give (260 - 170) / 2
        // = 45, while seven texts give -10 and the floor of 30 applies.
        val canPadHeight = (260f - textLength) / 2
        return max(canPadHeight, 30f)
    }

    /**
     * Adds a click span for each tagged user whose range lies inside this chunk's start to end,
     * shifted to positions relative to the chunk. The tag's end index is inclusive, hence the +1:
     * for a chunk starting at 100, a tag from 105 to 109 spans 5 up to 10. Group id 0 opens the
     * plain user page, and any other id opens the user's page in that group.
     */
    override fun applySomeThingToTextSpannableString(ss: SpannableString, start: Int, end: Int) {
        val tagUserIndex = mdPost.tagUserIndex
        if (!tagUserIndex.isEmpty()) {
            tagUserIndex.forEach { userIndex ->
                if (userIndex.start >= start && userIndex.end <= end) {
                    ss.setSpan(
                        object : ClickableSpan() {
                            override fun onClick(widget: View) =
                                if (mdPost.group.id == 0) MMUserActivity.startWithUserId(
                                    userIndex.user,
                                    context
                                )
                                else MMUserInGroupActivity.start(
                                    userIndex.user,
                                    mdPost.group.id,
                                    context
                                )

                            override fun updateDrawState(ds: TextPaint) {
                                ds.color =
                                    ContextCompat.getColor(context, R.color.mm_purple_9055a2)
                                ds.isUnderlineText = false
                            }
                        },
                        userIndex.start - start, userIndex.end - start + 1,
                        Spanned.SPAN_EXCLUSIVE_INCLUSIVE
                    )
                }
            }
        }
    }

    /**
     * Reads mdPost only when clicked, so hashtag pages open in the group of the post set most
     * recently.
     */
    override val hashtagClickListener: ((String) -> Unit)? = {
        MMHashtagPostActivity.startWithGroup(it, context, mdPost.group)
    }

}
