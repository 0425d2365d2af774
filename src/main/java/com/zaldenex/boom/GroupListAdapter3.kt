/*
 * Shows groups as list rows and keeps the backing list in step with paged group-list requests.
 * refresh() replaces the list with the zipped result of loadGroups(), which is headed by
 * MDGroup.zeroGroup(). getView() calls loadMore2() when a row near the end is drawn, and
 * loadMore2() appends the pages built by fetchPage(). isLoading, isNoMore, offset and pageSize are
 * shared by both loading paths, and the list is changed on the main thread before
 * notifyDataSetChanged().
 */
package com.zaldenex.boom

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.LifecycleOwner
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.bc3ts.baoliao.R
import com.zaldenex.boom.api.MMAPI
import com.zaldenex.boom.model.APIArrayResultKT
import com.zaldenex.boom.model.MDEGroupStatus
import com.zaldenex.boom.model.MDGroup
import com.squareup.picasso.Picasso
import com.trello.lifecycle2.android.lifecycle.AndroidLifecycle
import com.trello.rxlifecycle3.LifecycleProvider
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import java.util.Arrays
import com.google.gson.Gson
import logging.Logger2

class GroupListAdapter3(var groups: ArrayList<MDGroup>, private val inflater: LayoutInflater) : BaseAdapter() {

    /**
     * Created lazily in getView from the row's context when that context is a LifecycleOwner.
     * While it is null, the prefetch subscription is bound to no lifecycle.
     */
    var lifecycleProvider : LifecycleProvider<*>? = null
    var isLoading = false
    var isNoMore = false
    /**
     * A prefetch starts once position + 1 reaches count - prefetchThreshold. With 30 rows and 5,
     * drawing position 24 starts a load and position 23 does not.
     */
    var prefetchThreshold = 5
    /**
     * With the Int.MIN_VALUE default, no list size is below it, so isNoMore becomes true only on
     * an empty result.
     */
    var pageSize: Int = Integer.MIN_VALUE
    var offset : Int = 0

    fun loadGroups() : Observable<ArrayList<MDGroup>> {

        val src1 = MMAPI.endpoint.getGroupList(listOf(MDEGroupStatus.一般成員_2, MDEGroupStatus.板主_3, MDEGroupStatus.管理員_4), null, null, 1, null, 0, 1000)
        val src2 = MMAPI.endpoint.getGroupList(listOf(MDEGroupStatus.一般成員_2, MDEGroupStatus.板主_3, MDEGroupStatus.管理員_4), null, null, 0, null, 0, 20)

        return Observable.zip(src1, src2) { array1: APIArrayResultKT<MDGroup>, array2: APIArrayResultKT<MDGroup> ->
            val list1 = array1.array
            // Records how many items came from the first request, so fetchPage can page through
            // only the second request's items.
            offset = list1.size
            list1.addAll(array2.array)

            // The zero group goes at index 0, ahead of both result lists.
            list1.add(0, MDGroup.zeroGroup())
            return@zip list1
        }
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {

        val holder: ViewHolder
        var view: View
        if (convertView == null) {
            holder = ViewHolder()
            view = inflater.inflate(R.layout.view_list_group, null)
            holder.picture = view.findViewById(R.id.imageView_groupPicture)
            holder.name = view.findViewById(R.id.textView_groupName)
            view.tag = holder
        } else {
            view = convertView
            holder = view.tag as ViewHolder
        }

        Picasso.get()
                .load(MMAPI.groupImageUrl + groups[position].picture)
                .placeholder(R.drawable.default_group_list_picture)
                .error(R.drawable.default_group_list_picture)
                .fit()
                .centerCrop()
                .into(holder.picture)

        holder.name!!.text = groups[position].name

        //prefetch next page

        if (isLoading || isNoMore) {
            return view
        }
        if (position + 1<  getCount() - prefetchThreshold ) {
            return view
        }

        if (lifecycleProvider == null && view.context is LifecycleOwner) {
            lifecycleProvider = AndroidLifecycle.createLifecycleProvider(view.context as LifecycleOwner)
        }
        // The success callback does nothing because loadMore2 has already appended the items;
        // errors are only logged.
        loadMore2()
                ?.let {
                    lifecycleProvider?.let { provider ->
                        it.compose(provider.bindToLifecycle<ArrayList<MDGroup>>())
                    } ?: it
                }
                ?.subscribe({  }, { t -> Logger2.error(t, "")})

        return view
    }

    @JvmOverloads
    fun refresh(layout: SwipeRefreshLayout? = null): Observable<ArrayList<MDGroup>> {

        return loadGroups()
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe {
                    // Runs on the subscribing thread, since it comes after observeOn.
                    layout?.isRefreshing = true
                }
                .doOnNext {
                    Logger2.debug(Gson().toJson(it))
                    //clean, then add

                    groups.clear()
                    groups.addAll(it)

                    notifyDataSetChanged()

                    isNoMore = (it.size == 0 || it.size < pageSize)

                    layout?.isRefreshing = false
                }
                .doFinally {
                    // Hides the spinner also on error or disposal, where doOnNext never runs.
                    layout?.isRefreshing = false
                }
    }

    fun loadMore2() :  Observable<ArrayList<MDGroup>>? {
        val TAG = "loadMore()"
        Logger2.log("$TAG")

        // Returns here only when both flags are set. getView already skips the call when either
        // one is set.
        if (isLoading && isNoMore) {
            return null
        }
        if (fetchPage() == null) {
            return null
        }

        //loading
        return fetchPage()!!
            .doOnSubscribe {
                // The flag is set on subscription, not when this method returns, so an observable
                // that is never subscribed blocks nothing.
                isLoading = true
            }
            .observeOn(AndroidSchedulers.mainThread())
            .doOnNext() {
                groups.addAll(it)
                notifyDataSetChanged()
            }
            .doOnNext() {
                isLoading = false

                if (it.size == 0 || it.size < pageSize) {
                    isNoMore = true
                    Logger2.info("isNoMore")
                }
            }
            .doFinally {
                // Resets the flag on error or disposal too, where the doOnNext above never runs.
                isLoading = false
            }
    }

    override fun getCount(): Int {
        return groups.size
    }

    override fun getItem(position: Int): Any {
        return groups[position]
    }

    override fun getItemId(position: Int): Long {
        return position.toLong()
    }


    private fun fetchPage(): Observable<ArrayList<MDGroup>>? {


        // Passes count - 1 - offset, which leaves out the zero group and the first request's
        // items. After a refresh with 3 first-request groups and 20 second-request ones, count is
        // 24 and offset is 3, giving 20, with 20 as the last argument as in src2.
        return MMAPI.endpoint
            .getGroupList(Arrays.asList(MDEGroupStatus.一般成員_2, MDEGroupStatus.板主_3, MDEGroupStatus.管理員_4), null, null,
                null, null, count - 1 - offset, 20)
            .map { it.array }
    }

    /**
     * Stored in each inflated row's tag, so recycled rows skip findViewById.
     */
    internal inner class ViewHolder {
        var picture: ImageView? = null
        var name: TextView? = null
    }
}
