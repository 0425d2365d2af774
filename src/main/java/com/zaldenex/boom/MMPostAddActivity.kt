package com.zaldenex.boom

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.res.ColorStateList
import android.graphics.Bitmap
import android.media.MediaMetadataRetriever
import android.net.Uri
import android.os.Bundle
import android.os.ParcelFileDescriptor
import android.os.SystemClock
import android.text.InputType
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.SwitchCompat
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.Group
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.binding.PaletteButtonBinding
import app.binding.PostAddBinding
import app.image.ToastUtils
import app.network.BaseActivity
import app.network.LoadingHelper
import butterknife.Unbinder
import com.bc3ts.baoliao.R
import com.bumptech.glide.Glide
import com.google.android.gms.maps.model.LatLng
import com.google.android.material.button.MaterialButton
import com.google.firebase.auth.FirebaseAuth
import com.google.mlkit.vision.common.InputImage
import com.sunhapper.spedittool.view.SpEditText
import com.zaldenex.boom.api.MMAPI
import com.zaldenex.boom.custom_view.KeyboardLayout
import com.zaldenex.boom.custom_view.MMPostReferenceView
import com.zaldenex.boom.custom_view.MMTagUserView
import com.zaldenex.boom.custom_view.MMUserPhotoView
import com.zaldenex.boom.model.ExpiredTime
import com.zaldenex.boom.model.MDEGroupStatus
import com.zaldenex.boom.model.MDGroup
import com.zaldenex.boom.model.MDMedia
import com.zaldenex.boom.model.MDMediaAdultDetect
import com.zaldenex.boom.model.MDMediaUnlockItem
import com.zaldenex.boom.model.MDPost
import com.zaldenex.boom.model.MDPostReference
import com.zaldenex.boom.model.MDTagUserIndex
import com.zaldenex.boom.model.output.MDOPollAdd
import com.zaldenex.boom.model.output.MDOPostAdd
import com.zaldenex.boom.module.location.GpsSelectionMapActivity
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.io.File
import logging.Logger2
import media.Transcoder
import pl.charmas.android.reactivelocation2.ReactiveLocationProvider
import com.google.mlkit.vision.label.ImageLabel
import com.google.mlkit.vision.label.ImageLabeler

/**
 * 發文: the composer, started from the home tab, a group page and the profile. The post is built
 * here and handed to [MMPosterService], which uploads its media and sends it.
 */
class MMPostAddActivity : BaseActivity() {

    // Bound by MMPostAddActivity_ViewBinding.
    @JvmField var mCoordinatorLayout: CoordinatorLayout? = null
    @JvmField var mToolbar: Toolbar? = null
    @JvmField var mRecyclerView: RecyclerView? = null
    @JvmField var mRecyclerViewPoll: RecyclerView? = null
    @JvmField var mScrollView: NestedScrollView? = null
    @JvmField var mEditTextPostContent: SpEditText? = null
    @JvmField var mViewStoryTitle: View? = null
    @JvmField var mEditTextStoryTitle: EditText? = null
    @JvmField var mTextViewExpiredTime: TextView? = null
    @JvmField var mViewExpiredTime: View? = null
    @JvmField var mTextViewIdentity: TextView? = null
    @JvmField var mViewIdentity: View? = null
    @JvmField var mSwitchAllowAnonymousComment: SwitchCompat? = null
    @JvmField var mConstraintGroupAnonymousPost: Group? = null
    @JvmField var mSwitchAnonymous: SwitchCompat? = null
    @JvmField var mViewWhoCanSeeMe: View? = null
    @JvmField var mTextViewWhoCanSeeMe: TextView? = null
    @JvmField var mTextViewSetUnlockAll: TextView? = null
    @JvmField var mViewSetUnlockAll: View? = null
    @JvmField var mLinearLayoutUnlock: LinearLayout? = null
    @JvmField var mViewPostMediaBar: View? = null
    @JvmField var mViewSelectImage: ImageView? = null
    @JvmField var mViewCaptureImage: ImageView? = null
    @JvmField var mViewSelectVideo: ImageView? = null
    @JvmField var mViewSelectLocation: ImageView? = null
    @JvmField var mViewDeleteLocation: ImageView? = null
    @JvmField var mViewSelectedLocation: ImageView? = null
    @JvmField var mViewLocationPreview: View? = null
    @JvmField var mmPostReferenceView: MMPostReferenceView? = null
    @JvmField var mmTagUserView: MMTagUserView? = null
    @JvmField var keyboardLayout: KeyboardLayout? = null
    @JvmField var mCheckBoxSafeSearch: SwitchCompat? = null
    @JvmField var mTextViewUserName: TextView? = null
    @JvmField var mTextViewUserLevel: TextView? = null
    @JvmField var mmUserPhotoView: MMUserPhotoView? = null
    @JvmField var mMaterialbuttonGroupName: MaterialButton? = null
    @JvmField var mMaterialButtonSettings: MaterialButton? = null
    @JvmField var mRecyclerViewHashtag: RecyclerView? = null
    @JvmField var mViewPostPlugins: View? = null
    @JvmField var mViewPalette: View? = null
    @JvmField var mImageviewPaletteToggle: ImageView? = null
    @JvmField var mRecyclerviewPalette: RecyclerView? = null

