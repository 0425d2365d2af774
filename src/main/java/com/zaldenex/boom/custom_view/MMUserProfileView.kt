/*
 * Renders a user profile header from an MDUser: setUserData fills the name, ID, ban notice, bio,
 * counters, medals, follow, chat and subscription buttons and social links, and wires their click
 * handlers. Init inflates the layout and copies the binding's children into public nullable
 * fields, which setUserData then reads, so those fields must be bound before any data call.
 * Ownership comes from comparing the signed-in Firebase uid with the user's id, and that result
 * switches the edit, link-account, diamond, money and subscription behavior. Network results (card
 * list, relationship change, chat room) arrive through Rx callbacks, and a successful follow
 * toggle calls setUserData again to redraw everything.
 */
package com.zaldenex.boom.custom_view

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.text.SpannableString
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.core.content.ContextCompat

import butterknife.ButterKnife

import com.bc3ts.baoliao.R
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.makeramen.roundedimageview.RoundedImageView
import com.zaldenex.boom.MMChatActivity
import com.zaldenex.boom.MMMonetHistoryActivity
import com.zaldenex.boom.MMProductListActivity
import com.zaldenex.boom.MMUserFollowListActivity
import com.zaldenex.boom.MMUserListActivity
import com.zaldenex.boom.api.MMAPI
import com.zaldenex.boom.api.ApiClient
import com.zaldenex.boom.chat.MMFireChat
import com.zaldenex.boom.model.MDERelationshipStatus
import com.zaldenex.boom.model.MDSubscriptionConfig
import com.zaldenex.boom.model.MDUser
import com.zaldenex.boom.model.chat.MDPrivateRoom
import com.squareup.picasso.MemoryPolicy
import com.squareup.picasso.Picasso

import app.analytics.AnalyticsTracker
import app.binding.UserProfileBinding2
import app.chat.ui.ChatRoomItem
import app.image.ToastUtils
import app.network.LoadingHelper
import logging.Logger
import config.AppConfigHolder
import util.DimenUtil
import app.ui.makeUrlSpansDefensive

import io.reactivex.android.schedulers.AndroidSchedulers

/**
 * A RelativeLayout that hosts the inflated profile layout directly, so the binding's root children
 * become this view's own children.
 */
class MMUserProfileView(context: Context?, attrs: AttributeSet?) : RelativeLayout(context, attrs) {
    private lateinit var binding: UserProfileBinding2
    private var subscriptionListener: OnSubscriptionListener? = null
    @JvmField var mImageViewMedalThree: ImageView? = null
    @JvmField var mImageViewMedalTwo: ImageView? = null
    @JvmField var mImageViewMedalOne: ImageView? = null
    @JvmField var mViewFollow: View? = null
    @JvmField var mTextViewFollow: TextView? = null
    @JvmField var mViewChat: View? = null
    @JvmField var mTextViewNoMedal: TextView? = null
    @JvmField var mLinearLayoutAchievement: LinearLayout? = null
    @JvmField var mTextViewUserFollowCount: TextView? = null
    @JvmField var mTextViewUserFansCount: TextView? = null
    @JvmField var mTextViewUserDiamond: TextView? = null
    @JvmField var mTextViewUserMoney: TextView? = null
    @JvmField var mViewUserMoney: View? = null
    @JvmField var mViewUserDiamond: View? = null
    @JvmField var mTextViewInstagrame: TextView? = null
    @JvmField var mTextViewTwitter: TextView? = null
    @JvmField var mViewUserFollow: View? = null
    @JvmField var mViewUserFans: View? = null
    @JvmField var mTextViewAchievement: TextView? = null
    @JvmField var mTextViewMedalName: TextView? = null
    @JvmField var mTextViewUserInfoTitle: TextView? = null
    @JvmField var mTextViewUserInfo: EllipsizingTextView? = null
    @JvmField var mTextViewUserInfo2: TextView? = null
    @JvmField var mTextViewUserLevel: TextView? = null
    @JvmField var mTextViewUserId: TextView? = null
    @JvmField var mTextViewUserName: TextView? = null
    @JvmField var mTextViewUserBanStatus: TextView? = null
    @JvmField var mRoundedImageViewUserPicture: ImageView? = null
    @JvmField var mRoundedImageViewUser: RoundedImageView? = null
    @JvmField var mViewEditProfile: View? = null
    @JvmField var mViewLinkAccount: View? = null
    @JvmField var mTextViewSubscription: TextView? = null
    @JvmField var mUserPhotoView: MMUserPhotoView? = null

