/*
 * Lays out up to five media previews in a grid whose shape depends on how many media there are and
 * on whether the leading items are wider than tall. bindMedias sets the visibility and orientation
 * of three nested linear layouts, the padding of each frame and the weight of the second group. It
 * then passes each media to bindMedia with its frame and preview view. Each frame's click goes to
 * a preview listener if one is set; otherwise it opens the media viewer at that position. mdMedia,
 * mImageSize and mPost are shared state that these steps read after bindMedias sets them.
 */
package com.zaldenex.boom.custom_view.mediaview

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import com.bc3ts.baoliao.R
import com.zaldenex.boom.MMMediaViewerActivity
import com.zaldenex.boom.custom_view.MMMediaPreviewView
import com.zaldenex.boom.model.MDMedia
import com.zaldenex.boom.model.MDMediaUnlockItem
import com.zaldenex.boom.model.MDPost
import app.binding.ImageGridBinding
import com.zaldenex.boom.custom_view.mediaview.MMBaseMediaView

class MMGridMediaView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : MMBaseMediaView(context, attrs, defStyleAttr) {
    /**
     * Assigned in the first init block, which must stay above the two array properties below.
     * Property initializers and init blocks run in source order, so those arrays read binding.
     */
    lateinit var binding: ImageGridBinding
    var mPost: MDPost? = null
    var mPostUnlockType = 0
    /**
     * Number of media in the last non-empty list. It chooses the layout case and the frame slot
     * mapping.
     */
    var mImageSize = 0

    init {
        binding = ImageGridBinding.inflate(LayoutInflater.from(context), this, true)
    }

    /**
     * Frame slots indexed 0 to 4. They line up with mMediaPreviewViews, so slot k in both arrays
     * is one grid cell.
     */
    var mFrameLayouts: Array<FrameLayout> = arrayOf(
        binding.frameLayoutFirst,
        binding.frameLayoutSecond,
        binding.frameLayoutThird,
        binding.frameLayoutFourth,
        binding.frameLayoutFifth
    )
    var mMediaPreviewViews: Array<MMMediaPreviewView> = arrayOf(
        binding.mediaPreviewViewFirst,
        binding.mediaPreviewViewSecond,
        binding.mediaPreviewViewThird,
        binding.mediaPreviewViewFourth,
        binding.mediaPreviewViewFifth
    )
    lateinit var linearLayoutHorizontal: LinearLayout
    lateinit var linearLayoutVertical: LinearLayout
    lateinit var linearLayoutParent: LinearLayout
    var mPostUnlockItem: MDMediaUnlockItem? = null
    var mIntPostId = 0
    var mMediaOwnerId: String = ""
    /**
     * The same list object passed to bindMedias, not a copy. It is read later for the hidden-item
     * count and for launching the viewer.
     */
    var mdMedia = ArrayList<MDMedia>()

    /**
     * When set, a click calls this listener instead of opening the viewer.
     */
    private var onPreviewClickListener: View.OnClickListener? = null

    /**
     * The !! calls throw during construction if the inflated layout lacks any of these three ids.
     */
    init {
        linearLayoutHorizontal = findViewById(R.id.linearLayout_horizontal)!!
        linearLayoutVertical = findViewById(R.id.linearLayout_vertical)!!
        linearLayoutParent = findViewById(R.id.linearLayout_parent)!!
    }

    /**
     * mPost is stored before delegating so that every preview bound in bindMedia receives it.
     */
    override fun bindMedias(medias: ArrayList<MDMedia>, mediaOwnerId: String, post: MDPost?) {
        this.mMediaOwnerId = mediaOwnerId
        this.mPost = post
        bindMedias(medias)
    }

    fun setOnPreviewClickListener(onPreviewClickListener: View.OnClickListener) {
        this.onPreviewClickListener = onPreviewClickListener
    }

    override fun setOnItemClickListener(onClickListener: View.OnClickListener) {

    }

    override fun setMediaCountVisible(visible: Boolean) {

    }

    override fun setMediaIndicatorVisible(visible: Boolean) {

    }