    lateinit var binding: PostAddBinding
    private var unbinder: Unbinder? = null

    private var group: MDGroup? = null
    private var reference: MDPostReference? = null
    private val postAdd = MDOPostAdd()
    private val mediaAdapter = MMMediaRecyclerViewAdapter()
    private val pollAdapter = PollOptionAdapter()
    private lateinit var paletteAdapter: PaletteAdapter
    private var expiredTimeList: List<ExpiredTime> = emptyList()
    private val labeler = ImageLabeler.getClient()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = PostAddBinding.inflate(layoutInflater)
        setContentView(binding.root)
        unbinder = MMPostAddActivity_ViewBinding(this, binding.root)

        group = intent.getSerializableExtra(EXTRA_GROUP) as MDGroup?
        reference = intent.getSerializableExtra(EXTRA_REFERENCE) as MDPostReference?

        setSupportActionBar(mToolbar)
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        mToolbar!!.setNavigationOnClickListener { finish() }

        bindUser()

        val referencePost = reference?.post
        if (referencePost != null) {
            mmPostReferenceView!!.setData(referencePost)
        } else {
            mmPostReferenceView!!.visibility = View.GONE
        }

        mRecyclerView!!.layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        mRecyclerView!!.adapter = mediaAdapter

        mRecyclerViewPoll!!.layoutManager = LinearLayoutManager(this)
        mRecyclerViewPoll!!.adapter = pollAdapter
        pollAdapter.setOnEditListener { poll -> openPollEditor(poll) }
        pollAdapter.setOnChangedListener { polls -> binding.selectVote.isEnabled = polls.isEmpty() }
        binding.selectVote.setOnClickListener { openPollEditor(MDOPollAdd()) }

        paletteAdapter = PaletteAdapter { palette -> applyPalette(palette) }
        mRecyclerviewPalette!!.layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        mRecyclerviewPalette!!.adapter = paletteAdapter
        mViewPalette!!.visibility = View.GONE
        mImageviewPaletteToggle!!.setOnClickListener {
            mViewPalette!!.visibility = if (mViewPalette!!.visibility == View.VISIBLE) View.GONE else View.VISIBLE
        }

        mViewSelectImage!!.setOnClickListener { imageHelper.pickImage() }
        mViewCaptureImage!!.setOnClickListener { imageHelper.takePhoto() }
        mViewSelectVideo!!.setOnClickListener { onSelectVideoClick() }
        mViewSelectLocation!!.setOnClickListener { GpsSelectionMapActivity.launch(this, REQUEST_LOCATION) }
        mViewDeleteLocation!!.setOnClickListener { setLocation(null) }
        setLocation(null)

