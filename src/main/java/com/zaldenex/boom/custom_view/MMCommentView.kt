/*
 * Renders one comment of a post as a FrameLayout: its text with tagged-user links, like state, any
 * attached image or sticker, a nested list of replies and a long-press menu of moderation actions.
 * initView inflates the layout, binds the views, builds the reply adapter and wires the click
 * handlers once. bindComment must then be called with a comment and its post; it stores mdComment,
 * mdPost and mGroupId, which every later click, like and menu handler reads. A like is applied to
 * the model and redrawn at once, then overwritten with the server's values when the request
 * returns. Menu actions call MMAPI endpoints and report through toasts or the delete listener.
 */
package com.zaldenex.boom.custom_view

import android.annotation.SuppressLint
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.text.Spannable
import android.text.SpannableString
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.Gravity
import android.view.MenuItem
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.PopupMenu
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import butterknife.BindView
import butterknife.ButterKnife

import com.bc3ts.baoliao.R
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.bumptech.glide.Glide
import com.zaldenex.boom.MMBankMoneyTransferActivity
import com.zaldenex.boom.MMBoomWebviewActivity
import com.zaldenex.boom.MMCommentContentActivity
import com.zaldenex.boom.CommentRecyclerAdapter
import com.zaldenex.boom.MMEditCommentActivity
import com.zaldenex.boom.MMMediaViewerActivity
import com.zaldenex.boom.MMUserActivity
import com.zaldenex.boom.MMUserInGroupActivity
import com.zaldenex.boom.api.MMAPI
import com.zaldenex.boom.model.MDComment
import com.zaldenex.boom.model.MDEGroupStatus
import com.zaldenex.boom.model.MDMedia
import com.zaldenex.boom.model.MDPost
import com.zaldenex.boom.model.MDSticker
import com.zaldenex.boom.model.MDUser
import com.zaldenex.boom.model.output.MDOCommentId
import com.zaldenex.boom.model.output.MDOPostBlockUser
import com.zaldenex.boom.model.output.MDOSetGroupUserAuth

import io.reactivex.android.schedulers.AndroidSchedulers

import logging.Logger2.logError
import app.network.subscribeMMDefaults
import util.dpToPx
import app.image.DateUtils.formatTimeMillis
import util.showDialog
import app.image.ToastUtils.showMessage
import com.bumptech.glide.request.target.DrawableImageViewTarget

class MMCommentView(context: Context) : FrameLayout(context) {
  /**
   * Fired with the bound comment on any click of this view itself, because the overridden
   * setOnClickListener wraps every listener installed on the root.
   */
  fun interface OnCommentClickListener {
    fun onCommentClick(comment: MDComment)
  }

  /**
   * Fired only after the server accepts a delete made from the menu; the view does not remove
   * itself, so the host must drop it from its list.
   */
  fun interface OnCommentDeleteListener {
    fun onCommentDelete(comment: MDComment)
  }

