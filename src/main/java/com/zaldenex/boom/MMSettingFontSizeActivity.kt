/*
 * Lets the user pick one of four font scales: onCreate checks the option nearest to the scale
 * stored in MMFavor's setting, and a new choice writes the setting and recreates the activity so
 * the scale is applied.
 */
package com.zaldenex.boom

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.RadioButton
import android.widget.RadioGroup
import androidx.appcompat.widget.Toolbar
import com.bc3ts.baoliao.R
import com.zaldenex.boom.api.BaseRewardActivity
import com.zaldenex.boom.api.MMFavor

/**
 * 字體大小: 選擇的倍率存在 MMFavor 設定的 appFontSizeScale，BaseRewardActivity 建立畫面時套用
 */
class MMSettingFontSizeActivity : BaseRewardActivity() {
    companion object {
        /** 選項的 RadioButton id 與對應的字體倍率 */
        private val scales = linkedMapOf(
            R.id.radioButton_fontSmall to 0.85f,
            R.id.radioButton_fontNormal to 1f,
            R.id.radioButton_fontLarge to 1.15f,
            R.id.radioButton_fontHuge to 1.3f
        )

        /**
         * Starts the screen with an explicit intent and no extras.
         */
        fun start(context: Context) {
            context.startActivity(Intent(context, MMSettingFontSizeActivity::class.java))
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_setting_font_size)
        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        setSupportActionBar(toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        toolbar.setNavigationOnClickListener { finish() }

        val current = MMFavor.getInstance().setting.appFontSizeScale
        // 存的倍率不在選項中時勾選最接近的一個
        val checkedId = scales.minByOrNull { Math.abs(it.value - current) }!!.key
        findViewById<RadioButton>(checkedId).isChecked = true

        // Set after the initial check, so checking the button above does not itself write the
        // setting or recreate.
        findViewById<RadioGroup>(R.id.radioGroup_fontSize).setOnCheckedChangeListener { _, id ->
            val scale = scales[id] ?: return@setOnCheckedChangeListener
            if (scale == MMFavor.getInstance().setting.appFontSizeScale) return@setOnCheckedChangeListener
            MMFavor.getInstance().setting.appFontSizeScale = scale
            // 重建畫面讓新的字體倍率生效
            recreate()
        }
    }
}