        mMaterialbuttonGroupName!!.setOnClickListener { showGroupPicker() }
        binding.postSettingBottomSheet.root.visibility = View.GONE
        mMaterialButtonSettings!!.setOnClickListener {
            val settings = binding.postSettingBottomSheet.root
            settings.visibility = if (settings.visibility == View.VISIBLE) View.GONE else View.VISIBLE
        }
        mViewSetUnlockAll!!.setOnClickListener {
            showPriceDialog(postAdd.unlockItem) { item ->
                postAdd.unlockItem = item
                postAdd.unlockType = if (item == null) null else MDPost.LOCK_TYPE_ALL
                mTextViewSetUnlockAll!!.text = unlockText(item)
            }
        }
        mViewExpiredTime!!.setOnClickListener { showExpiredTimePicker() }
        mViewWhoCanSeeMe!!.setOnClickListener { showWhoCanReadPicker() }
        mSwitchAllowAnonymousComment!!.setOnCheckedChangeListener { _, isChecked ->
            postAdd.commentCanUseAnonymous = if (isChecked) 1 else 0
        }
        mCheckBoxSafeSearch!!.setOnClickListener {
            postAdd.adultDetectByUser = if (mCheckBoxSafeSearch!!.isChecked)
                MDOPostAdd.ADULT_DETECT_BY_USER_ADULT else MDOPostAdd.ADULT_DETECT_BY_USER_NOT_ADULT
        }
        mTextViewWhoCanSeeMe!!.text = "所有人"
        mTextViewExpiredTime!!.text = "永久"
        mTextViewSetUnlockAll!!.text = unlockText(null)