  @BindView(R.id.textView_userName)
  lateinit var mTextViewUserName: TextView
  @BindView(R.id.imageView_commentImage)
  lateinit var mImageViewCommentImage: ImageView
  @BindView(R.id.imageView_commentStickerImage)
  lateinit var mImageViewCommentStickerImage: ImageView
  @BindView(R.id.textView_commentTime)
  lateinit var mTextViewCommentTime: TextView
  @BindView(R.id.textView_commentContent)
  lateinit var mTextViewCommentContent: TextView
  @BindView(R.id.textView_showChildComment)
  lateinit var mViewShowChildComment: TextView
  @BindView(R.id.textView_showChildCommentBottom)
  lateinit var mViewShowChildCommentBottom: TextView
  @BindView(R.id.mmUserPhotoView)
  lateinit var mmUserPhotoView: MMUserPhotoView
  @BindView(R.id.recycleView_commentChild)
  lateinit var mRecycleViewCommentChild: RecyclerView
  @BindView(R.id.view_commentBackground)
  lateinit var mViewCommentBackground: View
  @BindView(R.id.view_comment)
  lateinit var mViewComment: View
  @BindView(R.id.squareView_commentImageFrame)
  lateinit var mViewCommentImageFrame: View
  @BindView(R.id.view_author)
  lateinit var mViewAuthor: View
  @BindView(R.id.view_like)
  lateinit var mViewLike: View
  @BindView(R.id.relativeLayout_frame)
  lateinit var mViewFrame: View
  @BindView(R.id.textView_like)
  lateinit var mTextViewLike: TextView
  /**
   * Created once per view and passed to every image load, so a rebind in a recycled view loads
   * into the same target and Glide replaces the earlier request on that ImageView.
   */
  lateinit var target: DrawableImageViewTarget
  /**
   * Set by bindComment and read by the click, like and menu handlers, so it must be bound before
   * the user can interact.
   */
  internal var mdComment: MDComment? = null
  internal var mdPost: MDPost? = null
  /**
   * bindComment also reads this flag: a top-level comment shows its reply button only while it is
   * true, so a later bind keeps the choice.
   */
  var commentButtonVisible = true
    set(value) {
      field = value
      mViewComment.visibility = if (value) View.VISIBLE else View.GONE
    }
  /**
   * Hides the whole reply list without clearing the adapter's items.
   */
  var childVisible = true
    set(value) {
      field = value
      mRecycleViewCommentChild.visibility = if (value) View.VISIBLE else View.GONE
    }
  internal var mmCommentRecyclerViewAdapter: CommentRecyclerAdapter? = null
  var mOnCommentClickListener: OnCommentClickListener? = null
  var mOnCommentDeleteListener: OnCommentDeleteListener? = null
  /**
   * Copied from the post's group on each bind; 0 makes tagged names open the plain user page
   * instead of the in-group profile.
   */
  internal var mGroupId = 0
  /**
   * When true, bindComment leaves the two "show previous replies" views alone so the host can
   * control them.
   */
  var customShowChildComentView = false

  init {
    initView()
  }

  fun initView() {
    clipChildren = false
    setClipToPadding(false)
    setBackgroundColor(ContextCompat.getColor(context, R.color.white))
    // Inflating into this view must happen before ButterKnife.bind, which looks up the inflated
    // children to fill the lateinit fields.
    inflate(context, R.layout.view_recycle_comment, this)
    ButterKnife.bind(this)

    // 初始化 target
    target = DrawableImageViewTarget(mImageViewCommentImage, true)

    // The adapter has to exist before the listener is attached below, because that call uses ?.
    // and would silently do nothing on null.
    setupChildRecycler()
    setOnLongClickListener { onCommentLongClick(this, it) }
    mViewLike.setOnClickListener { onLikeClick(this) }
    // Goes through the override at the end of the class, so even with no outside listener a root
    // click still reaches mOnCommentClickListener.
    setOnClickListener(null)
    mViewComment.setOnClickListener { openCommentContent() }
    mViewShowChildComment.setOnClickListener { openCommentContent() }
    mViewShowChildCommentBottom.setOnClickListener { openCommentContent() }
    // Tapping a reply opens the thread of this top-level comment and passes the tapped reply's id
    // as the last argument.
    mmCommentRecyclerViewAdapter?.setOnCommentClickListener(object : CommentRecyclerAdapter.OnCommentClickListener {
      override fun onCommentClick(comment: MDComment) {
        val threadComment = this@MMCommentView.mdComment ?: return
        MMCommentContentActivity.startWithPostId(
          this@MMCommentView.context,
          this@MMCommentView.mdPost!!.id,
          threadComment.id,
          this@MMCommentView.mdPost,
          comment.id)
      }
    })
  }

  fun setupChildRecycler() {
    // Each view owns its adapter; bindComment refills its item list rather than creating a new
    // adapter.
    mmCommentRecyclerViewAdapter = CommentRecyclerAdapter(context, 2).apply { setEnabled(false) }
    val layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
    this.mRecycleViewCommentChild.layoutManager = layoutManager
    this.mRecycleViewCommentChild.adapter = mmCommentRecyclerViewAdapter
  }

