/*
 * Shows the signed-in user's money balance with links to a transfer screen and a history screen.
 * onCreate binds the views, tints the up arrow white and wires the two links. onResume reloads the
 * balance from the user profile endpoint each time the screen becomes visible, so the figure
 * refreshes after returning from another screen.
 */
package com.zaldenex.boom;

import android.content.Context;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bc3ts.baoliao.R;
import com.google.firebase.auth.FirebaseAuth;
import com.zaldenex.boom.api.BaseRewardActivity;
import com.zaldenex.boom.api.MMAPI;
import com.zaldenex.boom.model.APIObjectResultKT;
import com.zaldenex.boom.model.MDUser;

import app.network.ApiResultObserver;

import io.reactivex.android.schedulers.AndroidSchedulers;

public class MMBankActivity extends BaseRewardActivity {

    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.textView_money)
    TextView mTextViewMoney;
    @BindView(R.id.textView_moneyTransfer)
    TextView mTextViewMoneyTransfer;
    @BindView(R.id.textView_moneyHistory)
    TextView mTextViewMoneyHistory;

    /**
     * Kept so lambdas and listeners can pass this activity as a Context.
     */
    public Context context = this;

    /**
     * Starts the screen from any Context, using the intent from createIntent.
     */
    public static void start(Context context) {
        context.startActivity(createIntent(context));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bank);
        ButterKnife.bind(this);
        setSupportActionBar(mToolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // Tints the up arrow white; SRC_ATOP keeps the icon's shape and replaces its color.
        mToolbar.getNavigationIcon().setColorFilter(getResources().getColor(R.color.white), PorterDuff.Mode.SRC_ATOP);
        // Up closes the screen directly instead of going through onBackPressed.
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        mTextViewMoneyTransfer.setOnClickListener(v -> openTransfer(v));
        mTextViewMoneyHistory.setOnClickListener(v -> openHistory(v));

    }

    @Override
    public void onResume() {
        super.onResume();
        // Loading on every resume, not only once in onCreate, picks up balance changes made on
        // other screens.
        loadMoney();
    }

    public final void loadMoney(){
        // The Firebase uid of the current user serves as the profile id.
        String userId = FirebaseAuth.getInstance().getUid();
        MMAPI
                .getEndpointInstance()
                .getUserProfile(userId)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiResultObserver<APIObjectResultKT>() {
                    @Override
                    public void handleSuccess(final APIObjectResultKT result) {
                        // The profile data is cast to MDUser, and its money value is turned into
                        // text by concatenating it with an empty string.
                        MDUser user = (MDUser) result.getData();
                        mTextViewMoney.setText(""+user.getMoney());
                    }
                });
    }

    public static Intent createIntent(Context context) {
        return new Intent(context, MMBankActivity.class);
    }

    private void openTransfer(View v){
        MMBankMoneyTransferActivity.Companion.start(context);
    }
    private void openHistory(View v){
        MMBankHistoryActivity.start(context);
    }
}
