/*
 * Shows the settings screen for one group and lets permitted users open the editors for its
 * profile, privacy, threshold, permissions and membership lists. The group id and a serialized
 * MDGroup arrive as intent extras (see start), and refreshGroupViews fills the labels and hides
 * sections based on the group's status and isMeGod(). Every editor is launched with request code
 * 236. On an OK result, onActivityResult replaces the shared group field with the returned copy,
 * redraws the screen and passes the copy back to this screen's caller through setResultWithGroup.
 * Deleting requires typing the group's name, and DeleteGroupObserver closes the dialog and the
 * screen once the API call succeeds.
 */
package com.zaldenex.boom

import android.app.Activity
import android.content.Intent
import android.graphics.Typeface
import android.net.Uri
import android.os.Bundle
import android.text.InputType
import android.text.Spannable
import android.text.SpannableString
import android.text.style.StyleSpan
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import butterknife.BindView
import butterknife.ButterKnife
import com.bc3ts.baoliao.R
import com.google.firebase.storage.UploadTask
import com.zaldenex.boom.api.MMAPI
import app.analytics.FirebaseUploadTool
import app.image.ToastUtils
import app.network.ApiResultObserver
import app.network.BaseActivity
import com.afollestad.materialdialogs.MaterialDialog
import com.zaldenex.boom.model.APIObjectResultKT
import com.zaldenex.boom.model.BaseApiResult
import com.zaldenex.boom.model.MDEGroupStatus
import com.zaldenex.boom.model.MDGroup
import com.zaldenex.boom.model.output.MDOGroupId
import io.reactivex.android.schedulers.AndroidSchedulers
import logging.Logger2

class MMGroupSettingActivity : BaseActivity() {

    @BindView(R.id.text_view_group_privacy)
    @JvmField
    internal var mTextViewGroupPrivacy: TextView? = null
    @BindView(R.id.text_view_group_threshold)
    @JvmField
    internal var mTextViewGroupThreshold: TextView? = null
    @BindView(R.id.text_view_join_need_approve)
    @JvmField
    internal var mTextViewJoinNeedApprove: TextView? = null
    @BindView(R.id.text_view_who_can_invite)
    @JvmField
    internal var mTextViewWhoCanInvite: TextView? = null
    @BindView(R.id.text_view_who_can_manage_member)
    @JvmField
    internal var mTextViewWhoCanManageMember: TextView? = null
    @BindView(R.id.text_view_who_can_add_post)
    @JvmField
    internal var mTextViewWhoCanAddPost: TextView? = null
    @BindView(R.id.text_view_who_can_add_video)
    @JvmField
    internal var mTextViewWhoCanAddVideo: TextView? = null
    @BindView(R.id.view_delete_group)
    @JvmField
    internal var mViewDeleteGroup: View? = null
    @BindView(R.id.view_group_profile_frame)
    @JvmField
    internal var mViewGroupProfileFrame: View? = null
    @BindView(R.id.view_member_auth_frame)
    @JvmField
    internal var mViewMemberAuthFrame: View? = null
    @BindView(R.id.view_member_frame)
    @JvmField
    internal var mViewMemberFrame: View? = null
    @BindView(R.id.view_post_setting)
    @JvmField
    internal var mViewPostSetting: View? = null
    @BindView(R.id.view_post_setting_frame)
    @JvmField
    internal var mViewPostSettingFrame: View? = null
    /**
     * refreshGroupViews null-checks this view before using it, unlike every other bound view.
     */
    @BindView(R.id.view_post_setting_sub_frame)
    @JvmField
    internal var mViewPostSettingSubFrame: View? = null
    @BindView(R.id.view_post_share_setting)
    @JvmField
    internal var mViewPostShareSetting: View? = null
    @BindView(R.id.view_post_unlock_setting)
    @JvmField
    internal var mViewPostUnlockSetting: View? = null
    @BindView(R.id.view_post_video_setting)
    @JvmField
    internal var mViewPostVideoSetting: View? = null

