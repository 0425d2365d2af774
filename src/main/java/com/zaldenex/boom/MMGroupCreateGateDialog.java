/*
 * Shows a gate dialog before a group is created. The user picks paying with money (mode 1) or
 * diamonds (mode 2), and the dialog sets the rule's costs and level requirement against the user's
 * own balance and level, keeping confirm visible only when they are met. onCreate copies user and
 * rule from userRulePair into int fields, which showMoneyOption, showDiamondOption and
 * updateMoneyState then compare. Confirm either sends createGroupRequest and hands the answer to
 * GroupCreateResultMapper, which reaches pictureUri and context through the static accessors. With
 * no request yet, confirm instead opens MMGroupCategoryActivity with the chosen mode. onCreate
 * must run before any option method, since those read the copied fields and the bound views.
 */
package com.zaldenex.boom;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.util.Pair;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bc3ts.baoliao.R;
import com.zaldenex.boom.api.MMAPI;
import com.zaldenex.boom.model.MDGroupCreateRule;
import com.zaldenex.boom.model.MDUser;
import com.zaldenex.boom.model.output.MDOCreateGroup;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;

import app.network.ApiResultObserver;

import logging.Logger2;

public class MMGroupCreateGateDialog extends AlertDialog {

    @BindView(R.id.textView_title)
    TextView      mTitle;
    @BindView(R.id.textView_description)
    TextView      mTextViewDescription;
    @BindView(R.id.textView_descriptioBig)
    TextView      mTextViewDescriptionBig;
    @BindView( R.id.view_use_money )
    RelativeLayout mViewUseMoney;
    @BindView( R.id.view_use_diamond )
    RelativeLayout mViewUseDiamond;
    @BindView(R.id.view_diamond)
    View          mViewDiamond;
    @BindView(R.id.textView_diamond)
    TextView      mTextViewDiamond;
    @BindView(R.id.view_money)
    View          mViewMoney;
    @BindView(R.id.textView_money)
    TextView      mTextViewMoney;
    @BindView(R.id.view_level)
    View          mViewLevel;
    @BindView(R.id.textView_level)
    TextView      mTextViewLevel;
    @BindView(R.id.view_confirm)
    View          mViewConfirm;
    @BindView(R.id.textView_confirm)
    TextView      mTextViewConfirm;
    @BindView(R.id.view_cancel)
    View          mViewCancel;
    @BindView(R.id.textView_cancel)
    View          mTextViewCancel;
    @BindView(R.id.view_subscription)
    View          mViewSubsctiption;
    @BindView(R.id.textView_subscription)
    TextView      mTextViewSubscription;
    @BindView(R.id.textView_currentMoney)
    TextView      mTextViewCurrentMoney;
    @BindView(R.id.textView_currentLevel)
    TextView      mTextViewCurrentLevel;


    /**
     * Holds an MDUser as first and an MDGroupCreateRule as second; onCreate casts both, so any
     * other types throw ClassCastException there.
     */
    public Pair userRulePair;
    /**
     * Null means the group details are not gathered yet, so confirm opens MMGroupCategoryActivity
     * instead of calling the API.
     */
    public MDOCreateGroup createGroupRequest;
    /**
     * Copied from the rule and the user in onCreate; a cost or level threshold of 0 hides its row
     * in the option views.
     */
    public int costMoney;
    public int costDiamond;
    public int levelThreshold;
    public int userMoney;
    public int userLevel;
    public int userDiamond;
    /**
     * Picture to upload once the group exists; GroupCreateResultMapper reads it through
     * getPictureUri and closes the dialog without an upload when it is null.
     */
    public Uri pictureUri;
    /**
     * Kept apart from getContext() because onGroupCreated and GroupCreateResultMapper cast it to
     * Activity to finish it, and the option texts check whether it is MMMainActivity, so it must
     * be the Activity that opened the dialog.
     */
    public Context     context;
    /**
     * 1 for money, 2 for diamonds, null until chosen; a value passed in skips the choice rows, and
     * the option clicks set it so confirm can hand it to MMGroupCategoryActivity.
     */
    public Integer applyMode;

