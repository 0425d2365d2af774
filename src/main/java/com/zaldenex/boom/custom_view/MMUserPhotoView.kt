/*
 * Shows a user's avatar with a photo frame, a badge and an optional experience ring, and opens a
 * user screen when tapped. The init block runs initViews, which inflates the binding and installs
 * the click listener. The bind methods then pass an MDUser to render, which stores the user, its
 * id and the clickable flag that the listener reads later. Anonymous users get an emoji and a
 * background colour taken from their anonymous id. Other users get frame, medal and avatar images
 * loaded through Glide.
 */
package com.zaldenex.boom.custom_view

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import app.binding.UserPhotoBinding
import app.image.AnimalAvatar
import permission.PermissionManager
import util.dp
import com.bc3ts.baoliao.R
import com.bumptech.glide.signature.ObjectKey
import com.google.firebase.auth.FirebaseAuth
import com.zaldenex.boom.GlideHelper
import com.zaldenex.boom.MMUserActivity
import com.zaldenex.boom.MMUserInGroupActivity
import com.zaldenex.boom.api.MMAPI
import com.zaldenex.boom.model.MDUser
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions

class MMUserPhotoView(
    context: Context?,
    attrs: AttributeSet?
) : ConstraintLayout(context!!, attrs) {
    lateinit var binding: UserPhotoBinding
    @JvmField var avatarView: ImageView? = null
    @JvmField var mImageViewBoomVerified: ImageView? = null
    @JvmField var mImageViewBoomMedal: ImageView? = null
    @JvmField var mImageViewPhotoFrame: ImageView? = null
    @JvmField var mTextViewAnonymousTextAvatar: AppCompatTextView? = null
    private var user: MDUser? = null
    private var userId = ""
    private var clickable = true
    /**
     * Zero means the view is not tied to a group. Only bindUserInGroup sets it, and later calls to
     * bindUser or bindFirebaseUser keep the last group id.
     */
    private var groupId = 0

    fun render(user: MDUser, isClickable: Boolean = true, showProgressView: Boolean = false) {
        var showProgressView = showProgressView
        this.user = user
        userId = user.id
        clickable = isClickable
        if (user.isAnonymous()) {
            // Glide requests are cleared before fixed resources are set. This stops an image still
            // loading for a user shown earlier from landing on this view after it is reused.
            GlideHelper.getRequestManager(mImageViewPhotoFrame!!).clear(mImageViewPhotoFrame!!)
            GlideHelper.getRequestManager(mImageViewBoomVerified!!).clear(mImageViewBoomVerified!!)
            GlideHelper.getRequestManager(avatarView!!).clear(avatarView!!)
            mImageViewPhotoFrame!!.setImageResource(android.R.color.transparent)
            mImageViewBoomVerified!!.setImageResource(user.boomVerifiedIcon)
            mTextViewAnonymousTextAvatar?.text = AnimalAvatar
                .emojiOf(
                    user.getAnonymousId()
                )
            mTextViewAnonymousTextAvatar?.visibility = VISIBLE
            avatarView?.setBackgroundColor(
                AnimalAvatar
                    .colorOf(user.getAnonymousId())
            )
            avatarView?.setImageResource(R.color.transparent)
            // The experience ring is always hidden for anonymous users, whatever the caller
            // passed.
            showProgressView = false
        } else {
            mTextViewAnonymousTextAvatar?.visibility = GONE
            avatarView?.setBackgroundColor(Color.TRANSPARENT)
            val usingItem = user.usingItem
            if (usingItem?.headFrame != null) {
                GlideHelper.getRequestManager(mImageViewPhotoFrame!!).load(user.usingItem?.headFrame?.image)
                    .fitCenter()
                    .transition(DrawableTransitionOptions.withCrossFade())
                    .into(mImageViewPhotoFrame!!)
            } else {
                GlideHelper.getRequestManager(mImageViewPhotoFrame!!).clear(mImageViewPhotoFrame!!)
                mImageViewPhotoFrame!!.setImageResource(android.R.color.transparent)
            }
            // The medal image goes into the verified-badge view. Without a medal, that view falls
            // back to the user's verified icon resource.
            if (user.usingItem?.medal != null) {
                GlideHelper.getRequestManager(mImageViewBoomVerified!!).load(user.usingItem?.medal?.image)
                    .fitCenter()
                    .transition(DrawableTransitionOptions.withCrossFade())
                    .into(
                        mImageViewBoomVerified!!
                    )
            } else {
                GlideHelper.getRequestManager(mImageViewBoomVerified!!).clear(mImageViewBoomVerified!!)
                mImageViewBoomVerified!!.setImageResource(user.boomVerifiedIcon)
            }
            // A stored fans17Image URL is used first. Otherwise a URL is built from the user id
            // and the view's current width, which is 0 if render runs before layout.
            val fans17Image = if (user.fans17Image != null) user.fans17Image!! else MMAPI.getAvatarUrl(
                userId, width
            )
            val request = GlideHelper.getRequestManager(avatarView!!)
                .load(fans17Image)
                .circleCrop()
                .placeholder(R.drawable.avatar)
                .error(R.drawable.avatar)
            // For the signed-in user, Glide's cache key includes the profile-image update time.
            // When that time changes the key changes too, so the avatar is fetched again instead
            // of served from cache.
            if (user.id == FirebaseAuth.getInstance().uid) {
                request.signature(
                    ObjectKey(
                        MMAPI.instance.userImageUpdateTime
                    )
                )
            }
            request.into(avatarView!!)
        }
        if (showProgressView) {
            val progressWidth = 3.dp
            binding.circleProgressViewExp.visibility = VISIBLE
            // The ring takes a percentage, so an exp value of 0.42 is passed as 42.
            binding.circleProgressViewExp.setValue(user.getExpPercent() * 100)
            binding.circleProgressViewExp.barColor =
                ContextCompat.getColor(context, user.boomVerifiedColorResource)
            binding.circleProgressViewExp.barWidth = progressWidth
            binding.circleProgressViewExp.rimWidth = progressWidth
        } else {
            binding.circleProgressViewExp.visibility = GONE
        }
    }

    fun initViews() {
        binding = UserPhotoBinding.inflate(LayoutInflater.from(context), this)
        avatarView = binding.roundedImageViewUserPhoto
        mImageViewBoomVerified = binding.imageViewBoomVerified
        mImageViewBoomMedal = binding.imageViewBoomMedal
        mImageViewPhotoFrame = binding.imageViewPhotoFrame
        mTextViewAnonymousTextAvatar = binding.textViewAnonymousTextAvatar
        // Taps do nothing unless a user with a non-empty id has been rendered with clickability
        // on.
        setOnClickListener { view ->
            if (clickable && userId.isNotEmpty()) {
                val user = user
                // An anonymous user's screen opens only for holders of the ban_user or user_block
                // permission. It is started by id alone, with the anonymous flag set.
                if (user != null && user.isAnonymous()) {
                    if (PermissionManager.getInstance().hasPermission("ban_user") ||
                        PermissionManager.getInstance().hasPermission("user_block")
                    ) {
                        MMUserActivity.startWithUserIdOnly(
                            userId,
                            context,
                            user.isAnonymous()
                        )
                    }
                } else {
                    if (groupId == 0) {
                        user?.let {
                            MMUserActivity.startWithUserObject(it, context)
                        } ?: let {
                            MMUserActivity.startWithUserIdOnly(userId, context)
                        }
                    } else {
                        MMUserInGroupActivity.start(userId, groupId, context, user)
                    }
                }
            }
        }
    }

    /**
     * Kotlin runs initializers in source order. This block sits below the field declarations, so
     * the views assigned in initViews are not reset to null by the field initializers above it.
     */
    init {
        initViews()
    }

    fun bindFirebaseUser(firebaseUid: String, isClickable: Boolean) {
        render(MDUser(firebaseUid), isClickable)
    }

    fun bindUserInGroup(mdUser: MDUser, groupId: Int, isClickable: Boolean) {
        this.groupId = groupId
        render(mdUser, isClickable)
    }

    fun bindUser(user: MDUser, isClickable: Boolean) {
        render(user, isClickable)
    }
}
