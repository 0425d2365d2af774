/*
 * Collects match filters (gender, an age range, and optional interests, characters and a sign) and
 * sends them to the presenter as a pair request. On startup it inflates the view binding and asks
 * the presenter for the coin price list; onMoneyListLoaded stores it, and onSubmit needs it before
 * it will send anything. Interest, character and sign choices come back from picker activities
 * through onActivityResult, matched by request code. Each optional filter has a collapsed check
 * layout and an expanded panel, and the show and clear handlers swap between the two. Presenter
 * callbacks show the pair dialogs, report errors, or end the screen.
 */
package com.zaldenex.boom.dating.dating_main_home_pair

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.Toast

import androidx.core.content.ContextCompat

import app.model.dialog.InfoDialog

import com.bc3ts.baoliao.R
import com.zaldenex.boom.api.MMFavor
import com.zaldenex.boom.dating.api.MMDatingAPI
import com.zaldenex.boom.dating.dating_select_sign.MMDatingSelectSignActivity
import com.zaldenex.boom.dating.select_user_info.MMDatingSelectCharacterActivity
import com.zaldenex.boom.dating.select_user_info.MMDatingSelectInterestActivity
import com.zaldenex.boom.dating.util.MMRangeSeekBar
import com.zaldenex.boom.model.APIObjectResultKT

import app.binding.MainHomePairBinding

import app.base.MvpActivity

import app.dating.model.CommonData
import app.dating.model.FilterMoneyList
import app.dating.model.PairAutoStatus
import app.dating.model.PairUserModel

import io.reactivex.android.schedulers.AndroidSchedulers

import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Calendar

import o9.HomePairPresenter
import visitor.HomePairView

import app.network.ApiResultObserver

import logging.Logger2

/**
 * Screen state lives in the mutable fields below. The UI handlers write them, and onSubmit reads
 * them all at once to build the PairUserModel.
 */
class MMDatingMainHomePairActivity : MvpActivity<HomePairPresenter>(), HomePairView {
    /**
     * Assigned in initView; any access before that throws UninitializedPropertyAccessException.
     */
    lateinit var binding: MainHomePairBinding

    /**
     * onActivityResult tells the three picker results apart by these codes, so each must stay
     * distinct from the other two.
     */
    val interestRequestCode = 236
    val characterRequestCode = 237
    val signRequestCode = 238

    /**
     * Keys under which onActivityResult reads each picker's Serializable result from the returned
     * Intent.
     */
    val interestExtraKey = "EXTRA_INTEREST"
    val characterExtraKey = "EXTRA_CHARACTER"
    val signExtraKey = "EXTRA_SIGN"
    /**
     * Stays null until onMoneyListLoaded runs; while it is null, onSubmit returns without
     * requesting a pair.
     */
    var moneyList: FilterMoneyList? = null
    val signRequestCodeAlt = 238

    /**
     * These defaults equal the seek bar's starting values set in initAgeRange, so submitting
     * without dragging the bar sends 18 to 30.
     */
    var minAge = 18F
    var maxAge = 30F
    // 1 = male, 0 = female, 2 = all
    var gender = 1
    /**
     * The caller's coin balance, read from the launch Intent in initView and handed to every
     * PairDialog.
     */
    var myMoney: Int = 0

    /**
     * Empty lists mean no filter; onSubmit turns an empty list into null.
     */
    var interestIds = arrayListOf<Int>()
    var characterIds = arrayListOf<Int>()
    /**
     * Null when no sign is chosen, and passed to PairUserModel as is.
     */
    var selectedSignId: Int? = null
    /**
     * Cleared and refilled on each submit, so it always holds exactly two entries when it is sent:
     * the birth timestamp for minAge first, then the one for maxAge.
     */
    var ageTimestamps = arrayListOf<Long>()

    companion object {
        // Launches this screen for a result. The coin balance goes under the same key that
        // initView reads, and initView falls back to 0 when the key is absent.
        fun start(from: Activity, myMoney: Int, requestCode: Int) {
            val intent = Intent(from, MMDatingMainHomePairActivity::class.java)
            intent.putExtra("EXTRA_MY_MONEY", myMoney)
            from.startActivityForResult(intent, requestCode)
        }
    }

    /**
     * Undoes a sign choice: the text and id are reset, and the panel collapses back to its check
     * layout.
     */
    private fun clearSign(view: View) {

        binding.selectSignText.setText("")
        selectedSignId = null
        binding.signLayout.visibility = View.GONE
        binding.signCheckLayout.visibility = View.VISIBLE
    }

