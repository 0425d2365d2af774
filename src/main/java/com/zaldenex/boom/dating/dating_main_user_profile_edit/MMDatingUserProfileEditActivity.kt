/*
 * Lets the user edit a dating profile's birthday and gender, then saves the changes through
 * DatingPresenter. The profile arrives as a serializable intent extra. Two dialogs change local
 * state: birthTimestamp in seconds and gender as 0 or 1. The store menu action picks a path: if
 * gender is unchanged, only the birthday is saved and onSaveSuccess finishes. If gender changed,
 * the presenter's edit status reaches showEditResult, which opens a money dialog whose success
 * finishes the same way. Both paths return RESULT_OK with the launching intent.
 */
package com.zaldenex.boom.dating.dating_main_user_profile_edit

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.DatePicker
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import app.base.MvpActivity
import app.binding.UserProfileEditBinding
import app.dating.model.DatingDetail
import app.dating.model.DatingUserEditStatus
import app.dating.model.DatingUserProfile
import com.bc3ts.baoliao.R
import com.zaldenex.boom.dating.util.dialog.MMDatingUserGenderEditMoneyDialog
import dating.DatingPresenter
import dating.DatingUserEditView
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date

class MMDatingUserProfileEditActivity : MvpActivity<DatingPresenter>(), DatingUserEditView, DatePicker.OnDateChangedListener {
    private lateinit var binding: UserProfileEditBinding
    private var month = 0
    private var day = 0
    private var year = 0
    /**
     * Seconds since the epoch. It is seeded from the profile, replaced by the date dialog's
     * confirm button and sent as birthday by both save paths.
     */
    private var birthTimestamp = 0.toLong()
    /**
     * Stays null until the gender dialog's radio group changes. It is 0 for the female label and 1
     * for the male label, and null counts as unchanged when saving.
     */
    private var gender: Int? = null
    private lateinit var user: DatingUserProfile
    private var genderEditDialog: MMDatingUserGenderEditMoneyDialog? = null
    private var noValue = -1

    override fun initView(savedInstanceState: Bundle?) {

        binding = UserProfileEditBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // The extra is put by start under the same key; launching without it makes this non-null
        // cast throw.
        user = intent.getSerializableExtra("EXTRA_USER") as DatingUserProfile

        setSupportActionBar(binding.toolbar)
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        binding.toolbar.setNavigationOnClickListener {
            finish()
        }

        // Fills the companion's lateinit reference; reading it before any initView has run throws.
        instance = this

        binding.birthdayText.text = user.formatBirthday()
        // Only 0 shows the female label; null or any other value shows the male label.
        binding.genderText.text = if (user.gender == null || user.gender != 0) "男" else "女"

        // The profile birthday is milliseconds and must not be null, e.g. 631152000000 becomes
        // 631152000 seconds.
        birthTimestamp = user.birthday!! / 1000

        binding.birthdayEditView.setOnClickListener {
            // 日期dialog選單
            showDatePicker()
        }

        binding.genderEditView.setOnClickListener {
            // 選性別 Dialog
            showGenderDialog()
        }
    }

