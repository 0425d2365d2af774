/*
 * Shows one user's posts inside one group, with that user's profile card as the list header. The
 * launch intent carries the uid, group id and an optional user. onCreate builds a single-column
 * list around a PostListAdapter. loadUserProfile then fetches the profile, updateProfileHeader
 * puts it at the top of the list, and only after that does subscribeToPosts load the posts.
 * Choosing a sort order in the profile card reloads only the posts, while pulling to refresh
 * starts again from the profile request.
 */
package com.zaldenex.boom

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.RelativeLayout
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.bc3ts.baoliao.R
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.zaldenex.boom.api.BaseRewardActivity
import com.zaldenex.boom.api.MMAPI
import com.zaldenex.boom.custom_view.MMUserProfileInGroupView
import com.zaldenex.boom.model.APIObjectResultKT
import com.zaldenex.boom.model.BaseApiResult
import com.zaldenex.boom.model.MDUser
import app.binding.UserInGroupBinding
import com.trello.rxlifecycle3.android.ActivityEvent
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import logging.Logger2
import app.network.ApiResultObserver
import app.network.SortType
import recycler.BbBoxAdapterWrapper
import recycler.RecyclerUtil
import util.DimenUtil

class MMUserInGroupActivity : BaseRewardActivity() {
  private lateinit var firebaseUid: String
  var swipeRefreshLayout: SwipeRefreshLayout? = null
  var recyclerView: RecyclerView? = null
  private lateinit var adapter: BbBoxAdapterWrapper
  private var presenter: PostListAdapter? = null
  private var groupId: Int = 0
  private var user: MDUser? = null
  private var profileView: MMUserProfileInGroupView? = null
  private var headerAdded = false
  lateinit var binding: UserInGroupBinding

  companion object UserInGroupCompanion {
        /**
         * Extras are read back in onCreate under the same keys, and a null uid or a zero group id
         * makes the screen close at once.
         */
        private  fun createIntent(
            context: Context,
            firebaseUid: String?, groupId: Int, user: MDUser?
        ): Intent {
            val intent = Intent(context, MMUserInGroupActivity::class.java)
            intent.putExtra("EXTRA_FIREBASE_UID", firebaseUid)
            intent.putExtra("EXTRA_GROUP_ID", groupId)
            intent.putExtra("EXTRA_USER", user)
            return intent
        }
        fun start(firebaseUid: String?, groupId: Int,context: Context, user: MDUser? = null) {
            context.startActivity(createIntent(context, firebaseUid, groupId, user))
        }
    }

    private var footerLayout: RelativeLayout? = null

    /**
     * Builds a 15dp strip with the white card-bottom background, which is attached below the posts
     * only when updateProfileHeader first adds the header.
     */
    private fun addFooterView() {
        footerLayout = RelativeLayout(this)
        val footerView = View(this)
        footerLayout!!.addView(footerView)
        footerView.layoutParams = RelativeLayout.LayoutParams(
            RelativeLayout.LayoutParams.MATCH_PARENT,
            RelativeLayout.LayoutParams.WRAP_CONTENT
        )
        footerView.setBackgroundResource(R.drawable.mm_shape_white_card_bottom)
        footerView.layoutParams.height =  DimenUtil.dp(15f)

    }

    override fun onBackPressed() {
        super.onBackPressed()
        overridePendingTransition(
            R.anim.slide_up_info,
            R.anim.slide_down_info
        )
    }

    private var fab: FloatingActionButton? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Opening uses the same pair of transition animations that onBackPressed uses when
        // closing.
        overridePendingTransition(
            R.anim.slide_up_info,
            R.anim.slide_down_info
        )
        binding = UserInGroupBinding.inflate(layoutInflater)
        setContentView(binding.getRoot())
        fab = binding.fab
        recyclerView = binding.recyclerView
        swipeRefreshLayout = binding.swipeRefresh
        // An absent extra is treated as an empty uid, so the check below closes the screen.
        firebaseUid = intent.getStringExtra("EXTRA_FIREBASE_UID") ?: ""
        groupId = intent.getIntExtra("EXTRA_GROUP_ID", 0)
        user = intent.getSerializableExtra("EXTRA_USER") as MDUser?
        if (TextUtils.isEmpty(firebaseUid) || groupId == 0) {
            finish()
            return
        }
        // One vertical column, so the grid lays out like a plain list.
        val manager = GridLayoutManager(
            activityContext,
            1, GridLayoutManager.VERTICAL, false
        )
        presenter = PostListAdapter.newUserGroupPostList(
            activityContext,
            firebaseUid, groupId
        )
        // Registering the adapter as an observer passes this activity's lifecycle events to it.
        lifecycle.addObserver(presenter!!)

