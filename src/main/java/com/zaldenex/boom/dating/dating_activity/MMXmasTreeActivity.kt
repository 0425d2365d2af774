package com.zaldenex.boom.dating.dating_activity

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.bc3ts.baoliao.R

/**
 * Activity whose only work on creation is to set activity_m_m_xmas_tree as its content view.
 */
class MMXmasTreeActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_m_m_xmas_tree)
    }
}
