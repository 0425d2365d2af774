package com.zaldenex.boom

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.webkit.CookieManager
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import animator.CustomItemAnimator
import badge.UnreadBadge
import app.list.BaseFragment
import app.list.LoadMoreAdapter
import com.bc3ts.baoliao.R
import com.zaldenex.boom.api.MMAPI
import com.zaldenex.boom.api.MMFavor
import com.zaldenex.boom.model.MDBBBox
import com.zaldenex.boom.model.MDUser
import app.binding.ViewRecycleBbboxCategoryBinding
import app.binding.BbboxItemBinding
import app.binding.Fragment3BbboxBinding
import recycler.BbBoxAdapterWrapper
import recycler.RecyclerUtil
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import logging.Logger2
import notification.BadgeFactory
import notification.NotificationCache
import app.network.RxErrorHandler
import app.image.ToastUtils
import app.image.UrlOpener
import view.TreasureStatusView

class BBBoxFragment : BaseFragment() {

    private var binding: Fragment3BbboxBinding? = null
    private var adapter: BbBoxAdapter? = null
    private var treasureView: TreasureStatusView? = null
    private var subscription: Disposable? = null


    class BbBoxAdapter(private val layoutInflater: LayoutInflater) : LoadMoreAdapter() {

        data class AdapterItem(
            val type: Int = 0,
            val data: MDBBBox? = null
        )

        override fun createObservable(): Observable<*> {
            return RxErrorHandler.mapToArray(MMAPI.apiEndpointInstance.getBbBoxList()).map { bbboxs ->
                val result = ArrayList<AdapterItem>()
                // One type 0 entry always comes first, so the grid shows a full-width header even
                // when the list is empty.
                result.add(AdapterItem(type = 0))
                bbboxs.forEach {
                    result.add(AdapterItem(type = 1, data = it))
                }
                result
            }
        }

        override fun createPageObservable(): Observable<*>? {
            // Returning null means the list loads in a single request and has no further pages.
            return null
        }

        override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
            super.onAttachedToRecyclerView(recyclerView)
            val lm = recyclerView.layoutManager
            if (lm is GridLayoutManager) {
                // The span lookup is only installed for a GridLayoutManager; with any other layout
                // manager every item keeps its default size.
                lm.spanSizeLookup = BbBoxSpanSizeLookup(recyclerView, lm, this)
            }
        }