    private fun showSignPanel(view: View) {
        binding.signLayout.visibility = View.VISIBLE
        binding.signCheckLayout.visibility = View.GONE
    }

    /**
     * Drops every chosen interest so onSubmit sends null for them, then collapses the panel.
     */
    private fun clearInterests(view: View) {
        binding.selectInterestText.setText("")
        interestIds.clear()
        binding.pairInterestLayout.visibility = View.GONE
        binding.interestCheckLayout.visibility = View.VISIBLE
    }

    private fun clearCharacters(view: View) {
        binding.selectCharacterText.setText("")
        characterIds.clear()
        binding.pairCharacterLayout.visibility = View.GONE
        binding.characterCheckLayout.visibility = View.VISIBLE
    }

    /**
     * Sets RESULT_OK with the launching Intent. If no auto-pair status has been saved in settings
     * yet, it first sends a PairAutoStatus of 0. The activity finishes right after subscribing,
     * without waiting for the reply; the success handler also calls finish.
     */
    override fun saveAndFinish() {

        setResult(
            Activity.RESULT_OK,
            intent
        )
        if (MMFavor.getInstance().setting.datingPairAutoStatus == null) {
            //若沒上傳過配對狀況，發假的上去
            MMDatingAPI.endpoint.putPairAutoStatus(
                PairAutoStatus(
                    0
                )
            ).observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : ApiResultObserver<APIObjectResultKT<*>>() {
                    override fun handleSuccess(result: APIObjectResultKT<*>) {
                        finish()
                    }
                })
        }
        finish()
    }

    override fun createPresenter(): HomePairPresenter = HomePairPresenter(this)
    override fun initView(savedInstanceState: Bundle?) {
        // The binding is inflated before loadMoneyList is called because onMoneyListLoaded writes
        // into binding views.
        binding = MainHomePairBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setSupportActionBar(binding.toolbar)
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)

        binding.toolbar.setNavigationOnClickListener { onNavigateUp(it) }
        myMoney = intent.getIntExtra("EXTRA_MY_MONEY", 0)
        presenter.loadMoneyList()

        initAgeRange()
        bindPanelButtons()
        bindGenderGroup()
        bindClearButtons()

        binding.selectSignText.setOnClickListener { onChooseSign(it) }
        binding.selectInterestText.setOnClickListener { onShowInterest(it) }
        binding.selectCharacterText.setOnClickListener { onShowCharacter(it) }
        binding.pairButton.setOnClickListener { onSubmit(it) }
    }

    /**
     * Only RESULT_OK results are handled; a cancelled picker leaves the current choices as they
     * were. Each list result replaces the earlier ids and joins the names with a trailing space,
     * so choosing A and B shows "A B ". A missing Intent or extra throws on the !! operators.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == interestRequestCode) {
                val dataModel = data!!.getSerializableExtra(interestExtraKey) as ArrayList<CommonData>?
                var name = ""
                interestIds?.clear()
                for (result in dataModel!!) {
                    name += "${result.userName} "
                    interestIds?.add(result.userId)
                }
                binding.selectInterestText.setText(name)
            } else if (requestCode == characterRequestCode) {
                val dataModel = data!!.getSerializableExtra(characterExtraKey) as ArrayList<CommonData>?
                var name = ""
                characterIds?.clear()
                for (result in dataModel!!) {
                    name += "${result.userName} "
                    characterIds?.add(result.userId)
                }
                binding.selectCharacterText.setText(name)
            } else if (requestCode == signRequestCode) {
                val dataModel = data!!.getSerializableExtra(signExtraKey) as CommonData?
                binding.selectSignText.setText(dataModel!!.userName)
                selectedSignId = dataModel.userId
            }
        }
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_dating_pair, menu)
        return true
    }

    /**
     * The info menu item opens an InfoDialog with argument 1; every other item goes to the default
     * handling.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            R.id.menu_exclamation -> {
                InfoDialog(this, 1).show()
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    /**
     * Fills the three price labels with the sign, character and interest coin costs, then stores
     * the list so that onSubmit is allowed to proceed.
     */
    override fun onMoneyListLoaded(filterMoneyList: FilterMoneyList) {
        binding.signMoneyText.text = "花費${filterMoneyList.signMoney}枚金幣，讓你遇到更聊得來的朋友。"
        binding.characterMoneyText.text = "花費${filterMoneyList.characterMoney}枚金幣，讓你遇到更聊得來的朋友。"
        binding.interestMoneyText.text = "花費${filterMoneyList.interestMoney}枚金幣，讓你遇到更聊得來的朋友。"
        moneyList = filterMoneyList
    }

    /**
     * Any presenter error shows a short toast and then closes the screen.
     */
    override fun showError(errorMsg: String) {
        Toast.makeText(this, errorMsg, Toast.LENGTH_SHORT).show()
        finish()
    }

    /**
     * Both dialog variants pass the confirmed model to presenter.confirmPair; they differ only in
     * the PairDialog state they are opened with.
     */
    override fun showPairUserRequest(pairUser: PairUserModel) {
        val dialog = PairDialog(this, myMoney, pairUser, PairDialog.getRequestMatchState())
        dialog.setConfirmListener(object : PairDialog.PairConfirmListener {
            override fun onConfirm(data: PairUserModel?) {
                presenter.confirmPair(data!!)
                dialog.dismiss()
            }
        })
        dialog.show()
    }

    override fun showPairUserDialog(pairUser: PairUserModel) {
        val dialog = PairDialog(this, myMoney, pairUser, PairDialog.getStartPairingState())
        dialog.setConfirmListener(object : PairDialog.PairConfirmListener {
            override fun onConfirm(data: PairUserModel?) {
                Logger2.loggerD("是跑這裡沒錯嗎")
                presenter.confirmPair(data!!)
                dialog.dismiss()
            }
        })
        dialog.show()
    }

    /**
     * Sets the seek bar to the same 18 and 30 that minAge and maxAge start at, then routes every
     * drag to onRangeChanged.
     */
    private fun initAgeRange() {
        binding.rangeSeekBar.leftValue = 18F
        binding.rangeSeekBar.rightValue = 30F
        binding.rangeSeekBar.setOnRangeChangedListener { leftValue, rightValue ->
            onRangeChanged(binding.rangeSeekBar, leftValue, rightValue, true)
        }
    }

    private fun bindPanelButtons() {
        binding.characterCheckLayout.setOnClickListener { showCharacterPanel(it) }
        binding.interestCheckLayout.setOnClickListener { showInterestPanel(it) }
        binding.signCheckLayout.setOnClickListener { showSignPanel(it) }
    }

    private fun showInterestPanel(view: View) {

        binding.pairInterestLayout.visibility = View.VISIBLE
        binding.interestCheckLayout.visibility = View.GONE
    }

    private fun showCharacterPanel(view: View) {

        binding.pairCharacterLayout.visibility = View.VISIBLE
        binding.characterCheckLayout.visibility = View.GONE
    }

    /**
     * Each branch gives the checked button the filled drawable and white text, puts the other two
     * back to the normal drawable and dark text, and stores the gender code. An id that matches no
     * branch changes nothing.
     */
    private fun bindGenderGroup() {
        binding.radioGroup.setOnCheckedChangeListener { _, checkedId ->
            when (checkedId) {
                R.id.radioButton_male -> {
                    binding.maleRadioButton.background =
                        ContextCompat.getDrawable(this@MMDatingMainHomePairActivity, R.drawable.mm_shape_dating_sign_gender)
                    binding.maleRadioButton.setTextColor(ContextCompat.getColor(this@MMDatingMainHomePairActivity, R.color.white))
                    binding.femaleRadioButton.background =
                        ContextCompat.getDrawable(this@MMDatingMainHomePairActivity, R.drawable.mm_dating_select_gender_normal)
                    binding.femaleRadioButton.setTextColor(
                        ContextCompat.getColor(
                            this@MMDatingMainHomePairActivity,
                            R.color.mm_black_4a4a4a
                        )
                    )
                    binding.allRadioButton.background =
                        ContextCompat.getDrawable(this@MMDatingMainHomePairActivity, R.drawable.mm_dating_select_gender_normal)
                    binding.allRadioButton.setTextColor(
                        ContextCompat.getColor(
                            this@MMDatingMainHomePairActivity,
                            R.color.mm_black_4a4a4a
                        )
                    )
                    gender = 1
                }
                R.id.radioButton_female -> {
                    binding.maleRadioButton.background =
                        ContextCompat.getDrawable(this@MMDatingMainHomePairActivity, R.drawable.mm_dating_select_gender_normal)
                    binding.maleRadioButton.setTextColor(
                        ContextCompat.getColor(
                            this@MMDatingMainHomePairActivity,
                            R.color.mm_black_4a4a4a
                        )
                    )
                    binding.femaleRadioButton.background =
                        ContextCompat.getDrawable(this@MMDatingMainHomePairActivity, R.drawable.mm_shape_dating_sign_gender)
                    binding.femaleRadioButton.setTextColor(ContextCompat.getColor(this@MMDatingMainHomePairActivity, R.color.white))
                    binding.allRadioButton.background =
                        ContextCompat.getDrawable(this@MMDatingMainHomePairActivity, R.drawable.mm_dating_select_gender_normal)
                    binding.allRadioButton.setTextColor(
                        ContextCompat.getColor(
                            this@MMDatingMainHomePairActivity,
                            R.color.mm_black_4a4a4a
                        )
                    )
                    gender = 0
                }
                R.id.radioButton_all -> {
                    binding.maleRadioButton.background =
                        ContextCompat.getDrawable(this@MMDatingMainHomePairActivity, R.drawable.mm_dating_select_gender_normal)
                    binding.maleRadioButton.setTextColor(
                        ContextCompat.getColor(
                            this@MMDatingMainHomePairActivity,
                            R.color.mm_black_4a4a4a
                        )
                    )
                    binding.femaleRadioButton.background =
                        ContextCompat.getDrawable(this@MMDatingMainHomePairActivity, R.drawable.mm_dating_select_gender_normal)
                    binding.femaleRadioButton.setTextColor(
                        ContextCompat.getColor(
                            this@MMDatingMainHomePairActivity,
                            R.color.mm_black_4a4a4a
                        )
                    )
                    binding.allRadioButton.background =
                        ContextCompat.getDrawable(this@MMDatingMainHomePairActivity, R.drawable.mm_shape_dating_sign_gender)
                    binding.allRadioButton.setTextColor(ContextCompat.getColor(this@MMDatingMainHomePairActivity, R.color.white))
                    gender = 2
                }
            }
        }
    }

    private fun bindClearButtons() {
        binding.signCancelText.setOnClickListener { clearSign(it) }
        binding.characterCancelText.setOnClickListener { clearCharacters(it) }
        binding.interestCancelText.setOnClickListener { clearInterests(it) }
    }

    private fun onNavigateUp(view: View) {
        finish()
    }

    private fun onChooseSign(view: View) {
        MMDatingSelectSignActivity.start(this, signRequestCode)
    }

    private fun onShowInterest(view: View) {
        MMDatingSelectInterestActivity.startForResult(this, interestRequestCode)
    }

    private fun onShowCharacter(view: View) {
        MMDatingSelectCharacterActivity.startForResult(this, characterRequestCode)
    }

    /**
     * Stores the raw float bounds; isFromUser is ignored. onSubmit truncates them later, so 18.7
     * is sent as 18.
     */
    private fun onRangeChanged(view: MMRangeSeekBar?, leftValue: Float, rightValue: Float, isFromUser: Boolean) {
        Logger2.loggerD("lowerrnage${leftValue}upperRange$rightValue")

        minAge = leftValue
        maxAge = rightValue
    }

    /**
     * Because an older age gives an earlier birth date, the first timestamp is the larger one.
     * With bounds 18 and 30, index 0 is the date 18 years ago and index 1 the date 30 years ago.
     */
    private fun onSubmit(view: View) {
        ageTimestamps.clear()
        val minTS = ageToTimestamp(minAge.toInt())
        val maxTS = ageToTimestamp(maxAge.toInt())

        ageTimestamps.add(minTS)
        ageTimestamps.add(maxTS)
        val pairUser = PairUserModel(
            gender,
            ageTimestamps,
            if (interestIds?.size == 0) null else interestIds,
            if (characterIds?.size == 0) null else characterIds,
            selectedSignId,
            0,
            1
        )

        // With no price list loaded yet, this returns without making a request.
        presenter.requestPair(pairUser, moneyList ?: return)
    }

    // Converts a "yyyy/MM/dd" date to seconds since the epoch
    fun parseTimestamp(time: String): Long {
        // The pattern is parsed in the default locale and time zone, so the result is local
        // midnight of that day. Unpadded fields such as "2001/5/7" still parse. Text that does not
        // parse throws ParseException.
        val format = SimpleDateFormat("yyyy/MM/dd")
        return format.parse(time).time / 1000
    }

    // Birth date timestamp of someone who turns the given age today
    fun ageToTimestamp(age: Int): Long {
        val calendar = Calendar.getInstance()
        // Today's month and day are kept and the year is moved back by age, giving the last
        // birthday on which someone turns that age today.
        val year = calendar[Calendar.YEAR] - age
        // Calendar.MONTH counts from 0, so 1 is added to match the 1-based MM field. On day D of
        // month index 4 in year Y, age 30 builds "(Y-30)/5/D".
        val month = calendar[Calendar.MONTH] + 1
        val day = calendar[Calendar.DAY_OF_MONTH]
        return parseTimestamp("$year/$month/$day")
    }
}
