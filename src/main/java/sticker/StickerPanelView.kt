/*
 * Inflates its layout into itself, looks up the sticker image and clear button once into a Binding
 * for callers to fill and wire, and starts hidden. Callers make it visible, and clear() only hides
 * it.
 */
package sticker

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import com.bc3ts.baoliao.R

/**
 * 輸入框上方的貼圖預覽: 選好的貼圖和一個移除按鈕
 */
class StickerPanelView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {

    class Binding(val stickerImage: ImageView, val clearButton: View)

    val binding: Binding

    init {
        LayoutInflater.from(context).inflate(R.layout.view_sticker_panel, this, true)
        // The !! makes construction fail when the layout lacks either id.
        binding = Binding(findViewById<ImageView>(R.id.stickerImage)!!, findViewById<View>(R.id.clearButton)!!)
        visibility = View.GONE
    }

    /** 收起預覽 */
    fun clear() {
        visibility = View.GONE
    }
}
