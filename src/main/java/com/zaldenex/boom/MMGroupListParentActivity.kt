/*
 * Shows group categories as swipeable tabs and controls access to group creation. On creation it
 * requests the category list and, on success, builds a TabPagerAdapter with one fixed leading tab
 * plus one tab per category, then links it to the tab strip. The create-group menu item first
 * reloads the signed-in Firebase user. If a phone provider is linked, it fetches the profile and
 * create rule together and opens the gate dialog; otherwise it asks the user to bind a phone
 * account. Back and toolbar navigation both finish with RESULT_OK and an empty Intent.
 */
package com.zaldenex.boom

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ClickableSpan
import android.util.Pair
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import app.analytics.AuthManager
import app.binding.MmGroupListParentBinding
import app.network.ApiResultObserver
import app.network.LoadingHelper
import com.bc3ts.baoliao.R
import com.google.firebase.auth.FirebaseAuth
import com.zaldenex.boom.api.BaseRewardActivity
import com.zaldenex.boom.api.MMAPI
import com.zaldenex.boom.model.APIArrayResultKT
import com.zaldenex.boom.model.BaseApiResult
import com.zaldenex.boom.model.MDGroupCategory
import com.zaldenex.boom.model.MDGroupCreateRule
import com.zaldenex.boom.model.MDUser
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers

class MMGroupListParentActivity : BaseRewardActivity() {

    /**
     * Inflated in onCreate, so reading it before then throws.
     */
    lateinit var binding: MmGroupListParentBinding

    /**
     * Stays null until the category list loads successfully.
     */
    var tabAdapter: TabPagerAdapter? = null

    companion object {
        fun start(context: Context) {
            val intent = Intent(context, MMGroupListParentActivity::class.java)
            context.startActivity(intent)
        }

        /**
         * The result goes back to the fragment's onActivityResult under requestCode; context is
         * only used to build the Intent.
         */
        fun startForResult(context: Context?, fragment: Fragment, requestCode: Int) {
            val intent = Intent(context, MMGroupListParentActivity::class.java)
            fragment.startActivityForResult(intent, requestCode)
        }
    }

    /**
     * Pages are offset by one: position 0 is a fixed tab with id 0, and position p ≥ 1 maps to
     * categories[p - 1]. With 3 categories getCount returns 4, and position 2 shows categories[1].
     */
    class TabPagerAdapter(fm: FragmentManager, private val context: Context?, private val categories: ArrayList<MDGroupCategory>) :
        FragmentPagerAdapter(fm, FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

        /**
         * Holds the fragment last reported as primary. The cast in setPrimaryItem requires every
         * page to be a GroupFragment.
         */
        private var currentFragment: GroupFragment? = null

        /**
         * Builds a new fragment each time it is called. FragmentPagerAdapter calls it only when it
         * has no fragment for that position yet.
         */
        override fun getItem(position: Int): Fragment {
            if (position == 0) {
                return GroupFragment.newInstance(0, "官方圈")
            } else {
                return GroupFragment.newInstance(categories[position - 1].id, categories[position - 1].name)
            }
        }


        override fun getCount(): Int {
            return categories.size + 1
        }


        override fun getPageTitle(position: Int): CharSequence? {
            return if (position == 0) "官方圈"
            else categories[position - 1].name
        }

        /**
         * Updates the field only when the primary page changes, then defers to the base class so
         * its own handling still runs.
         */
        override fun setPrimaryItem(container: ViewGroup, position: Int, `object`: Any) {
            if (currentFragment !== `object`) {
                currentFragment = `object` as GroupFragment?
            }
            super.setPrimaryItem(container, position, `object`)
        }
    }

    // ================================================
    // Click Actions
    // ================================================

    private fun onNavigationClick(activity: MMGroupListParentActivity, @Suppress("UNUSED_PARAMETER") view: View) {
        // Uses the same result as onBackPressed, so a caller that used startForResult sees
        // RESULT_OK whichever way the user leaves.
        activity.setResult(Activity.RESULT_OK, Intent())
        activity.finish()
    }

    private fun onSearchClick(activity: MMGroupListParentActivity, @Suppress("UNUSED_PARAMETER") view: View) {
        MMSearchActivity.startSearch(activity, null, -1)
    }


    /**
     * Chains two requests: the profile for the current uid, then the create rule. The !! throws if
     * no user is signed in. The two-argument flatMap pairs the data from both responses. Progress
     * shows on subscribe and is dismissed on error or completion. Errors reach
     * ApiResultObserver.handleError before the subscriber's error callback, and results arrive on
     * the main thread so callers can show UI.
     */
    fun loadGroupCreateRule(): Observable<Pair<MDUser, MDGroupCreateRule>> {
        return MMAPI.getEndpointInstance()
            .getUserProfile(FirebaseAuth.getInstance().uid!!)
            .doOnSubscribe { LoadingHelper.showProgress(activityContext) }
            .flatMap(
                { MMAPI.getEndpointInstance().getGroupCreateRule() },
                { t1, t2 -> Pair(t1.data, t2.data) }
            )
            .doOnError { LoadingHelper.dismissProgress() }
            .doOnComplete { LoadingHelper.dismissProgress() }
            .doOnError { ApiResultObserver.handleError(it) }
            .observeOn(AndroidSchedulers.mainThread())
    }

