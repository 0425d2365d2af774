/*
 * Shows a full-screen offer to subscribe to a user: their background and avatar, the plan
 * description and the monthly price. Confirming picks the card whose default flag is "TRUE", taken
 * either from cards passed in or from a card list fetched on demand. If no such card exists, the
 * payment web page opens instead. With a card, this dialog closes and a second dialog shows the
 * masked card; confirming that posts the subscription. On success a result dialog is shown and the
 * OnSubscribedListener is notified; on failure an error dialog is shown, and error code 10002
 * sends the user to the payment page.
 */
package com.zaldenex.boom

import android.annotation.SuppressLint
import android.app.AlertDialog
import android.content.Context
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import app.binding.SubscriptionDialogBinding
import com.bc3ts.baoliao.R
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.bumptech.glide.signature.ObjectKey
import com.google.firebase.auth.FirebaseAuth
import com.zaldenex.boom.api.MMAPI
import com.zaldenex.boom.model.APIArrayResultKT
import com.zaldenex.boom.model.APIObjectResultKT
import com.zaldenex.boom.model.BaseApiResult
import com.zaldenex.boom.model.MDCreditCard
import com.zaldenex.boom.model.MDSubscriptionConfig
import com.zaldenex.boom.model.MDUser
import com.zaldenex.boom.model.output.MDOSubscriptionAdd
import com.zaldenex.boom.module.ins.FullScreenDialog
import io.reactivex.android.schedulers.AndroidSchedulers
import logging.Logger2
import app.network.ApiResultObserver
import app.network.LoadingHelper

