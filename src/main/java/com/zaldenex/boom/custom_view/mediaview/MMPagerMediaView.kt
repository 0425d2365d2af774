/*
 * Shows a post's media as a swipeable pager with a page counter and a page indicator. init
 * inflates the binding, applies XML attributes, then outside edit mode creates the adapter,
 * attaches it to the ViewPager and registers a listener that updates the counter on each page
 * change. bindMedias hands the list to the adapter, re-attaches the indicator and sets the
 * counter. The adapter exists only outside edit mode, so bindMedias and setOnItemClickListener
 * rely on it being initialized.
 */
package com.zaldenex.boom.custom_view.mediaview

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View

import androidx.viewpager.widget.ViewPager

import com.zaldenex.boom.R
import com.zaldenex.boom.model.MDMedia
import com.zaldenex.boom.model.MDPost
import app.binding.MediaPagerBinding
import com.zaldenex.boom.custom_view.mediaview.MMBaseMediaView
import mediaviewer.PostMediaPagerAdapter

class MMPagerMediaView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
) : MMBaseMediaView(context, attrs, defStyleAttr) {
    lateinit var mmPostMediaPagerAdapter: PostMediaPagerAdapter
    lateinit var binding: MediaPagerBinding

    init {
        binding = MediaPagerBinding.inflate(LayoutInflater.from(context), this, true)

        // Must follow inflation because applyAttributes writes to binding views.
        if (attrs != null) {
            applyAttributes(context, attrs)
        }

        if (!isInEditMode) {
            mmPostMediaPagerAdapter = PostMediaPagerAdapter(this.context)

            binding.viewPager.apply {
                this.adapter = this@MMPagerMediaView.mmPostMediaPagerAdapter
                // Keeps one page on each side of the current one loaded.
                offscreenPageLimit = 1
                addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
                    override fun onPageScrollStateChanged(state: Int) {
                    }

                    override fun onPageScrolled(position: Int, positionOffset: Float,
                                                positionOffsetPixels: Int) {
                    }

                    @SuppressLint("SetTextI18n")
                    override fun onPageSelected(position: Int) {
                        // The counter is 1-based: position 2 of 5 pages reads "3/5".
                        binding.photoCount.text = (position + 1).toString() + "/" +
                                this@MMPagerMediaView.mmPostMediaPagerAdapter.count
                    }

                })
            }

            binding.pageIndicator.apply {
                setViewPager(binding.viewPager)
            }
        }
    }

    @SuppressLint("SetTextI18n")
    override fun bindMedias(medias: ArrayList<MDMedia>, mediaOwnerId: String, post: MDPost?) {
        mmPostMediaPagerAdapter.setData(medias, mediaOwnerId, post)
        // Re-attached so the indicator reflects the new page count.
        binding.pageIndicator.setViewPager(binding.viewPager)
        // currentItem is not reset here, so the counter reads whichever page the pager is on.
        binding.photoCount.text = "${(binding.viewPager.currentItem + 1)}/${medias.size}"
        // A single item hides the counter text.
        binding.photoCount.visibility = if (medias.size > 1) {
            View.VISIBLE
        } else {
            View.GONE
        }
    }

    /**
     * Both visibility attributes default to true, and a radius of 0 leaves the indicator's own
     * radius. These toggle the outer frames, while setMediaCountVisible and
     * setMediaIndicatorVisible toggle the inner views.
     */
    fun applyAttributes(context: Context, attrs: AttributeSet) {
        val a = context.obtainStyledAttributes(attrs, R.styleable.MMPagerMediaView)
        binding.photoCountFrame.visibility = if (a.getBoolean(
                        R.styleable.MMPagerMediaView_photoCountVisible, true)) {
            View.VISIBLE
        } else {
            View.GONE
        }

        val radius = a.getDimension(R.styleable.MMPagerMediaView_pageIndicatorRadius, 0f)
        if (radius != 0f) {
            binding.pageIndicator.setRadius(radius)
        }

        binding.pageIndicatorFrame.visibility = if (a.getBoolean(
                        R.styleable.MMPagerMediaView_pageIndicatorVisible, true)) {
            View.VISIBLE
        } else {
            View.GONE
        }

        // Returns the TypedArray for reuse.
        a.recycle()
    }

    override fun setMediaCountVisible(visible: Boolean) {
        binding.photoCount.visibility = if (visible) {
            View.VISIBLE
        } else {
            View.GONE
        }
    }

    override fun setMediaIndicatorVisible(visible: Boolean) {
        binding.pageIndicator.visibility = if (visible) {
            View.VISIBLE
        } else {
            View.GONE
        }
    }

    override fun setOnItemClickListener(onClickListener: OnClickListener) {
        // Clicks are handled by the adapter's pages rather than by this view.
        mmPostMediaPagerAdapter.setClickListener(onClickListener)
    }
}