    @BindView(R.id.view_group_threshold)
    @JvmField
    internal var mViewGroupThreshold: View? = null

    @BindView(R.id.toolbar)
    @JvmField
    internal var mToolbar: Toolbar? = null
    /**
     * Read from EXTRA_GROUP_ID in onCreate; 0 means no id was supplied, and onCreate then finishes
     * the screen.
     */
    private var groupId: Int = 0

    /**
     * Shared state read by every handler through !!, so handlers rely on onCreate having loaded
     * it. onActivityResult replaces it after each successful edit.
     */
    private var group: MDGroup? = null

    /**
     * The typed text must equal the group name exactly, case included; on a mismatch a toast is
     * shown and no request is sent. Results are delivered on the main thread so the observer can
     * touch the dialog and the activity.
     */
    private fun confirmDeleteGroup(dialog: MaterialDialog, input: CharSequence) {
        if (group!!.name != input.toString()) {
            ToastUtils.showMessage("名稱不符")
            return
        }
        MMAPI.endpoint.deleteGroup(MDOGroupId(group!!.id))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(DeleteGroupObserver(dialog, this))
    }

    /**
     * Up navigation opens the group's page with the current, possibly edited, group data instead
     * of simply popping back, then closes this screen.
     */
    private fun onToolbarNavigationClick(view: View) {
        MMGroupActivity.startActivity(this.group!!.id, this.group, this.activityContext)
        finish()
    }

    /**
     * Marks the result as OK so the caller refreshes, and clears the application cache so the new
     * image is loaded instead of the cached one.
     */
    internal fun onGroupImageUploaded(snapshot: UploadTask.TaskSnapshot) {
        setResultWithGroup()
        MMApplication.clearCache()
        ToastUtils.showMessage(getString(R.string.group_image_updated))
    }

    /**
     * The upload path is the thumbnail folder plus the group's existing picture name, so the new
     * image is stored under the same name as the old one.
     */
    override fun onImageImported(uri: Uri) {
        val path = MMAPI.groupThumbPath + group!!.picture
        FirebaseUploadTool.uploadImage(this.activityContext, path, uri,
                { snapshot -> onGroupImageUploaded(snapshot) },
                { e -> onUploadFailed(e) })
    }