    /**
     * The picker opens on the stored birthday and reports edits through onDateChanged into year,
     * month and day, which the confirm button turns back into seconds.
     */
    private fun showDatePicker() {
        val calendar = Calendar.getInstance()

        year = 1995
        month = calendar[Calendar.MONTH] + 1
        day = calendar[Calendar.DAY_OF_MONTH]

        val builder = AlertDialog.Builder(appContext)

        // month here is 1-based, so a picker showing March 5 gives "1990/3/5". Parsing it with
        // yyyy/MM/dd yields local midnight of that day.
        builder.setPositiveButton("設置") { dialog, which ->
            birthTimestamp = parseDateToSeconds("$year/$month/$day")
            binding.birthdayText.text = "$year/$month/$day"
            dialog.dismiss()
        }
        builder.setNegativeButton("取消") { dialog, which -> dialog.dismiss() }
        val dialog = builder.create()

        val inflate = View.inflate(appContext, R.layout.dialog_date, null)

        val datePicker = inflate.findViewById<DatePicker>(R.id.datePicker)!!

        dialog.setTitle("選擇生日")

        dialog.setView(inflate)
        dialog.show()

        val yearFormat = SimpleDateFormat("yyyy")
        val monthFormat = SimpleDateFormat("MM")
        val dayFormat = SimpleDateFormat("dd")

        // Seconds are scaled back to milliseconds so the default-time-zone formatters below read
        // the stored day.
        val userSetAt = Date(birthTimestamp * 1000)

        val userSetAtYear = yearFormat.format(userSetAt).toInt()
        val userSetAtMonth = monthFormat.format(userSetAt).toInt()
        val userSetAtDay = dayFormat.format(userSetAt).toInt()

        // DatePicker months are 0-based, so a stored month of 3 is passed as 2.
        datePicker.init(
            userSetAtYear,
            userSetAtMonth - 1,
            userSetAtDay,
            /* onDateChangedListener = */ this@MMDatingUserProfileEditActivity
        )

        val currentTime = Calendar.getInstance()
        val minCalendar = Calendar.getInstance()

        val currentYear = currentTime[Calendar.YEAR]
        val currentMonth = currentTime[Calendar.MONTH]
        val currentDay = currentTime[Calendar.DAY_OF_MONTH]

        minCalendar[Calendar.MONTH] = currentMonth
        minCalendar[Calendar.DAY_OF_MONTH] = currentDay

        // With the current year Y, the allowed range runs from today's month and day in Y-70 to
        // the same month and day in Y-18. Only ages 18 to 70 can be picked.
        minCalendar[Calendar.YEAR] = currentYear - 70
        val minTime = minCalendar.timeInMillis

        datePicker.minDate = minTime

        val maxCalendar = Calendar.getInstance()
        maxCalendar[Calendar.MONTH] = currentMonth
        maxCalendar[Calendar.DAY_OF_MONTH] = currentDay
        maxCalendar[Calendar.YEAR] = currentYear - 18
        val maxTime = maxCalendar.timeInMillis
        datePicker.maxDate = maxTime

        // Start from the date the picker shows, so confirming without a change keeps it
        year = datePicker.year
        month = datePicker.month + 1
        day = datePicker.dayOfMonth
    }

    /**
     * A string that is not yyyy/MM/dd makes parse throw ParseException out of this method.
     */
    @Throws(ParseException::class)
    private fun parseDateToSeconds(time: String): Long {
        val format = SimpleDateFormat("yyyy/MM/dd")
        val date = format.parse(time)
        // Integer division drops the milliseconds; midnight values lose nothing.
        return date.time / 1000
    }

    private fun showGenderDialog() {
        val builder = AlertDialog.Builder(appContext, R.style.MMCustomFullScreenDialog)
        val inflate = layoutInflater.inflate(R.layout.dialog_dating_edit_gender, null)
        val radioGroup = inflate.findViewById<RadioGroup>(R.id.radioGroup)!!
        val radioButtonMale = inflate.findViewById<RadioButton>(R.id.radioButton_male)!!
        val radioButtonFemale = inflate.findViewById<RadioButton>(R.id.radioButton_female)!!
        val textCancel = inflate.findViewById<TextView>(R.id.textView_cancel)!!
        val textViewConfirm = inflate.findViewById<TextView>(R.id.textView_confirm)!!
        // Captured before any radio change so the cancel button can undo selections made inside
        // this dialog.
        val previousGender = gender

        // Runs only when the checked button changes. Each branch swaps the highlighted drawable
        // and text colour between the two buttons and records the matching gender code.
        radioGroup.setOnCheckedChangeListener { group, checkedId ->
            when (checkedId) {
                R.id.radioButton_female -> {
                    radioButtonFemale.background =
                        ContextCompat.getDrawable(this, R.drawable.mm_shape_dating_sign_gender)
                    radioButtonFemale.setTextColor(ContextCompat.getColor(this, R.color.white))
                    radioButtonMale.background =
                        ContextCompat.getDrawable(this, R.drawable.mm_shape_dating_sign_gender_normal)
                    radioButtonMale.setTextColor(ContextCompat.getColor(this, R.color.black))
                    gender = 0
                }
                R.id.radioButton_male -> {
                    radioButtonMale.background =
                        ContextCompat.getDrawable(this, R.drawable.mm_shape_dating_sign_gender)
                    radioButtonMale.setTextColor(ContextCompat.getColor(this, R.color.white))
                    radioButtonFemale.background =
                        ContextCompat.getDrawable(this, R.drawable.mm_shape_dating_sign_gender_normal)
                    radioButtonFemale.setTextColor(ContextCompat.getColor(this, R.color.black))
                    gender = 1
                }
            }
        }

        builder.setView(inflate)
        // Without an outside cancel, only the cancel or confirm text closes the dialog, so a
        // discarded choice is always restored.
        builder.setCancelable(false)

        val alertDialog: AlertDialog = builder.show()


        textCancel.setOnClickListener {
            gender = previousGender
            alertDialog.dismiss()
        }

        textViewConfirm.setOnClickListener { // 處理確定按鈕的點擊事件
            val textView = binding.genderText
            // A null gender, meaning no selection yet, is shown as male, matching the rule in
            // initView.
            textView.text = if (gender != null && gender == 0) "女" else "男"
            alertDialog.dismiss()
        }
    }