    interface OnUserChangeListener

    fun setOnUserChangeListener(l: MMUserProfileView.OnUserChangeListener?) {
    }

    interface OnSubscriptionListener {
        fun onSubscriptionConfigSelected(it: MDSubscriptionConfig)
    }

    /**
     * Stores the callback that the subscription button's tap handler in setUserData forwards to;
     * null means tapping does nothing.
     */
    fun setOnSubscriptionListener(l: OnSubscriptionListener?) {
        subscriptionListener = l
    }

    /**
     * Assigned at the start of every setUserData call, so it always holds the user currently
     * shown.
     */
    var user: MDUser? = null
    var subscriptionConfig: MDSubscriptionConfig? = null
    var maMaHOLE = 0

    /**
     * Optional tap callbacks invoked by the achievement, edit-profile, link-account and
     * social-link handlers; when null, those taps are ignored.
     */
    var onAchievementClickListener: (() -> Unit)? = null
    var onEditProfileClickListener: (() -> Unit)? = null
    var onLinkAccountClickListener: (() -> Unit)? = null

    init {
        initView()
    }

    /**
     * Inflating with this as the parent attaches the layout straight into this RelativeLayout;
     * bindViews must follow immediately because every later step reads the fields it sets.
     */
    private fun initView() {
        val inflater = LayoutInflater.from(getContext())
        binding = UserProfileBinding2.inflate(inflater, this)
        bindViews()
        // Turning off clipping lets children draw outside their own and the padding bounds.
        clipToPadding = false
        clipChildren = false
        // In the layout editor preview, setup stops here, before ButterKnife binding.
        if (isInEditMode) {
            return
        }
        ButterKnife.bind(this)
    }
    /**
     * Copies each binding child into its matching public field; the avatar field points at the
     * image inside userPhotoView, not at a separate view.
     */
    private fun bindViews() {
        mRoundedImageViewUserPicture = binding.userPhotoView.avatarView
        mUserPhotoView = binding.userPhotoView
        mTextViewUserName = binding.textViewUserName
        mTextViewUserId = binding.textViewId
        mLinearLayoutAchievement = binding.linearLayoutAchievement
        mTextViewUserLevel = binding.textViewUserLevel
        mTextViewUserInfoTitle = binding.textViewUserInfoTitle
        mTextViewUserInfo = binding.textViewUserInfo
        mTextViewUserInfo2 = binding.textViewUserInfo2
        mTextViewUserMoney = binding.textViewUserMoney
        mTextViewUserDiamond = binding.textViewUserDiamond
        mTextViewUserFansCount = binding.textViewUserFansCount
        mTextViewUserFollowCount = binding.textViewUserFollowCount
        mTextViewFollow = binding.textViewFollow
        mViewFollow = binding.viewFollow
        mViewEditProfile = binding.viewEditProfile
        mViewLinkAccount = binding.viewLinkAccount
        mViewChat = binding.viewChat
        mTextViewSubscription = binding.textViewSubscription
        mViewUserFans = binding.viewUserFans
        mViewUserMoney = binding.viewUserMoney
        mViewUserDiamond = binding.viewUserDiamond
        mViewUserFollow = binding.viewUserFollow
        mTextViewTwitter = binding.textViewTwitter
        mTextViewInstagrame = binding.textViewInstagrame
        mImageViewMedalOne = binding.imageViewMedalOne
        mImageViewMedalTwo = binding.imageViewMedalTwo
        mImageViewMedalThree = binding.imageViewMedalThree
        mTextViewNoMedal = binding.textViewNoMedal
        mTextViewAchievement = binding.textViewAchievement
        mTextViewMedalName = binding.textViewMedalName
        mTextViewUserBanStatus = binding.textViewUserBanStatus
    }

