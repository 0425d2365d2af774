/*
 * Renders a preview card for one URL inside a RelativeLayout whose child views come from an
 * inflated binding. Callers first call setHolder to show a loading state with a square placeholder
 * thumbnail, then call bindPreview once PreviewData is available. bindPreview lays out the
 * thumbnail by media type: either a full-width picture sized by its aspect ratio, or a fixed 72dp
 * square beside the text. Both methods share one Glide bitmap target and clear it first, so a load
 * from an earlier bind cannot land in the picture after a rebind. A tap goes to openUrl, which
 * tries an in-app handler before falling back to a web view, and after bindPreview a long press
 * copies the link.
 */
package app.group.view

import android.annotation.SuppressLint
import android.content.Context
import android.net.Uri
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.widget.RelativeLayout
import androidx.constraintlayout.widget.ConstraintLayout
import app.binding.PostUrlPreviewBinding
import app.image.ToastUtils
import app.image.UrlOpener
import com.bc3ts.baoliao.R
import com.bumptech.glide.Glide
import com.zaldenex.boom.MMBoomWebviewActivity
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.BitmapImageViewTarget
import app.image2.PreviewData
import logging.Logger2
import com.blankj.utilcode.util.ClipboardUtils
import util.DimenUtil

class LinkPreviewView : RelativeLayout {
    /**
     * Inflated and attached to this layout during property initialization, so every child view
     * exists before any constructor body or method runs.
     */
    var binding: PostUrlPreviewBinding = PostUrlPreviewBinding.inflate(LayoutInflater.from(context), this, true)
    /**
     * A single reusable target for all Glide loads into the picture; the true flag makes it wait
     * for layout to size the request, and clearing it cancels whatever load it still holds.
     */
    var target = BitmapImageViewTarget(binding.postPicture, true)

    constructor(context: Context) : super(context)

    @SuppressLint("CheckResult")
    fun setHolder(originalUrl: String) {
        (binding.postPicture.layoutParams as ConstraintLayout.LayoutParams).apply {
            width = DimenUtil.dp(72f)
            dimensionRatio = "1"
            binding.postPicture.layoutParams = this
        }
        binding.urlMetaGroup.visibility = View.VISIBLE
        binding.play.visibility = View.GONE
        binding.title.maxLines = 1
        binding.title.text = "資料讀取中..."
        // Trimming with it <= ' ' drops leading and trailing spaces and control characters, the
        // same rule as Java's String.trim.
        binding.content.text = originalUrl.trim { it <= ' ' }
        binding.content.visibility = View.VISIBLE
        visibility = View.VISIBLE
        setOnClickListener { view -> openLinkOnTap(originalUrl, view) }
        binding.postPicture.setImageResource(R.drawable.image_holder_link)
        // Both clears cancel loads started by an earlier bind, so a late result cannot replace the
        // placeholder set just above.
        Glide.with(context).clear(binding.postPicture)
        Glide.with(context).clear(target)
    }

