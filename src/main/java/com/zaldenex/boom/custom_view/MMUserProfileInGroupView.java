/*
 * A profile header for a user shown inside a group. It inflates its layout and binds its child
 * views, and then setUserData fills in the name, level, info and photo and attaches every click,
 * text and radio listener. The follow button sends a relationship change through MMFireChat; on
 * success it updates the user's relationship in place and calls setUserData again to redraw.
 * Search text and story-order choices go to eventListener when one is set, and the cancel icon
 * asks the hosting Activity to go back. setUserData needs the bound fields, so it must run after
 * the constructor has finished.
 */
package com.zaldenex.boom.custom_view;

import android.animation.LayoutTransition;
import android.app.Activity;
import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bc3ts.baoliao.R;
import com.google.firebase.auth.FirebaseAuth;
import com.zaldenex.boom.MMUserActivity;
import com.zaldenex.boom.chat.MMFireChat;
import com.zaldenex.boom.model.MDERelationshipStatus;
import com.zaldenex.boom.model.MDUser;

import logging.Logger2;

public class MMUserProfileInGroupView extends RelativeLayout {

    @BindView(R.id.imageView_cancel)
    ImageView mImageViewCancel;
    @BindView(R.id.userPhotoView)
    MMUserPhotoView mmUserPhotoView;
    @BindView(R.id.radioButton_orderByTime)
    RadioButton mRadioButtonOrderByTime;
    @BindView(R.id.radioButton_orderByHot)
    RadioButton mRadioButtonOrderByHot;
    @BindView(R.id.editText_search)
    EditText mEditTextSearch;
    @BindView(R.id.textView_follow)
    TextView mTextViewFollow;
    @BindView(R.id.textView_profile)
    TextView mTextViewProfile;
    @BindView(R.id.textView_userName)
    TextView mTextViewUserName;
    @BindView(R.id.textView_userLevel)
    TextView mTextViewUserLevel;
    @BindView(R.id.textView_userInfo)
    TextView mTextViewUserInfo;
    @BindView(R.id.radioGroup_storyOrder)
    RadioGroup mRadioGroupStoryOrder;

    /**
     * Stays null until setOnProfileInGroupEventListener is called; every forwarding callback
     * checks it for null first.
     */
    public OnProfileInGroupEventListener eventListener = null;
    /**
     * The user most recently passed to setUserData.
     */
    public MDUser userData = null;

    public void setOnUserChangeListener(OnUserChangeListener listener) {
    }

    public MMUserProfileInGroupView(Context context) {
        super(context);
        initView();
    }

    /**
     * Inflating with this as the root puts the layout's views inside this RelativeLayout, so
     * findViewById and ButterKnife.bind can find them.
     */
    public final void initView() {
        inflate(getContext(), R.layout.view_user_profile_in_group, this);
        ViewGroup root = findViewById(R.id.linearLayout1);
        // This is null unless the linearLayout1 layout declares layout transitions, and then the
        // next line would throw.
        LayoutTransition transition = root.getLayoutTransition();
        // Adding CHANGING also animates size and position changes inside the root, not only views
        // being added or removed.
        transition.enableTransitionType(LayoutTransition.CHANGING);
        // Binding comes last because the annotated views exist only after inflation.
        ButterKnife.bind(this);
    }

