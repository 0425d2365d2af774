/*
 * Lets the user transfer points to another user. The recipient comes from an intent extra or from
 * MMBankSelectUserActivity's result, and the amount and note are copied from text fields into the
 * shared transfer object as they change. The confirm button sends that object through MMAPI only
 * when isDataOk passes, then resets the object and the form on success. The fee line shows the app
 * config's commission rate as a whole percentage.
 */
package com.zaldenex.boom

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import app.binding.MoneyTransferBinding
import app.image.ToastUtils
import app.network.subscribeMMDefaults
import butterknife.ButterKnife
import com.zaldenex.boom.api.BaseRewardActivity
import com.zaldenex.boom.api.MMAPI
import com.zaldenex.boom.api.MMFavor
import com.zaldenex.boom.model.MDUser
import com.zaldenex.boom.model.output.MDOTransferMoney
import io.reactivex.android.schedulers.AndroidSchedulers
import logging.Logger2
import activity.result.ActivityResultLauncher2

class MMBankMoneyTransferActivity : BaseRewardActivity() {
    companion object {
        fun start(context: Context) {
            val intent = Intent(context, MMBankMoneyTransferActivity::class.java)
            context.startActivity(intent)
        }
        /**
         * Passes the recipient as a Serializable extra under extraUserKey so onCreate can prefill
         * the name and userId.
         */
        fun startWithUser(context: Context, user : MDUser) {
            val intent = Intent(context, MMBankMoneyTransferActivity::class.java)
            intent.putExtra(extraUserKey, user)
            context.startActivity(intent)
        }

        private const val extraUserKey : String = "EXTRA_USER"
    }

    lateinit var binding: MoneyTransferBinding
    /**
     * Filled in by the listeners below and sent as it stands by onTransferClick; replaced with a
     * new empty object after each successful transfer.
     */
    var transfer : MDOTransferMoney = MDOTransferMoney()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = MoneyTransferBinding.inflate(layoutInflater)
        setContentView(binding.root)

        ButterKnife.bind(this)
        if (intent.hasExtra(extraUserKey)) {
            // Only the name is shown and only the id is stored in transfer; the rest of the user
            // object is not kept.
            val user = this.intent.getSerializableExtra(extraUserKey) as MDUser
            binding.userName.setText(user.name)
            transfer.userId = user.id
        }

        setSupportActionBar(binding.toolbar)
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        binding.toolbar.setNavigationOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                onNavigateUpClick(v)
            }
        })

        // The rate is a fraction scaled to percent and truncated, not rounded: 0.05 gives 5, while
        // 0.125 gives 12.5 and shows 12.
        val rate = (MMFavor.getInstance().setting.appConfig.bank.bankTransferCommissionRate * 100).toInt()
        binding.transferFeesPercentage.text = "轉帳積分將會扣除金額的" + rate + "％作為轉帳的手續費。"

        binding.userName.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                onSelectUserClick(v)
            }
        })

        binding.money.requestFocus()
        binding.money.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                try {
                    // Input that does not parse as Int, such as empty or too long, resets
                    // transfer.money to the default of a new transfer.
                    transfer.money = s.toString().toInt()
                } catch (e : Exception) {
                    transfer.money = MDOTransferMoney().money
                }
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                // do nothing
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // do nothing
            }
        })
        binding.comment.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                try {
                    // Each edit stores the field's full current text as the note.
                    transfer.note = s.toString()
                } catch (e : Exception) {
                    // do nothing
                }
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                // do nothing
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // do nothing
            }
        })

        binding.confirmTransfer.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                onTransferClick(v)
            }
        })
    }

    private fun onNavigateUpClick(view: View) {
        finish()
    }

    private fun onSelectUserClick(v: View) {
        MMBankSelectUserActivity.createIntent(this)
        // Opens the selection screen and reads the chosen user from the "MDODatingUser" extra only
        // on RESULT_OK. A cancel leaves the current recipient unchanged, and errors are only
        // logged.
        ActivityResultLauncher2.forActivity(this).startIntentWithoutOptions(MMBankSelectUserActivity.createIntent(this))
            .subscribe({ result ->
                if (result.resultCode == Activity.RESULT_OK) {
                    val user = (result.data.getSerializableExtra("MDODatingUser") as MDUser)
                    binding.userName.setText(user.name)
                    transfer.userId = user.id
                }
            }, { e -> Logger2.e(e, "") })
    }

    private fun onTransferClick(view: View) {
        // When isDataOk fails, nothing is sent and no message is shown.
        if (transfer.isDataOk()) {
            MMAPI.apiEndpointInstance.transferMoney(transfer)
                .observeOn(AndroidSchedulers.mainThread())
                .run {
                    // The reset order matters. transfer is replaced first, so the setText calls
                    // below fire the text watchers into the new object, leaving its money at 0 and
                    // its note empty, while userId keeps the new object's default.
                    subscribeMMDefaults(onNext = { data ->
                        transfer = MDOTransferMoney()
                        binding.userName.setText("")
                        binding.money.setText("0")
                        binding.comment.setText("")
                        ToastUtils.showMessage("轉帳已完成")
                    }, context = this@MMBankMoneyTransferActivity)
                }
        }
    }
}
