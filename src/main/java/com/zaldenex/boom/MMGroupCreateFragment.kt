/*
 * Shows the user's favorite groups in a pull-to-refresh list topped by a header card that opens
 * the full group list, and runs the menu flow for creating a group. The view tree is inflated once
 * and reused when the view is recreated, so onCreateView and onDestroyView detach the root from
 * any old parent. Creating a group first reloads the Firebase user. It then either asks the user
 * to link a phone, or fetches the profile and create rules together and hands them as a Pair to a
 * gate dialog. Coming back from the sort screen with request code 1042 and RESULT_OK refreshes the
 * list.
 */
package com.zaldenex.boom

import android.app.Activity
import android.content.Context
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
import android.widget.TextView

import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import app.analytics.AuthManager
import app.binding.GroupFavoriteBinding
import app.binding.SearchFragmentBinding
import app.list.BaseFragment
import app.network.ApiResultObserver
import app.network.LoadingHelper

import com.bc3ts.baoliao.R
import com.google.android.material.snackbar.Snackbar
import com.google.firebase.auth.FirebaseAuth
import com.zaldenex.boom.api.MMAPI

import recycler.BbBoxAdapterWrapper

import io.reactivex.android.schedulers.AndroidSchedulers

import logging.Logger2

class MMGroupCreateFragment : BaseFragment() {
    /**
     * Header card binding, inflated alongside the main binding and added to the wrapper adapter as
     * its header view.
     */
    private var secondaryBinding: GroupFavoriteBinding? = null
    private var secondaryRoot: View? = null

    private var binding: SearchFragmentBinding? = null
    private var createGroupItem: MenuItem? = null

    private var adapter: MMGroupEditFavoriteRecyclerViewAdapter? = null
    /**
     * Host activity, set in onAttach and cleared in onDetach.
     */
    private var listener: GroupCreateListener? = null

    // wraps the adapter and shows the favorite group card as its header
    private var decoration: BbBoxAdapterWrapper? = null

    override fun onDestroy() {
        super.onDestroy()
        binding = null
        secondaryBinding = null
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        setHasOptionsMenu(true)

        // Inflation and all listener setup run only while binding is null, so a recreated view
        // reuses the same tree, adapter and wrapper, and the first refresh happens only once.
        if (binding == null) {
            binding = SearchFragmentBinding.inflate(inflater, container, false)
            secondaryBinding = GroupFavoriteBinding.inflate(inflater, container, false)
            secondaryRoot = secondaryBinding!!.root

            // The header keeps only its card visible; the tag and content sections are hidden.
            secondaryBinding!!.cardView.visibility = View.VISIBLE
            secondaryBinding!!.tagLayout.visibility = View.GONE
            secondaryBinding!!.contentLayout.visibility = View.GONE
            secondaryBinding!!.cardView.setOnClickListener { MMGroupListParentActivity.start(requireContext()) }

            val layoutManager = GridLayoutManager(requireContext(), 1, RecyclerView.VERTICAL, false)
            adapter = MMGroupEditFavoriteRecyclerViewAdapter(requireContext())

            binding!!.recyclerView.layoutManager = layoutManager
            binding!!.recyclerView.itemAnimator = DefaultItemAnimator() // 支援動畫效果

            // The wrapper, not the inner adapter, is set on the RecyclerView, so the header card
            // shows ahead of the adapter's items.
            decoration = BbBoxAdapterWrapper(adapter!!)
            decoration!!.attachToRecyclerView(binding!!.recyclerView)
            decoration!!.addHeaderView(secondaryRoot)
            binding!!.recyclerView.adapter = decoration

            adapter!!.editSortListener = object : MMGroupEditFavoriteRecyclerViewAdapter.EditSortListener {
                override fun onEditSortClick() {
                    // Request code 1042 must match the check in onActivityResult, or a changed
                    // sort order will not refresh the list.
                    MMGroupSortFavoriteActivity.start(activity as AppCompatActivity, 1042)
                }
            }

            // requireBinding throws if binding has been nulled in onDestroy, so a message arriving
            // after that fails.
            adapter!!.messageListener = MMGroupEditFavoriteRecyclerViewAdapter.MessageListener {
                Snackbar.make(requireBinding().coordinator, it, Snackbar.LENGTH_SHORT).show()
            }

            binding!!.swipeRefreshLayout.setOnRefreshListener { refreshList() }

            refreshList()

            binding!!.viewSearchForClick.setOnClickListener {
                val activity = activity as AppCompatActivity?
                MMSearchActivity.startSearch(activity!!, null, -1)
            }
        }

        // the cached root may still be attached to a previous container
        (binding!!.root?.parent as ViewGroup?)?.apply {
            // The cached root is removed from its old container before being returned, because a
            // view that still has a parent cannot be added to the new one. endViewTransition
            // clears any pending removal animation that would keep the view held.
            removeView(binding!!.root)
            endViewTransition(binding!!.root)
        }

        return binding!!.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        (activity as AppCompatActivity?)!!.setSupportActionBar(view.findViewById(R.id.toolbar))
        // config header title
        (activity as AppCompatActivity?)!!.supportActionBar!!.setTitle(R.string.group)
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)

        // Clearing first keeps items already in the menu from showing twice beside this fragment's
        // items.
        menu.clear()
        inflater.inflate(R.menu.menu_fragment_2_create, menu)

