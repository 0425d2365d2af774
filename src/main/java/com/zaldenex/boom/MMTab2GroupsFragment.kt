/*
 * Shows the user's favorite groups in a list with a header card that opens the full group list,
 * plus pull-to-refresh, a search bar and a menu item for creating a group. The content view is
 * inflated and wired once, cached in a field, and detached from any old parent each time it is
 * handed back to the framework. Creating a group first reloads the Firebase user. If a phone
 * provider is linked, it loads the profile and then the group-creation rule and shows a gate
 * dialog for the pair; otherwise it shows a dialog asking the user to link a phone. Coming back
 * from the sort screen with an OK result reloads the favorites.
 */
package com.zaldenex.boom

import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.util.Pair
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import butterknife.BindView

import com.bc3ts.baoliao.R
import com.google.android.material.snackbar.Snackbar
import com.google.firebase.auth.FirebaseAuth
import com.zaldenex.boom.api.MMAPI
import com.zaldenex.boom.custom_view.MMNoPaddingCardView
import com.zaldenex.boom.model.APIObjectResultKT
import com.zaldenex.boom.model.MDGroupCreateRule
import com.zaldenex.boom.model.MDUser

import app.analytics.AuthManager
import app.network.ApiResultObserver
import app.network.LoadingHelper

import app.list.BaseFragment

import io.reactivex.Observable
import io.reactivex.ObservableSource

import recycler.BbBoxAdapterWrapper

import io.reactivex.disposables.Disposable

import logging.Logger

/**
 * Every path that opens another screen or dialog dereferences mContext or activity with !!, so
 * those paths need the fragment to be attached.
 */
class MMTab2GroupsFragment : BaseFragment() {

    /**
     * Null until the first onCreateView. After that, later calls reuse this view, so its listeners
     * and adapters are set up only once per fragment instance.
     */
    var contentView: View? = null
    /**
     * Holds the group data. bindRefreshLayout dereferences it, so a refresh must not happen before
     * onCreateView has created it.
     */
    var favoriteAdapter: MMGroupEditFavoriteRecyclerViewAdapter? = null
    /**
     * A header row that shows only the group-list card, placed ahead of the adapter's own items by
     * wrapperAdapter.
     */
    var favoriteView: View? = null

    @BindView(R.id.layoutSearch)
    lateinit var mViewSearchForClick: View
    /**
     * Wraps favoriteAdapter so the RecyclerView gets the header row plus the favorite items.
     */
    var wrapperAdapter: BbBoxAdapterWrapper? = null
    /**
     * Set in onAttach and cleared in onDetach. The interface has no methods, so the host is only
     * checked for the type.
     */
    var listener: OnFragmentInteractionListener? = null
    var createGroupItem: MenuItem? = null