    @SuppressLint("CheckResult")
    fun bindPreview(previewData: PreviewData, originalUrl: String) {
        Logger2.debug(previewData)
        Logger2.info(originalUrl)
        visibility = View.VISIBLE

        val title = previewData.title
        val description = previewData.description
        val smallImageUrl = previewData.images?.firstOrNull()?.source
        val finalImageUrl: String?
        finalImageUrl = smallImageUrl
        // imageExisted is true only for a non-null, non-empty list; for example, a null title, an
        // empty description and one image give the white holder, while any non-blank title gives
        // the link holder.
        val imageExisted = previewData.images.isNullOrEmpty().not()
        // White placeholder when the preview has images but neither title nor description
        val placeholder = if (title.isNullOrBlank() && description.isNullOrBlank() && imageExisted) R.drawable.image_holder_white else R.drawable.image_holder_link
        val uri = Uri.parse(originalUrl)

        binding.title.maxLines = 1
        binding.title.text = title
        binding.content.text = originalUrl.trim { it <= ' ' }
        binding.content.visibility = View.VISIBLE

        Logger2.debug(uri.path)
        // Cancels any pending load before the branch below decides whether to load a URL or to set
        // a decoded bitmap directly.
        Glide.with(context).clear(target)
        when (previewData.mediaType?.type) {
            "video" -> {
                binding.play.visibility = View.VISIBLE
                previewData
                        .images
                        .firstOrNull()
                        ?.loadBitmap()
                        ?.let { bitmap ->
                            (binding.postPicture.layoutParams as ConstraintLayout.LayoutParams).apply {
                                width = ConstraintLayout.LayoutParams.MATCH_PARENT
                                // The ratio is width over height as a float, so 1920x1080 gives
                                // 1.7777778; a zero height gives NaN (which falls to 1) or
                                // Infinity (clamped to 10), and every ratio is clamped to 0.1..10,
                                // so 100x2000 becomes 0.1.
                                dimensionRatio = (if (bitmap.width / bitmap.height.toFloat() >= 0)
                                    bitmap.width / bitmap.height.toFloat()
                                else 1f).coerceIn(0.1f, 10f)
                                        .toString()
                                binding.postPicture.layoutParams = this
                            }
                            binding.postPicture.setImageBitmap(bitmap)
                            // With no first image or no decoded bitmap nothing in this let runs,
                            // so the meta group and the picture layout stay as they were.
                            binding.urlMetaGroup.visibility = View.GONE
                        }
            }
            "image" -> {
                binding.play.visibility = View.GONE
                binding.urlMetaGroup.visibility = View.GONE
                previewData
                        .images
                        .firstOrNull()
                        ?.loadBitmap()
                        ?.let { bitmap ->
                            (binding.postPicture.layoutParams as ConstraintLayout.LayoutParams).apply {
                                width = ConstraintLayout.LayoutParams.MATCH_PARENT
                                dimensionRatio = (if (bitmap.width / bitmap.height.toFloat() >= 0)
                                    bitmap.width / bitmap.height.toFloat()
                                else
                                    1f).coerceIn(0.1f, 10f).toString()
                                binding.postPicture.layoutParams = this
                            }
                            binding.postPicture.setImageBitmap(bitmap)
                        }
                        ?: run {
                            (binding.postPicture.layoutParams as ConstraintLayout.LayoutParams).apply {
                                width = ConstraintLayout.LayoutParams.MATCH_PARENT
                                // This fallback runs when no bitmap was decoded: the ratio comes
                                // from the image's declared dimension with the same clamping, or
                                // is square when the dimension is missing, and the picture is then
                                // fetched by URL.
                                val image = previewData.images.firstOrNull()
                                dimensionRatio = image?.dimension?.let { dimension -> "${(if (dimension.width / dimension.height.toFloat() < 0)
                                    1f
                                else
                                    dimension.width / dimension.height.toFloat()).coerceIn(0.1f, 10f)}"
                                } ?: "1"
                                binding.postPicture.layoutParams = this
                            }
                            Glide.with(context)
                                    .asBitmap()
                                    .load(finalImageUrl)
                                    .placeholder(placeholder)
                                    .error(placeholder)
                                    .apply(RequestOptions())
                                    .into(target)
                        }
            }
            else -> {
                (binding.postPicture.layoutParams as ConstraintLayout.LayoutParams).apply {
                    // Any other type, including a null mediaType, gets the compact 72dp square
                    // thumbnail with the text group shown.
                    width = DimenUtil.dp(72f)
                    dimensionRatio = "1"
                    binding.postPicture.layoutParams = this
                }
                binding.urlMetaGroup.visibility = View.VISIBLE
                binding.play.visibility = View.GONE
                Glide.with(context)
                        .asBitmap()
                        .load(finalImageUrl)
                        .placeholder(placeholder)
                        .error(placeholder)
                        .apply(RequestOptions())
                        .into(target)
            }
        }

        // Forces a relayout so the width and ratio set in the chosen branch take effect.
        binding.postPicture.requestLayout()
        setOnClickListener { view -> openLinkOnClick(originalUrl, view) }
        // Returning true consumes the long press, so a click is not also delivered.
        setOnLongClickListener { view ->
            copyLinkOnLongClick(originalUrl, view)
            true
        }
    }

    private fun openLinkOnClick(originalUrl: String, view: View) = openUrl(originalUrl)

    private fun copyLinkOnLongClick(originalUrl: String, view: View) {
        ClipboardUtils.copyText(originalUrl)
        ToastUtils.showMessage("已複製連結")
    }

    private fun openLinkOnTap(originalUrl: String, view: View) = openUrl(originalUrl)

    fun openUrl(originalUrl: String) {
        try {
            // Empty input returns without any navigation.
            if (TextUtils.isEmpty(originalUrl)) return

            val uri = Uri.parse(originalUrl)
            uri.host
            uri.path
            // If the in-app handler reports that it handled the URI, the web view is not opened.
            if (UrlOpener.tryOpenInApp(uri, context)) return
            Logger2.info(originalUrl)
            MMBoomWebviewActivity.openUrlInMode(context, originalUrl)
        } catch (e: Exception) {
            Logger2.error(e, "")
        }
    }
}
