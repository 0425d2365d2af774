/*
 * Shows a group's share card with its picture, name, verified badge, member count and a QR code of
 * the group's share URL. The group arrives as a Serializable intent extra written by newIntent,
 * which start also uses. onCreate reads that extra first and then fills every view from it.
 * saveQrCode later renders the finished card to a bitmap for the inherited sendBitmap.
 */
package com.zaldenex.boom.module.group

import android.content.Context
import android.content.Intent
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Bundle
import android.view.View

import butterknife.ButterKnife

import com.bc3ts.baoliao.R
import com.zaldenex.boom.api.MMAPI
import com.zaldenex.boom.model.MDGroup
import com.zaldenex.boom.GlideHelper

import app.binding.GroupQrCodeBinding
import cn.bingoogolapple.qrcode.zxing.QRCodeEncoder
import com.blankj.utilcode.util.ImageUtils

import app.network.BaseActivity

class MMGroupQRCodeActivity : BaseActivity() {

    lateinit var binding: GroupQrCodeBinding

    lateinit var mGroup: MDGroup

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The cast throws if EXTRA_GROUP is absent, so launch this screen only through newIntent
        // or start.
        mGroup = intent.getSerializableExtra(EXTRA_GROUP) as MDGroup
        binding = GroupQrCodeBinding.inflate(layoutInflater)
        setContentView(binding.root)
        ButterKnife.bind(this)
        setSupportActionBar(binding.toolbar)
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        binding.toolbar.setNavigationOnClickListener { onBackPressed() }

        GlideHelper.getRequestManager(binding.groupPicture).load(MMAPI.groupBackgroundUrl + mGroup.picture).into(binding.groupPicture)
        binding.groupName.text = mGroup.name

        binding.groupVerified.visibility = if (mGroup.verified == 1) View.VISIBLE else View.GONE
        // Counts above 10000 show one decimal with 萬, e.g. 25000 gives 2.5萬, while exactly 10000
        // stays 10000.
        val groupUserCount = if (mGroup.userCount > 10000) String.format("%.1f萬", mGroup.userCount / 10000f) else mGroup.userCount.toString()
        binding.groupUserCount.text = groupUserCount + "位成員"
        // Encodes the share URL synchronously into a 300-pixel black-on-white QR code with the
        // qrcode_logo drawable as its logo.
        binding.qrCode.setImageBitmap(QRCodeEncoder.syncEncodeQRCode(
            mGroup.shareUrl,
            300,
            0xFF000000.toInt(),
            0xFFFFFFFF.toInt(),
            BitmapFactory.decodeResource(resources, R.drawable.qrcode_logo)))
    }

    /**
     * Captures the whole viewCard, not only the QR image, so the bitmap also shows the picture,
     * name and count.
     */
    fun saveQrCode(view: View) {
        sendBitmap(ImageUtils.view2Bitmap(binding.viewCard))
    }

    override fun onImageImported(imageUri: Uri?) {

    }

    override fun onImageCaptured(imageUri: Uri?) {

    }

    companion object {

        fun newIntent(context: Context, group: MDGroup): Intent {
            val intent = Intent(context, MMGroupQRCodeActivity::class.java)
            intent.putExtra(MMGroupQRCodeActivity.EXTRA_GROUP, group)
            return intent
        }

        fun start(context: Context, group: MDGroup) {
            context.startActivity(newIntent(context, group))
        }

        const val EXTRA_GROUP = "EXTRA_GROUP"

    }
}