        adapter = BbBoxAdapterWrapper(presenter!!)
        adapter.setHasStableIds(true)
        recyclerView!!.layoutManager = manager
        recyclerView!!.adapter = adapter
        profileView = MMUserProfileInGroupView(activityContext)
        // Starts hidden, and updateProfileHeader only fills it with data and adds it to the list.
        profileView!!.visibility = View.GONE
        profileView!!.setOnProfileInGroupEventListener(object :
            MMUserProfileInGroupView.OnProfileInGroupEventListener {
            override fun onOrderByTimeSelected() {
                // Changing the sort order reloads only the posts, not the profile.
                presenter!!.setSortType(SortType.SORT_TYPE_NEWEST)
                subscribeToPosts()
            }

            override fun onOrderByHotSelected() {
                presenter!!.setSortType(SortType.SORT_TYPE_HOTTEST)
                subscribeToPosts()
            }

            override fun onSearchTextChanged(keyword: String) {}
        })
        addFooterView()

        // A pull to refresh reloads the profile first, and a successful profile load then reloads
        // the posts.
        swipeRefreshLayout!!.setOnRefreshListener(SwipeRefreshLayout.OnRefreshListener { loadUserProfile() })
        swipeRefreshLayout!!.isEnabled = true
        fab!!.hide()
        loadUserProfile()
        // Shows the user passed in the intent, if there is one, while the profile request is still
        // running.
        updateProfileHeader()
    }

    /**
     * Every call with a non-null user updates the header data. The header and footer are added to
     * the list only once, although the intent user, the loaded profile and each refresh call this.
     */
    private fun updateProfileHeader() {
        if (user == null) {
            return
        }
        profileView!!.setUserData(user)
        if (headerAdded) {
            return
        }
        headerAdded = true
        RecyclerUtil.addHeaderView(recyclerView, profileView)
        RecyclerUtil.addFooterView(recyclerView, footerLayout)
    }

    private fun loadUserProfile() {
        // On failure, doOnError clears the refresh indicator and no posts are requested. On
        // success the indicator is left on here, and the layout is handed to loadWithRefresh in
        // subscribeToPosts.
        swipeRefreshLayout!!.isRefreshing = true
        MMAPI.endpoint.getUserProfile(firebaseUid)
            .observeOn(AndroidSchedulers.mainThread())
            .doOnError { swipeRefreshLayout!!.isRefreshing = false }
            .subscribe(object : ApiResultObserver<BaseApiResult>() {
                override fun handleSuccess(baseApiResult: BaseApiResult) {
                    // A null result throws at rs!!. Null data sets user to null, so
                    // updateProfileHeader returns early and the header keeps its previous data.
                    val rs = baseApiResult as APIObjectResultKT<*>?
                    user = rs!!.data as MDUser?
                    updateProfileHeader()
                    subscribeToPosts()
                }
            })
    }

    /**
     * The subscription is disposed when the activity is destroyed, loaded items are ignored here,
     * and errors are only logged.
     */
    fun subscribeToPosts() {
        presenter!!.loadWithRefresh(swipeRefreshLayout)
            .compose(bindUntilEvent(ActivityEvent.DESTROY))
            .subscribe(Consumer { }, Consumer { throwable: Throwable ->
                Logger2.log(
                    throwable,
                    ""
                )
            })
    }

    override fun onResume() {
        super.onResume()
        // Redraws the list each time the screen comes back, without loading new data.
        presenter!!.notifyDataSetChanged()
    }

}
