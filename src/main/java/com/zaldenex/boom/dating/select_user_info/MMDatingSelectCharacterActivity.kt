/*
 * Lets the user pick personality tags from a three-column grid, in a mode set by the launch
 * extras: no extras for first-time creation, EXTRA_INTEREST when interests were already chosen, or
 * EXTRA_USER to edit a stored user. The presenter supplies the options to showCharacters, whose
 * SelectAdapter reports picks back to this activity. updateSelection keeps the picks and toggles
 * the next button by how many there are. onNext then saves the user, saves interests and picks as
 * one tag set, or returns the picks to the caller.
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

import app.base.MvpActivity
import app.binding.ActivityMmdatingSelectCharacterBinding
import app.dating.model.CommonData
import app.dating.model.DatingUser
import app.dating.model.DatingUserTags

import mvp.CharacterPresenter
import mvp.CharacterView

import adapter.SelectAdapter

class MMDatingSelectCharacterActivity : MvpActivity<CharacterPresenter>(),
    CharacterView, SelectAdapter.Listener {

    override fun createPresenter(): CharacterPresenter {
        return CharacterPresenter(this)
    }

    lateinit var binding : ActivityMmdatingSelectCharacterBinding
    /**
     * Set only when launched with EXTRA_INTEREST. Together with user it decides the mode; both
     * being null means create mode.
     */
    private var interests : ArrayList<CommonData>? = null
    /**
     * Set only when launched with EXTRA_USER. onNext overwrites its character list.
     */
    private var user : DatingUser? = null
    private var adapter : SelectAdapter? = null

    private var selectedPosition = -1
    private var characters: ArrayList<CommonData> = ArrayList()
    private var interestIds: ArrayList<Int>? = ArrayList()
    private var characterIds: ArrayList<Int>? = ArrayList()
    private val requestCode = 237

    companion object{
        /**
         * Set in initView and cleared in onDestroy, so getInstance returns null before the screen
         * is built or after it is destroyed.
         */
        private var instance: MMDatingSelectCharacterActivity? = null

        fun getInstance(): MMDatingSelectCharacterActivity?{
            return instance
        }

        /**
         * Passing interests makes onNext save those interests together with the picks in one
         * saveTags call.
         */
        fun startForResultWithInterests(
            activity: Activity,
            requestCode: Int,
            interests: ArrayList<CommonData>
        ){
            activity.startActivityForResult(
                Intent(activity, MMDatingSelectCharacterActivity::class.java).apply {
                    putExtra("EXTRA_INTEREST", interests)
                },
                requestCode
            )
        }

        fun startForResult(activity: Activity, requestCode: Int){
            activity.startActivityForResult(
                Intent(activity, MMDatingSelectCharacterActivity::class.java),
                requestCode
            )
        }

        fun start(context: Context, user: DatingUser) {
            context.startActivity(
                Intent(context, MMDatingSelectCharacterActivity::class.java).apply {
                    putExtra("EXTRA_USER", user)
                }
            )
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        instance = null
    }

    override fun initView(savedInstanceState: Bundle?) {

        binding = ActivityMmdatingSelectCharacterBinding.inflate(layoutInflater)
        setContentView(binding.root)

        //add toolbar button
        setSupportActionBar(binding.toolbar)
        //enable back
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        binding.toolbar.setNavigationOnClickListener {
            finish()
        }

        instance = this

        // The button stays unclickable until updateSelection sees an allowed number of picks.
        binding.nextButton.isClickable = false

        //點進來由興趣頁或人物頁
        interests = intent.getSerializableExtra("EXTRA_INTEREST") as ArrayList<CommonData>?
        user = intent!!.getSerializableExtra("EXTRA_USER") as DatingUser?

        //創建
        if (interests == null && user == null) {
            // Create mode: pairTitle is shown here, and showCharacters later reads that visibility
            // as the adapter's create-mode flag.
            binding.toolbar.title = "選擇個性"
            binding.pairTitle.visibility = View.VISIBLE
            binding.oldManText.visibility = View.GONE
            binding.nextButton.text = "確認"

        }

        //更新個性
        if(interests != null){
            // Only the interests mode gets this title; user mode keeps the layout's own texts.
            binding.toolbar.title = "修改個性"
            binding.nextButton.text = "確認"
        }

        // Titles and pairTitle visibility are settled before loading starts, since showCharacters
        // depends on them.
        presenter.loadData()
    }

    fun disableNextButton(){
        binding.nextButton.background = ContextCompat.getDrawable(this, R.drawable.mm_shape_dating_button_normal)
        binding.nextButton.setTextColor(resources.getColor(R.color.black))
        binding.nextButton.isClickable = false
        binding.selectLeastText.visibility = View.VISIBLE
    }

    fun enableNextButton(){
        binding.nextButton.background = ContextCompat.getDrawable(this, R.drawable.mm_shape_dating_button)
        binding.nextButton.setTextColor(resources.getColor(R.color.white))
        binding.nextButton.isClickable = true
        binding.selectLeastText.visibility = View.GONE
    }

    /**
     * putExtra returns the launch intent itself, so the result also carries the extras this screen
     * was started with.
     */
    override fun finishWithCharacters() {
        val intent = intent.putExtra("EXTRA_CHARACTER", characters)
        setResult(RESULT_OK, intent)
        finish()
    }

    @SuppressLint("SetTextI18n")
    override fun updateSelection(dataList: ArrayList<CommonData>) {
        characters = dataList
        if(user == null && interests == null) {
            // Create mode allows 1 to 3 picks. For example, 2 picks enable the button, 4 show the
            // three-item limit, and 0 disable it without changing the hint text.
            if (dataList.size in 1..3) {
                enableNextButton()
            } else if(characters.size > 3){
                binding.selectLeastText.text = "最多選擇3項"
                disableNextButton()
            }
            else{
                disableNextButton()
            }
        }
        else {
            // Both edit modes allow up to 5 picks: 5 enable the button, 6 show the five-item
            // limit.
            if (dataList.size in 1..5) {
                enableNextButton()
            } else if(characters.size > 5){
                binding.selectLeastText.text = "最多選擇5項"
                disableNextButton()
            }
            else{
                disableNextButton()
            }
        }
    }

    override fun navigateToInterest(user: DatingUser) {
        MMDatingSelectInterestActivity.start(this, user)
    }

    @Suppress("FoldInitializerAndIfToElvis")
    fun onNext(view: View) {
        // User mode: replaces the user's character ids with the picked userId values, then saves
        // the user.
        if(user != null){
            user!!.character.clear()
            characters.forEach {
                user!!.character.add(it.userId)
            }
            presenter.saveUser(user!!)
        } else if(interests != null){
            interests!!.forEach {
                interestIds?.add(it.userId)
            }
            characters.forEach {
                characterIds?.add(it.userId)
            }
            presenter.saveTags(DatingUserTags(interestIds, characterIds))
        } else {
            // Create mode: hands the picks back to the caller as EXTRA_CHARACTER.
            val intent = intent.putExtra("EXTRA_CHARACTER", characters)
            setResult(RESULT_OK, intent)
            finish()
        }
    }

    override fun showCharacters(characters: ArrayList<CommonData>) {
        val staggeredGridLayoutManager = StaggeredGridLayoutManager(3, StaggeredGridLayoutManager.VERTICAL)
        binding.recyclerView.layoutManager = staggeredGridLayoutManager

        // The second argument is true only when initView took the create branch.
        adapter = SelectAdapter(characters, binding.pairTitle.visibility == View.VISIBLE)

        adapter!!.setListener(this)
        binding.recyclerView.adapter = adapter
    }


}