    fun bindMedias(mediaList: ArrayList<MDMedia>) {
        // An empty list hides both groups and returns early, leaving mdMedia, mImageSize and the
        // frames from the previous bind unchanged.
        if (mediaList.size == 0) {
            linearLayoutHorizontal.visibility = GONE
            linearLayoutVertical.visibility = GONE

            return
        }

        mdMedia = mediaList
        mImageSize = mediaList.size
        // Weight 1 with MATCH_PARENT in both directions. Cases 2 and 3 apply it to the second
        // group; 4 and up use weight 1.8 instead.
        val params = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT, 1F)
        when (mImageSize) {
            1 -> {
                linearLayoutHorizontal.visibility = VISIBLE
                linearLayoutVertical.visibility = GONE
                binding.frameLayoutFirst.visibility = VISIBLE
                binding.frameLayoutSecond.visibility = GONE
                binding.frameLayoutThird.visibility = GONE
                binding.frameLayoutFourth.visibility = GONE
                binding.frameLayoutFifth.visibility = GONE
                // A single media fills its frame with no gap padding.
                binding.frameLayoutFirst.setPadding(0, 0, 0, 0)
            }
            2 -> {
                linearLayoutHorizontal.visibility = VISIBLE
                linearLayoutVertical.visibility = GONE
                binding.frameLayoutFirst.visibility = VISIBLE
                binding.frameLayoutSecond.visibility = VISIBLE
                binding.frameLayoutThird.visibility = GONE
                binding.frameLayoutFourth.visibility = GONE
                binding.frameLayoutFifth.visibility = GONE
                // Whether the first media is wider than tall picks the orientation. For example,
                // 1920x1080 stacks the two frames vertically with 4px below the first frame and
                // 4px above the second, an 8px gap. 1080x1920 puts them side by side with the gap
                // split across right and left padding.
                if (mediaList[0].width > mediaList[0].height) {
                    linearLayoutHorizontal.orientation = LinearLayout.VERTICAL
                    binding.frameLayoutFirst.setPadding(0, 0, 0, 4)
                    binding.frameLayoutSecond.setPadding(0, 4, 0, 0)
                } else {
                    linearLayoutHorizontal.orientation = LinearLayout.HORIZONTAL
                    binding.frameLayoutFirst.setPadding(0, 0, 4, 0)
                    binding.frameLayoutSecond.setPadding(4, 0, 0, 0)
                }
                linearLayoutVertical.layoutParams = params
            }
            3 -> {
                linearLayoutHorizontal.visibility = VISIBLE
                linearLayoutVertical.visibility = VISIBLE
                binding.frameLayoutFirst.visibility = VISIBLE
                binding.frameLayoutSecond.visibility = GONE
                binding.frameLayoutThird.visibility = VISIBLE
                binding.frameLayoutFourth.visibility = VISIBLE
                binding.frameLayoutFifth.visibility = GONE
                // Three media use frames 0, 2 and 3, and frame 1 stays hidden. A wide first media
                // makes the parent vertical and the second group horizontal; otherwise the parent
                // is horizontal and both groups vertical.
                if (mediaList[0].width > mediaList[0].height) {
                    linearLayoutParent.orientation = LinearLayout.VERTICAL
                    linearLayoutHorizontal.orientation = LinearLayout.VERTICAL
                    linearLayoutVertical.orientation = LinearLayout.HORIZONTAL
                    binding.frameLayoutFirst.setPadding(0, 0, 0, 4)
                    binding.frameLayoutThird.setPadding(0, 4, 4, 0)
                    binding.frameLayoutFourth.setPadding(4, 4, 0, 0)
                } else {
                    linearLayoutParent.orientation = LinearLayout.HORIZONTAL
                    linearLayoutHorizontal.orientation = LinearLayout.VERTICAL
                    linearLayoutVertical.orientation = LinearLayout.VERTICAL
                    binding.frameLayoutFirst.setPadding(0, 0, 4, 0)
                    binding.frameLayoutThird.setPadding(4, 0, 0, 4)
                    binding.frameLayoutFourth.setPadding(4, 4, 0, 0)
                }
                linearLayoutVertical.layoutParams = params
            }
            4 -> {
                linearLayoutHorizontal.visibility = VISIBLE
                linearLayoutVertical.visibility = VISIBLE
                binding.frameLayoutFirst.visibility = VISIBLE
                binding.frameLayoutSecond.visibility = GONE
                binding.frameLayoutThird.visibility = VISIBLE
                binding.frameLayoutFourth.visibility = VISIBLE
                binding.frameLayoutFifth.visibility = VISIBLE
                // Same orientation rule as three media, with the fifth frame added and the inner
                // gaps padded on both sides of the fourth frame.
                if (mediaList[0].width > mediaList[0].height) {
                    linearLayoutParent.orientation = LinearLayout.VERTICAL
                    linearLayoutHorizontal.orientation = LinearLayout.VERTICAL
                    linearLayoutVertical.orientation = LinearLayout.HORIZONTAL
                    binding.frameLayoutFirst.setPadding(0, 0, 0, 4)
                    binding.frameLayoutThird.setPadding(0, 4, 4, 0)
                    binding.frameLayoutFourth.setPadding(4, 4, 4, 0)
                    binding.frameLayoutFifth.setPadding(4, 4, 0, 0)
                } else {
                    linearLayoutParent.orientation = LinearLayout.HORIZONTAL
                    linearLayoutHorizontal.orientation = LinearLayout.VERTICAL
                    linearLayoutVertical.orientation = LinearLayout.VERTICAL
                    binding.frameLayoutFirst.setPadding(0, 0, 4, 0)
                    binding.frameLayoutThird.setPadding(4, 0, 0, 4)
                    binding.frameLayoutFourth.setPadding(4, 4, 0, 4)
                    binding.frameLayoutFifth.setPadding(4, 4, 0, 0)
                }
                // With four or more media the second group gets weight 1.8 instead of 1.
                val vertical = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT, 1.8F)
                linearLayoutVertical.layoutParams = vertical
            }
            else -> {
                linearLayoutHorizontal.visibility = VISIBLE
                linearLayoutVertical.visibility = VISIBLE
                binding.frameLayoutFirst.visibility = VISIBLE
                binding.frameLayoutSecond.visibility = VISIBLE
                binding.frameLayoutThird.visibility = VISIBLE
                binding.frameLayoutFourth.visibility = VISIBLE
                binding.frameLayoutFifth.visibility = VISIBLE
                // Five or more media: both of the first two must be wider than tall for the
                // horizontal parent. For example, 1920x1080 then 1080x1920 falls to the else
                // branch.
                if (mediaList[0].width > mediaList[0].height && mediaList[1].width > mediaList[1].height) {
                    linearLayoutParent.orientation = LinearLayout.HORIZONTAL
                    linearLayoutHorizontal.orientation = LinearLayout.VERTICAL
                    linearLayoutVertical.orientation = LinearLayout.VERTICAL
                    binding.frameLayoutFirst.setPadding(0, 0, 4, 4)
                    binding.frameLayoutSecond.setPadding(0, 4, 4, 0)
                    binding.frameLayoutThird.setPadding(4, 0, 0, 4)
                    binding.frameLayoutFourth.setPadding(4, 4, 0, 4)
                    binding.frameLayoutFifth.setPadding(4, 4, 0, 0)
                } else {
                    linearLayoutParent.orientation = LinearLayout.VERTICAL
                    linearLayoutHorizontal.orientation = LinearLayout.HORIZONTAL
                    linearLayoutVertical.orientation = LinearLayout.HORIZONTAL
                    binding.frameLayoutFirst.setPadding(0, 0, 4, 4)
                    binding.frameLayoutSecond.setPadding(4, 0, 0, 4)
                    binding.frameLayoutThird.setPadding(0, 4, 4, 0)
                    binding.frameLayoutFourth.setPadding(4, 4, 4, 0)
                    binding.frameLayoutFifth.setPadding(4, 4, 0, 0)
                }
                // -1 is the value of MATCH_PARENT, so this matches the four-media case.
                val vertical = LinearLayout.LayoutParams(
                    -1,
                    -1,
                    1.8F
                )
                linearLayoutVertical.layoutParams = vertical
            }
        }
        // Only indexes 0 to 4 are bound. With 7 media the loop stops at i = 5, and the fifth
        // preview reports 2 more.
        for ((i, media) in mediaList.withIndex()) {
            if (i > 4) {
                break
            }
            // With 3 or 4 items the second frame stays hidden, so later items move one slot on
            if (mImageSize == 3 || mImageSize == 4) {
                // Example for four media: i 0 goes to slot 0, while i 1, 2 and 3 go to slots 2, 3
                // and 4.
                if (i > 0) {
                    bindMedia(
                        media,
                        mFrameLayouts[i + 1],
                        mMediaPreviewViews[i + 1],
                        i
                    )
                } else {
                    bindMedia(
                        media,
                        mFrameLayouts[i],
                        mMediaPreviewViews[i],
                        i
                    )
                }
            } else {
                bindMedia(
                    media,
                    mFrameLayouts[i],
                    mMediaPreviewViews[i],
                    i
                )
            }
        }
    }

    /**
     * Binds one media into its preview and attaches the click handler. i is the position in the
     * media list, which can differ from the frame slot when there are three or four media.
     */
    fun bindMedia(
        media: MDMedia,
        layout: FrameLayout,
        mediaPreviewView: MMMediaPreviewView,
        i: Int
    ) {
        if (i == 4)  {
            // The fifth preview carries the number of media that are not shown
            val restMediaCount = if (mdMedia.size > 5) mdMedia.size - 5 else 0
            // With 8 media, restMediaCount is 8 - 5 = 3. With exactly 5 it is 0.
            mediaPreviewView.bindMedia(media, restMediaCount , mPost, 2)
        } else{
            mediaPreviewView.bindMedia(media, 0, mPost, 2)
        }
        // setOnClickListener replaces any earlier listener on this frame, so rebinding does not
        // stack handlers. The lambda captures i, so the viewer opens at the list position.
        layout.setOnClickListener { view ->
            onItemClick(i, view)
        }
    }

    /**
     * The custom listener receives only the clicked frame, not the index. The viewer receives a
     * new list holding all media, including those past the fifth, and starts at index.
     */
    private fun onItemClick(index: Int, view: View) {
        if (onPreviewClickListener != null) {
            onPreviewClickListener!!.onClick(view)
        } else {
            MMMediaViewerActivity.startWithPost(
                context, ArrayList<Any>(mdMedia), index, mPost
            )
        }
    }
}
