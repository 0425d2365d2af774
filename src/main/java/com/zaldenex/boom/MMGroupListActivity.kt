/*
 * Shows groups in a tabbed, refreshable list and gates group creation behind phone verification.
 * Once onCreate has requested the category list, the reply builds one tab per category after a
 * fixed leading tab, and TabSelectedListener turns each tab choice into a loadCategory call on the
 * shared GroupListAdapter. The create menu item first reloads the Firebase user. It then either
 * combines the user's profile and the creation rules into MMGroupCreateGateDialog, or asks the
 * user to link a phone number.
 */
package com.zaldenex.boom

import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ClickableSpan
import android.util.Pair
import android.view.Menu
import android.view.MenuItem
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.GridLayoutManager
import app.analytics.AuthManager
import app.binding.MmGroupListBinding
import app.list.LoadMoreAdapter
import app.network.ApiResultObserver
import app.network.LoadingHelper
import com.bc3ts.baoliao.R
import com.google.android.material.tabs.TabLayout
import com.google.firebase.auth.FirebaseAuth
import com.zaldenex.boom.api.BaseRewardActivity
import com.zaldenex.boom.api.MMAPI
import com.zaldenex.boom.model.APIArrayResultKT
import com.zaldenex.boom.model.BaseApiResult
import com.zaldenex.boom.model.MDGroupCategory
import com.zaldenex.boom.model.MDGroupCreateRule
import com.zaldenex.boom.model.MDUser
import com.trello.rxlifecycle3.android.ActivityEvent
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import logging.Logger2

class MMGroupListActivity: BaseRewardActivity() {
    lateinit var binding: MmGroupListBinding
    /**
     * Stays null until setupRecyclerView runs, and loadCategory dereferences it with !!.
     */
    var adapter: GroupListAdapter? = null
    /**
     * Holds the tag of the last selected tab, which is null when that tag is null.
     */
    var selectedCategoryId: Int? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = MmGroupListBinding.inflate(layoutInflater)
        setContentView(binding.root)
        val activity = this

        setSupportActionBar(binding.toolbar)
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        binding.toolbar.setNavigationOnClickListener { activity.finish() }

        binding.viewSearchForClick.setOnClickListener { MMSearchActivity.startSearch(activity, null, -1) }

        val mLayoutManager = GridLayoutManager(activityContext, 1, GridLayoutManager.VERTICAL, false)

