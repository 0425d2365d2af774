/*
 * User marker for the friend map: the name, a 42 dp square avatar and a pin in one centered
 * column, drawn to a bitmap by the shared drawToBitmap. createUserBitmap reuses the same child
 * views, so each call replaces the previous name and avatar. A null avatar leaves the image view
 * empty.
 */
package com.zaldenex.boom.custom_view

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Color
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.bc3ts.baoliao.R
import util.DimenUtil

/**
 * The friend map's user marker (the user's flag): name, avatar and the pin below them. It stays
 * out of sight in the map layout; createUserBitmap draws it for a marker icon.
 */
class MMFriendMapUserView(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs) {
    private val nameView = TextView(context).apply { setTextColor(Color.BLACK) }
    private val avatarView = ImageView(context)

    @JvmField
    var mImageViewUserPin: ImageView = ImageView(context).apply { setImageResource(R.drawable.ic_welfare_userpin) }

    init {
        orientation = VERTICAL
        gravity = Gravity.CENTER_HORIZONTAL
        val size = DimenUtil.dpToPx(42)
        addView(nameView)
        // The fixed size keeps the marker's layout the same whatever the size of the avatar
        // bitmap.
        addView(avatarView, LayoutParams(size, size))
        addView(mImageViewUserPin)
        visibility = View.INVISIBLE
    }

    fun createUserBitmap(name: String?, avatar: Bitmap?): Bitmap {
        nameView.text = name
        avatarView.setImageBitmap(avatar)
        return drawToBitmap(this)
    }
}