        setGroup(group)
        loadPostConfig()
        loadPrivateLocation()
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_post_add, menu)
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == R.id.menu_post) {
            submitPost()
        }
        return true
    }

    override fun onDestroy() {
        unbinder?.unbind()
        super.onDestroy()
    }

    private fun bindUser() {
        val uid = FirebaseAuth.getInstance().uid ?: return
        mmUserPhotoView!!.bindFirebaseUser(uid, false)
        MMAPI.getEndpointInstance().getUserProfile(uid)
            .observeOn(AndroidSchedulers.mainThread())
            .compose(bindToLifecycle())
            .subscribe({ result ->
                mTextViewUserName!!.text = result.data.name
                mTextViewUserLevel!!.text = "Lv.${result.data.level}"
                mTextViewIdentity!!.text = result.data.name
            }, PostAddErrorLogger)
    }

    /**
     * The group decides where the post goes and which of the settings it offers.
     */
    fun setGroup(group: MDGroup?) {
        this.group = group
        mMaterialbuttonGroupName!!.text = group?.name ?: "選擇社團"
        mmTagUserView!!.bindEditText(this, group, mEditTextPostContent!!, true)
        val canUseAnonymous = group?.postCanUseAnonymous == true
        mConstraintGroupAnonymousPost!!.visibility = if (canUseAnonymous) View.VISIBLE else View.GONE
        mSwitchAnonymous!!.visibility = if (canUseAnonymous) View.VISIBLE else View.GONE
        binding.anonymousPostLabel.visibility = if (canUseAnonymous) View.VISIBLE else View.GONE
        mSwitchAnonymous!!.isChecked = canUseAnonymous && group?.postDefaultIsAnonymous == true
        mSwitchAllowAnonymousComment!!.visibility = if (canUseAnonymous) View.VISIBLE else View.GONE
        mViewSetUnlockAll!!.visibility = if (group?.isCanLockAll() == true) View.VISIBLE else View.GONE
        mViewWhoCanSeeMe!!.visibility = if (group?.subscriptionMonthlyCostDiamond != null) View.VISIBLE else View.GONE
        mViewSelectVideo!!.visibility = if (group?.postVideoPermission == true) View.VISIBLE else View.GONE
        if (group?.isCanLockAll() != true) {
            postAdd.unlockItem = null
            postAdd.unlockType = null
            mTextViewSetUnlockAll!!.text = unlockText(null)
        }
        mediaAdapter.notifyDataSetChanged()
    }

    /**
     * Offers the groups the user may post in, with the personal feed first.
     */
    private fun showGroupPicker() {
        val statuses = listOf(MDEGroupStatus.一般成員_2, MDEGroupStatus.板主_3, MDEGroupStatus.管理員_4)
        MMAPI.getEndpointInstance().getGroupList(statuses, null, null, null, null, 0, 100)
            .observeOn(AndroidSchedulers.mainThread())
            .compose(bindToLifecycle())
            .subscribe({ result ->
                val groups = arrayListOf(MDGroup.zeroGroup())
                groups.addAll(result.array.filter { it.postPermission })
                AlertDialog.Builder(this)
                    .setTitle("選擇社團")
                    .setItems(groups.map { it.name }.toTypedArray()) { dialog, which ->
                        setGroup(groups[which])
                        dialog.dismiss()
                    }
                    .show()
            }, PostAddErrorLogger)
    }

    private fun loadPostConfig() {
        MMAPI.getEndpointInstance().getPostConfig()
            .observeOn(AndroidSchedulers.mainThread())
            .compose(bindToLifecycle())
            .subscribe({ result -> expiredTimeList = result.data.expiredTimeList }, PostAddErrorLogger)
    }

    private fun showExpiredTimePicker() {
        val choices = arrayListOf(ExpiredTime("永久", 0L))
        choices.addAll(expiredTimeList)
        AlertDialog.Builder(this)
            .setTitle("文章期限")
            .setItems(choices.map { it.name }.toTypedArray()) { _, which ->
                val choice = choices[which]
                postAdd.expired_time = if (choice.millisecond > 0) choice.millisecond else null
                mTextViewExpiredTime!!.text = choice.name
            }
            .show()
    }

    private fun showWhoCanReadPicker() {
        val names = arrayOf("所有人", "僅訂閱者")
        AlertDialog.Builder(this)
            .setItems(names) { _, which ->
                postAdd.whoCanRead = if (which == 1) MDOPostAdd.WHO_CAN_READ_SUBSCRIBER else MDOPostAdd.WHO_CAN_READ_ALL
                mTextViewWhoCanSeeMe!!.text = names[which]
            }
            .show()
    }

    /**
     * Asks for a price in diamonds; OK is enabled only for a whole number of 0 or more, and 0
     * takes the lock away.
     */
    fun showPriceDialog(current: MDMediaUnlockItem?, onPrice: (MDMediaUnlockItem?) -> Unit) {
        val input = EditText(this)
        input.inputType = InputType.TYPE_CLASS_NUMBER
        input.setText(current?.count?.toString() ?: "")
        val dialog = AlertDialog.Builder(this)
            .setTitle("設定解鎖鑽石")
            .setView(input)
            .setPositiveButton(R.string.confirm) { _, _ ->
                val price = input.text.toString().toInt()
                onPrice(if (price > 0) MDMediaUnlockItem(UNLOCK_ITEM_DIAMOND, price) else null)
            }
            .setNegativeButton(R.string.cancel, null)
            .show()
        val okButton = dialog.getButton(AlertDialog.BUTTON_POSITIVE)
        input.addTextChangedListener(PostAddPriceTextWatcher(okButton))
        okButton.isEnabled = current != null
    }

    private fun unlockText(item: MDMediaUnlockItem?) = if (item == null) "免費" else "${item.count} 鑽石"

    private fun applyPalette(palette: PaletteAdapter.Palette) {
        val editText = mEditTextPostContent!!
        editText.setBackgroundColor(palette.backgroundColor ?: 0)
        editText.setTextColor(palette.textColor ?: 0xFF000000.toInt())
    }

    private fun openPollEditor(poll: MDOPollAdd) {
        startActivityForResult(PollAddActivity.createIntent(poll, this), REQUEST_POLL)
    }

    fun setLocation(latLng: LatLng?) {
        postAdd.latitude = null
        postAdd.longitude = null
        latLng?.let { PostAddLatLngSetter(postAdd).accept(it) }
        mViewLocationPreview!!.visibility = if (latLng == null) View.GONE else View.VISIBLE
        mViewSelectedLocation!!.visibility = mViewLocationPreview!!.visibility
        mViewDeleteLocation!!.visibility = mViewLocationPreview!!.visibility
    }

    /**
     * The device's own place goes along privately, apart from the place the user picks.
     */
    private fun loadPrivateLocation() {
        ReactiveLocationProvider(this).getLastKnownLocation()
            .map(PostAddLocationToLatLng)
            .observeOn(AndroidSchedulers.mainThread())
            .compose(bindToLifecycle())
            .subscribe(PostAddPrivateLatLngSetter(postAdd), PostAddErrorLogger)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode != Activity.RESULT_OK || data == null) return
        when (requestCode) {
            REQUEST_POLL -> pollAdapter.upsertItem(data.getSerializableExtra("EXTRA_POLL_DATA") as MDOPollAdd)
            REQUEST_LOCATION -> setLocation(data.getParcelableExtra("RESULT_LAT_LON"))
        }
    }

    override fun onImageImported(uri: Uri) {
        val media = MDMedia.createMediaForUpload(MDMedia.MEDIA_TYPE_IMAGE, uri.toString())
        onMediaPicked(media)
        Single.fromCallable { contentResolver.openInputStream(uri)!!.use { android.graphics.BitmapFactory.decodeStream(it) } }
            .subscribeOn(Schedulers.io())
            .flatMap { classifyMedia2(it) }
            .observeOn(AndroidSchedulers.mainThread())
            .compose(bindToLifecycle<List<*>>())
            .subscribe({ labels -> onAdultLabels(media, labels) }, PostAddErrorLogger)
    }

    /**
     * A picked video: the group must allow videos of this length; it is then transcoded before it
     * joins the media list.
     */
    override fun onImageCaptured(uri: Uri) {
        val group = group
        if (group == null || !group.postVideoPermission) {
            ToastUtils.showMessage(group?.postVideoPermissionDescription ?: "請先選擇社團")
            return
        }
        val descriptor = contentResolver.openFileDescriptor(uri, "r") ?: return
        val retriever = MediaMetadataRetriever()
        val duration = try {
            retriever.setDataSource(descriptor.fileDescriptor)
            retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)?.toLong() ?: 0L
        } catch (e: RuntimeException) {
            Logger2.logError(e, "")
            0L
        }
        if (group.postVideoMaxMilliseconds > 0 && duration > group.postVideoMaxMilliseconds) {
            descriptor.close()
            ToastUtils.showMessage("影片長度不可超過 ${group.postVideoMaxMilliseconds / 1000} 秒")
            return
        }
        Observable.range(1, VIDEO_LABEL_FRAMES)
            .map { it * duration * 1000 / (VIDEO_LABEL_FRAMES + 1) }
            .map { it.toInt() }
            .concatMap(PostAddFrameExtractor(retriever, this))
            .doOnNext(PostAddLabelsConsumer)
            .subscribeOn(Schedulers.io())
            .compose(bindToLifecycle<List<*>>())
            .subscribe({}, PostAddAdapterErrorLogger)

        val outputFile = File(cacheDir, "post_${System.currentTimeMillis()}.mp4")
        LoadingHelper.showProgress(this)
        Transcoder.transcode(descriptor.fileDescriptor, outputFile.path,
            PostAddTranscoderListener(binding.progressBar, SystemClock.uptimeMillis(), this, outputFile, descriptor, uri))
    }

    private fun onSelectVideoClick() {
        if (group?.postVideoPermission == true) {
            imageHelper.pickVideo()
        } else {
            ToastUtils.showMessage(group?.postVideoPermissionDescription ?: "請先選擇社團")
        }
    }

    fun onMediaPicked(media: MDMedia) {
        mediaAdapter.addItem(media)
    }

    fun forwardUploadResult(success: Boolean, message: String, descriptor: ParcelFileDescriptor) {
        Logger2.logDebug("$success $message")
        descriptor.close()
    }

    fun copyUriToFile(uri: Uri, file: File) {
        contentResolver.openInputStream(uri)!!.use { input ->
            file.outputStream().use { output -> input.copyTo(output) }
        }
    }

    /**
     * Labels one picture for adult content; the labels come back as a list of [ImageLabel].
     */
    fun classifyMedia2(bitmap: Bitmap?): Single<List<*>> {
        return Single.create { emitter ->
            labeler.process(InputImage.fromBitmap(bitmap!!, 0))
                .addOnSuccessListener(PostAddLabelsSuccessListener(emitter))
                .addOnFailureListener(PostAddLabelsFailureListener(emitter))
        }
    }

    private fun onAdultLabels(media: MDMedia, labels: List<*>) {
        val imageLabels = labels.filterIsInstance<ImageLabel>()
        PostAddAdultResultLogger(imageLabels)
        val adult = imageLabels.firstOrNull { it.text == LABEL_ADULT }?.confidence ?: 0f
        val notAdult = imageLabels.firstOrNull { it.text == LABEL_NOT_ADULT }?.confidence ?: 0f
        media.adultDetect = MDMediaAdultDetect(adult, notAdult)
        // The labels only preset the switch; what the user sets wins.
        if (postAdd.adultDetectByUser == null && adult > notAdult) {
            mCheckBoxSafeSearch!!.isChecked = true
        }
    }

    private fun tagUsers(): ArrayList<MDTagUserIndex> {
        val tags = ArrayList<MDTagUserIndex>()
        for (spData in mEditTextPostContent!!.spDatas) {
            if (spData.showContent.toString().startsWith("@")) {
                tags.add(MDTagUserIndex(spData.start, spData.end - 1, spData.customData.toString()))
            }
        }
        return tags
    }

    /**
     * A post needs a group and some text, media or a poll; it is then handed to the poster
     * service and the composer closes.
     */
    fun submitPost() {
        val group = group
        if (group == null) {
            ToastUtils.showMessage("請先選擇社團")
            return
        }
        val content = mEditTextPostContent!!.text.toString()
        val medias = ArrayList(mediaAdapter.items)
        val polls = pollAdapter.getItems()
        if (content.isBlank() && medias.isEmpty() && polls.isEmpty()) {
            ToastUtils.showMessage("請輸入內容")
            return
        }
        postAdd.groupId = group.id
        postAdd.content = content
        postAdd.title = mEditTextStoryTitle!!.text.toString().takeIf { it.isNotBlank() }
        postAdd.tagUserList = tagUsers()
        postAdd.reference = reference
        postAdd.poll = if (polls.isEmpty()) null else ArrayList(polls)
        postAdd.themeId = paletteAdapter.selected.id
        postAdd.isAnonymous = if (group.postCanUseAnonymous == true) mSwitchAnonymous!!.isChecked else null
        postAdd.mediaSafeSearch = if (mCheckBoxSafeSearch!!.isChecked) 1 else 0
        MMPosterService.startPostService(this, medias, postAdd)
        finish()
    }

    /**
     * The picked pictures and videos, each with its own unlock price when the group locks media
     * one by one.
     */
    inner class MMMediaRecyclerViewAdapter : RecyclerView.Adapter<MMMediaRecyclerViewAdapter.NormalViewHolder>() {
        val items = ArrayList<MDMedia>()

        fun addItem(media: MDMedia) {
            items.add(media)
            notifyItemInserted(items.size - 1)
        }

        inner class NormalViewHolder(view: View) : RecyclerView.ViewHolder(view) {
            var mImageViewPreview: ImageView? = null
            var mImageViewCancel: ImageView? = null
            var mImageViewPlay: ImageView? = null
            var mTextViewSetUnlockItem: TextView? = null
            var mViewSetUnlockItemBackground: View? = null
            var mViewAdult: View? = null
            var mViewProgress: View? = null

            init {
                `MMPostAddActivity$MMMediaRecyclerViewAdapter$NormalViewHolder_ViewBinding`(this, view)
                mImageViewCancel!!.setOnClickListener {
                    val position = bindingAdapterPosition
                    if (position == RecyclerView.NO_POSITION) return@setOnClickListener
                    items.removeAt(position)
                    notifyItemRemoved(position)
                }
                mTextViewSetUnlockItem!!.setOnClickListener {
                    val media = items[bindingAdapterPosition]
                    showPriceDialog(media.unlockItem) { item ->
                        media.unlockItem = item
                        postAdd.unlockType = if (items.any { it.unlockItem != null }) MDPost.LOCK_TYPE_ONE else null
                        notifyItemChanged(items.indexOf(media))
                    }
                }
            }

            fun bind(media: MDMedia) {
                Glide.with(mImageViewPreview!!).load(Uri.parse(media.uriStringForUpload)).into(mImageViewPreview!!)
                mImageViewPlay!!.visibility = if (media.type == MDMedia.MEDIA_TYPE_IMAGE) View.GONE else View.VISIBLE
                val canLockOne = group?.isCanLockOne() == true
                mTextViewSetUnlockItem!!.visibility = if (canLockOne) View.VISIBLE else View.GONE
                mViewSetUnlockItemBackground!!.visibility = mTextViewSetUnlockItem!!.visibility
                mTextViewSetUnlockItem!!.text = unlockText(media.unlockItem)
                mViewAdult!!.visibility = if ((media.adultDetect?.adult ?: 0f) > (media.adultDetect?.notAdult ?: 0f)) View.VISIBLE else View.GONE
                mViewProgress!!.visibility = View.GONE
            }
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
            NormalViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.view_recycle_post_add_media, parent, false))

        override fun onBindViewHolder(holder: NormalViewHolder, position: Int) = holder.bind(items[position])

        override fun getItemCount() = items.size
    }

    /**
     * The background themes a text post can take; the first one is no theme.
     */
    class PaletteAdapter(private val onSelect: (Palette) -> Unit) : RecyclerView.Adapter<PaletteAdapter.PaletteViewHolder>() {

        /**
         * Theme [id] with its background and text colour; all null means no theme.
         */
        data class Palette(val id: Int?, val backgroundColor: Int?, val textColor: Int?) {
            // Only a post without a theme has its image links turned into media.
            val isExtractable: Boolean
                get() = id == null
        }

        val palettes = arrayListOf<Int?>(null, 1, 2, 3, 4, 5, 6, 7).map { MDPost.getPalette(it) }
        var selected: Palette = palettes[0]
            private set

        inner class PaletteViewHolder(val binding: PaletteButtonBinding) : RecyclerView.ViewHolder(binding.root) {
            init {
                binding.button.setOnClickListener {
                    selected = palettes[bindingAdapterPosition]
                    notifyDataSetChanged()
                    onSelect(selected)
                }
            }
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
            PaletteViewHolder(PaletteButtonBinding.inflate(LayoutInflater.from(parent.context), parent, false))

        override fun onBindViewHolder(holder: PaletteViewHolder, position: Int) {
            val palette = palettes[position]
            holder.binding.button.backgroundTintList = ColorStateList.valueOf(palette.backgroundColor ?: 0xFFFFFFFF.toInt())
            holder.binding.button.setTextColor(palette.textColor ?: 0xFF000000.toInt())
            holder.binding.button.text = if (palette == selected) "✓" else "A"
        }

        override fun getItemCount() = palettes.size
    }

    companion object {
        const val EXTRA_GROUP = "EXTRA_GROUP"
        const val EXTRA_REFERENCE = "EXTRA_REFERENCE"
        private const val REQUEST_POLL = 601
        private const val REQUEST_LOCATION = 602
        private const val VIDEO_LABEL_FRAMES = 3
        private const val UNLOCK_ITEM_DIAMOND = 1
        private const val LABEL_ADULT = "adult"
        private const val LABEL_NOT_ADULT = "not_adult"

        // The video transcoding progress (0 to 1) is shown on a bar of this many steps.
        const val defaultAdultThresholdIndex = 100

        @JvmStatic
        fun newIntent(context: Context, group: MDGroup?, reference: MDPostReference?): Intent {
            val intent = Intent(context, MMPostAddActivity::class.java)
            intent.putExtra(EXTRA_GROUP, group)
            intent.putExtra(EXTRA_REFERENCE, reference)
            return intent
        }

        @JvmStatic
        @JvmOverloads
        fun start(context: Context, group: MDGroup?, reference: MDPostReference? = null) {
            context.startActivity(newIntent(context, group, reference))
        }

        fun startActivity(context: Context, group: MDGroup?, reference: MDPostReference?) = start(context, group, reference)

        fun launch(context: Context, group: MDGroup?) = start(context, group)
    }
}