    /**
     * Reached after loadEditStatus when gender differs from the profile. The dialog receives the
     * new birthday and gender, the money from the status, the profile's current money and the
     * remaining amount.
     */
    override fun showEditResult(mdDatingUserEditStatus: DatingUserEditStatus) {
        val datingDetail = DatingDetail(
            birthday = birthTimestamp,
            gender = gender,
            money = mdDatingUserEditStatus.money
        )
        genderEditDialog = MMDatingUserGenderEditMoneyDialog(
            /* activity = */ appContext,
            /* datingDetail = */ datingDetail,
            /* currentMoney = */ user!!.money,
            /* remainMoney = */ mdDatingUserEditStatus.remain,
            /* status = */ 0
        )
        genderEditDialog!!.show()

        // The listener is attached after show. A successful charge finishes with RESULT_OK just
        // like onSaveSuccess.
        genderEditDialog!!.setListener(object : MMDatingUserGenderEditMoneyDialog.OnSuccessListener2 {
            override fun onSuccess() {
                val returnIntent = intent
                setResult(RESULT_OK, returnIntent)
                finish()
            }
        })
    }

    override fun createPresenter(): DatingPresenter = DatingPresenter(this)

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_edit_group_post_rule, menu)
        return super.onCreateOptionsMenu(menu)
    }

    /**
     * Stores the picker's 0-based month as 1-based, so the confirm button formats human month
     * numbers.
     */
    override fun onDateChanged(view: DatePicker, year: Int, monthOfYear: Int, dayOfMonth: Int) {

        this.year = year
        month = monthOfYear + 1
        day =  dayOfMonth
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == R.id.actionStore) {
            // An unchanged gender saves only the birthday, with gender and money left null.
            // Otherwise the flow goes through loadEditStatus and showEditResult.
            if (gender == null || gender == user!!.gender) {
                val birthSeconds = birthTimestamp

                val datingDetail = DatingDetail(
                    birthday = birthSeconds,
                    gender = null,
                    money = null
                )

                presenter.saveDatingDetail(datingDetail)
            } else {
                presenter.loadEditStatus()
            }
        }
        // The superclass result is returned whether or not the store item was handled.
        return super.onOptionsItemSelected(item)
    }

    override fun onSaveSuccess() {
        val returnIntent = intent
        setResult(RESULT_OK, returnIntent)
        finish()
    }
    companion object {
        lateinit var instance: MMDatingUserProfileEditActivity
        /**
         * Launches for a result under requestCode. onSaveSuccess or the money dialog's success
         * later sets RESULT_OK with the intent built here.
         */
        fun start(
            activity: Activity,
            MDDatingUser: DatingUserProfile,
            requestCode: Int
        ) {
            val intent = Intent(activity, MMDatingUserProfileEditActivity::class.java)
            intent.putExtra("EXTRA_USER", MDDatingUser)
            activity.startActivityForResult(intent, requestCode)
        }
    }
}
