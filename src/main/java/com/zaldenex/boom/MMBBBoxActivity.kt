/*
 * Hosts a BBBoxFragment inside R.id.container of the activity_bbbox layout. The fragment is added
 * with commitNow only on a fresh start, so it is attached before onCreate returns; after
 * recreation the fragment manager restores the earlier fragment under fragmentTag instead of
 * adding another.
 */
package com.zaldenex.boom

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.bc3ts.baoliao.R
import com.zaldenex.boom.api.BaseRewardActivity

class MMBBBoxActivity: BaseRewardActivity() {
	companion object {
		fun createIntent(context : Context): Intent {
			return Intent(context, MMBBBoxActivity::class.java)
		}

		fun start(context : Context) {
			context.startActivity(createIntent(context))
		}
	}

	private val fragmentTag = "TAG_FRAGMENT_BBBOX"
	lateinit var mFragment : BBBoxFragment

	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		setContentView(R.layout.activity_bbbox)

		mFragment = BBBoxFragment()

		if (savedInstanceState == null) {
			supportFragmentManager.beginTransaction().run {
				replace(R.id.container, mFragment, fragmentTag)
				commitNow()
			}
		}
	}
}