  @SuppressLint("SetTextI18n")
  fun bindComment(commentData: MDComment, post: MDPost, isFocus: Boolean = false) {
    mdComment = commentData
    mGroupId = post.group.id
    this.mdPost = post
    // The list is cleared and refilled on each bind so a recycled view does not keep the previous
    // comment's replies; with isFocus the replies are reversed before the redraw.
    mmCommentRecyclerViewAdapter?.let {
      it.setPost(post)
      it.items?.clear()
      commentData.child?.let { child ->
        it.items?.addAll(child)
      }
      if (isFocus) {
        it.items?.reverse()
      }
      it.notifyDataSetChanged()
    }
    // parentId 0 marks a top-level comment: 15dp top padding and a 42dp avatar. Replies are
    // indented 52dp with a 28dp avatar.
    if (commentData.parentId == 0) {
      this.mViewFrame.setPadding(0, 15.dpToPx(), 0, 5.dpToPx())
      this.mmUserPhotoView.layoutParams.width = 42.dpToPx()
      this.mmUserPhotoView.layoutParams.height = 42.dpToPx()

    } else {
      this.mViewFrame.setPadding(52.dpToPx(), 2.dpToPx(), 0, 0)
      this.mmUserPhotoView.layoutParams.width = 28.dpToPx()
      this.mmUserPhotoView.layoutParams.height = 28.dpToPx()
    }
    val user = commentData.user
    val commentContent = commentData.content
    // like == 1 means the current user liked it; the count is shown as a bare number.
    mTextViewLike.isSelected = commentData.like == 1
    mTextViewLike.text = "${commentData.likeCount}"
    // Recomputed on every bind, so the reply button shows only for top-level comments and only
    // while commentButtonVisible is true.
    this.mViewComment.visibility = if (commentData.parentId == 0 && commentButtonVisible) View.VISIBLE else View.GONE
    this.mViewAuthor.visibility = if (commentData.isPostAuthor) View.VISIBLE else View.GONE

    when {
      commentContent.isNullOrEmpty() -> {
        this.mTextViewCommentContent.visibility = View.GONE
        this.mViewCommentBackground.setBackgroundResource(0)
        (if (commentData.parentId == 0) 8 else 3).dpToPx()
        this.mViewCommentBackground.setPadding(
          0,
          0,
          0,
          0)
      }

      else -> {
        this.mTextViewCommentContent.visibility = View.VISIBLE
        this.mViewCommentBackground.setBackgroundResource(0)
        val padding = 0.dpToPx()
        this.mViewCommentBackground.setPadding(padding, padding, padding, padding)

        try {
          // The elvis binds tighter than the comparison, so this is true only for a non-null,
          // non-empty tag list.
          when (commentData.tagUserIndex?.size ?: 0 > 0) {
            true -> {
              val spannable = SpannableString(commentContent)
              // Each tag's end is inclusive, hence end + 1: a tag with start 0 and end 4 links the
              // five characters 0 to 4.
              commentData.tagUserIndex?.forEach { tagUserIndex ->
                spannable.setSpan(object : ClickableSpan() {
                  override fun onClick(view: View) {
                    // mGroupId is read when the link is tapped, so it reflects the most recent
                    // bind.
                    when (mGroupId == 0) {
                      true -> MMUserActivity.startWithUserId(tagUserIndex.user, context)
                      false -> MMUserInGroupActivity.start(tagUserIndex.user, mGroupId, context)
                    }
                  }

                  override fun updateDrawState(ds: TextPaint) {
                    ds.color = ContextCompat.getColor(context, R.color.mm_purple_9055a2)
                    ds.isUnderlineText = false
                  }
                }, tagUserIndex.start, tagUserIndex.end + 1, Spannable.SPAN_EXCLUSIVE_INCLUSIVE)
              }

              this.mTextViewCommentContent.text = spannable
              // Without LinkMovementMethod the TextView would not pass taps to the ClickableSpans.
              this.mTextViewCommentContent.movementMethod = LinkMovementMethod.getInstance()

            }

            false -> {
              this.mTextViewCommentContent.text = commentContent
            }
          }
        } catch (exception: IndexOutOfBoundsException) {
          this.mTextViewCommentContent.text = commentContent
          FirebaseCrashlytics.getInstance().recordException(exception)
        }
      }
    }

    // Hidden first so that a comment with neither an image nor a sticker shows no frame left over
    // from an earlier bind.
    this.mViewCommentImageFrame.visibility = View.GONE
    when {

      // Only media of type 0 is drawn as an image; any other media type falls through to the
      // sticker check.
      commentData.media != null && commentData.media!!.type == 0 -> {
        val smallImgUrl = commentData.media!!.getMediaUrl(MMAPI.mediaBaseUrl)
        this.mViewCommentImageFrame.visibility = View.VISIBLE
        this.mImageViewCommentImage.visibility = View.VISIBLE
        this.mImageViewCommentStickerImage.visibility = View.GONE
        val layoutParams = mImageViewCommentImage.layoutParams as ConstraintLayout.LayoutParams
        // Float division gives width over height. For example, 1200x600 gives "2.0" and 100x2000
        // gives 0.05, clamped to 0.1. A negative ratio becomes 1, and a zero height gives
        // infinity, clamped to 10.
        val rate = try {
          1f * commentData.media!!.width / commentData.media!!.height
        } catch (exception: Exception) {
          1f
        }
        layoutParams.dimensionRatio = (if (rate < 0) 1f else rate).coerceIn(
          0.1f,
          10f
        ).toString()
        this.requestLayout()
        this.mImageViewCommentImage.layoutParams = layoutParams
        Glide.with(this.mImageViewCommentImage)
          .load(smallImgUrl)
          .placeholder(R.drawable.image_holder)
          .error(R.drawable.image_holder)
          .dontAnimate()
          .into(target)
        // Opens the full-screen viewer with this single image at index 0.
        this.mImageViewCommentImage.setOnClickListener { openImageViewer(smallImgUrl, it) }
      }

      commentData.sticker != null -> {
        this.mViewCommentImageFrame.visibility = View.VISIBLE
        this.mImageViewCommentImage.visibility = View.GONE
        this.mImageViewCommentStickerImage.visibility = View.VISIBLE
        // Stickers are circle-cropped, and tapping one opens the page of its sticker set.
        Glide.with(this.mImageViewCommentStickerImage)
          .load(commentData.sticker!!.imageUri)
          .placeholder(R.drawable.image_holder)
          .error(R.drawable.image_holder)
          .circleCrop()
          .into(this.mImageViewCommentStickerImage)
        this.mImageViewCommentStickerImage.setOnClickListener { openStickerWebview(commentData) }
      }

    }
    val createdTime = commentData.createdTime
    this.mTextViewCommentTime.text = formatTimeMillis(createdTime, context)
    this.mTextViewUserName.text = user.name

    // The avatar is bound with the post's group id so it can show the user as a group member.
    this.mmUserPhotoView.bindUserInGroup(user, post.group.id, true)

    // Both labels need a top-level comment with previousChildCount > 0. The top one shows only in
    // focus mode and the bottom one only otherwise; for example, a count of 3 with isFocus false
    // shows the bottom label with 3.
    if (customShowChildComentView.not()) {
      this.mViewShowChildComment.visibility =
        if (commentData.parentId == 0 && commentData.previousChildCount > 0 && isFocus) View.VISIBLE
        else View.GONE
      this.mViewShowChildComment.text = "顯示之前的回覆（${commentData.previousChildCount}）"
      this.mViewShowChildCommentBottom.visibility =
        if (commentData.parentId == 0 && commentData.previousChildCount > 0 && !isFocus) View.VISIBLE
        else View.GONE
      this.mViewShowChildCommentBottom.text = "顯示之前的回覆（${commentData.previousChildCount}）"
    }
  }