    /**
     * The three trailing nulls are passed straight to the dialog's constructor. mContext must be
     * non-null here.
     */
    fun showCreateGateDialog(mdUserGroupCreateRulePair: Pair<MDUser, MDGroupCreateRule>) {
        MMGroupCreateGateDialog(mContext!!, mdUserGroupCreateRulePair, null, null, null).show()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // 1042 matches the request code passed to MMGroupSortFavoriteActivity.start below. Only
        // RESULT_OK reloads, so a cancelled sort leaves the list as it is.
        when (requestCode) {
            // request code used when opening the favorite sort screen
            1042 -> {
                if (resultCode == Activity.RESULT_OK) bindRefreshLayout()
            }
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is OnFragmentInteractionListener) {
            listener = context
        } else {
            // Attaching to a host that lacks the listener type fails right away instead of later.
            throw RuntimeException(context.toString() + " must implement OnFragmentInteractionListener")
        }
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        // Clears items added by the host or other fragments, so only this fragment's menu is
        // shown.
        menu.clear()
        inflater.inflate(R.menu.menu_fragment_2_create, menu)
        createGroupItem = menu.findItem(R.id.menu_create_group);
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        setHasOptionsMenu(true)
        if (contentView == null) {

            contentView = inflater.inflate(R.layout.fragment_2, container, false)
            favoriteView = inflater.inflate(R.layout.view_recycle_group_favorite, container, false)
            // The header keeps only the group-list card; the favorite header and edit rows are
            // hidden.
            favoriteView!!.findViewById<MMNoPaddingCardView>(R.id.cardGroupList)!!.visibility = View.VISIBLE
            favoriteView!!.findViewById<RelativeLayout>(R.id.layoutFavoriteHeader)!!.visibility = View.GONE
            favoriteView!!.findViewById<RelativeLayout>(R.id.layoutFavoriteEdit)!!.visibility = View.GONE
            favoriteView!!.findViewById<MMNoPaddingCardView>(R.id.cardGroupList)!!
                .setOnClickListener { openGroupList(it) }

            // A one-column vertical grid, which lays items out like a plain vertical list.
            var manager = GridLayoutManager(mContext, 1, RecyclerView.VERTICAL, false)

            favoriteAdapter = MMGroupEditFavoriteRecyclerViewAdapter(mContext)

            contentView!!.findViewById<RecyclerView>(R.id.recyclerView)!!.layoutManager = manager
            contentView!!.findViewById<RecyclerView>(R.id.recyclerView)!!.itemAnimator = DefaultItemAnimator()
            wrapperAdapter = BbBoxAdapterWrapper(favoriteAdapter!!)
            // The wrapper is bound to the RecyclerView and given its header before it is set as
            // the adapter.
            wrapperAdapter!!.bindRecyclerView(contentView!!.findViewById(R.id.recyclerView))
            wrapperAdapter!!.addHeaderView(favoriteView)
            contentView!!.findViewById<RecyclerView>(R.id.recyclerView)!!.adapter = wrapperAdapter

            favoriteAdapter!!.editSortListener = object :
                MMGroupEditFavoriteRecyclerViewAdapter.EditSortListener {
                override fun onEditSortClick() {
                    // Starts the sort screen with the 1042 code, so its result comes back through
                    // onActivityResult.
                    MMGroupSortFavoriteActivity.start(
                        activity as AppCompatActivity,
                        1042
                    )

                }
            }
            favoriteAdapter!!.messageListener = MMGroupEditFavoriteRecyclerViewAdapter.MessageListener { showSnackbar(it) }

            contentView!!.findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout)!!.setOnRefreshListener {
                onRefreshSwipe()
            }

            // The first load happens once, when the view is first built.
            bindRefreshLayout()

            contentView!!.findViewById<RelativeLayout>(R.id.layoutSearch)!!
                .setOnClickListener { openSearch(it) }
        }

        // On a reused view, the cached view may still belong to a previous container. Adding a
        // view that already has a parent throws, so it is removed here, and endViewTransition lets
        // a pending removal animation finish.
        val parent = contentView?.parent as ViewGroup?
        parent?.apply {
            this.removeView(contentView)
            this.endViewTransition(contentView)
        }