    /**
     * Set when a create request starts and cleared only on error, so a failed request can be
     * retried while a running one cannot be repeated.
     */
    private volatile boolean createPending;

    /**
     * Error handler for the create chain; it only logs, so the dialog stays open and confirm can
     * be tapped again.
     */
    public static void handleError(Throwable error) {
        Logger2.logError( error, "");
    }

    public MMGroupCreateGateDialog(Context context, Pair userRulePair,
                            MDOCreateGroup createGroupRequest, Uri uri, Integer mode) {
        super( context, R.style.MMCustomFullScreenDialog );
        this.userRulePair = userRulePair;
        this.createGroupRequest = createGroupRequest;
        this.pictureUri = uri;
        this.context = context;
        this.applyMode = mode;
    }

    private void onConfirmClick(View view) {
        if ( createGroupRequest != null ) {
            // A second tap while a request is in flight returns here, so one tap sequence creates
            // one group.
            if ( createPending ) {
                return;
            }
            createPending = true;
            // Steps run in order: the API call, then results observed on the main thread, then
            // ApiResultObserver's operator, then GroupCreateResultMapper, whose observable's items
            // reach onGroupCreated.
            MMAPI.getEndpointInstance().createGroup( createGroupRequest )
                    .observeOn( AndroidSchedulers.mainThread() )
                    .lift( ApiResultObserver.createOperator() )
                    .flatMap( new GroupCreateResultMapper( this ) )
                    .subscribe( new Consumer<Object>() {
                        @Override
                        public void accept(Object o) throws Exception {
                            MMGroupCreateGateDialog.this.onGroupCreated( o );
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            // Cleared only on failure so the user can retry; on success the dialog
                            // closes instead.
                            createPending = false;
                            handleError(throwable);
                        }
                    } );


        } else {
            // No request yet: the chosen payment mode travels to the category screen and this gate
            // closes.
            MMGroupCategoryActivity.start( getContext(), applyMode );
            this.dismiss();
        }

    }

    private void onCancelClick(View view) {
        this.dismiss();
    }

    private void onSubscriptionClick(View view) {
        // Reached from the subscription link, which showDiamondOption reveals when diamonds fall
        // short.
        MMProductListActivity.start( getContext() );
        this.dismiss();
    }

