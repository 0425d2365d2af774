/*
 * Screen where the signed-in user switches paid subscription on or off, writes a description,
 * picks a monthly price from preset tiles or types one, and can replace a background image.
 * onCreate reads the MDUser sent by start(), fills the form from its saved config and attaches
 * listeners. Saving runs onCheckSubscription, then a confirmation dialog, then
 * submitSubscriptionEdit, which uploads any picked image, sends the config, refetches the profile
 * and hands it to SubscriptionSuccessHandler. Switching off goes through its own confirmation
 * dialog that either sends a disable request or restores the switch. selectedMoney, the tile
 * adapter and moneyInput share the price state, and the refreshed user goes back to the caller
 * under "EXTRA_PROFILE_DATA".
 */
package com.zaldenex.boom

import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Bundle
import android.text.Editable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import animator.CustomItemAnimator
import app.network.BaseActivity
import app.network.RxErrorHandler
import com.bc3ts.baoliao.R
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.bumptech.glide.signature.ObjectKey
import com.google.android.material.snackbar.Snackbar
import com.google.firebase.auth.FirebaseAuth
import com.zaldenex.boom.api.MMAPI
import com.zaldenex.boom.model.APIObjectResultKT
import com.zaldenex.boom.model.MDGeneralStatus
import com.zaldenex.boom.model.MDUser
import com.zaldenex.boom.model.output.MDOSubscriptionConfigEdit
import com.zaldenex.boom.module.ins.FullScreenDialog
import com.squareup.picasso.Picasso
import app.binding.MmSubscriptionSettingBinding
import app.binding.SelectSubscriptionMoneyBinding
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.android.schedulers.AndroidSchedulers
import java.util.ArrayList
import logging.Logger
import app.analytics.FirebaseUploadTool
import app.image.BitmapUtils
import app.image.IntentUtils

