/*
 * Collects the user's birthday and gender during sign-up and submits them through the presenter.
 * initView wires a two-option gender group and the next button. The date dialog writes the chosen
 * date into birthYear, birthMonth and birthDay through onDateChanged, and its confirm button turns
 * them into birthdayTimestamp. updateSubmitButton enables the next button only once both a
 * birthday and a gender exist. The presenter answers through onSuccess, which opens the character
 * selection screen with the returned user, or through onFailure, which shows the error as a toast.
 */
package com.zaldenex.boom.dating.dating_sign_up

import android.annotation.SuppressLint
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.DatePicker
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import app.base.MvpActivity
import app.binding.FillInUserInfoBinding
import callbacks.DatingFillInUserInfoPresenter
import callbacks.ResultListener
import com.bc3ts.baoliao.R
import com.zaldenex.boom.dating.select_user_info.MMDatingSelectCharacterActivity
import java.text.SimpleDateFormat
import java.util.Calendar
import logging.Logger2
import app.dating.model.DatingUser

class MMDatingFillInUserInfoActivity : MvpActivity<DatingFillInUserInfoPresenter>(),
    ResultListener,
    DatePicker.OnDateChangedListener{
/**
 * Dismisses the dialog it is attached to; as the date dialog's cancel button it leaves
 * birthdayTimestamp and the shown birthday text unchanged.
 */
class CancelClickListener : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) {
        dialog!!.dismiss()
    }
}

    companion object Companion {

        /**
         * Set to the latest instance when initView runs; only this class can assign it.
         */
        var instance: MMDatingFillInUserInfoActivity? = null
            private set

        @Suppress("unused")
        fun createIntent(context: Context): Intent =
            Intent(context, MMDatingFillInUserInfoActivity::class.java)

        fun start(context: Context) {
            context.startActivity(
                Intent(
                    context,
                    MMDatingFillInUserInfoActivity::class.java
                )
            )
        }
    }

    private val requestCode = 1001

    lateinit var binding: FillInUserInfoBinding
    /**
     * Month is 1-based (1 to 12) and day is the day of the month; these hold the picker's current
     * choice until it is confirmed.
     */
    var birthYear = 0
    var birthMonth = 0
    var birthDay = 0
    /**
     * Birthday in seconds since the epoch; 0 means none has been chosen yet.
     */
    var birthdayTimestamp = 0L
    /**
     * 1 for male, 0 for female, -1 until a choice is made.
     */
    private var gender = -1

    override fun createPresenter(): DatingFillInUserInfoPresenter {
        return DatingFillInUserInfoPresenter(this)
    }

    override fun initView(savedInstanceState: Bundle?) {
        binding = FillInUserInfoBinding.inflate(layoutInflater)
        setContentView(binding.root)
        instance = this
        setSupportActionBar(binding.toolbar)
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        binding.apply {
            binding.toolbar.setNavigationOnClickListener {
                finish()
            }
            radioGroup.setOnCheckedChangeListener { group, checkedId ->
                when (checkedId) {
                    R.id.radioButton_male -> {
                        radioMale.background = resources.getDrawable(R.drawable.mm_shape_dating_sign_gender)
                        radioMale.setTextColor(resources.getColor(R.color.white))

                        radioFemale.background = resources.getDrawable(R.drawable.mm_shape_dating_sign_gender_normal)
                        radioFemale.setTextColor(resources.getColor(R.color.black))
                        gender = 1
                    }
                    R.id.radioButton_female -> {
                        radioFemale.background = resources.getDrawable(R.drawable.mm_shape_dating_sign_gender)
                        radioFemale.setTextColor(resources.getColor(R.color.white))

                        radioMale.background = resources.getDrawable(R.drawable.mm_shape_dating_sign_gender_normal)
                        radioMale.setTextColor(resources.getColor(R.color.black))
                        gender = 0
                    }
                }
                // Re-evaluated after each gender change so the button follows the new state.
                updateSubmitButton()
            }
            buttonNextStep.setOnClickListener {
                presenter.submitUserInfo(birthdayTimestamp, gender)
            }
            // Runs once at start so the button begins disabled, since neither value is set yet.
            updateSubmitButton()
        }
    }

    private fun updateSubmitButton() {
        // Both conditions are needed: a birthday alone or a gender alone leaves the button
        // inactive.
        if (birthdayTimestamp != 0L && gender != -1) {
            binding.buttonNextStep.isClickable = true
            binding.buttonNextStep.background = resources.getDrawable(R.drawable.mm_shape_dating_button)
            binding.buttonNextStep.setTextColor(resources.getColor(R.color.white))
        } else {
            binding.buttonNextStep.isClickable = false
            binding.buttonNextStep.background = resources.getDrawable(R.drawable.mm_shape_dating_button_normal)
            binding.buttonNextStep.setTextColor(resources.getColor(R.color.black))
        }
    }

    override fun onSuccess(MDODatingUser: DatingUser) {
        MMDatingSelectCharacterActivity.start(this, MDODatingUser)
    }

    override fun onFailure(error: String) {
        Toast.makeText(this, error, Toast.LENGTH_SHORT).show()
    }

    @SuppressLint("SetTextI18n")
    private fun showDatePicker() {
        val calendar = Calendar.getInstance()
        // The picker opens on the current month and day in the year 1995; the next line converts
        // the calendar's month to 1-based.
        birthYear = 1995
        birthMonth = calendar[Calendar.MONTH] + 1
        birthDay = calendar[Calendar.DATE]
        val builder = AlertDialog.Builder(appContext)
        builder.setPositiveButton(
            "設置",
            object : DialogInterface.OnClickListener {
                override fun onClick(dialog: DialogInterface?, which: Int) {
                    birthdayTimestamp =
                        parseBirthday("$birthYear/$birthMonth/$birthDay")
                    binding.textBirthday.text = "$birthYear/$birthMonth/$birthDay"
                    dialog!!.dismiss()
                    updateSubmitButton()
                }
            })
        builder.setNegativeButton("取消", CancelClickListener())
        val dialog = builder.create()
        val view = View.inflate(appContext, R.layout.dialog_date, null)
        val datePicker = view.findViewById<View>(R.id.datePicker) as DatePicker
        dialog.setTitle("選擇生日")
        dialog.setView(view)
        dialog.show()
        // init is given birthMonth - 1 because DatePicker months run from 0 to 11, and passing
        // this routes each change to onDateChanged.
        datePicker.init(birthYear, birthMonth - 1, birthDay, this)
        val calendar6 = Calendar.getInstance()
        val startDate = Calendar.getInstance()
        val year = calendar6.get(Calendar.YEAR)
        val month = calendar6.get(Calendar.MONTH)
        val day = calendar6.get(Calendar.DAY_OF_MONTH)
        startDate[Calendar.MONTH] = month
        startDate[Calendar.DATE] = day
        // The earliest selectable date is today's month and day 70 years back, and the latest, set
        // below, is the same day 18 years back.
        startDate[Calendar.YEAR] = year - 70
        // 最小日期
        datePicker.minDate = startDate.timeInMillis
        val endDate = Calendar.getInstance()
        endDate[Calendar.MONTH] = month
        endDate[Calendar.DATE] = day
        endDate[Calendar.YEAR] = year - 18
        // 最大日期
        datePicker.maxDate = endDate.timeInMillis
    }

    fun parseBirthday(time: String): Long {
        val sdf = SimpleDateFormat("yyyy/MM/dd")
        // Parsed in the device's default time zone; dividing by 1000 turns milliseconds into
        // seconds.
        return sdf.parse(time).time / 1000
    }

    @Suppress("DEPRECATION")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        val extras = data?.extras
        // Only logs the returned extras; requestCode and resultCode are not checked.
        Logger2.log("返回的數據+" + extras?.getString("EXTRA_BIRTHDAY"))
    }

    fun onDate(view: View) {
        showDatePicker()
    }

    override fun onDateChanged(view: DatePicker?, year: Int, month: Int, date: Int) {
        birthYear = year
        // Converts the picker's 0-based month, so month 5 is stored as 6.
        birthMonth = month + 1
        birthDay = date
    }
}
