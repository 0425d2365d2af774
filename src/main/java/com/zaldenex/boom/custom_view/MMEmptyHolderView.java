/*
 * Placeholder shown when a list is empty: setEmptyType picks a message and picture for a numeric
 * type code and fades the holder in, hideView fades it out and then removes it from layout, and
 * setActionButton shows an optional floating button. The visible flag flips when each fade starts,
 * so a delayed hide cannot undo a newer show.
 */
package com.zaldenex.boom.custom_view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bc3ts.baoliao.R;
import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;

public class MMEmptyHolderView extends RelativeLayout {
    @BindView(R.id.imageView_emptyImage)
    ImageView mImageViewEmptyImage;
    @BindView(R.id.textView_emptyText)
    TextView mTextViewEmptyText;
    @BindView(R.id.view_emptyHolder)
    View mViewEmptyHolder;
    @BindView(R.id.extendedFloatingActionButton)
    com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton mExtendedFloatingActionButton;
    /**
     * Milliseconds used both for each fade and for the delay before the holder is set GONE.
     */
    public int animDuration = 500;
    /**
     * Logical state, not the holder's current visibility: it changes as soon as a fade starts.
     */
    public boolean visible = false;
    public YoYo.YoYoString animator = null;
    public MMEmptyHolderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    /**
     * Sets the label and click handler and makes the button visible; nothing in this class hides
     * it again.
     */
    public void setActionButton(String text, View.OnClickListener l){
        mExtendedFloatingActionButton.setText(text);
        mExtendedFloatingActionButton.setOnClickListener(l);
        mExtendedFloatingActionButton.setVisibility(VISIBLE);
    }

    public final void initView() {
        // Inflates the layout into this view before binding so ButterKnife.bind can find the
        // annotated views; swapping the two lines would make the lookups fail.
        inflate( getContext() , R.layout.view_empty_holder , this ) ;
        ButterKnife.bind( this ) ;
        // Starts hidden and out of layout, matching visible being false.
        mViewEmptyHolder.setVisibility(View.GONE);
    }

    public void hideView(){
        // Does nothing when already hidden, so repeated calls start no second fade.
        if(visible){
            visible = (!visible);
            animator = YoYo.with(Techniques.FadeOut)
                    .duration(animDuration)
                    .playOn(mViewEmptyHolder);
            mViewEmptyHolder.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // Rechecked after the delay: if setEmptyType showed the holder again in the
                    // meantime, visible is true and the holder stays on screen.
                    if (!visible) {
                        mViewEmptyHolder.setVisibility(View.GONE);
                    }
                }
            }, animDuration);
        }
    }
    public void setEmptyType(
            final int type
    ){
        // Type codes pick a text and an image; an unknown code keeps the previous content but
        // still shows the holder, and types 7 and 8 clear the image with resource 0.
        switch (type) {
            case 5:
                mTextViewEmptyText.setText(R.string.no_search_result);
                mImageViewEmptyImage.setImageResource(R.drawable.empty_search_result);
                break;
            case 12:
                mTextViewEmptyText.setText(R.string.no_subscription_people);
                mImageViewEmptyImage.setImageResource(R.drawable.empty_subscription);
                break;
            case 0:
                mTextViewEmptyText.setText(R.string.no_fans_lets_make_friends);
                mImageViewEmptyImage.setImageResource(R.drawable.empty_fans);
                break;
            case 1:
                mTextViewEmptyText.setText(R.string.no_idol_lets_follow);
                mImageViewEmptyImage.setImageResource(R.drawable.empty_following);
                break;
            case 2:
                mTextViewEmptyText.setText(R.string.no_enemy);
                mImageViewEmptyImage.setImageResource(R.drawable.empty_blocked);
                break;
            case 4:
                mTextViewEmptyText.setText(R.string.no_notification);
                mImageViewEmptyImage.setImageResource(R.drawable.empty_notification);
                break;
            case 10:
                mTextViewEmptyText.setText(R.string.no_hashtag_lets_follow);
                mImageViewEmptyImage.setImageResource(R.drawable.empty_following);

                break;
            case 3:
                mTextViewEmptyText.setText(R.string.no_dialog_lets_make_friend);
                mImageViewEmptyImage.setImageResource(R.drawable.empty_dialog);
                break;
            case 9:
                mTextViewEmptyText.setText(R.string.no_user_join);
                mImageViewEmptyImage.setImageResource(R.drawable.empty_members);
                break;
            case 6:
                mTextViewEmptyText.setText("目前還沒有發表個人貼文唷！");
                mTextViewEmptyText.setText("快按下右下角的按鈕發表貼文！");
                mImageViewEmptyImage.setImageResource(R.drawable.empty_posts);
                break;
            case 11:
                mTextViewEmptyText.setText(R.string.no_ins_dialog_lets_go_to_setting);
                mImageViewEmptyImage.setImageResource(R.drawable.empty_dialog);
                break;
            case 7:
                mTextViewEmptyText.setText("您還未使用任何貼圖\n快到右下角貼圖小鋪下載。");
                mImageViewEmptyImage.setImageResource(0);
                break;
            case 8:
                mTextViewEmptyText.setText("快按右上角編輯最愛來新增最愛的圈圈！");
                mImageViewEmptyImage.setImageResource(0);
                break;
            default:
                break;
        }
        // Fades in only on a change from hidden to shown; calling again while shown just swaps the
        // content without replaying the fade.
        if(!visible){
            visible = (!visible);
            mViewEmptyHolder.setVisibility(View.VISIBLE);
            animator = YoYo.with(Techniques.FadeIn)
                    .duration(animDuration)
                    .playOn(mViewEmptyHolder);
        }
    }
}