    /**
     * The bold span covers characters 0 to 4, which is the whole four-character title. Because the
     * input's third argument is false, the positive action cannot be taken with an empty field.
     * The typed text goes to confirmDeleteGroup.
     */
    fun goDeleteGroup(view: View) {
        val string = SpannableString("刪除社團")
        string.setSpan(StyleSpan(Typeface.BOLD), 0, 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        MaterialDialog.Builder(this.activityContext)
                .title(string)
                .content(R.string.delete_group_info)
                .inputType(InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PERSON_NAME or InputType.TYPE_TEXT_FLAG_CAP_WORDS)
                .positiveText("確定刪除")
                .negativeText(R.string.cancel)
                .input("請輸入社團名稱", "", false) { dialog, input -> confirmDeleteGroup(dialog, input) }
                .show()
    }

    fun goGroupCommunityStandars(view: View) {
        MMBoomWebviewActivity.openUrlInMode(activityContext, MMAPI.communityStandardsUrl, 2)
    }

    /**
     * Every editor uses request code 236, so onActivityResult handles all of their results in the
     * same way.
     */
    fun goGroupEdit(view: View) {
        MMGroupEditActivity.start(groupId, group, this.activityContext as Activity, 236)
    }

    fun goGroupEditJoinNeedApprove(view: View) {
        MMGroupEditNeedApproveActivity.start(group, this, 236)
    }

    fun goGroupEditPostRule(view: View) {
        // The last argument tells the shared permission editor which setting to edit: 1 here, 2
        // for video, 3 for invite and 4 for member management.
        MMGroupEditAnyPermissionStatusActivity.start(this, 236, group!!, 1)
    }

    fun goGroupEditPostShare(view: View) {
        MMGroupEditPostShareActivity.start(group, this, 236)
    }

    fun goGroupEditPostUnlock(view: View) {
        MMGroupEditPostUnlockActivity.start(group, this, 236)
    }

    fun goGroupEditPostVideoPermissionStatus(view: View) {
        // Only status 管理員_4 may open this editor, and isMeGod() is not checked here. Any other
        // status gets a toast instead.
        if (this.group!!.status == MDEGroupStatus.管理員_4) {
            MMGroupEditAnyPermissionStatusActivity.start(this, 236, group!!, 2)
        } else {
            ToastUtils.showMessage("權限不足無法修改")
        }
    }

    fun goGroupEditPrivacy(view: View) {
        // For groups whose verified value is not 1, the tap does nothing and no message is shown.
        if (group!!.verified == 1) {
            // 有被許可的社團才能編輯隱私
            MMGroupEditPrivacyActivity.start(groupId, group, activityContext as Activity, 236)
        }
    }

    fun goGroupEditThreshold(view: View) {
        if (this.group!!.status == MDEGroupStatus.管理員_4) {
            MMGroupEditThresholdActivity.start(groupId, group, activityContext as Activity, 236)
        } else {
            ToastUtils.showMessage("權限不足無法修改")
        }
    }

    fun goGroupEditWhoCanInvite(view: View) {
        MMGroupEditAnyPermissionStatusActivity.start(this, 236, group!!, 3)
    }

    fun goGroupEditWhoCanManageMember(view: View) {
            MMGroupEditAnyPermissionStatusActivity.start(this, 236, group!!, 4)
    }

    fun goGroupHistory(view: View) {
        MMGroupEditHistoryActivity.start(group, this, 236)
    }

    /**
     * Opens the member list filtered to join status 申請中_1. goManageBlock below reuses the same
     * list with 封鎖_5.
     */
    fun goManageApply(view: View) {
        MMGroupManageAnyJoinStatusActivity.start(
                this.groupId,
                this.group,
                this.activityContext,
            MDEGroupStatus.申請中_1
        )
    }

    fun goManageBlock(view: View) {
        MMGroupManageAnyJoinStatusActivity.start(
                this.groupId,
                this.group,
                this.activityContext,
            MDEGroupStatus.封鎖_5
        )
    }

    fun goReportList(view: View) {
        MMReportListActivity.start(this.groupId, this.activityContext)
    }

    /**
     * The privacy value indexes a three-entry array, so only values 0 to 2 are valid. For example,
     * privacy 1 selects privacy_public.
     */
    private fun refreshGroupViews() {
        this.mTextViewGroupPrivacy!!.text = getString(
            intArrayOf(R.string.privacy_private, R.string.privacy_public, R.string.group_type_2_secret)[group!!.privacy])

        group!!.costMoney
        group!!.levelThreshold

        mTextViewGroupThreshold!!.text = group!!.thresholdDescription
        this.mTextViewJoinNeedApprove!!.text = if (group!!.joinNeedApprove == 1) "是" else "否"
        this.mTextViewWhoCanInvite!!.text = group!!.inviteUserPermissionDescription
        this.mTextViewWhoCanManageMember!!.text = group!!.approveUserPermissionDescription
        this.mTextViewWhoCanAddPost!!.text = group!!.postPermissionDescription
        this.mTextViewWhoCanAddVideo!!.text = group!!.postVideoPermissionDescription
        // The member section shows if approveUserPermission is true or isMeGod() is true. For
        // example, false and false gives GONE.
        this.mViewMemberFrame!!.visibility = if (!group!!.approveUserPermission && !group!!.isMeGod()) View.GONE else View.VISIBLE
        // The member-auth and profile sections, and the post sub-frame below, are shown for status
        // 管理員_4 or when isMeGod() is true.
        this.mViewMemberAuthFrame!!.visibility = if (group!!.status != MDEGroupStatus.管理員_4 && !group!!.isMeGod()) View.GONE else View.VISIBLE
        this.mViewGroupProfileFrame!!.visibility = if (group!!.status != MDEGroupStatus.管理員_4 && !group!!.isMeGod()) View.GONE else View.VISIBLE
        if (this.mViewPostSettingSubFrame != null) {
            this.mViewPostSettingSubFrame!!.visibility = if (group!!.status == MDEGroupStatus.管理員_4 || group!!.isMeGod())
                View.VISIBLE
            else
                View.GONE
        }
        // Only isMeGod() can show the delete entry, whatever the status.
        this.mViewDeleteGroup!!.visibility = if (group!!.isMeGod()) View.VISIBLE else View.GONE
    }

    /**
     * Only OK results from request 236 are handled. Such a result must carry intent data, which is
     * dereferenced with !!, and its EXTRA_GROUP_DATA replaces the current group before the screen
     * is redrawn and the result is forwarded.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 236) {
                group = data!!.getSerializableExtra("EXTRA_GROUP_DATA") as MDGroup?
                Logger2.log(group)
                refreshGroupViews()
                setResultWithGroup()
            }
        }
    }

    /**
     * refreshGroupViews runs before the id and group are validated. The toolbar is set up only
     * when both are present; otherwise the screen finishes at once.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_group_more)
        ButterKnife.bind(this)
        groupId = intent.getIntExtra("EXTRA_GROUP_ID", 0)
        group = intent.getSerializableExtra("EXTRA_GROUP_DATA") as MDGroup?
        this.refreshGroupViews()
        if (groupId != 0 && this.group != null) {
            Logger2.log(this.group)
            setSupportActionBar(this.mToolbar)
            supportActionBar!!.setDisplayHomeAsUpEnabled(true)
            this.mToolbar!!.setNavigationOnClickListener { view -> onToolbarNavigationClick(view) }
            return
        }

        finish()
    }

    override fun onImageCaptured(uri: Uri) {

    }

    override fun onResume() {
        super.onResume()

    }

    fun setGroupHashtag(view: View) {
        MMGroupEditHashtagActivity.start(this.group, this, 236)
    }

    fun setGroupPicture(view: View) {
        MMGroupEditImageActivity.start(this.group, this, 236)
    }

    private fun onUploadFailed(e: Exception) {

    }

    /**
     * Uses the same EXTRA_GROUP_DATA key that start writes, so the caller can read back the
     * updated group. Each call overwrites the previous result, and the last one set before
     * finishing is delivered.
     */
    private fun setResultWithGroup() {
        val resultIntent = Intent()
        resultIntent.putExtra("EXTRA_GROUP_DATA", group)
        setResult(Activity.RESULT_OK, resultIntent)
    }

    /**
     * Takes the dialog and the activity so that a successful delete can close both.
     */
    class DeleteGroupObserver(private val dialog: MaterialDialog, private val activity: MMGroupSettingActivity) : ApiResultObserver<BaseApiResult>() {

        fun onDeleteSuccess(result: APIObjectResultKT<*>) {
            this.dialog.dismiss()
            this.activity.finish()
        }

        /**
         * Casts the result to APIObjectResultKT<*>, so any other BaseApiResult subtype would throw
         * here.
         */
        override fun handleSuccess(result: BaseApiResult) {
            onDeleteSuccess(result as APIObjectResultKT<*>)
        }
    }

    companion object {

        /**
         * Writes the two extras that onCreate reads. Because the screen is launched for a result,
         * the caller receives the edited group through onActivityResult under requestCode.
         */
        fun start(groupId: Int, group: MDGroup?, activity: Activity, requestCode: Int) {
            val intent = Intent(activity, MMGroupSettingActivity::class.java)
            intent.putExtra("EXTRA_GROUP_ID", groupId)
            intent.putExtra("EXTRA_GROUP_DATA", group)
            activity.startActivityForResult(intent, requestCode)
        }
    }
}