        createGroupItem = menu.findItem(R.id.menu_create_group)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // With no context the fragment is detached, so the item falls straight through to the
        // default handling.
        if (context == null) return super.onOptionsItemSelected(item)

        // 處理建立小圈圈功能
        if (item.itemId == R.id.menu_create_group) {
            // The user is reloaded first, so the provider check below sees current link data.
            val setDisplayNameCompletable = AuthManager.reloadUserCompletable(FirebaseAuth.getInstance())
            setDisplayNameCompletable
                .doOnSubscribe { LoadingHelper.showProgress(context) }
                .subscribe({
                    LoadingHelper.dismissProgress()
                    // Phone linking is required before the create rules are even fetched.
                    if (AuthManager.isProviderLinked(FirebaseAuth.getInstance(), "phone")) {
                        loadGroupCreateRules().subscribe({
                            showCreateRuleDialog(it)
                        }, {
                            Logger2.warn(it, "")
                        })
                    } else {
                        // 如果未綁定手機 跳出提示
                        val alertDialog = AlertDialog.Builder(requireContext())
                            .setTitle("建立小圈圈")
                            .setMessage(
                                SpannableString("為遵循社團守則" +
                                    "，請先進行手機認證！")
                                    .also {
                                        // The clickable range is characters 3 to 7 of the message.
                                        // Exclusive-exclusive flags keep text inserted at either
                                        // edge outside the span.
                                        it.setSpan(object: ClickableSpan(){
                                            override fun onClick(arg0: View){
                                                MMBoomWebviewActivity.openUrlInMode(requireContext(), MMAPI.communityStandardsUrl, 2)
                                            }
                                        },
                                            3,
                                            7,
                                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                                        )
                                    }
                            )
                            .setPositiveButton("去綁定") { dialog, which ->
                                MMAccountLinkPhoneActivity.start(requireContext())
                                dialog.dismiss()
                            }
                            .setNegativeButton("不創了") { dialog, _ ->
                                dialog.dismiss()
                            }.show()
                        // The message TextView exists only after show(), and without
                        // LinkMovementMethod the ClickableSpan never receives clicks.
                        try {
                            val alertDialogMessageView = alertDialog.findViewById<TextView>(android.R.id.message)
                            alertDialogMessageView!!.movementMethod = LinkMovementMethod.getInstance()
                        } catch (e: Exception) {
                            Logger2.warn(e, "")
                        }
                    }
                }, {
                    // A failed reload only hides the progress; no message is shown.
                    LoadingHelper.dismissProgress()
                })
        }

        // Every path ends in the default handling, even after this fragment has acted on the
        // create item.
        return super.onOptionsItemSelected(item)
    }

    /**
     * The pair holds the user profile data first and the create-rule data second, as built in
     * loadGroupCreateRules.
     */
    fun showCreateRuleDialog(mdUserGroupCreateRulePair: Pair<*,*>) {
        val dialog = MMGroupCreateGateDialog(
            requireContext(),
            mdUserGroupCreateRulePair,
            null,
            null,
            null
        )
        dialog.show()
    }

    override fun onResume() {
        super.onResume()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only a successful result from the sort screen started with 1042 triggers a reload.
        if (requestCode == 1042 && resultCode == Activity.RESULT_OK) {
            refreshList()
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // A host that does not implement GroupCreateListener makes attaching fail with a
        // RuntimeException.
        if (context is GroupCreateListener) {
            listener = context
        } else {
            throw RuntimeException("$context must implement OnFragmentInteractionListener")
        }
    }

    override fun onDetach() {
        super.onDetach()
        listener = null
    }

    override fun onDestroyView() {
        (binding!!.root?.parent as ViewGroup?)?.apply {
            endViewTransition(binding!!.root)
            removeView(binding!!.root)
        }

        super.onDestroyView()
    }

    interface GroupCreateListener

    /**
     * Fetches the profile for the current uid, throwing if no user is signed in. For each profile
     * it requests the create rules, and the result selector pairs both data payloads. Progress is
     * shown on subscribe and hidden on completion or error, and errors also go to
     * ApiResultObserver.handleError. Results are delivered on the main thread, so the dialog can
     * be built in the subscriber.
     */
    private fun loadGroupCreateRules() = MMAPI.getEndpointInstance()
        .getUserProfile(FirebaseAuth.getInstance().uid!!)
        .doOnSubscribe { LoadingHelper.showProgress(requireContext()) }
        .flatMap({
            MMAPI.getEndpointInstance().getGroupCreateRule()
        }
        ) { _userProfileResp, respGroupCreateRule ->
            Pair(_userProfileResp.data, respGroupCreateRule.data)
        }
        .doOnComplete { LoadingHelper.dismissProgress() }
        .doOnError { LoadingHelper.dismissProgress() }
        .doOnError { ApiResultObserver.handleError(it) }
        .observeOn(AndroidSchedulers.mainThread())

    private fun requireBinding(): SearchFragmentBinding {
        return binding!!
    }
    private fun requireSecondaryBinding(): GroupFavoriteBinding {
        return secondaryBinding!!
    }
    /**
     * The adapter gets the swipe layout so it can end the refresh indicator itself once the data
     * arrives.
     */
    private fun refreshList() {
        val swipe = requireBinding().swipeRefreshLayout
        adapter!!.refreshGroupData(swipe)
    }

    companion object
}
