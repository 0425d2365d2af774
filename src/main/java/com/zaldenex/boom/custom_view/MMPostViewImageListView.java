/*
 * Shows up to three media previews of a post side by side. setMediaList picks how many slots are
 * visible from the list size and binds each slot through bindMedia, which loads a preview with
 * Picasso according to the media type. Items past the third are summed up as a +N overlay on the
 * third slot. When a base64 thumbnail is present, it is shown at once in the holder image while
 * the larger preview loads.
 */
package com.zaldenex.boom.custom_view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Base64;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bc3ts.baoliao.R;
import com.blankj.utilcode.util.ImageUtils;
import com.zaldenex.boom.api.MMAPI;
import com.zaldenex.boom.model.MDMedia;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import java.util.ArrayList;

public class MMPostViewImageListView extends RelativeLayout {

    @BindView(R.id.imageView_holder_first) ImageView mImageHolderFirst;
    @BindView(R.id.imageView_holder_second) ImageView mImageHolderSecond;
    @BindView(R.id.imageView_holder_third) ImageView mImageHolderThird;
    @BindView(R.id.imageView_preview_first) ImageView mImagePreviewFirst;
    @BindView(R.id.imageView_preview_second) ImageView mImagePreviewSecond;
    @BindView(R.id.imageView_preview_third) ImageView mImagePreviewThird;
    @BindView(R.id.textView_videoPreparing_first) TextView mImagePreparingFirst;
    @BindView(R.id.textView_videoPreparing_second) TextView mImagePreparingSecond;
    @BindView(R.id.textView_videoPreparing_third) TextView mImagePreparingThird;
    @BindView(R.id.imageView_play) ImageView mImageViewPlay;
    @BindView(R.id.image_list_first) RelativeLayout mImageListFirst;
    @BindView(R.id.image_list_second) RelativeLayout mImageListSecond;
    @BindView(R.id.image_list_third) RelativeLayout mImageListThird;

    /**
     * The two-argument constructor lets this view be inflated from layout XML.
     */
    public MMPostViewImageListView(Context context, AttributeSet attr) {
        super(context, attr);
        init();
    }

    private void init() {
        inflate(getContext(), R.layout.view_post_view_image_list, this);
        ButterKnife.bind(this);
    }

    /**
     * Shared options for loads without an inline thumbnail. The holder image covers both loading
     * and failure, and resize comes before centerCrop because Picasso needs target dimensions in
     * order to crop.
     */
    private RequestCreator applyImageOptions(RequestCreator _requestCreator) {
        return _requestCreator
                .placeholder(R.drawable.image_holder)
                .error(R.drawable.image_holder)
                .resize(400, 400)
                .centerCrop();
    }

    /**
     * mediaList must be non-null. An empty list matches no branch and leaves slot visibility and
     * images as they were.
     */
    public void setMediaList(ArrayList<MDMedia> mediaList) {
        if (mediaList.size() == 1) {
            bindMedia(mediaList.get(0), mImageHolderFirst, mImagePreviewFirst, mImagePreparingFirst);
            mImageListFirst.setVisibility(View.VISIBLE);
            mImageListSecond.setVisibility(View.GONE);
            mImageListThird.setVisibility(View.GONE);
        } else if (mediaList.size() == 2) {
            bindMedia(mediaList.get(0), mImageHolderFirst, mImagePreviewFirst, mImagePreparingFirst);
            bindMedia(mediaList.get(1), mImageHolderSecond, mImagePreviewSecond, mImagePreparingSecond);
            mImageListFirst.setVisibility(View.VISIBLE);
            mImageListSecond.setVisibility(View.VISIBLE);
            mImageListThird.setVisibility(View.GONE);
        } else if (mediaList.size() >= 3) {
            bindMedia(mediaList.get(0), mImageHolderFirst, mImagePreviewFirst, mImagePreparingFirst);
            bindMedia(mediaList.get(1), mImageHolderSecond, mImagePreviewSecond, mImagePreparingSecond);
            bindMedia(mediaList.get(2), mImageHolderThird, mImagePreviewThird, mImagePreparingThird);
            mImageListFirst.setVisibility(View.VISIBLE);
            mImageListSecond.setVisibility(View.VISIBLE);
            mImageListThird.setVisibility(View.VISIBLE);
            // Example: five items bind the first three and show +2 over the third. This runs after
            // bindMedia, which hides the same TextView, so swapping the order would hide the
            // count.
            if (mediaList.size() > 3) {
                int size = mediaList.size() - 3;
                mImagePreparingThird.setVisibility(View.VISIBLE);
                mImagePreparingThird.setText("+" + size);
                mImagePreparingThird.setBackgroundResource(R.color.mm_black_8c000000);
                mImagePreparingThird.setTextColor(getResources().getColor(R.color.white));
            }

        }
    }

    /**
     * The single play icon mImageViewPlay is shared by all slots, so its final visibility follows
     * the last item bound. Types other than 0, 1 and 3 leave the slot's views unchanged.
     */
    private void bindMedia(MDMedia media,
                           ImageView imageHolder,
                           ImageView imagePreview,
                           TextView imagePreparing) {
        int mediaType = media.getType();
        String mediaName = media.getName();

        switch (mediaType) {
            case 0: // normal photo

                imagePreview.setVisibility(View.VISIBLE);
                imagePreparing.setVisibility(View.GONE);
                mImageViewPlay.setVisibility(View.GONE);

                if (!TextUtils.isEmpty(media.getTumb())) {

                    // Decodes the base64 thumbnail bytes into a bitmap for the holder, so an image
                    // shows before the 750x750 preview arrives in imagePreview.
                    imageHolder.setImageBitmap(ImageUtils.bytes2Bitmap(Base64.decode(media.getTumb(), Base64.DEFAULT)));
                    imageHolder.setVisibility(View.VISIBLE);

                    Picasso.get()
                            .load(media.getMediaUrl(MMAPI.mediaUrlPrefix))
                            .tag("呵呵")
                            .resize(750, 750)
                            .centerCrop()
                            .into(imagePreview);
                } else {
                    // Without a thumbnail, the preview is limited to 400x400, with the holder
                    // placeholder shown until it loads.
                    applyImageOptions(Picasso.get().load(media.getMediaUrl(MMAPI.mediaUrlPrefix)))
                            .into(imagePreview);
                }

                break;


            case 1: // youtube

                imagePreparing.setVisibility(View.GONE);
                imagePreview.setVisibility(View.VISIBLE);
                mImageViewPlay.setVisibility(View.GONE);

                // The media name is placed into the thumbnail URL path of the YouTube image host.
                applyImageOptions(Picasso.get().load( "https://img.youtube.com/vi/" + mediaName + "/0.jpg")).into(imagePreview);

                break;
            case 3: // playable media: cover image with play icon
                // Unlike type 0, this loads the cover URL rather than the media URL and turns the
                // shared play icon on.
                imagePreparing.setVisibility(View.GONE);
                mImageViewPlay.setVisibility(View.VISIBLE);

                if (!TextUtils.isEmpty(media.getTumb())) {

                    imageHolder.setImageBitmap(ImageUtils.bytes2Bitmap(Base64.decode(media.getTumb(), Base64.DEFAULT)));
                    imageHolder.setVisibility(View.VISIBLE);

                    Picasso.get()
                            .load(media.getCoverUrl())
                            .tag("呵呵")
                            .resize(750, 750)
                            .centerCrop()
                            .into(imagePreview);

                } else {
                    applyImageOptions(Picasso.get().load(media.getCoverUrl())).into(imagePreview);
                }
        }
    }
}