        class BbBoxSpanSizeLookup(
            private val recyclerView: RecyclerView,
            private val layoutManager: RecyclerView.LayoutManager,
            private val adapter: BbBoxAdapter
        ) : GridLayoutManager.SpanSizeLookup() {
            override fun getSpanSize(position: Int): Int {
                //recycler view may has header view that count as position.
                val position = position - RecyclerUtil.headerCount(recyclerView)
                // A negative index means a header view such as the treasure status view; it takes
                // the full row, which is 3 columns with the grid built in onCreateView.
                if (position < 0) {
                    return (layoutManager as GridLayoutManager).spanCount
                }
                // Type 0 is the header row and spans all columns; every app item takes one cell,
                // so three items share a row.
                return if (adapter.getItemViewType(position) == 0) {
                    (layoutManager as GridLayoutManager).spanCount
                } else {
                    1
                }
            }
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BbBoxViewHolder {
            return when (viewType) {
                0 -> BbBoxViewHolder(ViewRecycleBbboxCategoryBinding.inflate(layoutInflater, parent, false))
                1 -> BbBoxViewHolder(BbboxItemBinding.inflate(layoutInflater, parent, false))
                else -> BbBoxViewHolder(BbboxItemBinding.inflate(layoutInflater, parent, false))
            }
        }

        override fun bindItem(holder: RecyclerView.ViewHolder, position: Int) {
            val item = mArrayList[position] as AdapterItem
            (holder as BbBoxViewHolder).bind(item)
        }

        override fun getItemViewType(position: Int): Int {
            return (mArrayList[position] as AdapterItem).type
        }

        inner class BbBoxViewHolder(
            binding: ViewBinding
        ) : RecyclerView.ViewHolder(binding.root) {

            private var item: AdapterItem? = null
            private var unreadBadge: UnreadBadge? = null
            private val defaultUrl = "boom://boom-talk"

            // the header layout may not contain these views
            private val nameView: TextView? =
                itemView.findViewById(R.id.textView_name)
            private val iconView: ImageView? =
                itemView.findViewById(R.id.imageView)

            init {
                itemView.setOnClickListener(this@BbBoxViewHolder::onItemClicked)
            }

            private fun onItemClicked(view: View) {
                Logger2.logPosition(adapterPosition)
                // Only type 1 items open a link; taps on the header row are logged but do nothing
                // else.
                item?.takeIf { it.type == 1 }?.let {
                    UrlOpener.openUrl(it.data?.appUrl, itemView.context)
                }
            }

            fun bind(item: AdapterItem) {
                this.item = item
                if (item.type != 1) {
                    return
                }
                nameView!!.text = item.data?.name
                GlideHelper.getRequestManager(iconView!!).load(item.data?.icon).into(iconView)
                // Only the entry with this app URL gets a badge, showing the summed unread count
                // from the notification cache.
                if (item.data!!.appUrl == "boom://ins-chat") {
                    // The double-bang assumes the subject already holds a value whenever an item
                    // of this kind is bound.
                    val count: Long = NotificationCache.getInstance().insChatSubject.value!!.sumValues()
                    if ((count) > 0) {
                        // The badge is created once per holder and reused; a recycled holder that
                        // lands on another entry hides its badge through update(false).
                        if (unreadBadge == null) {
                            unreadBadge = BadgeFactory.createBadge(nameView)
                        }
                        unreadBadge?.start(count.toInt())
                    } else {
                        unreadBadge?.update(false)
                    }
                } else {
                    unreadBadge?.update(false)
                }
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        setHasOptionsMenu(true)
        // The binding is kept across view recreation, so the views, adapter and first load are
        // only set up once for this fragment instance.
        if (binding == null) {
            binding = Fragment3BbboxBinding.inflate(inflater, container, false)
            val layoutManager = GridLayoutManager(activity, 3, RecyclerView.VERTICAL, false)

            //divider.
            binding!!.recyclerView.addItemDecoration(
                DividerItemDecoration(
                    context,
                    DividerItemDecoration.HORIZONTAL
                ).also {
                    it.setDrawable(ContextCompat.getDrawable(requireContext(), R.drawable.divider_15dp)!!)
                })
            binding!!.recyclerView.addItemDecoration(
                DividerItemDecoration(
                    context,
                    DividerItemDecoration.VERTICAL
                ).also {
                    it.setDrawable(ContextCompat.getDrawable(requireContext(), R.drawable.divider_15dp)!!)
                })

            //adapter
            adapter = BbBoxAdapter(inflater)
            val dataAdapter = BbBoxAdapterWrapper(adapter!!)
            binding!!.recyclerView.layoutManager = layoutManager
            binding!!.recyclerView.adapter = dataAdapter
            binding!!.recyclerView.itemAnimator = CustomItemAnimator()
            treasureView = TreasureStatusView(requireContext())
            RecyclerUtil.attach(binding!!.recyclerView, treasureView)

            binding!!.swipeRefreshLayout.setOnRefreshListener { reloadOnRefresh(this) }
            binding!!.viewFateToday.visibility = View.VISIBLE
            binding!!.viewFateToday.setOnClickListener { onBirthdayButtonClicked(this, it) }
            binding!!.viewFateTodayDismiss.setOnClickListener { onCloseBannerClicked(this, it) }

            loadBbBoxList()
        }
        (binding!!.root.parent as ViewGroup?)?.let {
            it.removeView(binding!!.root)
            it.endViewTransition(binding!!.root)
        }
        return binding!!.root
    }
    override fun onDestroyView() {
        (binding!!.root.parent as ViewGroup?)?.let {
            it.removeView(binding!!.root)
        }
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        (activity as AppCompatActivity?)?.setSupportActionBar(view.findViewById<Toolbar>(R.id.toolbar))
        (activity as AppCompatActivity?)?.supportActionBar?.setTitle(getString(R.string.bbbox))
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        // Clearing first keeps items added by the host activity or other fragments out of this
        // screen's toolbar menu.
        menu.clear()
        inflater.inflate(R.menu.menu_bbbox_mission, menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The handler needs a context for the activity launch and the database deletions, so
        // without one it falls back to the default handling.
        if (context == null) {
            return super.onOptionsItemSelected(item)
        }
        when (item.itemId) {
            R.id.menu_mission -> {
                MMMissionActivity.start(requireContext())
            }
            R.id.menu_game_fix_login -> {
                // clear the webview storage and cookies to reset game logins
                context?.deleteDatabase("webview.db")
                context?.deleteDatabase("webviewCache.db")
                CookieManager.getInstance().removeAllCookies { onLoginRestored(it) }
            }
        }
        return super.onOptionsItemSelected(item)
    }

    fun loadBbBoxList() {
        // The refresh control is passed to the adapter, and the stream is tied to the fragment
        // lifecycle so the request does not outlive it.
        adapter?.loadWithRefresh(binding!!.swipeRefreshLayout)?.compose(bindToLifecycle())
            ?.subscribe({}, { t: Throwable -> Logger2.logError(t, "") })
        treasureView?.getTreasureStatus()
    }


    override fun onPause() {
        super.onPause()
        // The notification subscription is dropped while paused and renewed in onResume, so badge
        // refreshes only happen while the screen is visible.
        disposeSubscription()
    }

    private fun disposeSubscription() {
        if (subscription != null) {
            subscription!!.dispose()
        }
    }

    override fun onResume() {
        super.onResume()
        subscribeStatus()
    }

    private fun subscribeStatus() {
        // Disposing first keeps any earlier subscription from staying active alongside the new
        // one.
        disposeSubscription()
        // Each emission redraws the whole list on the main thread so the badge count in bind is
        // read again.
        subscription = NotificationCache.getInstance().insChatSubject
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ adapter?.notifyDataSetChanged() }, { t: Throwable -> Logger2.logError(t, "") })
    }

    companion object {
        private fun reloadOnRefresh(fragment: BBBoxFragment) {
            fragment.loadBbBoxList()
        }
        private fun onBirthdayButtonClicked(fragment: BBBoxFragment, view: View) {
            val profile: MDUser? = MMFavor.getInstance().account.userProfile
            // A missing birthday or gender opens the profile dialog first; the horoscope page
            // opens from the dialog callback.
            if (profile?.birthday == null || profile.gender == null) {
                val dialog: Dialog =
                    EditProfileDialog(fragment.requireActivity(), 2) { dialog, which ->
                        openHoroscope(fragment, profile)
                    }
                dialog.setOnCancelListener { dialogInterface ->
                    onDialogCancel(dialogInterface)
                }
                dialog.show()
                return
            }
            openHoroscope(fragment, profile)
        }
        private fun onDialogCancel(dialog: DialogInterface?) {
        }


        private fun openHoroscope(fragment: BBBoxFragment, profile: MDUser?) {
            MMBoomWebviewActivity.openUrl(
                fragment.requireContext(),
                "https://horoscope.example/home/horoscope/app/index.html?" + (profile?.birthday?.let { "birthday=$it" }
                    ?: "")
            )
        }

        private fun onCloseBannerClicked(fragment: BBBoxFragment, view: View) {
            // Hiding is not persisted; the banner is shown again whenever the view is inflated
            // anew.
            fragment.binding!!.viewFateToday.visibility = View.GONE
        }

        private fun onLoginRestored(aBoolean: Boolean?) {
            ToastUtils.showMessage("遊戲登入狀態已修復")
        }
    }
}