  /**
   * Always returns true to consume the long press. For a cached post it first fetches the post
   * content and fills mdPost on the main thread so the menu's permission checks use current data;
   * if that fetch fails, the error is logged and no menu appears.
   */
  private fun onCommentLongClick(commentView: MMCommentView, anchorView: View): Boolean {
    if (commentView.mdPost?.isCached == true) {
      MMAPI.apiEndpointInstance.getPostContent(commentView.mdPost!!.id)
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe({ result ->
          commentView.mdPost?.fill(result.data)
          commentView.showCommentMenu(anchorView)
        }, { logError(it, "") })
    } else {
      commentView.showCommentMenu(anchorView)
    }
    return true
  }

  /**
   * Returns without a menu if no comment is bound. Each item's visibility comes from who the
   * current user is relative to the post, the comment and the group.
   */
  fun showCommentMenu(anchorView: View) {
    val threadComment = mdComment ?: return
    val user = threadComment.user
    threadComment.content
    val popupMenu = PopupMenu(context, anchorView, Gravity.END)
    popupMenu.menuInflater.inflate(R.menu.menu_edit_comment, popupMenu.menu)
    val isPostAuthor = mdPost!!.isMe
    val isMe = threadComment.isMe()
    // Board masters, administrators and users for whom isMeGod is true all get the moderator
    // items.
    val isGroupBoardMaster = mdPost!!.group.status == MDEGroupStatus.板主_3 ||
        mdPost!!.group.status == MDEGroupStatus.管理員_4 ||
        mdPost!!.group.isMeGod() == true

    // Removal and blocking are offered only when the current user passes isMeGod or the group
    // allows approveUserPermission, and only for a target who is neither a god nor the current
    // user.
    val isMemberRemovable = if (mdPost!!.group.isMeGod() == true || mdPost!!.group.approveUserPermission == true)
      !mdPost!!.group.isGod(user.id) && !isMe
    else false

    // Copy and edit are offered only for comments of type "text". Blocking and money transfer are
    // never offered for the user's own or anonymous comments.
    popupMenu.menu.findItem(R.id.menu_copy_comment).isVisible = threadComment.type == "text"
    popupMenu.menu.findItem(R.id.menu_delete_comment).isVisible = isPostAuthor || isMe || isGroupBoardMaster
    popupMenu.menu.findItem(R.id.menu_block_user).isVisible = (isPostAuthor || isGroupBoardMaster) && !isMe && !threadComment.isAnonymous
    popupMenu.menu.findItem(R.id.menu_edit_comment).isVisible = (isMe && threadComment.type == "text")
    popupMenu.menu.findItem(R.id.menu_set_member_remove).isVisible = isMemberRemovable
    popupMenu.menu.findItem(R.id.menu_set_member_block).isVisible = isMemberRemovable
    popupMenu.menu.findItem(R.id.menu_money_transfer).isVisible = !isMe && !threadComment.isAnonymous
    popupMenu.setOnMenuItemClickListener { menuItem -> onMenuItemSelected(this, threadComment, user, menuItem) }
    popupMenu.show()
  }

