/*
 * A confirmation dialog for changing the user's gender for a coin price. onCreate binds the layout
 * through ButterKnife, hides every row, takes the price from datingDetail, then shows the coin
 * rows and picks the title and message by comparing currentMoney with that price. A diamond layout
 * also exists, selected by mode 2. Confirm sends the update through MMDatingAPI to
 * GenderUpdateObserver, which calls listener and dismisses, while the subscription button opens
 * the product list.
 */
package com.zaldenex.boom.dating.util.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bc3ts.baoliao.R;
import com.zaldenex.boom.MMMainActivity;
import com.zaldenex.boom.MMProductListActivity;
import com.zaldenex.boom.dating.api.MMDatingAPI;

import app.dating.model.DatingDetail;

import io.reactivex.android.schedulers.AndroidSchedulers;

public class MMDatingUserGenderEditMoneyDialog extends AlertDialog {

    /**
     * Called by GenderUpdateObserver after the server accepts the change.
     */
    public interface OnSuccessListener2 {
        void onSuccess();
    }

    @BindView(R.id.view_confirm) View mViewConfirm;
    @BindView(R.id.textView_confirm) TextView mTextViewConfirm;
    @BindView(R.id.textView_cancel) View mTextViewCancel;
    @BindView(R.id.textView_subscription) TextView mTextViewSubscription;
    @BindView(R.id.view_cancel) View mViewCancel;
    @BindView(R.id.view_level) View mViewLevel;
    @BindView(R.id.view_money) View mViewMoney;
    @BindView(R.id.view_diamond) View mViewDiamond;
    @BindView(R.id.textView_descriptioBig) TextView mTextViewDescriptionBig;
    @BindView(R.id.textView_description) TextView mTextViewDescription;
    @BindView(R.id.textView_title) TextView mTitle;
    @BindView(R.id.textView_level) TextView mTextViewLevel;
    @BindView(R.id.textView_money) TextView mTextViewMoney;
    @BindView(R.id.textView_diamond) TextView mTextViewDiamond;
    @BindView(R.id.view_subscription) View mViewSubsctiption;


    @BindView(R.id.view_use_money) RelativeLayout mViewUseMoney;
    @BindView(R.id.view_use_diamond) RelativeLayout mViewUseDiamond;

    @BindView(R.id.textView_currentMoney) TextView mTextViewCurrentMoney;
    @BindView(R.id.textView_currentLevel) TextView mTextViewCurrentLevel;

    public DatingDetail datingDetail;
    /**
     * Zero means datingDetail is submitted unchanged; any other value makes submitChange rebuild
     * it from birthday and gender.
     */
    public int targetGender;

    public Context context;

    public int requiredMoney;

    public Integer mode;
    public int currentLevel;
    public int currentMoney;

    public int currentDiamonds;
    public int diamondCost;

    public int level;

    public OnSuccessListener2 listener;

    /**
     * currentMoneyTemp and targetGenderParam are unboxed into int fields, so null for either
     * throws NullPointerException; mode may stay null.
     */
    public MMDatingUserGenderEditMoneyDialog(Context context,DatingDetail tempDetail,
                                                                 Integer currentMoneyTemp,
                                                                 Integer targetGenderParam,
                                                                 Integer mode){
        super(context, R.style.MMCustomFullScreenDialog);
        this.datingDetail = tempDetail;
        targetGender = targetGenderParam;
        currentMoney = currentMoneyTemp;
        this.context =context;
        this.mode = mode;
    }

    private void submitChange(View view) {
        DatingDetail changedName = null;
        // Example: targetGender 0 sends the detail as given, while targetGender 1 sends a new
        // DatingDetail built from its birthday and gender with the third argument null.
        if (targetGender == 0) {
            changedName = datingDetail;
        } else {
            changedName = new DatingDetail(datingDetail.getBirthday(), datingDetail.getGender(), null);
        }
        // Results arrive on the main thread because the observer calls the listener and dismisses
        // this dialog.
        MMDatingAPI.getEndpoint().updateDatingDetail(changedName).observeOn(AndroidSchedulers.mainThread())
            .subscribe(new GenderUpdateObserver(MMDatingUserGenderEditMoneyDialog.this));
    }

    private void onCancel(View view) {
        dismiss();
    }

