/*
 * Lets the user pick interest tags from a three-column grid, in a mode set by the launch extras:
 * no extras for first-time creation, EXTRA_CHARACTER when personality tags were already chosen, or
 * EXTRA_USER to edit a stored user. The presenter supplies the options to showInterests, whose
 * SelectAdapter reports picks back to this activity. updateSelection keeps the picks and toggles
 * the complete button by how many there are. onNext then saves the user, saves the picks with the
 * passed characters as one tag set, or returns the picks. finishFlow ends the sign-up chain by
 * opening the home tab and closing the earlier screens.
 */
package com.zaldenex.boom.dating.select_user_info

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.StaggeredGridLayoutManager

import com.bc3ts.baoliao.R
import com.zaldenex.boom.dating.dating_main.MMDatingHomeTabActivity
import com.zaldenex.boom.dating.dating_sign_up.MMDatingFillInUserInfoActivity

import app.base.MvpActivity
import app.binding.SelectInterestBinding
import app.dating.model.CommonData
import app.dating.model.DatingUser
import app.dating.model.DatingUserTags

import mvp.InterestView
import mvp.InterestPresenter

import adapter.SelectAdapter

class MMDatingSelectInterestActivity : MvpActivity<InterestPresenter>(),
    InterestView, SelectAdapter.Listener {

    override fun createPresenter(): InterestPresenter {
        return InterestPresenter(this)
    }

    lateinit var binding : SelectInterestBinding
    /**
     * Set only when launched with EXTRA_CHARACTER. Together with user it picks the mode; both
     * being null means create mode.
     */
    private var characters : ArrayList<CommonData>? = null
    private var user : DatingUser? = null

    /**
     * Latest picks from updateSelection; onNext and finishWithInterests send this list.
     */
    private var selectedInterests: ArrayList<CommonData> = ArrayList()
    private var interestIds: ArrayList<Int>? = ArrayList()
    private var characterIds: ArrayList<Int>? = ArrayList()
    private val requestCode = 236
    private var adapter: SelectAdapter? = null

    companion object{
        fun startForResult(activity: Activity, requestCode: Int){
            activity.startActivityForResult(
                Intent(activity, MMDatingSelectInterestActivity::class.java),
                requestCode
            )
        }

        fun start(context: Context, user: DatingUser) {
            context.startActivity(
                Intent(context, MMDatingSelectInterestActivity::class.java).apply {
                    putExtra("EXTRA_USER", user)
                }
            )
        }

        /**
         * Passing characters makes onNext combine them with the interest picks in one saveTags
         * call.
         */
        fun startForResultWithCharacters(
            activity: Activity,
            requestCode: Int,
            characters: ArrayList<CommonData>
        ) {
            activity.startActivityForResult(
                Intent(activity, MMDatingSelectInterestActivity::class.java).apply {
                    putExtra("EXTRA_CHARACTER", characters)
                },
                requestCode
            )
        }
    }

    override fun initView(savedInstanceState: Bundle?) {

        binding = SelectInterestBinding.inflate(layoutInflater)
        setContentView(binding.root)

        //add toolbar button
        setSupportActionBar(binding.toolbar)
        //enable back
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        binding.toolbar.setNavigationOnClickListener {
            finish()
        }

        //點進來由創立頁或個性頁
        characters = intent.getSerializableExtra("EXTRA_CHARACTER") as ArrayList<CommonData>?
        user = intent.getSerializableExtra("EXTRA_USER") as DatingUser?

        presenter.loadData()
        // The button stays unclickable until updateSelection sees an allowed number of picks.
        binding.buttonComplete.isClickable = false

        //創建
        if (characters == null && user == null) {
            binding.toolbar.title = "選擇興趣"
            // Create mode: showInterests reads pairTitle's visibility as the adapter's create-mode
            // flag.
            binding.pairTitle.visibility = View.VISIBLE
            binding.textViewOldManInterest.visibility = View.GONE
            binding.buttonComplete.text = "確認"
        }

        //更新興趣
        if(characters != null){
            // Only the characters mode gets this title; user mode keeps the layout's own texts.
            binding.toolbar.title = "修改興趣"
            binding.buttonComplete.text = "確認"
        }
    }

    /**
     * Greys the button out and shows the hint. updateSelection sets the hint text first when a
     * limit is exceeded.
     */
    fun disableNextButton(){
        binding.buttonComplete.background = ContextCompat.getDrawable(this, R.drawable.mm_shape_dating_button_normal)
        binding.buttonComplete.setTextColor(ContextCompat.getColor(this, R.color.black))
        binding.buttonComplete.isClickable = false
        binding.textViewSelectLeast.visibility = View.VISIBLE

    }

    fun enableNextButton(){
        binding.buttonComplete.background = ContextCompat.getDrawable(this, R.drawable.mm_shape_dating_button)
        binding.buttonComplete.setTextColor(ContextCompat.getColor(this, R.color.white))
        binding.buttonComplete.isClickable = true
        binding.textViewSelectLeast.visibility = View.GONE
    }

    override fun finishWithInterests() {
        // putExtra returns the launch intent itself, so the result also carries the extras this
        // screen was started with.
        val intent = intent.putExtra("EXTRA_INTEREST", selectedInterests)
        setResult(RESULT_OK, intent)
        finish()
    }

    @SuppressLint("SetTextI18n")
    override fun updateSelection(dataList: ArrayList<CommonData>) {
        selectedInterests = dataList
        if(user == null && characters == null) {
            // Create mode allows 1 to 3 picks. For example, 3 picks enable the button, 4 show the
            // three-item limit, and 0 disable it and leave the hint text as it was.
            if (dataList.size in 1..3) {
                enableNextButton()
            } else if(selectedInterests.size > 3){
                binding.textViewSelectLeast.text = "最多選擇3項"
                disableNextButton()
            }
            else{
                disableNextButton()
            }
        }
        else {
            // Both edit modes allow up to 5 picks: 1 enables the button, 6 show the five-item
            // limit.
            if (dataList.size in 1..5) {
                enableNextButton()
            } else if(selectedInterests.size > 5){
                binding.textViewSelectLeast.text = "最多選擇5項"
                disableNextButton()
            }
            else{
                disableNextButton()
            }
        }
    }

    fun onNext(view: View) {
        // User mode: the user's interest ids are replaced by the picks' userId values before
        // saving.
        if(user != null){
            user!!.interest.clear()
            selectedInterests.forEach {
                user!!.interest.add(it.userId)
            }
            presenter.saveUser(user!!)
        } else if(characters != null){
            // Combines these picks with the characters passed in and saves both as one tag set.
            // The id lists are fields that are refilled on each press.
            interestIds?.clear()
            characterIds?.clear()
            selectedInterests.forEach {
                interestIds?.add(it.userId)
            }
            // These characters come from EXTRA_CHARACTER, not from this screen's grid.
            characters!!.forEach {
                characterIds?.add(it.userId)
            }
            presenter.saveTags(DatingUserTags(interestIds, characterIds))
        } else {
            // Create mode: returns the picks to the caller as EXTRA_INTEREST.
            val intent = intent.putExtra("EXTRA_INTEREST", selectedInterests)
            setResult(RESULT_OK, intent)
            finish()
        }
    }

    override fun showInterests(interests: ArrayList<CommonData>) {
        val staggeredGridLayoutManager = StaggeredGridLayoutManager(3, StaggeredGridLayoutManager.VERTICAL)
        binding.recyclerView.layoutManager = staggeredGridLayoutManager

        // The second argument is true only when initView has made pairTitle visible, which happens
        // in create mode.
        adapter = SelectAdapter(interests, binding.pairTitle.visibility == View.VISIBLE)

        adapter!!.setListener(this)
        binding.recyclerView.adapter = adapter
    }

    /**
     * Needs both the character screen and the fill-in screen to still be alive; if either static
     * instance is null, the !! throws before this screen finishes. The home tab is started first,
     * then the two earlier screens are closed, and this one last.
     */
    override fun finishFlow() {
        //建立完成後導至 話題頁
        MMDatingHomeTabActivity.start(this)
        //結束個性頁
        MMDatingSelectCharacterActivity.getInstance()!!.finish()
        //結束補資料頁
        MMDatingFillInUserInfoActivity.instance!!.finish()
        finish()
    }


}