    /**
     * Rebinds every part of the header from mdUser and replaces all click listeners, so it can be
     * called again on the same view, as the follow handler does after a relationship change.
     */
    fun setUserData(mdUser: MDUser) {
        this.user = mdUser
        binding.linearLayout6.visibility = View.VISIBLE
        mTextViewUserName!!.text = mdUser.name
        // The ID label shows tagId rather than id; id is used for the ownership check and for all
        // server calls.
        mTextViewUserId!!.text = "用戶ID：${mdUser.tagId}"

        var ban = mdUser.banStatus
        // A blank or null ban status hides the label and clears its text, so a later render of an
        // unbanned user shows no stale notice.
        if (!ban.isNullOrBlank()) {
            mTextViewUserBanStatus?.setVisibility(View.VISIBLE)
            mTextViewUserBanStatus?.setText(mdUser.banStatus)
        } else {
            mTextViewUserBanStatus?.setVisibility(View.GONE)
            mTextViewUserBanStatus?.setText("")
        }

        mTextViewUserLevel!!.text = "lv.${mdUser.level}"

        // LinkMovementMethod is needed for the ClickableSpan in the ellipsis suffix to receive
        // taps.
        mTextViewUserInfo?.movementMethod = LinkMovementMethod.getInstance()
        // The suffix shown when the bio is cut off; the whole string is both colored and
        // clickable.
        val ssb = SpannableString("…更多")
        ssb.setSpan(ForegroundColorSpan(ContextCompat.getColor(context, R.color.mm_purple_9055a2)), 0, ssb.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        ssb.setSpan(object : ClickableSpan() {
            override fun onClick(widget: View) {
                // Tapping "more" swaps the ellipsized info for the full text
                mTextViewUserInfo?.let {
                    mTextViewUserInfo?.visibility = View.INVISIBLE
                    mTextViewUserInfo2?.visibility = View.VISIBLE
                }
            }
        }, 0, ssb.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        mTextViewUserInfo?.setEllipsizeText(ssb)
        // The ellipsis text and the two-line limit are set before the text, so the truncation
        // applies to the assigned bio.
        mTextViewUserInfo?.setMaxLines(2)
        mTextViewUserInfo?.text = mdUser.info
        // The second view holds the full bio and gets the URL-span treatment; the collapsed view
        // does not.
        mTextViewUserInfo2?.text = mdUser.info
        mTextViewUserInfo2?.makeUrlSpansDefensive()

        mTextViewUserMoney!!.text = mdUser.money.toString()
        mTextViewUserDiamond!!.text = mdUser.getDiamondCount()
        mTextViewUserFansCount!!.text = mdUser.fansCount.toString()
        mTextViewUserFollowCount!!.text = mdUser.followCount.toString()

        // Medal images are chosen by list size: 1, 2 or 3 fill that many slots in order. Any other
        // size, including null, empty or more than three, falls to else and only shows the
        // no-medal label.
        val gotoUrlList = mdUser.medalMedia
        when (gotoUrlList?.size) {
            1 -> {
                // Each medal URL is the shared medal base plus the entry's get value; NO_STORE
                // keeps the decoded 200x200 bitmap out of Picasso's memory cache.
                Picasso.get()
                        .load(MMAPI.medalImageUrl + mdUser.medalMedia!![0].get)
                        .resize(200, 200)
                        .centerInside()
                        .memoryPolicy(MemoryPolicy.NO_STORE)
                        .into(mImageViewMedalOne)

                mImageViewMedalOne!!.visibility = View.VISIBLE
            }
            2 -> {
                Picasso.get()
                        .load(MMAPI.medalImageUrl + mdUser.medalMedia!![0].get)
                        .resize(200, 200)
                        .centerInside()
                        .memoryPolicy(MemoryPolicy.NO_STORE)
                        .into(mImageViewMedalOne)

                Picasso.get()
                        .load(MMAPI.medalImageUrl + mdUser.medalMedia!![1].get)
                        .resize(200, 200)
                        .centerInside()
                        .memoryPolicy(MemoryPolicy.NO_STORE)
                        .into(mImageViewMedalTwo)

                mImageViewMedalOne!!.visibility = View.VISIBLE
                mImageViewMedalTwo!!.visibility = View.VISIBLE
            }
            3 -> {
                Picasso.get()
                        .load(MMAPI.medalImageUrl + mdUser.medalMedia!![0].get)
                        .resize(200, 200)
                        .centerInside()
                        .memoryPolicy(MemoryPolicy.NO_STORE)
                        .into(mImageViewMedalOne)

                Picasso.get()
                        .load(MMAPI.medalImageUrl + mdUser.medalMedia!![1].get)
                        .resize(200, 200)
                        .centerInside()
                        .memoryPolicy(MemoryPolicy.NO_STORE)
                        .into(mImageViewMedalTwo)

                Picasso.get()
                        .load(MMAPI.medalImageUrl + mdUser.medalMedia!![2].get)
                        .resize(200, 200)
                        .centerInside()
                        .memoryPolicy(MemoryPolicy.NO_STORE)
                        .into(mImageViewMedalThree)

                mImageViewMedalOne!!.visibility = View.VISIBLE
                mImageViewMedalTwo!!.visibility = View.VISIBLE
                mImageViewMedalThree!!.visibility = View.VISIBLE
            }
            else -> mTextViewNoMedal!!.visibility = View.VISIBLE
        }

        mUserPhotoView?.render(mdUser, isClickable = false, showProgressView = true)

        // True only when the signed-in uid equals this user's id; it decides which buttons appear
        // below.
        val isMyProfile = FirebaseAuth.getInstance().uid == mdUser.id
        mViewFollow!!.visibility = if (isMyProfile) View.GONE else View.VISIBLE
        // Edit profile shows only for the owner with a non-anonymous account, and link account
        // only for an anonymous owner; if there is no current user, both stay hidden.
        mViewEditProfile!!.visibility = if (isMyProfile && FirebaseAuth.getInstance().currentUser != null && !FirebaseAuth.getInstance().currentUser!!.isAnonymous) View.VISIBLE else View.GONE
        mViewLinkAccount?.visibility =  if (isMyProfile && FirebaseAuth.getInstance().currentUser != null && FirebaseAuth.getInstance().currentUser!!.isAnonymous) View.VISIBLE else View.GONE
        // The subscription button is resolved only on other users' profiles; on the owner's
        // profile its visibility is left as the layout or an earlier render set it.
        if (!isMyProfile) {
            // The card list is paired with the user's subscription config and moved to the main
            // thread before any view is touched.
            MMAPI.endpoint.getCreditCardList(ApiClient.CachePolicy.CacheDataElseLoad)
                    .map { return@map Pair(mdUser.subscriptionConfig, it.array) }
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({
                        val config = it.first
                        val cardList = it.second
                        // The label reads subscribed only when thatStatus equals the literal
                        // string checked here; any other value, or a null config, shows the plain
                        // subscribe label.
                        mTextViewSubscription!!.text = if (config?.thatStatus == "訂閱中") "已訂閱" else "訂閱"
                        val isOpen = config?.status == "開啟"
                        // The button shows when the config status is the enabled string and remote
                        // settings allow it, either always or only when the card list is
                        // non-empty. Example: the always flag is false, the card-only flag is
                        // true, two cards exist, so isShow is true, and with an enabled status the
                        // button is visible.
                        val isShow = (AppConfigHolder.getInstance().config.app.appShowSubscriptionButton || (AppConfigHolder.getInstance().config.app.appShowSubscriptionButtonWhenUserHaveCreditCard && cardList.isNotEmpty()))
                        val isFreeUser = !(isOpen && isShow) || isMyProfile
                        if (isFreeUser){
                            mTextViewSubscription!!.visibility = View.GONE
                        }else{
                            mTextViewSubscription!!.visibility = View.VISIBLE
                        }
                        // The click passes the config captured from this response to the
                        // subscription listener.
                        mTextViewSubscription!!.setOnClickListener { _ ->
                            subscriptionListener?.onSubscriptionConfigSelected(config!!)
                        }
                    }, {
                        Logger.e(it, "")
                    })
        }

        // The relationship value indexes three-entry arrays, so it must be 0, 1 or 2; index 1
        // gives the gray checked "followed" style, while 0 and 2 give the purple follow style.
        val relationshipValue = mdUser.relationship.status.value
        mTextViewFollow!!.setCompoundDrawablesWithIntrinsicBounds(intArrayOf(
                R.drawable.ic_add_community_white_daynight,
                R.drawable.ic_check_gray_daynight,
                R.drawable.ic_add_community_white_daynight)[relationshipValue], 0, 0, 0)
        mTextViewFollow!!.setTextColor(ContextCompat.getColor(context, intArrayOf(
                R.color.white, R.color.mm_black_4a4a4a, R.color.white)[relationshipValue]))
        mViewFollow!!.background = ContextCompat.getDrawable(context, intArrayOf(
                R.drawable.mm_shape_mama_solid_purple_804ac4,
                R.drawable.mm_shape_mama_solid_gray_f8f8f8,
                R.drawable.mm_shape_mama_solid_purple_804ac4)[relationshipValue])
        mTextViewFollow!!.setText(intArrayOf(
                R.string.follow, R.string.followed, R.string.follow)[relationshipValue])
        // The handler uses relationshipValue as captured at render time: 1 sends EMPTY to
        // unfollow, anything else sends FOLLOW.
        mViewFollow!!.setOnClickListener {
            // Update the relationship on the server first, then refresh the view
            MMFireChat.getInstance().setUserRelationship(mdUser.id,
                    if (relationshipValue == 1) MDERelationshipStatus.EMPTY else MDERelationshipStatus.FOLLOW, context)
                    .subscribe({
                        // The local status is updated only after the server call succeeds, then
                        // the whole view is re-rendered so icon, color, background and text match
                        // the new state.
                        mdUser.relationship.status = if (relationshipValue == 1) MDERelationshipStatus.EMPTY else MDERelationshipStatus.FOLLOW
                        setUserData(mdUser)

                        // Analytics logs a follow or an unfollow from the status just stored.
                        if (mdUser.relationship.status === MDERelationshipStatus.FOLLOW) {
                            AnalyticsTracker.getInstance().logTrackUser(mdUser.id)
                        } else {
                            AnalyticsTracker.getInstance().logUserUnfollow(mdUser.id)
                        }
                    }, {
                        Logger.e(it, "")
                    })
        }

        mViewEditProfile?.setOnClickListener { onEditProfileClickListener?.invoke() }
        mViewLinkAccount?.setOnClickListener { onLinkAccountClickListener?.invoke() }
        visibility = View.VISIBLE
        // One listener serves both counters and dispatches on the tapped view's id; any other id
        // is ignored.
        val onClick = View.OnClickListener {
            when (it!!.id) {
                R.id.view_userFans -> MMUserListActivity.startForUser(mdUser.id, 3, getContext())
                R.id.view_userFollow -> MMUserFollowListActivity.start(mdUser.id, getContext())
            }
        }

        mViewUserFans!!.setOnClickListener(onClick)
        mViewUserFollow!!.setOnClickListener(onClick)

        // A loading indicator covers the room lookup and is dismissed on both success and failure;
        // on failure a toast explains why the chat cannot start.
        mViewChat!!.setOnClickListener {
            LoadingHelper.show(context)
            MMFireChat.getInstance().getRoomByUser(mdUser.id)
                    .subscribe({
                        var chatRoom = ChatRoomItem(it)
                        // The returned room is cast to MDPrivateRoom before opening the chat
                        // screen.
                        MMChatActivity.startChat(context, chatRoom.room as MDPrivateRoom)
                        LoadingHelper.dismiss()
                    }, {
                        Logger.e(it, "")
                        ToastUtils.showMessage("目前等級不足，無法主動與對方聊天")
                        LoadingHelper.dismiss()
                    })
        }

        // Fans, money and follow counters are always shown, while the diamond counter depends on
        // ownership below.
        mViewUserFans!!.visibility = View.VISIBLE

        mViewUserMoney!!.visibility = View.VISIBLE

        mViewUserFollow!!.visibility = View.VISIBLE

        mLinearLayoutAchievement!!.visibility = View.VISIBLE
        var drawable = ContextCompat.getDrawable(context, R.drawable.ic_toright_gray_daynight_5)
        // setCompoundDrawables uses each drawable's own bounds, so they are set first: 10dp for
        // the arrow and 18dp for the medal icon.
        drawable?.setBounds(0, 0, DimenUtil.dpToPx(10f), DimenUtil.dpToPx(10f))
        val drawable2 = ContextCompat.getDrawable(context, R.drawable.ic_medal_nopprle_daynight)
        drawable2?.setBounds(0, 0, DimenUtil.dpToPx(18f), DimenUtil.dpToPx(18f))
        mTextViewAchievement!!.setCompoundDrawables(drawable2, null, drawable, null)

        mTextViewAchievement!!.setOnClickListener {
            onAchievementClickListener?.invoke()
        }

        mLinearLayoutAchievement!!.setOnClickListener {
            onAchievementClickListener?.invoke()
        }

        // Owners get a visible diamond counter and tap handlers for the money history and product
        // list; other profiles have those handlers cleared, so taps on a reused view do nothing.
        if (mdUser.id == FirebaseAuth.getInstance().uid) {
            mViewUserDiamond!!.visibility = View.VISIBLE

            mViewUserMoney!!.setOnClickListener {
                MMMonetHistoryActivity.launch(context, mdUser.money)
            }

            mViewUserDiamond!!.setOnClickListener {
                MMProductListActivity.start(context)
            }
            mTextViewMedalName!!.text = "我的成就"
            mTextViewAchievement!!.text = "我的成就"
        } else {
            mViewUserMoney!!.setOnClickListener(null)
            mViewUserDiamond!!.visibility = View.GONE
            mViewUserDiamond!!.setOnClickListener(null)
            mTextViewMedalName!!.text = "他的成就"
            mTextViewAchievement!!.text = "他的成就"
        }

        // A remote config string selects the social link style: A shows icon-only links with empty
        // text, and B shows colored icons with the stored handles. Any other value leaves icons
        // and text from the layout or an earlier render.
        val socialA = FirebaseRemoteConfig.getInstance().getString("android_user_social_style_type")
        when (socialA) {
            "A" -> {
                mTextViewTwitter?.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_my_link_daynight, 0, 0, 0)
                mTextViewInstagrame?.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_follow_ins_gray, 0, 0, 0)
                mTextViewTwitter?.text = ""
                mTextViewInstagrame?.text = ""
            }
            "B" -> {
                mTextViewTwitter?.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_follow_twitter_colored, 0, 0, 0)
                mTextViewInstagrame?.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_follow_ins_colored_26, 0, 0, 0)
                mTextViewTwitter?.text = mdUser.social?.twitter_id ?: ""
                mTextViewInstagrame?.text = mdUser.social?.instagram_id ?: ""
            }
        }

        // A second remote config string picks where achievements appear: A uses the achievement
        // row and shows the bio title only when the bio is not empty, and B uses the single
        // achievement text. Other values keep the row visible as set above.
        val achievementA = FirebaseRemoteConfig.getInstance().getString("android_user_medal_enterance_style_type")
        when (achievementA) {
            "A" -> {
                mTextViewUserInfoTitle!!.visibility = if (mdUser.info == "") View.GONE else View.VISIBLE
                mTextViewAchievement!!.visibility = View.GONE
                mLinearLayoutAchievement!!.visibility = View.VISIBLE
            }
            "B" -> {
                mTextViewUserInfoTitle!!.visibility = View.GONE
                mTextViewAchievement!!.visibility = View.VISIBLE
                mLinearLayoutAchievement!!.visibility = View.GONE
            }
        }

        // For the owner, a missing URL overrides whatever text the style step set with an add
        // prompt; this runs after the style switch so the prompt wins.
        if (mdUser.social?.twitter_url.isNullOrBlank() && isMyProfile) {
            mTextViewTwitter?.text = "Add Twitter"
        }

        if (mdUser.social?.instagram_url.isNullOrBlank() && isMyProfile) {
            mTextViewInstagrame?.text = "Add Instagram"
        }

        // A link is hidden only when its handle is blank on someone else's profile; the owner
        // always sees both, so the add prompts stay reachable.
        mTextViewInstagrame?.visibility = if (mdUser.social?.instagram_id.isNullOrBlank() && !isMyProfile) View.GONE else View.VISIBLE
        mTextViewTwitter?.visibility = if (mdUser.social?.twitter_id.isNullOrBlank() && !isMyProfile) View.GONE else View.VISIBLE

        // A tap opens the stored Instagram URL when a handle exists; otherwise, on the owner's
        // profile, it opens profile editing. Both paths are logged to analytics.
        mTextViewInstagrame?.setOnClickListener {
            if (!mdUser.social?.instagram_id.isNullOrBlank()) {
                context?.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(mdUser.social!!.instagram_url)))
                AnalyticsTracker.getInstance().logGroupLinkClick(mdUser)
            } else if (isMyProfile) {
                onEditProfileClickListener?.invoke()
                AnalyticsTracker.getInstance().logGroupEditClick(mdUser)
            }
        }

        // Same rule as the Instagram link: a non-blank Twitter handle opens the stored URL, and on
        // the owner's profile a blank one routes to profile editing.
        mTextViewTwitter?.setOnClickListener {
            if (!mdUser.social?.twitter_id.isNullOrBlank()) {
                context?.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(mdUser.social!!.twitter_url)))
                AnalyticsTracker.getInstance().logGroupLinkClick(mdUser)
            } else if (isMyProfile) {
                onEditProfileClickListener?.invoke()
                AnalyticsTracker.getInstance().logGroupEditClick(mdUser)
            }
        }
    }
}
