/*
 * Lists auto-follow configurations in a ListView by name and reloads them from the API.
 * loadConfigs builds a stream that, once subscribed, replaces the whole backing list with the
 * fetched array and refreshes the view. It also turns an optional swipe-refresh spinner on and off
 * around the request.
 */
package com.zaldenex.boom

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.TextView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.bc3ts.baoliao.R
import com.zaldenex.boom.api.MMAPI
import com.zaldenex.boom.model.MDAutoFollowConfig
import io.reactivex.android.schedulers.AndroidSchedulers
import com.google.gson.Gson
import logging.Logger

class MMAutoFollowConfigListAdapter(
    var mdAutoFollowConfigs: ArrayList<MDAutoFollowConfig>,
    private val inflater: LayoutInflater
) : BaseAdapter() {
    override fun getCount(): Int {
        return mdAutoFollowConfigs.size
    }

    override fun getItem(position: Int): Any {
        return mdAutoFollowConfigs[position]
    }

    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
        var convertView = convertView
        val holder: ViewHolder

        // A row view is inflated only when none is recycled. Its holder is stored in the tag so
        // that recycled rows skip findViewById.
        if (convertView == null) {
            holder = ViewHolder()

            convertView = inflater.inflate(R.layout.view_list_auto_follow_config, null)
            holder.nameView = convertView.findViewById(R.id.textView_auto_follow_config_name)

            convertView.tag = holder
        } else {
            holder = convertView.tag as ViewHolder
        }

        holder.nameView!!.text = mdAutoFollowConfigs[position].name

        return convertView!!
    }

    fun clearConfigs() {
        mdAutoFollowConfigs.clear()
        notifyDataSetChanged()
    }

    @JvmOverloads
    fun loadConfigs(swipe: SwipeRefreshLayout? = null) = fetchAutoFollowConfigs()
        .observeOn(AndroidSchedulers.mainThread())
        .doOnSubscribe { swipe?.isRefreshing = true }
        .doOnNext { list ->
            Logger.d(Gson().toJson(list))

            mdAutoFollowConfigs.clear()
            mdAutoFollowConfigs.addAll(list)
            notifyDataSetChanged()

            swipe?.isRefreshing = false
        }
        .doFinally { swipe?.isRefreshing = false }

    /**
     * Unwraps the response's array field, so each emission is the full config list.
     */
    fun fetchAutoFollowConfigs() = MMAPI.apiEndpointInstance
        .getAutoFollowConfigList()
        .map { it.array }

    inner class ViewHolder {
        var nameView: TextView? = null
    }
}