    public void setUserData(final MDUser user) {
        this.userData = user;
        mTextViewUserName.setText(user.getName());
        mTextViewUserLevel.setText("lv." + user.getLevel());
        mTextViewUserInfo.setText(user.getInfo());
        mmUserPhotoView.render(user, false, false);
        // The follow button is hidden when the signed-in Firebase user id equals the shown user's
        // id, so nobody can follow themselves.
        boolean shouldHideFollow = FirebaseAuth.getInstance().getUid().equals(user.getId());
        mTextViewFollow.setVisibility(shouldHideFollow ? GONE : VISIBLE);
        // The status value indexes the four three-entry arrays below, so it must be 0, 1 or 2.
        // Index 1 picks the followed look; 0 and 2 share the follow look.
        int status = user.getRelationship().getStatus().getValue();

        // A 0 in the middle slot means no left icon is drawn in the followed state.
        int[] drawables = { R.drawable.mm_ic_follow_plus, 0, R.drawable.mm_ic_follow_plus };
        mTextViewFollow.setCompoundDrawablesWithIntrinsicBounds(drawables[status], 0, 0, 0);

        int[] colors = { R.color.mm_purple_9055a2, R.color.white, R.color.mm_purple_9055a2 };
        mTextViewFollow.setTextColor(ContextCompat.getColor(getContext(), colors[status]));

        int[] backgrounds = {
                R.drawable.mm_shape_mama_stroke_purple_9055a2,
                R.drawable.mm_shape_mama_solid_purple_9055a2,
                R.drawable.mm_shape_mama_stroke_purple_9055a2
        };
        mTextViewFollow.setBackground(ContextCompat.getDrawable(getContext(), backgrounds[status]));

        int[] textResources = { R.string.follow, R.string.followed, R.string.follow };
        mTextViewFollow.setText(textResources[status]);

        // The lambda captures status at the time setUserData runs. Each call replaces this
        // listener, so after a change the new status is used.
        mTextViewFollow.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // A status of 1 sends EMPTY and any other status sends FOLLOW. For example, a tap
                // at status 2 requests FOLLOW.
                MMFireChat.Companion.getInstance()
                        .setUserRelationship(user.getId(),
                                status == 1 ? MDERelationshipStatus.EMPTY : MDERelationshipStatus.FOLLOW,
                                getContext())
                        .subscribe(
                                () -> {
                                    // Only after the server call completes is the same value
                                    // written to the local model. Calling setUserData again then
                                    // redraws the button from it. On error nothing changes, and
                                    // the error is logged.
                                    user.getRelationship().setStatus(status == 1 ? MDERelationshipStatus.EMPTY : MDERelationshipStatus.FOLLOW);
                                    setUserData(user);
                                    getUserChangeListener(MMUserProfileInGroupView.this);
                                },
                                __ -> Logger2.error(__, ""));
            }
        });
        setVisibility(VISIBLE);

        mTextViewProfile.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                MMUserActivity.startWithUserObject(user, getContext());
            }
        });

        mRadioButtonOrderByTime.setButtonDrawable(R.drawable.selector_null);
        mRadioButtonOrderByHot.setButtonDrawable(R.drawable.selector_null);

        // addTextChangedListener adds a watcher rather than replacing one. After two setUserData
        // calls, each keystroke reaches onSearchTextChanged twice.
        mEditTextSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int before, int count) {}

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (eventListener == null) return;
                eventListener.onSearchTextChanged(s.toString());
            }

            @Override
            public void afterTextChanged(Editable s) {}
        });

        // Only the two known radio ids are forwarded; any other checked id is ignored.
        mRadioGroupStoryOrder.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (eventListener == null) return;
                switch (checkedId) {
                    case R.id.radioButton_orderByTime:
                        eventListener.onOrderByTimeSelected();
                        break;
                    case R.id.radioButton_orderByHot:
                        eventListener.onOrderByHotSelected();
                        break;
                }
            }
        });

        mImageViewCancel.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Back is triggered only when the view's context is itself an Activity; with any
                // other context the tap does nothing.
                if (getContext() instanceof Activity) {
                    ((Activity) getContext()).onBackPressed();
                }
            }
        });
    }

    // No user change listener is kept, so this always returns null.
    public static OnUserChangeListener getUserChangeListener(MMUserProfileInGroupView view) {
        return null;
    }

    /**
     * Can be set before or after setUserData, because the listeners read the field when each event
     * fires.
     */
    public void setOnProfileInGroupEventListener(OnProfileInGroupEventListener listener) {
        this.eventListener = listener;
    }

    /**
     * Callbacks the host gets for search and ordering input. None of them fires unless a listener
     * is set.
     */
    public interface OnProfileInGroupEventListener {
        void onOrderByTimeSelected();
        void onSearchTextChanged(String text);
        void onOrderByHotSelected();
    }

    public interface OnUserChangeListener {
    }
}