class MMSubscriptionSettingActivity : BaseActivity(),
                                      CompoundButton.OnCheckedChangeListener {

    /**
     * Assigned in onCreate before any listener is attached; the nested handler classes also read
     * it.
     */
    lateinit var binding: MmSubscriptionSettingBinding

    /**
     * Preset price tiers; whether the saved price is in this list decides if it is restored as a
     * tile or as typed text.
     */
    private lateinit var priceOptions: ArrayList<Int>
    private lateinit var priceAdapter: PlanAdapter
    /**
     * 0 means no tile is chosen. A tile tap sets it, typing resets it to 0, and
     * onCheckSubscription fills it from moneyInput before the value is sent and shown in the
     * success dialog.
     */
    private var selectedMoney = 0

    /**
     * Starts as the intent extra, is replaced by the refetched profile after each server update,
     * and is what setResultUser returns.
     */
    private lateinit var mUser: MDUser

    /**
     * Hides completeCard and shows completeNotClickText: the state after a save, or when a
     * positive saved price is loaded; showPriceInput below reverses it after any edit.
     */
    private fun showPriceDisplay() {
        binding.run {
            completeCard.visibility = View.GONE
            completeNotClickText.visibility = View.VISIBLE
        }
    }

    private fun showPriceInput() {
        binding.run {
            completeCard.visibility = View.VISIBLE
            completeNotClickText.visibility = View.GONE
        }
    }

    /**
     * Needs a non-blank description and either a chosen tile or a typed whole number of at least
     * 33. Example: typed "20" with no tile gives false; "abc" parses to null, then 0, so false;
     * tile 70 with an empty field gives true.
     */
    private fun isInputValid(): Boolean {
        return !binding.descriptionInput.text.isBlank() &&
            (binding.moneyInput.text.toString().toIntOrNull() ?: 0).let { it >= 33 || selectedMoney != 0 }
    }

    /**
     * Called after a disable succeeds and when the success dialog is dismissed; neither path
     * finishes the activity.
     */
    fun setResultUser() {
        setResult(RESULT_OK,
            Intent().apply {
                putExtra("EXTRA_PROFILE_DATA", mUser)
            }
        )
    }

    /**
     * Draws the preset prices with two highlights: a tapped tile (selectedPosition) in full
     * purple, and the saved price (selectedPrice) in faded purple only while nothing is tapped.
     */
    inner class PlanAdapter(private val mContext: Context) : RecyclerView.Adapter<PlanAdapter.PlanViewHolder>() {
        var array: ArrayList<Int>? = null
        /**
         * -1 means no tile has been tapped since loading or since clear().
         */
        var selectedPosition: Int = -1
        /**
         * -1 after clear(); setPrices turns a missing saved price into 0, which matches no preset
         * tile.
         */
        private var selectedPrice: Int = -1
        var onPlanSelected: ((Int) -> Unit)? = null

        /**
         * Does not notify; onCreate calls it before the adapter is attached, so the first layout
         * already sees the data.
         */
        fun setPrices(data: ArrayList<Int>, selectedPrice: Int?) {
            this.array = data
            this.selectedPrice = selectedPrice ?: 0
        }

        /**
         * Resets both highlights so no tile stays marked once the user types an amount.
         */
        fun clear() {
            this.selectedPosition = -1
            this.selectedPrice = -1
            notifyDataSetChanged()
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PlanViewHolder {
            val binding = SelectSubscriptionMoneyBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
            return PlanViewHolder(binding)
        }

        override fun onBindViewHolder(holder: PlanViewHolder, position: Int) {
            // array is force-unwrapped here and in getItemCount, so setPrices must run before the
            // adapter is attached.
            val price = array!![position]
            holder.binding.textViewMoney.text = "NT$ ${price}"

            // Example: saved price 100 and nothing tapped, so position 2 is first drawn gray and
            // then overridden with the faded purple below; after tapping 70 (position 1), only
            // position 1 is purple.
            if (selectedPosition == position) {
                holder.binding.relativeLayout.background = ContextCompat.getDrawable(mContext, R.drawable.mm_shape_radius_31_stroke_purple_804ac4_)
                holder.binding.textViewMoney.setTextColor(mContext.resources.getColor(R.color.mm_black_4a4a4a))
            } else {
                holder.binding.relativeLayout.background = ContextCompat.getDrawable(mContext, R.drawable.mm_shape_radius_31_stroke_gray_e8e6e6_)
                holder.binding.textViewMoney.setTextColor(mContext.resources.getColor(R.color.mm_black_4a4a4a))
            }

            // The saved price stays highlighted until another option is picked
            if (selectedPrice == price && selectedPosition == -1) {
                holder.binding.relativeLayout.background = ContextCompat.getDrawable(mContext, R.drawable.mm_shape_radius_31_stroke_purple_804ac4_40)
                holder.binding.textViewMoney.setTextColor(mContext.resources.getColor(R.color.mm_purple_804ac4_alpha_50))
            }


        }

        override fun getItemCount(): Int = array!!.size


        inner class PlanViewHolder(val binding: SelectSubscriptionMoneyBinding) : RecyclerView.ViewHolder(binding.root) {
            init {
                binding.root.setOnClickListener {
                    // Reports the price before recording the tapped position; notifyDataSetChanged
                    // redraws every tile so the previous highlight disappears.
                    onPlanSelected?.invoke(array!![adapterPosition])
                    selectedPosition = absoluteAdapterPosition
                    notifyDataSetChanged()
                }
            }

        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = MmSubscriptionSettingBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setSupportActionBar(binding.toolbar)
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        binding.toolbar.setNavigationOnClickListener { v ->
            finish()
        }

        // The cast fails if the "EXTRA_USER" extra is missing or of another type, so the screen
        // must be opened through start().
        mUser = intent.getSerializableExtra("EXTRA_USER") as MDUser

        // 定義可選金額列表
        priceOptions = arrayListOf(33, 70, 100, 150, 290, 330)

        // Loads the background by user id. The signature keyed on userImageUpdateTime makes Glide
        // treat a new update time as a new image. changePhotoText shows only when loading
        // succeeds; returning false leaves Glide's default handling in place.
        Glide.with(this)
            .load(MMAPI.userBackgroundUrl + FirebaseAuth.getInstance().uid + ".jpg")
            .centerCrop()
            .signature(ObjectKey(MMAPI.instance.userImageUpdateTime))
            .listener(object : RequestListener<Drawable> {
                override fun onLoadFailed(
                    e: GlideException?,
                    model: Any?,
                    target: Target<Drawable>?,
                    isFirstResource: Boolean
                ): Boolean {
                    binding.changePhotoText.visibility = View.GONE
                    return false
                }

                override fun onResourceReady(
                    resource: Drawable?,
                    model: Any?,
                    target: Target<Drawable>?,
                    dataSource: DataSource?,
                    isFirstResource: Boolean
                ): Boolean {
                    binding.changePhotoText.visibility = View.VISIBLE
                    return false
                }
            })
            .into(binding.imageView)

        // Restores the saved config. Every setText and isChecked call here runs before the
        // watchers and the switch listener are attached, so restoring neither clears selectedMoney
        // nor opens the disable dialog.
        if (mUser.subscriptionConfig != null) {
            binding.run {
                subscriptionSwitch.isChecked = mUser.subscriptionConfig!!.status == "開啟"
                descriptionInput.setText(mUser.subscriptionConfig!!.description)
                if (mUser.subscriptionConfig!!.money > 0) {
                    showPriceDisplay()
                } else {
                    showPriceInput()
                }
                // A closed subscription hides the price section and forces the input state,
                // overriding the showPriceDisplay choice made just above.
                if (mUser.subscriptionConfig!!.status == "開啟") {
                    layoutContent.visibility = View.VISIBLE
                    recyclerView.visibility = View.VISIBLE
                } else {
                    layoutContent.visibility = View.GONE
                    recyclerView.visibility = View.GONE
                    showPriceInput()
                }

                scrollView.visibility = View.VISIBLE

                // A saved price outside the presets goes into the text field; a preset one becomes
                // selectedMoney so it can be saved unchanged without retyping.
                if (!priceOptions.contains(mUser.subscriptionConfig!!.money)) {
                    moneyInput.setText(mUser.subscriptionConfig!!.money.toString())
                } else {
                    selectedMoney = mUser.subscriptionConfig!!.money
                }
                // The public link is shown only once a config exists; a successful save shows it
                // too.
                subscriptionUrlLayout.visibility = View.VISIBLE
            }
        } else {
            binding.run {
                subscriptionUrlLayout.visibility = View.GONE
            }
        }


        // The link is built from tagId, and tapping it opens it.
        val subscriptionUrl = "https://web.portal.example/subscription/user/${mUser.tagId}"
        binding.subscriptionUrlText.text = subscriptionUrl
        binding.subscriptionUrlText.setOnClickListener {
            IntentUtils.openUrl(this, subscriptionUrl)
        }

        // Fee percentage from the exchange rate, truncated by toInt: a rate of 0.8 gives 100 - 80
        // = 20, shown as 20%.
        if (mUser.subscriptionConfig != null) {
            binding.tipsText.text = "設定金額完畢後，一旦修改金額，系統將會取消所有訂閱者的自動續訂。\n\n" +
                "實際可提領出的金額會抽取手續費${(100.0 - mUser.subscriptionConfig!!.exchangeRate * 100).toInt()}%。"
        }

        //初始化 Adapter
        priceAdapter = PlanAdapter(activityContext)

        // 立即套用初始 SpanCount
        val layoutManager = StaggeredGridLayoutManager(3, StaggeredGridLayoutManager.VERTICAL)
        binding.recyclerView.layoutManager = layoutManager
        // Passing the saved price gives its tile the faded highlight; it is null when there is no
        // config.
        priceAdapter.setPrices(priceOptions, mUser.subscriptionConfig?.money)
        binding.recyclerView.adapter = priceAdapter

        binding.recyclerView.itemAnimator = CustomItemAnimator()
        // A tile tap does not clear moneyInput; at submit selectedMoney is non-zero, so the tile
        // price wins over any typed text.
        priceAdapter.onPlanSelected = { price ->
            selectedMoney = price
            showPriceInput()
        }
        binding.run {
            // Attached only after the initial isChecked assignment above.
            subscriptionSwitch.setOnCheckedChangeListener(this@MMSubscriptionSettingActivity)
            descriptionInput.addTextChangedListener(object : android.text.TextWatcher {
                override fun afterTextChanged(s: Editable?) {
                    showPriceInput()
                }

                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            })

            // When focus leaves, a non-empty amount below 33, or one that is not a number, is
            // cleared; that setText also fires the watcher below like any other edit.
            moneyInput.onFocusChangeListener = View.OnFocusChangeListener { v, hasFocus ->
                if (!hasFocus) {
                    if (moneyInput.text.isNotEmpty() && (moneyInput.text.toString().toIntOrNull() ?: 0) < 33) {
                        moneyInput.setText("")
                    }
                }
            }
            // Any edit to the amount drops the tile choice (selectedMoney 0 and the adapter
            // cleared), so the typed value is used at submit. Exceptions inside are swallowed.
            moneyInput.addTextChangedListener(object : android.text.TextWatcher {
                override fun afterTextChanged(s: Editable?) {
                    try {
                        Logger.info("收到事多靠杯${s.toString()}")
                        if (selectedMoney != 0) {
                            selectedMoney = 0
                            priceAdapter.clear()
                        }
                        showPriceInput()
                    } catch (e: Exception) {
                    }
                }

                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                    Logger.info("收到事多${s.toString()}")
                }
            })
        }
    }

    /**
     * Sets cropping to a 23:10 ratio with compression on the inherited imageHelper, then calls
     * pickImage.
     */
    fun selectImage(view: View) {
        imageHelper.run {
            isCropEnabled = true
            aspectRatioX = 23
            aspectRatioY = 10
            isCompress = true
        }

        pickImage()
    }

    /**
     * Null until an image is imported; uploadImage skips the upload while it is null.
     */
    private var imageUri: Uri? = null

    /**
     * Completes at once when no image was picked. Otherwise it uploads to the thumb path named by
     * uid and drops the emitted value, so the result can be chained with andThen.
     */
    fun uploadImage(): Completable {
        val fileName = MMAPI.userBackgroundThumbPath + FirebaseAuth.getInstance().uid + ".jpg"
        if (imageUri == null) {
            return Completable.complete()
        }
        return FirebaseUploadTool.uploadFromUri(this, fileName, imageUri!!)
            .ignoreElement()
    }

    /**
     * Stores the uri for a later upload and previews it with its EXIF rotation, center-cropped to
     * 800x800. It then switches to the input state so the change can be saved.
     */
    override fun onImageImported(uri: Uri) {
        imageUri = uri
        Picasso.get()
            .load(uri)
            .rotate(BitmapUtils.getExifRotation(this, uri).toFloat())
            .resize(800, 800)
            .centerCrop()
            .into(binding.imageView)
        showPriceInput()
        binding.changePhotoText.visibility = View.VISIBLE
    }

    override fun onImageCaptured(uri: Uri) {

    }

    /**
     * When selectedMoney is 0, a valid form means the typed amount parsed as at least 33, so toInt
     * below cannot throw.
     */
    fun onCheckSubscription(view: View) {
        val activity = this
        if (isInputValid()) {
            Logger.info("輸入完成"+binding.descriptionInput.text)
            Logger.info("輸入金幣完成"+binding.moneyInput.text)
            if (selectedMoney == 0) {
                selectedMoney = binding.moneyInput.text.toString().toInt()
            }
            FullScreenDialog.Builder(activityContext)
                .setMessage3("設定金額完畢後，一旦修改金額，系統將會取消所有訂閱者的自動續訂。")
                .setTitle3("設定")
                .setPositiveText("確定修改")
                .setPositiveListener { dialog, _ -> activity.submitSubscriptionEdit(dialog) }
                .setNegativeText("取消")
                .setNegativeListener { dialog, which ->
                    dialog.dismiss()
                }
                .setCancelable(false) //是否能按外面跟後退 true是可以
                .show()
        } else {
            // 顯示具體錯誤信息
            when {
                // Checks run in order, so only the first problem is reported; a blank description
                // takes priority over the amount.
                binding.descriptionInput.text.isNullOrBlank() -> {
                    Snackbar.make(binding.container, "描述不得為空", Snackbar.LENGTH_LONG).show()
                    binding.descriptionInput.requestFocus()
                }
                // Repeats the amount half of isInputValid to pick its message.
                selectedMoney == 0 && (binding.moneyInput.text.toString().toIntOrNull() ?: 0) < 33 -> {
                    Snackbar.make(binding.container, "金額最少為33元", Snackbar.LENGTH_LONG).show()
                }
            }
        }
    }

    /**
     * Dismisses the dialog, then runs in order: image upload, config PUT, profile refetch,
     * progress handling, main thread, success handler. Because of andThen, a failed upload stops
     * the config from being sent. The status is read from the switch at this moment.
     */
    private fun submitSubscriptionEdit(dialog: DialogInterface) {
        dialog.dismiss()
        uploadImage()
            .andThen(
                MMAPI.endpoint.putSubscriptionEditConfig(
                    MDOSubscriptionConfigEdit(
                        if (binding.subscriptionSwitch.isChecked) "開啟" else "關閉",
                        binding.descriptionInput.text.toString(),
                        selectedMoney,
                    )
                )
            )
            .flatMap(UserProfileLoader.flatMapUpload)
            .let { RxErrorHandler.withProgress(it, this) }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(SubscriptionSuccessHandler(this)::subscribeUpload)
    }

    /**
     * Turning off only opens a confirmation; the switch stays off and the content stays visible
     * until the user confirms or cancels. Turning on shows the content.
     */
    override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
        val activity = this
        if (!isChecked) {
            FullScreenDialog.Builder(activityContext)
                .setMessage3("一旦關閉訂閱功能，系統將會取消所有訂閱者的自動續訂。訂閱尚未到期的用戶，仍然可以查看您的專屬訂閱內容。\n\n" +
                    "請注意！\n" +
                    "如果有濫用、詐欺或違反相關政策，會導致您的訂閱功能終止，範例社群也會扣除您的收益。\n"
                )
                .setTitle3("確認關閉訂閱")
                .setPositiveText("確認關閉")
                .setPositiveListener { dialog, _ -> activity.onDisableConfirmed(dialog) }
                .setNegativeText("取消")
                .setNegativeListener { dialog, _ -> activity.onDisableCancelled(dialog) }
                .setCancelable(false) //是否能按外面跟後退 true是可以
                .show()
        } else {
            // isChecked is true in this branch, so both views become VISIBLE.
            binding.layoutContent.visibility = if (binding.subscriptionSwitch.isChecked) View.VISIBLE else View.GONE
            binding.recyclerView.visibility = if (binding.subscriptionSwitch.isChecked) View.VISIBLE else View.GONE
            showPriceInput()
        }
    }

    /**
     * Detaches the listener while setting the switch so this does not reopen the dialog. The
     * request sends status "關閉" with the description and price from mUser, not from the form. The
     * dialog stays open until SubscriptionUpdateHandler dismisses it.
     */
    private fun onDisableConfirmed(dialog: DialogInterface) {
        binding.subscriptionSwitch.setOnCheckedChangeListener(null)
        binding.subscriptionSwitch.isChecked = false
        binding.subscriptionSwitch.setOnCheckedChangeListener(this)
        binding.layoutContent.visibility = if (binding.subscriptionSwitch.isChecked) View.VISIBLE else View.GONE
        binding.recyclerView.visibility = if (binding.subscriptionSwitch.isChecked) View.VISIBLE else View.GONE
        MMAPI.endpoint.run {
            putSubscriptionEditConfig(
                MDOSubscriptionConfigEdit(
                    status = "關閉",
                    description = mUser.subscriptionConfig?.description ?: "",
                    mUser.subscriptionConfig?.money ?: 0
                )
            )
        }
            .let { RxErrorHandler.withProgress(it, this) }
            .flatMap(ProfileLoader.flatMapDisable)
            .observeOn(AndroidSchedulers.mainThread(),)
            .subscribe(SubscriptionUpdateHandler(this, dialog)::subscribeDisable)
    }

    /**
     * Puts the switch back on without going through onCheckedChanged. The content views were never
     * hidden when it went off, so nothing else needs restoring.
     */
    private fun onDisableCancelled(dialog: DialogInterface) {
        binding.subscriptionSwitch.setOnCheckedChangeListener(null)
        binding.subscriptionSwitch.isChecked = true
        binding.subscriptionSwitch.setOnCheckedChangeListener(this)
        dialog.dismiss()
    }

    /**
     * Throws away the disable response and refetches the current profile; the uid!! throws if no
     * user is signed in.
     */
    private object ProfileLoader {

        val extractUser = ProfileExtractor.extractUser

        val fetchUserProfile: (APIObjectResultKT<MDGeneralStatus>) -> Observable<MDUser> = { it ->
            MMAPI.endpoint
                .getUserProfile(FirebaseAuth.getInstance().uid!!)
                .map(extractUser)
        }

        val flatMapDisable: (APIObjectResultKT<MDGeneralStatus>) -> ObservableSource<MDUser> = fetchUserProfile
    }

    /**
     * Unwraps the user from the profile response's data.
     */
    private object ProfileExtractor {
        val extractUser: (APIObjectResultKT<MDUser>) -> MDUser = { it ->
            it.data
        }
    }

    /**
     * Receives the refetched user after a disable, stores it, closes the confirmation dialog and
     * sets the result.
     */
    private class SubscriptionUpdateHandler(
        private val activity: MMSubscriptionSettingActivity,
        private val dialog: DialogInterface
    ) {

        fun subscribeDisable(user: MDUser) {
            activity.mUser = user
            dialog.dismiss()
            activity.setResultUser()
        }
    }

    /**
     * Same refetch as ProfileLoader, used by the save path after the config PUT.
     */
    private object UserProfileLoader {

        val fetchUserProfile: (APIObjectResultKT<MDGeneralStatus>) -> Observable<MDUser> = {
            MMAPI.endpoint
                .getUserProfile(FirebaseAuth.getInstance().uid!!)
                .map(UserExtractor.extractUser)
        }

        val flatMapUpload: (APIObjectResultKT<MDGeneralStatus>) -> ObservableSource<MDUser> = fetchUserProfile
    }

    /**
     * Unwraps the user for UserProfileLoader.
     */
    private object UserExtractor {

        val extractUser: (APIObjectResultKT<MDUser>) -> MDUser = { it ->
            it.data
        }
    }

    /**
     * Receives the refetched user after a save, shows the link and the saved-price state, then a
     * success dialog.
     */
    private class SubscriptionSuccessHandler(
        private val activity: MMSubscriptionSettingActivity
    ) {

        fun subscribeUpload(user: MDUser) {
            activity.mUser = user
            activity.binding.subscriptionUrlLayout.visibility = View.VISIBLE
            showPriceDisplay()
            FullScreenDialog.Builder(activity.activityContext)
                .setMessage3(
                    if (activity.binding.subscriptionSwitch.isChecked) {
                        "您已設定了屬於您的訂閱設定，\n訂閱月費為每月 NT${activity.selectedMoney}。\n"
                    } else {
                        "您的訂閱功能已關閉"
                    }
                )
                .setTitle3("設定成功")
                .setPositiveText("了解並關閉")
                .setPositiveListener(this::onSuccessDismiss)
                .setCancelable(false)
                .show()
        }

        private fun showPriceDisplay() {
            activity.showPriceDisplay()
        }

        /**
         * Sets the result on dismissal; the screen stays open.
         */
        fun onSuccessDismiss(dialog: DialogInterface, id: Int) {
            dialog.dismiss()
            activity.setResultUser()
        }
    }

    companion object {
        /**
         * Launches the screen for a result with the user under the "EXTRA_USER" key that onCreate
         * reads; setResultUser answers this request.
         */
        fun start(user: MDUser, activity: Activity, requestCode: Int) {
            activity.run {
                startActivityForResult(
                    Intent(this, MMSubscriptionSettingActivity::class.java).run {
                        putExtra("EXTRA_USER", user)
                        this
                    },
                    requestCode
                )
            }
        }
    }

}