    private void openProductList(View view) {
        MMProductListActivity.start(getContext());
        dismiss();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // bind must follow setContentView because the binding looks views up in the content just
        // set; the click listeners below would otherwise be set on null fields.
        setContentView(getLayoutInflater().inflate(R.layout.dialog_apply, null));
        ButterKnife.bind(MMDatingUserGenderEditMoneyDialog.this);
        mTextViewConfirm.setOnClickListener(this::submitChange);
        mTextViewCancel.setOnClickListener(this::onCancel);
        mTextViewSubscription.setOnClickListener(this::openProductList);

        mViewUseMoney.setVisibility(View.VISIBLE);
        mViewUseDiamond.setVisibility(View.VISIBLE);
        // Starts from a layout with all option and button rows hidden; the show methods later turn
        // on only the rows they need.
        mTextViewDescriptionBig.setVisibility(View.GONE);
        mViewDiamond.setVisibility(View.GONE);
        mTextViewDiamond.setVisibility(View.GONE);

        mViewMoney.setVisibility(View.GONE);
        mTextViewMoney.setVisibility(View.GONE);
        mViewLevel.setVisibility(View.GONE);
        mTextViewLevel.setVisibility(View.GONE);
        mViewConfirm.setVisibility(View.GONE);
        mTextViewConfirm.setVisibility(View.GONE);
        mViewMoney.setVisibility(View.GONE);
        mViewCancel.setVisibility(View.GONE);
        mTextViewCancel.setVisibility(View.GONE);
        mTextViewCurrentMoney.setVisibility(View.GONE);
        mTextViewCurrentLevel.setVisibility(View.GONE);
        mTextViewDescription.setText("請選擇您要建立社團的方式。");
        // requiredMoney must be set before showMoneyOption and checkMoneyBalance, which print it
        // and compare currentMoney against it.
        requiredMoney = datingDetail.getMoney();
        mViewUseMoney.setVisibility(View.GONE);
        mViewUseDiamond.setVisibility(View.GONE);
        showMoneyOption();
        checkMoneyBalance();

        // The money option is always used here, whatever mode was passed in.
        mode = 1;
        if (mode != null) {
            mViewUseMoney.setVisibility(View.GONE);
            mViewUseDiamond.setVisibility(View.GONE);
            // With mode 1 the coin path runs a second time; it sets the same texts, colours and
            // visibilities, so the result matches the first pass.
            switch (mode) {
                case 1:
                    showMoneyOption();
                    checkMoneyBalance();
                    break;
                case 2:
                    showDiamondOption();
                    break;
            }
        }

    }

    public void setListener(MMDatingUserGenderEditMoneyDialog.OnSuccessListener2 listener) {
        this.listener = listener;
    }

    public void showMoneyOption() {
        mViewMoney.setVisibility(View.VISIBLE);
        mTextViewMoney.setVisibility(View.VISIBLE);
        mViewLevel.setVisibility(View.VISIBLE);
        mTextViewLevel.setVisibility(View.VISIBLE);
        mViewConfirm.setVisibility(View.VISIBLE);
        mTextViewConfirm.setVisibility(View.VISIBLE);

        mViewCancel.setVisibility(View.VISIBLE);
        mTextViewCancel.setVisibility(View.VISIBLE);

        mTextViewCurrentMoney.setVisibility(View.VISIBLE);
        mTextViewCurrentLevel.setVisibility(View.VISIBLE);

        mTextViewMoney.setText(requiredMoney + "金幣");
        mTextViewCurrentMoney.setText("目前金幣：" + currentMoney);
        // level 0, the int default, hides the level row and current-level text; otherwise both
        // show the lv prefix with level and currentLevel.
        if (level == 0) {
            mViewLevel.setVisibility(View.GONE);
            mTextViewCurrentLevel.setVisibility(View.GONE);
        } else {
            mTextViewLevel.setText("lv " + level);
            mTextViewCurrentLevel.setText("目前等級：lv" + currentLevel);
        }
    }

    public void showDiamondOption() {
        mViewDiamond.setVisibility(View.VISIBLE);
        mTextViewDiamond.setVisibility(View.VISIBLE);
        mTextViewCurrentMoney.setVisibility(View.VISIBLE);
        mViewConfirm.setVisibility(View.VISIBLE);
        mTextViewConfirm.setVisibility(View.VISIBLE);

        mViewCancel.setVisibility(View.VISIBLE);
        mTextViewCancel.setVisibility(View.VISIBLE);

        // A diamondCost of 0 hides the diamond price rows, and the check below then passes for any
        // currentDiamonds of 0 or more.
        if (diamondCost == 0) {
            mViewDiamond.setVisibility(View.GONE);
            mTextViewDiamond.setVisibility(View.GONE);
        } else {

            mTextViewDiamond.setText(diamondCost + "鑽石");
            mTextViewCurrentMoney.setText("目前鑽石：" + currentDiamonds);
        }

        if (currentDiamonds >= diamondCost) {
            // Inside MMMainActivity a shorter ready message is shown; elsewhere the message states
            // how many diamonds will be deducted.
            if(context instanceof  MMMainActivity){
                mTextViewDescription.setText("已符合建立社團資格。");
            }
            else{
                mTextViewDescription.setText("確認建立將會扣除" + diamondCost + "鑽石。");
            }
        } else {
            mTextViewDescription.setText("您的鑽石數量不夠，無法建立社團。");
            mTextViewDiamond.setTextColor(ContextCompat.getColor(getContext(), R.color.mm_red_e44d42));
            mTitle.setText("無法建立社團");
            mViewConfirm.setVisibility(View.GONE);
            mViewSubsctiption.setVisibility(View.VISIBLE);
        }


    }

    public final void checkMoneyBalance() {

        // Strictly less than, so a balance equal to the price passes: with requiredMoney 100,
        // currentMoney 100 may confirm, while 99 hides the confirm row and turns the price red.
        if (currentMoney < requiredMoney) {
            mViewConfirm.setVisibility(View.GONE);
            mTitle.setText("修改性別餘額不足");
            mTextViewDescription.setText("修改性別需花費" + requiredMoney + "金幣，您目前金幣不足，無法更改。");
            mTextViewMoney.setTextColor(ContextCompat.getColor(getContext(), R.color.mm_red_e44d42));
            return;
        } else {
            // Inside MMMainActivity only the message changes and the title is left as it was;
            // elsewhere the title changes too and the message names the coin amount.
            if(context instanceof  MMMainActivity){
                mTextViewDescription.setText("確認修改性別");
            }
            else{

                mTitle.setText("確認修改性別");
                mTextViewDescription.setText("確認修改性別將會扣除" + requiredMoney + "金幣。");
            }
        }


    }
}