    /**
     * The result is ignored; reaching here means the group was created and its picture uploaded
     * or failed to upload (see GroupCreateResultMapper).
     */
    private void onGroupCreated(Object o) {
        // Closes the dialog first, then the Activity held in context, which the cast requires to
        // be an Activity.
        dismiss();
        ( (Activity) context ).finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate( savedInstanceState );
        setContentView( getLayoutInflater().inflate( R.layout.dialog_apply, null) );
        ButterKnife.bind( this );

        // Any other types in the pair throw here; the six int fields set below are what the option
        // methods compare.
        MDUser user = (MDUser) userRulePair.first;
        MDGroupCreateRule rule = (MDGroupCreateRule) userRulePair.second;
        costMoney = rule.getCostMoney();
        costDiamond = rule.getCostDiamond();
        levelThreshold = rule.getLevelThreshold();
        userMoney = user.getMoney();
        userDiamond = user.getDiamond();
        userLevel = user.getLevel();

        // Default title; a failed check later replaces it with the cannot-create title.
        mTitle.setText( "建立社團" );

        mTextViewConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onConfirmClick( view );
            }
        });

        mTextViewCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onCancelClick( view );
            }
        });

        mTextViewSubscription.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onSubscriptionClick( view );
            }
        });

        // Start state: only the two payment choice rows show, and every cost, level, confirm and
        // cancel view stays hidden until an option is chosen.
        mViewUseMoney.setVisibility(View.VISIBLE);
        mViewUseDiamond.setVisibility(View.VISIBLE);
        mTextViewDescriptionBig.setVisibility( View.GONE );
        mViewDiamond.setVisibility( View.GONE );
        mTextViewDiamond.setVisibility( View.GONE );
        mViewMoney.setVisibility( View.GONE );
        mTextViewMoney.setVisibility( View.GONE );
        mViewLevel.setVisibility( View.GONE );
        mTextViewLevel.setVisibility( View.GONE );
        mViewConfirm.setVisibility( View.GONE );
        mTextViewConfirm.setVisibility( View.GONE );
        mViewMoney.setVisibility( View.GONE );
        mViewCancel.setVisibility( View.GONE );
        mTextViewCancel.setVisibility( View.GONE );
        mTextViewCurrentMoney.setVisibility( View.GONE );
        mTextViewCurrentLevel.setVisibility( View.GONE );
        mTextViewDescription.setText( "請選擇您要建立社團的方式。" );

        // Choosing money hides both choices, shows the money and level rows, checks them, and
        // records mode 1.
        mViewUseMoney.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mViewUseMoney.setVisibility( View.GONE );
                mViewUseDiamond.setVisibility( View.GONE );
                showMoneyOption();
                updateMoneyState();
                setApplyMode( MMGroupCreateGateDialog.this, 1 );
            }
        });

        // Diamonds record mode 2; showDiamondOption checks eligibility itself, so no separate
        // update call follows.
        mViewUseDiamond.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mViewUseMoney.setVisibility( View.GONE );
                mViewUseDiamond.setVisibility( View.GONE );
                showDiamondOption();
                setApplyMode( MMGroupCreateGateDialog.this, 2 );
            }
        });

        // 1 = pay with money, 2 = pay with diamonds
        if ( applyMode != null ) {
            // A mode passed in skips the choice step and goes straight to that option as a click
            // would, without setApplyMode since the field already holds it; any other value leaves
            // both choices hidden and nothing else shown.
            mViewUseMoney.setVisibility( View.GONE );
            mViewUseDiamond.setVisibility( View.GONE );
            switch ( applyMode ) {
                case 1:
                    showMoneyOption();
                    updateMoneyState();
                    break;
                case 2:
                    showDiamondOption();
                    break;
            }
        }
    }

    /**
     * Makes the money, level, current-value, confirm and cancel views visible, then hides the pair
     * for any requirement of 0: with costMoney 0 and levelThreshold 5, only the level row reading
     * lv 5 and the user's level remain.
     */
    public void showMoneyOption() {
        mViewMoney.setVisibility( View.VISIBLE );
        mTextViewMoney.setVisibility( View.VISIBLE );
        mViewLevel.setVisibility( View.VISIBLE );
        mTextViewLevel.setVisibility( View.VISIBLE );
        mViewConfirm.setVisibility( View.VISIBLE );
        mTextViewConfirm.setVisibility( View.VISIBLE );
        mViewCancel.setVisibility( View.VISIBLE );
        mTextViewCancel.setVisibility( View.VISIBLE );
        mTextViewCurrentMoney.setVisibility( View.VISIBLE );
        mTextViewCurrentLevel.setVisibility( View.VISIBLE );


        if ( costMoney == 0) {
            mViewMoney.setVisibility( View.GONE );
            mTextViewCurrentMoney.setVisibility( View.GONE );
        } else {
            mTextViewMoney.setText( costMoney + "金幣" );
            mTextViewCurrentMoney.setText( "目前金幣：" + userMoney );
        }

        if ( levelThreshold == 0) {
            mViewLevel.setVisibility( View.GONE );
            mTextViewCurrentLevel.setVisibility( View.GONE );
        } else {
            mTextViewLevel.setText( "lv " + levelThreshold );
            mTextViewCurrentLevel.setText( "目前等級：lv" + userLevel );
        }
    }

    /**
     * Shows the diamond cost and balance, reusing the current-money text view for the balance;
     * eligibility is userDiamond >= costDiamond, so 30 diamonds against a cost of 50 fails, turns
     * the cost red, hides confirm and shows the subscription link.
     */
    public void showDiamondOption() {
        mViewDiamond.setVisibility( View.VISIBLE );
        mTextViewDiamond.setVisibility( View.VISIBLE );
        mTextViewCurrentMoney.setVisibility( View.VISIBLE );
        mViewConfirm.setVisibility( View.VISIBLE );
        mTextViewConfirm.setVisibility( View.VISIBLE );
        mViewCancel.setVisibility( View.VISIBLE );
        mTextViewCancel.setVisibility( View.VISIBLE );

        if ( costDiamond == 0) {
            mViewDiamond.setVisibility( View.GONE );
            mTextViewDiamond.setVisibility( View.GONE );
        } else {
            mTextViewDiamond.setText( costDiamond + "鑽石" );
            mTextViewCurrentMoney.setText( "目前鑽石：" + userDiamond );
        }

        if ( userDiamond >= costDiamond ) {
            // Inside MMMainActivity the text only says the user qualifies; elsewhere it states the
            // amount confirm will deduct.
            if ( context instanceof MMMainActivity) {
                mTextViewDescription.setText( "已符合建立社團資格。" );
            } else {
                mTextViewDescription.setText( "確認建立將會扣除" + costDiamond + "鑽石。" );
            }
        } else {
            mTextViewDescription.setText( "您的鑽石數量不夠，無法建立社團。" );
            mTextViewDiamond.setTextColor( ContextCompat.getColor( getContext(), R.color.mm_red_e44d42) );
            mTitle.setText("無法建立社團");
            mViewConfirm.setVisibility( View.GONE );
            mViewSubsctiption.setVisibility( View.VISIBLE );
        }
    }

    /**
     * Confirm stays visible only when userMoney >= costMoney and userLevel >= levelThreshold both
     * hold; otherwise it is hidden and the failing requirement's text turns red.
     */
    public void updateMoneyState() {
        if ( userMoney >= costMoney && userLevel >= levelThreshold ) {
            if ( context instanceof MMMainActivity) {
                mTextViewDescription.setText( "已符合建立社團資格。" );
            } else {
                mTextViewDescription.setText( "確認建立將會扣除" + costMoney + "金幣。" );
            }
        } else {
            mViewConfirm.setVisibility( View.GONE );
            // Checked before the per-condition branches: with either requirement at 0, the
            // not-enough-coins text is used and only the money text turns red.
            if ( costMoney == 0 || levelThreshold == 0 ) {
                mTextViewDescription.setText( "確認建立將會扣除" + costMoney + "金幣，您目前金幣不足無法建立唷。" );
                mTextViewMoney.setTextColor( ContextCompat.getColor( getContext(), R.color.mm_red_e44d42) );
            } else if ( userMoney < costMoney && userLevel < levelThreshold) {
                mTitle.setText("無法建立社團");
                mTextViewDescription.setText( "您尚未符合建立條件！" );
                mTextViewMoney.setTextColor( ContextCompat.getColor( getContext(), R.color.mm_red_e44d42) );
                mTextViewLevel.setTextColor( ContextCompat.getColor( getContext(), R.color.mm_red_e44d42) );
            } else {
                mTitle.setText("無法建立社團");
                mTextViewDescription.setText( "您有一項條件尚未符合！" );
                if ( userMoney < costMoney ) {
                    mTextViewMoney.setTextColor( ContextCompat.getColor( getContext(), R.color.mm_red_e44d42) );
                } else {
                    mTextViewLevel.setTextColor( ContextCompat.getColor( getContext(), R.color.mm_red_e44d42) );
                }
            }
        }
    }

    /**
     * Static accessors through which GroupCreateResultMapper and the click listeners reach these
     * fields.
     */
    public static Context getDialogContext(MMGroupCreateGateDialog dialog) {
        return dialog.context;
    }

    public static Uri getPictureUri(MMGroupCreateGateDialog dialog) {
        return dialog.pictureUri;
    }

    public static void setApplyMode(MMGroupCreateGateDialog dialog, Integer applyMode) {
        dialog.applyMode = applyMode;
    }

}