  /**
   * Returns false after handling the item, so the menu's default handling still runs.
   */
  private fun onMenuItemSelected(commentView: MMCommentView, commentData: MDComment, commentUser: MDUser, menuItem: MenuItem): Boolean {
    when (menuItem.itemId) {
      R.id.menu_money_transfer -> MMBankMoneyTransferActivity.startWithUser(commentView.context, commentView.mdComment!!.user)
      R.id.menu_edit_comment -> MMEditCommentActivity.launchEditComment(commentView.context, commentView.mdPost!!.group, commentData)
      // Delete asks for confirmation first; only the positive button calls deleteComment.
      R.id.menu_delete_comment -> showDialog(commentView.context,
        commentView.context.getString(R.string.delete_comment),
        commentView.context.getString(R.string.confirm_delete_comment),
        commentView.context.getString(R.string.delete),
        { _, _ -> deleteComment(commentData, commentView) },
        commentView.context.getString(R.string.cancel),
        { dialog, _ -> dialog.cancel() })
      R.id.menu_copy_comment -> {
        val clipboardManager = commentView.context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        // Copies the raw content string, without the tag spans.
        val clipData = ClipData.newPlainText("label", commentData.content)
        clipboardManager.setPrimaryClip(clipData)
      }
      R.id.menu_block_user -> {
        // Bars the commenter from this post; a toast naming the user appears only on success.
        MMAPI.apiEndpointInstance.postBlock(
          MDOPostBlockUser(
            commentView.mdPost!!.id,
            commentUser.id,
            1)
        )
          .observeOn(AndroidSchedulers.mainThread())
          .subscribeMMDefaults(onNext = { showMessage("已禁止${commentUser.name}留言") }, context = commentView.context)
      }
      R.id.menu_set_member_remove -> {
        val ad = AlertDialog.Builder(commentView.context)
        ad.setTitle("移除成員")
        ad.setMessage("確定將${commentUser.name}從社團中移除嗎？")
        ad.setPositiveButton(R.string.confirm) { _, _ -> removeGroupMember(commentView, commentUser) }
        ad.setNegativeButton(R.string.cancel) { _, _ -> }
        ad.show()
      }
      R.id.menu_set_member_block -> {
        val ad = AlertDialog.Builder(commentView.context)
        ad.setTitle("封鎖成員")
        ad.setMessage("確定將${commentUser.name}從社團中封鎖嗎？")
        ad.setPositiveButton(R.string.confirm) { _, _ -> blockGroupMember(commentView, commentUser) }
        ad.setNegativeButton(R.string.cancel) { _, _ -> }
        ad.show()
      }
    }

    return false
  }