        return contentView
    }

    fun onRefreshSwipe() {
        bindRefreshLayout()
    }

    fun openSearch(v: View?) {
        MMSearchActivity.startSearch((activity as AppCompatActivity?)!!, null, -1)
    }

    /**
     * Needs both contentView and favoriteAdapter, so calling it before onCreateView throws.
     */
    fun bindRefreshLayout() {
        // The swipe layout is passed so the adapter can drive its refresh indicator.
        favoriteAdapter!!.refreshGroupData(contentView!!.findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout)!!)
    }

    override fun onDestroyView() {
        // Detaches the cached view so the next onCreateView can return it without a parent.
        val parent = contentView?.parent as ViewGroup?
        parent?.apply {
            this.endViewTransition(contentView)
            this.removeView(contentView)
        }
        super.onDestroyView()
    }

    override fun onDetach() {
        super.onDetach()
        listener = null
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // When the fragment has no context, menu handling is left to the superclass.
        if (context == null) {
            return super.onOptionsItemSelected(item)
        }
        when (item.itemId) {
            R.id.menu_create_group -> {
                // The loading indicator is shown on subscribe and hidden by both the success and
                // error handlers.
                AuthManager.reloadUserCompletable(FirebaseAuth.getInstance())
                    .doOnSubscribe { showCreateLoading(it) }
                    .subscribe({
                        onCreateGroupClick()
                    }, { onCreateGroupError(it) })
            }
        }
        return super.onOptionsItemSelected(item)
    }


    private fun showCreateLoading(d: Disposable) {
        LoadingHelper.show(this.context)
    }

    private fun onCreateGroupError(t: Throwable) {
        LoadingHelper.hide()
    }

    private fun onCreateGroupClick() {
        LoadingHelper.hide()
        // Only users with a linked phone provider go on to the rule check; everyone else gets the
        // linking dialog.
        if (AuthManager.isProviderLinked(FirebaseAuth.getInstance(), "phone")) {
            loadUserWithRule().subscribe({ onUserLoaded(it) }, { Logger.error(it, "") })
        } else {
            val builder = AlertDialog.Builder(mContext)
            builder.setTitle("建立小圈圈")

            val string = SpannableString("為遵循社團守則，請先進行手機認證！")
            // The span covers characters 3 to 6 (the end index 7 is exclusive) and opens the
            // community standards URL in mode 2.
            string.setSpan(object : ClickableSpan() {
                override fun onClick(TextView: View) {
                    MMBoomWebviewActivity.openUrlInMode(this@MMTab2GroupsFragment.mContext!!, MMAPI.communityStandardsUrl, 2)
                }
            }, 3, 7, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            builder.setMessage(string)
            // add a button
            builder.setPositiveButton(
                "去綁定"
            ) { dialog: DialogInterface, which: Int ->
                onLinkPhoneClick(dialog, which)
            }
            builder.setNegativeButton(
                "不創了"
            ) { dialog: DialogInterface, which: Int -> onCancelClick(dialog, which) }
            // create and show the alert dialog
            val dialog = builder.show()
            // A ClickableSpan only gets taps when its TextView uses LinkMovementMethod. The
            // message view can be looked up only after show() has built it, and a failure here is
            // just logged.
            try {
                (dialog.findViewById<TextView>(android.R.id.message))!!.movementMethod =
                    LinkMovementMethod.getInstance()
            } catch (e: Exception) {
                Logger.error(e, "")
            }
        }
    }

    private fun onUserLoaded(it: Pair<MDUser, MDGroupCreateRule>) {
        showCreateGateDialog(it)
    }

    private fun loadUserWithRule(): Observable<Pair<MDUser, MDGroupCreateRule>> {
        // FirebaseAuth uid!! throws if no user is signed in. flatMap passes each profile result to
        // fetchGroupCreateRule and combines it with the rule through pairUserAndRule. The loading
        // indicator is hidden on completion or on error, errors also go to ApiResultObserver, and
        // results arrive on the main thread.
        return MMAPI.apiEndpointInstance
            .getUserProfile(FirebaseAuth.getInstance().uid!!)
            .doOnSubscribe { showLoading(it) }
            .flatMap(::fetchGroupCreateRule, ::pairUserAndRule)
            .doOnComplete { hideProgress() }
            .doOnError { onLoadSuccessError(it) }
            .doOnError { handleError(it) }
            .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
    }

    private fun showLoading(it: Disposable) {
        LoadingHelper.show(mContext)
    }

    /**
     * The profile result is not used; it only triggers the rule request.
     */
    private fun fetchGroupCreateRule(it: APIObjectResultKT<MDUser>): ObservableSource<APIObjectResultKT<MDGroupCreateRule>> {
        return MMAPI.apiEndpointInstance.getGroupCreateRule()
    }

    private fun pairUserAndRule(
        t1: APIObjectResultKT<MDUser>,
        t2: APIObjectResultKT<MDGroupCreateRule>
    ): Pair<MDUser, MDGroupCreateRule> {
        // Keeps only the data fields, so the dialog gets the user first and the rule second.
        return Pair<MDUser, MDGroupCreateRule>(t1.data, t2.data)
    }

    private fun hideProgress() {
        LoadingHelper.hide()
    }

    private fun onLoadSuccessError(it: Throwable?) {
        LoadingHelper.hide()
    }

    private fun onLinkPhoneClick(dialog: DialogInterface, which: Int) {
        // The dialog is dismissed after the phone-linking screen is started.
        MMAccountLinkPhoneActivity.start(mContext!!)
        dialog.dismiss()
    }

    private fun onCancelClick(dialog: DialogInterface, which: Int) {
        dialog.dismiss()
    }

    override fun onResume() {
        super.onResume()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        (activity as AppCompatActivity?)!!.setSupportActionBar(view.findViewById<Toolbar>(R.id.toolbar))
        (activity as AppCompatActivity?)!!.supportActionBar!!.setTitle(R.string.group)


    }

    private fun showSnackbar(text: String) {
        // requireView throws if the fragment has no view, so a message that arrives after
        // onDestroyView would fail.
        Snackbar.make(
            requireView().findViewById<CoordinatorLayout>(R.id.coordinatorLayout)!!,
            text,
            Snackbar.LENGTH_SHORT
        ).show()
    }

    private fun handleError(it: Throwable) {
        ApiResultObserver.handleError(it)
    }


    private fun openGroupList(view: View) {
        MMGroupListParentActivity.start(mContext)
    }


    /**
     * An empty marker type that onAttach requires the host to implement.
     */
    interface OnFragmentInteractionListener {
    }

    companion object

}
