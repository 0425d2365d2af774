/*
 * Room marker for the friend map: a name label stacked over a pin, turned into a bitmap on demand.
 * createRoomBitmap reuses the same label, so each call overwrites the previous name. drawToBitmap,
 * which the user marker also uses, measures and lays out the view by itself before drawing.
 */
package com.zaldenex.boom.custom_view

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.bc3ts.baoliao.R

/**
 * The friend map's room marker: the room name above a pin. It stays out of sight in the map
 * layout; createRoomBitmap draws it with a given name for a marker icon.
 */
class MMFriendMapRoomView(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs) {
    private val nameView = TextView(context).apply {
        setTextColor(Color.WHITE)
        setBackgroundColor(Color.parseColor("#804AC4"))
        // These padding values are in pixels, not dp.
        setPadding(16, 8, 16, 8)
    }
    private val pinView = ImageView(context).apply { setImageResource(R.drawable.ic_welfare_userpin) }

    init {
        orientation = VERTICAL
        gravity = Gravity.CENTER_HORIZONTAL
        addView(nameView)
        addView(pinView)
        visibility = View.INVISIBLE
    }

    fun createRoomBitmap(name: String?): Bitmap {
        nameView.text = name
        return drawToBitmap(this)
    }
}

/** Lays the view out at its wanted size and draws it into a bitmap. */
internal fun drawToBitmap(view: View): Bitmap {
    // UNSPECIFIED lets every child take its wanted size, so the bitmap grows with the length of
    // the name.
    val spec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
    view.measure(spec, spec)
    view.layout(0, 0, view.measuredWidth, view.measuredHeight)
    // Bitmap.createBitmap rejects a zero width or height, so an empty measure still gives a 1 by 1
    // bitmap.
    val bitmap = Bitmap.createBitmap(maxOf(view.measuredWidth, 1), maxOf(view.measuredHeight, 1), Bitmap.Config.ARGB_8888)
    view.draw(Canvas(bitmap))
    return bitmap
}