        val observable = MMAPI.getEndpointInstance().getGroupCategoryList(0, 50)
        // The reply is delivered through the main-thread scheduler, so handleCategories runs only
        // after onCreate has returned and setupRecyclerView has created the adapter that
        // loadCategory needs.
        observable.observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : ApiResultObserver<BaseApiResult>() {
                override fun handleSuccess(baseApiResult: BaseApiResult) {
                    handleCategories(baseApiResult as APIArrayResultKT<*>)
                }

                fun handleCategories(result: APIArrayResultKT<*>){
                    val tab = binding.tabLayout.newTab()
                    tab.setText("官方圈")
                    // The leading tab carries the tag 0, so selecting it loads category 0 rather
                    // than taking the null-tag branch.
                    tab.setTag(0)
                    binding.tabLayout.addTab(tab)

                    // Each category becomes a tab, tagged with its id, in the order the array
                    // returns them; an empty array leaves only the leading tab.
                    for (index in 0 until result.array.size) {
                        val tab2 = binding.tabLayout.newTab()
                        tab2.setText((result.array.get(index) as MDGroupCategory).name)
                        tab2.setTag((result.array.get(index) as MDGroupCategory).id)
                        binding.tabLayout.addTab(tab2)
                    }

                    val listener = TabSelectedListener(activity)
                    binding.tabLayout.addOnTabSelectedListener(listener)
                    // TabLayout selects the first tab it is given as soon as it is added, and the
                    // listener did not exist yet at that point, so it is invoked by hand to load
                    // the first category.
                    listener.onTabSelected(tab)
                }
            })

        binding.swipeRefreshLayout.setOnRefreshListener { activity.refreshGroups() }
        binding.swipeRefreshLayout.setEnabled(true)

        refreshGroups()
        setupRecyclerView()
    }



    class TabSelectedListener(private val activity: MMGroupListActivity) : TabLayout.OnTabSelectedListener {
        override fun onTabSelected(tab: TabLayout.Tab) {

            Logger2.log("GOGOGOGOGOG" + tab.getTag())

            // The selected tab's tag is its category id (0 for the official tab).
            if (tab.getTag() != null) {
                // A non-null tag shows the category list and hides recyclerViewJoin before the
                // load starts.
                activity.binding.recyclerViewJoin.setVisibility(View.GONE)
                activity.binding.recyclerView.setVisibility(View.VISIBLE)
                activity.loadCategory(tab.getTag() as Int?)

            }
            else {
                // A null tag only swaps which list is visible; it starts no load.
                activity.binding.recyclerViewJoin.setVisibility(View.VISIBLE)
                activity.binding.recyclerView.setVisibility(View.GONE)
            }
            activity.selectedCategoryId = tab.getTag() as Int?
        }

        override fun onTabReselected(tab: TabLayout.Tab) {}

        override fun onTabUnselected(tab: TabLayout.Tab) {}
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_fragment_2_create, menu)
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Handle item selection
        when (item.itemId) {
            R.id.menu_create_group -> {
                val activity = this
                // Reloading the user refreshes its linked providers before the phone check below;
                // the loading indicator is dismissed on both the success and the error path.
                AuthManager.reloadUserCompletable(FirebaseAuth.getInstance()).doOnSubscribe { LoadingHelper.show(activityContext) }
                    .subscribe({
                        LoadingHelper.dismiss()

                        if (AuthManager.isProviderLinked(FirebaseAuth.getInstance(), "phone"))
                            // loadGroupCreateRules shows its own loading indicator and handles its
                            // own errors, so the error callback here only prints the stack trace.
                            activity.loadGroupCreateRules()
                                .subscribe({ pair -> activity.showCreateGateDialog(pair) }, { e -> e.printStackTrace() })
                        else {
                            val builder = AlertDialog.Builder(activityContext)
                            builder.setTitle("建立小圈圈")

                            val text = SpannableString("為遵循社團守則，請先進行手機認證！")

                            val clickableSpan = TermsClickableSpan(activity)

                            // The span covers characters 3 through 6, since both ends are
                            // exclusive, and a tap on them opens the community standards page.
                            text.setSpan(clickableSpan, 3, 7, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                            builder.setMessage(text)
                            builder.setPositiveButton("去綁定") { dialog, which ->
                                MMAccountSettingSignInActivity.launch(activity)
                                dialog.dismiss()
                            }
                            builder.setNegativeButton("不創了") { dialog, which -> dialog.dismiss() }
                            builder.show()
                        }
                    }, { t ->
                        LoadingHelper.dismiss()
                        ApiResultObserver.handleError(t)
                    })
            }
        }

        // Control reaches super for every item, including the create item after its flow has
        // started.
        return super.onOptionsItemSelected(item)
    }

    override fun onResume() {
        super.onResume()
        refreshGroups()
    }

    fun refreshGroups() {

    }

    fun loadCategory(categoryId: Int?) {
        // The list stays hidden while data loads, and it is shown again only on success.
        binding.recyclerView.visibility = View.GONE
        Logger2.log("catreeeg" + categoryId)
        adapter!!.listMode = categoryId
        val observable = adapter!!.loadDataWithRefresh(binding.swipeRefreshLayout, false)
            .compose(bindUntilEvent(ActivityEvent.DESTROY))
        observable.subscribe(
            { if (categoryId != null) adapter!!.shuffle()
                binding.recyclerView.visibility = View.VISIBLE },
            { e -> e.printStackTrace() }
        )
    }

    class TermsClickableSpan(private val activity: MMGroupListActivity) : ClickableSpan() {
        override fun onClick(widget: View) {
            // Opens MMAPI.communityStandardsUrl in mode 2 of MMBoomWebviewActivity.
            MMBoomWebviewActivity.openUrlInMode(
                activity.activityContext,
                MMAPI.communityStandardsUrl,
                2
            )
        }
    }

    fun showCreateGateDialog(mdUserGroupCreateRulePair: Pair<MDUser, MDGroupCreateRule>) {
        val dialog = MMGroupCreateGateDialog(activityContext, mdUserGroupCreateRulePair, null, null, null)
        dialog.show()
    }

    private fun setupRecyclerView() {
        // A one-column vertical grid lays the groups out as a single list.
        val mLayoutManager = GridLayoutManager(activityContext, 1, GridLayoutManager.VERTICAL, false)
        binding.recyclerView.layoutManager = mLayoutManager
        adapter = GroupListAdapter(activityContext)
        binding.recyclerView.adapter = adapter
    }

    // Pairs the user's profile with the group creation rules
    private fun loadGroupCreateRules(): Observable<Pair<MDUser, MDGroupCreateRule>> {
        // Needs a signed-in user, because getUid()!! throws immediately when there is none.
        return MMAPI.getEndpointInstance().getUserProfile(FirebaseAuth.getInstance().getUid()!!)
            .doOnSubscribe { LoadingHelper.show(activityContext) }
            .flatMap({ MMAPI.getEndpointInstance().getGroupCreateRule() }) { profileResult, ruleResult ->
                Pair(
                    profileResult.data,
                    ruleResult.data
                )
            }
            .doOnComplete { LoadingHelper.dismiss() }
            .doOnError { LoadingHelper.dismiss() }
            .doOnError { t -> ApiResultObserver.handleError(t) }
            .observeOn(AndroidSchedulers.mainThread())
    }

    companion object {
        var REQUEST_TYPE_1100 = 1100
    }
}