    fun showCreateGateDialog(mdUserGroupCreateRulePair: Pair<MDUser, MDGroupCreateRule>) {
        MMGroupCreateGateDialog(activityContext, mdUserGroupCreateRulePair, null, null, null).show()
    }


    override fun onBackPressed() {
        this.setResult(Activity.RESULT_OK, Intent())
        finish()
    }


    @SuppressLint("CheckResult")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = MmGroupListParentBinding.inflate(layoutInflater)
        setContentView(binding.root)

        setSupportActionBar(binding.toolbar)
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        val activity = this
        binding.toolbar.setNavigationOnClickListener { onNavigationClick(activity, it) }

        binding.searchForClickLayout.setOnClickListener {
            onSearchClick(activity, it)
        }

        // The adapter is built only on success. Until then the pager has no adapter and the tab
        // strip stays empty.
        MMAPI.getEndpointInstance()
            .getGroupCategoryList(0, 50)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : ApiResultObserver<BaseApiResult>() {
                override fun handleSuccess(baseApiResult: BaseApiResult) {
                    baseApiResult as APIArrayResultKT<MDGroupCategory>
                    tabAdapter = TabPagerAdapter(supportFragmentManager, activityContext, baseApiResult.array)
                    binding.viewPager.adapter = tabAdapter
                    // Must run after the adapter is set so the tabs take their titles from
                    // getPageTitle.
                    binding.tabs.setupWithViewPager(binding.viewPager)
                }
            })
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        val inflater = menuInflater
        inflater.inflate(R.menu.menu_fragment_2_create, menu)
        return true
    }

    @SuppressLint("CheckResult")
    override fun onOptionsItemSelected(item: MenuItem): Boolean {

        val id = item.itemId

        if (id == R.id.menu_create_group) {
            // Progress shows on subscribe. On success, handleCreateGroupClick dismisses it first;
            // on failure it is only dismissed here.
            AuthManager.reloadUserCompletable(FirebaseAuth.getInstance())
                .doOnSubscribe { LoadingHelper.showProgress(activityContext) }
                .subscribe({
                    handleCreateGroupClick(this)
                }, {
                    LoadingHelper.dismissProgress()
                })
        }

        // Returns the base result whichever item was chosen.
        return super.onOptionsItemSelected(item)
    }

    private fun handleCreateGroupClick(activity: MMGroupListParentActivity) {

        LoadingHelper.dismissProgress()
        if (AuthManager.isProviderLinked(FirebaseAuth.getInstance(), "phone")) {

            // The empty error consumer keeps RxJava from raising OnErrorNotImplementedException.
            // Errors are already handled by the doOnError steps inside loadGroupCreateRule.
            activity.loadGroupCreateRule()
                .subscribe({ pair -> activity.showCreateGateDialog(pair) }, { })

        } else {
            val alertDialogBuilder = AlertDialog.Builder(activity.activityContext)
            alertDialogBuilder.setTitle("建立小圈圈")

            val span = SpannableString("為遵循社團守則，請先進行手機認證！")

            // Covers characters at indices 3 to 6, since the end index 7 is exclusive. These
            // indices must stay within the message length or setSpan throws. A tap opens the
            // community standards URL in mode 2.
            span.setSpan(object : ClickableSpan() {
                override fun onClick(view: View) {
                    MMBoomWebviewActivity.openUrlInMode(activity.activityContext,
                        MMAPI.communityStandardsUrl, 2)
                }
            }, 3, 7, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)

            alertDialogBuilder.setMessage(span)

            // The positive button opens account sign-in settings; the negative button only
            // dismisses.
            alertDialogBuilder.setPositiveButton("去綁定") { dialog, which -> onConfirmBindAccount(activity, dialog, which) }
            alertDialogBuilder.setNegativeButton("不創了") { dialog, which -> onCancelDialog(dialog, which) }

            alertDialogBuilder.show()
        }

    }

    private fun onCancelDialog(dialog: DialogInterface, @Suppress("UNUSED_PARAMETER") which: Int) {
        dialog.dismiss()
    }

    private fun onConfirmBindAccount(activity: MMGroupListParentActivity, dialog: DialogInterface, @Suppress("UNUSED_PARAMETER") which: Int) {
        // Launches the settings screen before dismissing the dialog.
        MMAccountSettingSignInActivity.launch(activity)
        dialog.dismiss()
    }
}
