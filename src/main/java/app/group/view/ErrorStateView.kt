/*
 * Covers a container with a full-size white error screen that holds a title, a message and a
 * button. Controller.showState builds the screen, fills in default texts by state and wires the
 * button. The screen is found again through its tag, so showing a new state first removes the
 * previous screen. Pressing the button removes the screen and then runs the action.
 */
package app.group.view

import android.content.Context
import android.graphics.Color
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView

/**
 * 錯誤畫面: 蓋在容器上，顯示標題、說明與一個按鈕；按下按鈕後移除畫面並執行動作。
 * state 1: 連線錯誤，按鈕重新載入；state 2: 顯示指定的標題與說明
 */
class ErrorStateView(context: Context) : LinearLayout(context) {

    val titleView = TextView(context)
    val messageView = TextView(context)
    val actionButton = Button(context)

    init {
        orientation = VERTICAL
        gravity = Gravity.CENTER
        setBackgroundColor(Color.WHITE)
        // Consumes touches so the content underneath cannot be used while the error shows.
        isClickable = true
        titleView.setTextColor(Color.BLACK)
        titleView.textSize = 18f
        messageView.setTextColor(Color.DKGRAY)
        addView(titleView)
        addView(messageView)
        addView(actionButton)
    }

    /**
     * Holds no state; callers use the shared instance in the companion's controller.
     */
    class Controller {
        fun showState(
            parent: ViewGroup,
            state: Int,
            onAction: () -> Unit,
            title: String? = null,
            message: String? = null
        ) {
            // Only one error screen per container: a new state replaces the old one.
            parent.findViewWithTag<View>(TAG)?.let { parent.removeView(it) }
            val view = ErrorStateView(parent.context)
            view.tag = TAG
            // Every state other than 1 takes the second set of texts, and a null title or message
            // falls back to the defaults.
            if (state == 1) {
                view.titleView.text = title ?: "連線失敗"
                view.messageView.text = message ?: "請檢查網路連線後再試一次"
                view.actionButton.text = "重新載入"
            } else {
                view.titleView.text = title ?: "無法顯示內容"
                view.messageView.text = message ?: ""
                view.actionButton.text = "確定"
            }
            view.actionButton.setOnClickListener {
                // Removal comes first, so onAction may show a new error state on the same parent.
                parent.removeView(view)
                onAction()
            }
            // Added as the last child, so it draws above the existing content.
            parent.addView(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        }
    }

    companion object {
        /**
         * Marks the screen so showState can find and replace it.
         */
        private const val TAG = "ErrorStateView"

        @JvmField
        val controller = Controller()
    }
}
