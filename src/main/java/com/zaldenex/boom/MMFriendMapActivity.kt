/*
 * Opens the friend map screen. start and createIntent build an explicit intent with no extras.
 * onCreate inflates the binding, sends the toolbar's up button to back handling and puts
 * FriendMapFragment into container.
 */
package com.zaldenex.boom

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.bc3ts.baoliao.R
import com.zaldenex.boom.api.BaseRewardActivity
import app.binding.FriendMapActivityBinding

/**
 * Shows the friend map fragment below a toolbar with an up button.
 */
class MMFriendMapActivity : BaseRewardActivity() {
    lateinit var binding: FriendMapActivityBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = FriendMapActivityBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setSupportActionBar(binding.toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        binding.toolbar.setNavigationOnClickListener { onBackPressed() }
        // The fragment is added only on a fresh start; after recreation the fragment manager
        // restores the existing one. commitNow applies the transaction at once.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                    .replace(R.id.container, FriendMapFragment.newInstance())
                    .commitNow()
        }
    }

    companion object {
        fun start(context: Context) {
            val intent = createIntent(context)
            context.startActivity(intent)
        }

        fun createIntent(context: Context): Intent {
            return Intent(context, MMFriendMapActivity::class.java)
        }
    }
}