class SubscriptionDialog(
  context: Context,
  mdUser: MDUser,
  mdSubscriptionConfig: MDSubscriptionConfig,
  private val cards: ArrayList<MDCreditCard>?
  ): AlertDialog(context, R.style.MMCustomFullScreenDialog) {
  /**
   * Created in onCreate; touching it before the dialog is created throws, because it is lateinit.
   */
  lateinit var binding: SubscriptionDialogBinding
  private var mContext: Context? = context
  private val user: MDUser = mdUser
  private val subscriptionConfig: MDSubscriptionConfig = mdSubscriptionConfig
  /**
   * Called only after the subscription request succeeds, never on cancel or error.
   */
  private var mOnClickListener: OnSubscribedListener? = null

  fun setOnSubscribedListener(mOnClickListener: OnSubscribedListener) {
    this.mOnClickListener = mOnClickListener
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    binding = SubscriptionDialogBinding.inflate(layoutInflater)
    setContentView(binding.root)

    val userBackgroundUrl = MMAPI.userBackgroundUrl

    // load user background
    Glide.with(binding.userBackgroundImage)
      .load(userBackgroundUrl+user.id+".jpg")
      .override(500)
      .centerCrop()
      .also {
        // For the signed-in user's own profile the cache key includes the last image update time,
        // so a newly uploaded picture replaces the cached one instead of the old copy being shown.
        if (user.id == FirebaseAuth.getInstance().uid) {
          it.signature(ObjectKey(MMAPI.getInstance().userImageUpdateTime))
        }
      }
      .listener(object: RequestListener<Drawable> {
        override fun onLoadFailed(
          e: GlideException?,
          model: Any?,
          target: Target<Drawable>?,
          isFirstResource: Boolean
        ): Boolean {
          // A user without a background image gets the view collapsed rather than an empty area;
          // returning false lets Glide carry on with its normal failure handling.
          binding.userBackgroundImage.visibility = View.GONE
          return false
        }

        override fun onResourceReady(
          resource: Drawable?,
          model: Any?,
          target: Target<Drawable>?,
          dataSource: DataSource?,
          isFirstResource: Boolean
        ): Boolean {
          // Restores visibility in case an earlier failed load had collapsed the view.
          binding.userBackgroundImage.visibility = View.VISIBLE
          return false
        }
      })
      .into(binding.userBackgroundImage)

    // load user image
    Glide.with(binding.userImage)
      .load(MMAPI.getAvatarUrl(user.id, binding.userImage.width))
      .centerCrop()
      .also {
        if (user.id == FirebaseAuth.getInstance().uid) {
          it.signature(ObjectKey(MMAPI.getInstance().userImageUpdateTime))
        }
      }
      .into(binding.userImage)

    binding.titleText.text = "訂閱 ${user.name}"
    binding.descriptionText.text = subscriptionConfig.description
    binding.moneyText.text = "NT$ ${subscriptionConfig.money} /月"
    binding.confirmText.setOnClickListener {
      // without preloaded cards the card list is fetched first; the default card is used
      when (cards) {
        // The loading indicator appears on subscribe and is closed when the request ends.
        null -> MMAPI.apiEndpointInstance.getCreditCardList()
          .doOnSubscribe { LoadingHelper.show(mContext) }
          .doOnError { LoadingHelper.dismiss() }
          .doFinally { LoadingHelper.dismiss() }
          .observeOn(AndroidSchedulers.mainThread())
          .subscribe(object : ApiResultObserver<APIArrayResultKT<MDCreditCard>>() {
            override fun handleSuccess(result: APIArrayResultKT<MDCreditCard>) {
              // Only cards whose default flag is the string "TRUE" qualify; if none is marked
              // default or the list is empty, the card page opens instead.
              val selectedCards = result.array.filter { it.default == "TRUE" }
              selectedCards.firstOrNull()?.let { this@SubscriptionDialog.showCardDialog(it) }
                ?: MMBoomWebviewActivity.openUrlInMode(this@SubscriptionDialog.mContext!!, MMAPI.paymentUrl, 1)
            }
          })
        else -> {
          // Same default-card rule for preloaded cards: an empty list or no default card opens
          // the card page here.
          val selectedCards = cards.filter { it.default == "TRUE" }
          selectedCards.firstOrNull()?.let { this.showCardDialog(it) }
            ?: MMBoomWebviewActivity.openUrlInMode(mContext!!, MMAPI.paymentUrl, 1)
        }
      }
    }
    binding.cancelText.setOnClickListener { dismiss() }
  }

  // 訂閱前的提示選擇信用卡
  @SuppressLint("InflateParams", "CheckResult")
  fun showCardDialog(mdCreditCard: MDCreditCard) {
    // This dialog closes before the card dialog opens, so only one of the two is ever showing; the
    // new dialog is built with mContext, not with this dialog.
    this.dismiss()
    val view = layoutInflater.inflate(R.layout.dialog_subscription_card, null)
    val textViewConfirm = view.findViewById<TextView>(R.id.textView_confirm)!!
    val textViewCancel = view.findViewById<TextView>(R.id.textView_cancel)!!
    val cardLastFourText = view.findViewById<TextView>(R.id.textView_my_cart_last_four_number)!!
    val cardTypeImage = view.findViewById<ImageView>(R.id.imageView_my_card_type)!!
    // Card brands without a matching icon fall back to the VISA drawable.
    cardTypeImage.setImageResource(when (mdCreditCard.type) {
      "VISA" -> R.drawable.visa
      "UnionPay" -> R.drawable.unionpay
      "MasterCard" -> R.drawable.mastercard
      "JCB" -> R.drawable.jcb
      "AMEX" -> R.drawable.amex
      else -> R.drawable.visa
    })
    // The card's number field is appended after three masked groups, so it is shown as the last
    // group.
    cardLastFourText.text = "**** **** **** ${mdCreditCard.number}"

    val builder = androidx.appcompat.app.AlertDialog.Builder(mContext!!, R.style.MMCustomFullScreenDialog)
    builder.setView(view)
    val alertDialog = builder.show()
    textViewConfirm.setOnClickListener {
      // Disabled on the first tap so repeated taps cannot send duplicate subscription requests;
      // the button is not enabled again, and the card dialog is dismissed on both success and
      // error.
      textViewConfirm.isClickable = false
      MMAPI.apiEndpointInstance
        .postSubscriptionAdd(MDOSubscriptionAdd(user.id, mdCreditCard.id, subscriptionConfig.money))
        .doOnSubscribe { LoadingHelper.show(context) }
        .observeOn(AndroidSchedulers.mainThread())
        .doFinally { LoadingHelper.dismiss() }
        .subscribe(object: ApiResultObserver<APIObjectResultKT<*>>() {
          // The card dialog closes first, then the success message is shown and the listener is
          // told.
          override fun handleSuccess(result: APIObjectResultKT<*>) {
            alertDialog.dismiss()
            FullScreenDialog.Builder(this@SubscriptionDialog.mContext!!)
              .setMessage3("訂閱了${this@SubscriptionDialog.user.name}")
              .setTitle3("訂閱成功")
              .setPositiveText("確認")
              .setPositiveListener { dialog, _ -> dialog.dismiss() }
              .setCancelable(false)
              .show()
            this@SubscriptionDialog.mOnClickListener?.onSubscribed()
          }

          override fun showErrorMessage(error: BaseApiResult) {
            alertDialog.dismiss()
            super.showErrorMessage(error)
            // The message comes from the server's error result; only after the user confirms does
            // the code decide whether to open the payment page.
            FullScreenDialog.Builder(this@SubscriptionDialog.mContext!!)
              .setMessage3(error.message)
              .setTitle3("錯誤訊息")
              .setPositiveText("確認")
              .setPositiveListener { dialog, _ ->
                when(error.code) {
                  // Code 10002 is the one error answered by opening the payment web page in mode
                  // 1, the same page used when no default card exists.
                  10002 -> {
                    MMBoomWebviewActivity.openUrlInMode(this@SubscriptionDialog.mContext!!, MMAPI.paymentUrl, 1)
                  }
                  else -> {
                    Logger2.log("其他的錯誤")
                  }
                }
                dialog.dismiss()
              }
              .setCancelable(false)
              .show()
          }
        })
    }
    textViewCancel.setOnClickListener { alertDialog.dismiss() }
  }

  override fun dismiss() {
    super.dismiss()
  }

  override fun onBackPressed() {
    // Back goes through dismiss, the same path as the cancel button.
    dismiss()
  }

  interface OnSubscribedListener {
    fun onSubscribed()
  }

  companion object
}
