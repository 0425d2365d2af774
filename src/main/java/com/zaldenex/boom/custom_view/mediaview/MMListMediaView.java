/*
 * Shows up to three media previews of a post in a row, using a layout chosen by a style attribute.
 * The constructor reads the style, then initView inflates the matching layout and binds the view
 * fields through ButterKnife. bindMedias stores the post, list and id, then calls updateImages,
 * which fills the first slots and hides the unused ones. bindMedias must run before updateImages,
 * because mediaList starts null.
 */
package com.zaldenex.boom.custom_view.mediaview;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bc3ts.baoliao.R;
import com.zaldenex.boom.custom_view.MMMediaPreviewView;
import com.zaldenex.boom.model.MDMedia;
import com.zaldenex.boom.model.MDPost;

import java.util.ArrayList;

public class MMListMediaView extends MMBaseMediaView {

  @BindView(R.id.mediaPreviewView_first) MMMediaPreviewView mMediaPreviewViewFirst;
  @BindView(R.id.mediaPreviewView_second) MMMediaPreviewView mMediaPreviewViewSecond;
  @BindView(R.id.mediaPreviewView_third) MMMediaPreviewView mMediaPreviewViewThird;
  @BindView(R.id.imageView_play) ImageView mImageViewPlay;
  @BindView(R.id.image_list_first) RelativeLayout mImageListFirst;
  @BindView(R.id.image_list_second) RelativeLayout mImageListSecond;
  @BindView(R.id.image_list_third) RelativeLayout mImageListThird;

  public MDPost post;
  public int imageListStyle = 32;
  public ArrayList mediaList;
  public String postId;

  public MMListMediaView(Context context, AttributeSet attrs) {
    super(context, attrs, 0);

    TypedArray a = context.getTheme().obtainStyledAttributes(attrs, R.styleable.MMListMediaView, 0, 0);
    try {
      // the attribute holds a bit index; the style code is the matching flag
      if (a.hasValue(0)) {
        // For example, a value of 5 gives 1 << 5 = 32, and 7 gives 128: the two codes initView
        // handles.
        imageListStyle = 1 << a.getInt(0, 0);
      }
    } finally {
      a.recycle();
    }

    // Runs after the attribute is read, so the switch sees that value rather than the default of
    // 32.
    initView();
  }

  public final void initView() {
    // Clears any earlier layout, so a repeat call replaces the children rather than adding a
    // second set.
    removeAllViews();

    // Only 32 and 128 inflate a layout, and ButterKnife.bind needs every bound id to exist in it.
    switch (imageListStyle) {
      case 32: {
        inflate(getContext(), R.layout.view_post_view_image_list, this);
      }
      break;
      case 128: {
        inflate(getContext(), R.layout.view_post_hashtag_view_image_list, this);
      }
      break;
    }
    ButterKnife.bind(this);
  }

  public final void bindPreview(MDMedia data, MMMediaPreviewView mediaPreviewView, int groupCount) {
    mediaPreviewView.bindMedia(data, groupCount, post, 2);
  }

  @Override
  public void bindMedias(ArrayList<MDMedia> mediaList, String postId, MDPost post) {
    this.post = post;
    this.mediaList = mediaList;
    this.postId = postId;
    updateImages();
  }

  public final void updateImages() {
    // An empty list matches no branch, so bindings and visibilities from an earlier call stay as
    // they were.
    if (mediaList.size() == 1) {
      bindPreview((MDMedia) mediaList.get(0), mMediaPreviewViewFirst, 0);
      mImageListFirst.setVisibility(View.VISIBLE);
      mImageListSecond.setVisibility(View.GONE);
      mImageListThird.setVisibility(View.GONE);
    } else if (mediaList.size() == 2) {
      bindPreview((MDMedia) mediaList.get(0), mMediaPreviewViewFirst, 0);
      bindPreview((MDMedia) mediaList.get(1), mMediaPreviewViewSecond, 0);
      mImageListFirst.setVisibility(View.VISIBLE);
      mImageListSecond.setVisibility(View.VISIBLE);
      mImageListThird.setVisibility(View.GONE);
    } else if (mediaList.size() >= 3) {
      bindPreview((MDMedia) mediaList.get(0), mMediaPreviewViewFirst, 0);
      bindPreview((MDMedia) mediaList.get(1), mMediaPreviewViewSecond, 0);
      // Only the third slot gets the number of items left over: six items give it 6 - 3 = 3, and
      // exactly three give 0.
      int count = mediaList.size() > 3 ? mediaList.size() - 3 : 0;
      bindPreview((MDMedia) mediaList.get(2), mMediaPreviewViewThird, count);
      mImageListFirst.setVisibility(View.VISIBLE);
      mImageListSecond.setVisibility(View.VISIBLE);
      mImageListThird.setVisibility(View.VISIBLE);
    }
  }

  /**
   * These three setters do nothing here, so this view offers no counter, indicator or click
   * handling.
   */
  @Override
  public void setMediaCountVisible(boolean visible) {
    //ignore
  }

  @Override
  public void setMediaIndicatorVisible(boolean visible) {
    //ignore
  }

  @Override
  public void setOnItemClickListener(OnClickListener listener) {
    //ignore
  }
}
