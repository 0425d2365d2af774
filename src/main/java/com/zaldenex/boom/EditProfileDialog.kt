/*
 * Shows a full-screen dialog that collects a birthday and a gender, sends them to the profile-edit
 * API and, on success, writes them into the cached account profile before calling back. The
 * constructor mode picks one of two title and message pairs. The binding's views route clicks to
 * the birthday picker, the gender chips and the save handler, which all share the nullable
 * birthday and gender fields. Saving goes ahead only once both fields are set, and the picker and
 * the chips may fill them in either order.
 */
package com.zaldenex.boom

import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.content.res.ColorStateList
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import app.binding.BirthdayGenderDialogBinding
import com.bc3ts.baoliao.R
import com.google.android.material.chip.ChipGroup
import com.zaldenex.boom.api.MMAPI
import com.zaldenex.boom.api.MMFavor
import com.zaldenex.boom.model.output.MDOEditUserProfile
import app.image.ToastUtils
import io.reactivex.android.schedulers.AndroidSchedulers
import logging.Logger2
import app.network.RxErrorHandler

/**
 * onSaved receives the birthday millis and the gender code only after the API call succeeds and
 * the dialog has been dismissed.
 */
class EditProfileDialog(
    mContext: Context,
    mode: Int = DIALOG_MODE_PROFILE,
    onSaved: ((Long, Int) -> Unit)? = null
) :
    AlertDialog(mContext, R.style.MMCustomFullScreenDialog) {
    lateinit var binding: BirthdayGenderDialogBinding
    /**
     * 1 for the male chip, 0 for the female chip, and null until a chip is checked; other classes
     * can read it, but only onGenderChecked sets it.
     */
    var gender: Int? = null
        private set
    /**
     * Epoch millis from the date picker; it stays null until a date is picked, and while it is
     * null saving stops with a toast.
     */
    private var birthday: Long? = null
    /**
     * Set in init from the constructor context, so the later !! uses in the picker and the
     * progress wrapper find it non-null.
     */
    private var dialogContext: Context? = null

    interface ProfileDialogCallbacks {
        /**
         * Same (birthday millis, gender) shape as the constructor's onSaved callback.
         */
        fun savedListener(): ((Long, Int) -> Unit)?
        fun cancelListener(): DialogInterface.OnCancelListener
    }

    init {
        this.dialogContext = mContext
        // Only an Activity context can become the owner activity; any other context leaves it
        // unset.
        if (mContext is Activity) {
            setOwnerActivity(mContext)
        }
        binding = BirthdayGenderDialogBinding.inflate(layoutInflater)
        setView(binding.root)
        setCancelable(true)
        // A mode other than the two constants leaves the title and message as the layout defines
        // them.
        when(mode){
            DIALOG_MODE_BOARD->{
                binding.textViewTitle.text = "小提示\uD83D\uDD1E"
                binding.textViewMessage.text="此貼文須年滿十八歲才可以瀏覽，若您尚末年滿十八歲，請點選取消。"
            }
            DIALOG_MODE_PROFILE->{
                binding.textViewTitle.text="請輸入生日性別"
                binding.textViewMessage.text ="輸入生日能更便利幫你占卜今日運勢唷！"
            }
        }
        binding.textViewPositive.setOnClickListener { onSaveClick(onSaved, it) }
        binding.textViewBirthday.setOnClickListener { onBirthdayClick(it) }
        // A checkedId that matches neither chip, such as a cleared selection, leaves gender at its
        // last value.
        binding.chipGroupGender.setOnCheckedChangeListener { group, checkedId ->
            onGenderChecked(group, checkedId)
        }

        // States are matched in order: a checked chip gets purple text, and any other state falls
        // to the empty set and gets grey.
        val stateList = ColorStateList(
            arrayOf(
                intArrayOf(android.R.attr.state_checked),
                intArrayOf()
            ),
            intArrayOf(
                ContextCompat.getColor(context, R.color.mm_purple_804ac4),
                ContextCompat.getColor(context, R.color.mm_black_979797)
            )
        )
        // Same checked-then-default order, used for chip outlines with a lighter grey as the
        // default.
        val backgroundStateList = ColorStateList(
            arrayOf(
                intArrayOf(android.R.attr.state_checked),
                intArrayOf()
            ),
            intArrayOf(
                ContextCompat.getColor(context, R.color.mm_purple_804ac4),
                ContextCompat.getColor(context, R.color.mm_grey_ebebeb)
            )
        )
        binding.chipMale.setTextColor(stateList)
        binding.chipFemale.setTextColor(stateList)

        binding.chipMale.chipStrokeColor=backgroundStateList
        binding.chipFemale.chipStrokeColor=backgroundStateList
    }
    companion object {
        const val DIALOG_MODE_PROFILE = 2
        const val DIALOG_MODE_BOARD =1
    }

    /**
     * Checks birthday first, then gender, and shows a toast and returns at the first missing one;
     * with both set, the request runs with a progress indicator tied to dialogContext.
     */
    private fun onSaveClick(onSaved: ((Long, Int) -> Unit)?, view: View) {
        if (birthday == null) {
            ToastUtils.showToast("請輸入生日")
            return
        }
        if (gender == null) {
            ToastUtils.showToast("請輸入性別")
            return
        }
        RxErrorHandler.withProgress(
            MMAPI.apiEndpointInstance.editUserProfile(MDOEditUserProfile(gender = gender, birthday = birthday))
                .observeOn(AndroidSchedulers.mainThread()), dialogContext!!
        )
            .subscribe({
                // Updates the cached account in place, so readers of MMFavor see the new birthday
                // and gender without a refetch.
                val account = MMFavor.getInstance().account
                val userProfile = MMFavor.getInstance().account.userProfile
                userProfile.birthday = birthday
                userProfile.gender = gender
                account.userProfile = userProfile
                dismiss()
                // Both values were checked non-null at the start of this method, so the !! casts
                // hold here.
                onSaved?.invoke(birthday!!, gender!!)
            }, ErrorLogHandler)//end of subscribe
    }

    /**
     * Shared error callback that only logs the throwable; on failure the dialog stays open and the
     * cached profile is left as it was.
     */
    object ErrorLogHandler : (Throwable) -> Unit {
        override fun invoke(e: Throwable) {
            Logger2.error(e, "")
        }
    }

    private fun onBirthdayClick(view: View) {
        // The picker reports a formatted date, epoch millis and a time zone value; only the millis
        // are stored, and the date string is shown on the birthday field.
        val dialog = TaipeiDatePickerDialog(
            dialogContext!!,
            onDateSetListener = { date: String, millis: Long, timeZone: Int ->
                birthday = millis
                binding.textViewBirthday.setText(date)
                this.getButton(DialogInterface.BUTTON_POSITIVE)?.run {
                    // Turns the positive button back on after onCreate disabled it, now that a
                    // date exists.
                    isEnabled = true;
                }
                Logger2.debug(date + "\n" + millis + "\n" + timeZone)
            })
        dialog.show()
    }

    private fun onGenderChecked(group: ChipGroup, checkedId: Int) {
        when (checkedId) {
            R.id.chip_male -> gender = 1
            R.id.chip_female -> gender = 0
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // AlertDialog returns null for a button it does not have, so ?.run skips this step in that
        // case.
        this.getButton(DialogInterface.BUTTON_POSITIVE)?.run {
            isEnabled = false;
        }
    }
}