  /**
   * 將使用者踢出社團
   * @param commentUser 被踢的使用者資訊
   */
  private fun removeGroupMember(commentView: MMCommentView, commentUser: MDUser) {
    // Sets the user's status in the last-bound group to EMPTY_0 through the same endpoint used for
    // blocking.
    MMAPI.apiEndpointInstance
      .setGroupUserAuth(MDOSetGroupUserAuth(
        commentView.mGroupId,
        commentUser.id,
        MDEGroupStatus.EMPTY_0))
      .observeOn(AndroidSchedulers.mainThread())
      .subscribeMMDefaults(onNext = { showMessage("成員已被移除") }, context = commentView.context)
  }

  /**
   * 將使用者踢出社團並加入黑名單
   * @param commentUser 被封鎖的使用者資訊
   */
  private fun blockGroupMember(commentView: MMCommentView, commentUser: MDUser) {
    // Differs from removeGroupMember only in the status sent, 封鎖_5.
    MMAPI.apiEndpointInstance
      .setGroupUserAuth(MDOSetGroupUserAuth(
        commentView.mGroupId,
        commentUser.id,
        MDEGroupStatus.封鎖_5))
      .observeOn(AndroidSchedulers.mainThread())
      .subscribeMMDefaults(onNext = { showMessage("成員已被封鎖") }, context = commentView.context)
  }

  /**
   * Flips the like before the request returns. For example, like 0 with count 5 becomes like 1
   * with count 6 and is redrawn at once; the server's response then replaces both values.
   */
  private fun onLikeClick(commentView: MMCommentView) {
    val currentComment = commentView.mdComment ?: return

    val likeCount = currentComment.likeCount
    val newCount = if (currentComment.like == 0) likeCount + 1
    else likeCount - 1
    currentComment.like = if (currentComment.like == 0) 1 else 0
    currentComment.likeCount = newCount
    commentView.bindComment(currentComment, commentView.mdPost!!)
    MMAPI.apiEndpointInstance.setCommentLike(MDOCommentId(currentComment.id))
      .observeOn(AndroidSchedulers.mainThread())
      .subscribe({ result ->
        val (like, likeCount) = result.data
        currentComment.like = like
        currentComment.likeCount = likeCount
        // The view may have been recycled to another comment while the request was running, so it
        // is redrawn only if it still holds this object.
        if (commentView.mdComment === currentComment) {
          commentView.bindComment(currentComment, commentView.mdPost!!)
        }
      }, { logError(it, "") })
  }

  /**
   * The delete listener is told only after the server succeeds.
   */
  private fun deleteComment(commentData: MDComment, commentView: MMCommentView) {
    MMAPI.apiEndpointInstance.commentDelete(commentData.id)
      .observeOn(AndroidSchedulers.mainThread())
      .subscribeMMDefaults(
        onNext = {
          commentView.mOnCommentDeleteListener?.onCommentDelete(commentData)
        }, context = commentView.context)
  }

  private fun openCommentContent() {
    val currentComment = this.mdComment ?: return
    MMCommentContentActivity.startWithPostId(this.context, mdPost!!.id, currentComment.id, mdPost, null)
  }

  private fun openStickerWebview(commentData: MDComment) {
    val sticker: MDSticker? = commentData.sticker
    // Builds BASE_URL + "/content/" + the sticker set id and opens it in mode 1.
    MMBoomWebviewActivity.openUrlInMode(context, MMAPI.BASE_URL + "/content/" + sticker?.stickerSetId.toString(), 1)
  }

  private fun openImageViewer(media: String, commentView: View) {
    MMMediaViewerActivity.start(commentView.context, arrayListOf(MDMedia(0, media)), 0)
  }

  /**
   * Every listener set on the root is wrapped, so mOnCommentClickListener gets the bound comment
   * first and the given listener runs after it.
   */
  override fun setOnClickListener(listener: OnClickListener?) {
    super.setOnClickListener { v ->
      mOnCommentClickListener?.onCommentClick(mdComment!!)
      listener?.onClick(v)
    }
  }
}
