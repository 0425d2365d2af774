/*
 * Lets the user pick one sign from a three-column grid and returns it to the caller as an activity
 * result. start launches it with startActivityForResult. initView asks the presenter for signs and
 * keeps the complete button disabled until showSigns has built the adapter and a sign is tapped.
 * onNext then puts the chosen sign into the result under EXTRA_SIGN_KEY and closes the screen.
 */
package com.zaldenex.boom.dating.dating_select_sign

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import app.base.MvpActivity
import app.binding.SelectSignBinding
import com.bc3ts.baoliao.R
import app.dating.model.CommonData
import signlist.DatingSignAdapter
import app.signs.DatingSelectSignView
import app.signs.SignsPresenter

class MMDatingSelectSignActivity : MvpActivity<SignsPresenter>(), DatingSelectSignView {

    companion object {
        /**
         * Key under which the chosen sign is returned; the caller reads the same key from the
         * result intent.
         */
        var EXTRA_SIGN_KEY = "EXTRA_SIGN"

        fun start(activity: Activity, requestCode: Int) {
            activity.startActivityForResult(
                Intent(
                    activity,
                    MMDatingSelectSignActivity::class.java
                ), requestCode
            )
        }
    }

    /**
     * Null until the first tap; onNext returns whatever is held here.
     */
    var selectedSign: CommonData? = null
    lateinit var binding: SelectSignBinding
    var adapter: DatingSignAdapter? = null
    override fun createPresenter(): SignsPresenter {
        return SignsPresenter(this)
    }

    /**
     * Greys the button and makes it unclickable; enableNextButton restores the active look and
     * clickability.
     */
    fun disableNextButton() {
        binding.buttonComplete.background =
            ContextCompat.getDrawable(this, R.drawable.mm_shape_dating_button_normal)
        binding.buttonComplete.setTextColor(ContextCompat.getColor(this, R.color.black))
        binding.buttonComplete.isClickable = false
    }

    fun enableNextButton() {
        binding.buttonComplete.background =
            ContextCompat.getDrawable(this, R.drawable.mm_shape_dating_button)
        binding.buttonComplete.setTextColor(ContextCompat.getColor(this, R.color.white))
        binding.buttonComplete.isClickable = true
    }

    override fun showSigns(signs: ArrayList<CommonData>) {
        val layoutManager = StaggeredGridLayoutManager(3, StaggeredGridLayoutManager.VERTICAL)
        binding.recyclerView.layoutManager = layoutManager
        // Each call builds a fresh adapter from the given list, replacing any earlier adapter and
        // its selection.
        adapter = DatingSignAdapter(signs)
        adapter!!.setOnSignClickListener(object : DatingSignAdapter.OnSignClickListener {
            override fun onSignClick(v: View, position: Int, dataList: CommonData) {
                // Marks the tapped row in the adapter, then keeps its data for onNext.
                adapter!!.selectPosition(position)
                selectedSign = dataList
                if (selectedSign != null) {
                    enableNextButton()
                }
            }
        })
        binding.recyclerView.adapter = adapter
    }

    override fun initView(savedInstanceState: Bundle?) {
        binding = SelectSignBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setSupportActionBar(binding.toolbar)
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        binding.toolbar.setNavigationOnClickListener { finish() }
        binding.pairTitle.visibility = View.VISIBLE
        presenter.loadSigns()
        disableNextButton()
    }

    fun onNext(view: View){
        // The result is this activity's own launch intent with the sign added, not a new intent.
        val returnIntent = intent.putExtra(EXTRA_SIGN_KEY,selectedSign)
        setResult(RESULT_OK,returnIntent)
        finish()
    }

}
