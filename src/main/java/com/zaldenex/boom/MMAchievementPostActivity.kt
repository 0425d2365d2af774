/*
 * Shows a screen with a group label and a one-column recycler list. Tapping the label opens a
 * popup list of groups, and picking a row passes that group's id to loadGroups and closes the
 * popup. The first load uses the id "1".
 */
package com.zaldenex.boom

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.ListPopupWindow
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import app.feature.common.AchievementGroupAdapter
import com.bc3ts.baoliao.R
import com.zaldenex.boom.api.MMCustomAppCompactActivity

class MMAchievementPostActivity : MMCustomAppCompactActivity() {


    companion object Launcher {
        fun start(context: Context) {
            val intent = Intent(context, MMAchievementPostActivity::class.java)
            context.startActivity(intent)
        }
    }

    /**
     * Stays null until the first popup is opened, then is kept, so groups fetched once are reused
     * by every later popup.
     */
    var adapter: AchievementGroupAdapter? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(com.bc3ts.baoliao.R.layout.activity_mmachievent_post)

        findViewById<TextView>(R.id.textViewGroup).setOnClickListener { onGroupButtonClick(it) }

        val linearLayoutManager= StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.VERTICAL)
        findViewById<RecyclerView>(R.id.recyclerView).layoutManager = linearLayoutManager

        loadGroups("1")
    }

    override fun onResume() {
        super.onResume()
    }

    private fun onGroupButtonClick(view: View) {
        showGrouopPupUpList(findViewById<TextView>(R.id.textViewGroup))
    }

    fun loadGroups(keyword: String) {

    }

    /**
     * Only reached from a popup row click, which happens after showGrouopPupUpList has set
     * adapter, so the !! holds. Position indexes mdGroups directly, so row 0 maps to mdGroups[0].
     */
    private fun onGroupSelected(listPopupWindow: ListPopupWindow, position: Int){
        val adapter = adapter!!
        val group = adapter.mdGroups[position]

        loadGroups(group.id.toString())

        listPopupWindow.dismiss()

    }

    fun showGrouopPupUpList(view: View?) {

        if (adapter == null) {
            adapter = AchievementGroupAdapter(arrayListOf(), layoutInflater)

        }

        // Starts a fetch only while the list is empty. The popup below is shown without waiting
        // for it, and errors are only printed.
        if (adapter!!.mdGroups.isEmpty()) {
            adapter!!.loadWithRx().subscribe({ }, { it.printStackTrace() })
        }

        val listPopupWindow = ListPopupWindow(this)
        listPopupWindow.setAdapter(adapter!!)
        listPopupWindow.width = ViewGroup.LayoutParams.MATCH_PARENT
        listPopupWindow.height = ViewGroup.LayoutParams.WRAP_CONTENT
        listPopupWindow.anchorView = view
        listPopupWindow.setModal(true)
        listPopupWindow.setOnItemClickListener { _, _, position, _ ->
            onGroupSelected(listPopupWindow, position)
        }
        listPopupWindow.show()
    }
}
