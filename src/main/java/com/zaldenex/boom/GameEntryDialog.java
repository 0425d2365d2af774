/*
 * Confirms entry to a game and opens it once the server accepts the entry request. After the
 * dialog is built, verifyAndPurchase sends a game with a price of 0 straight to purchase without
 * showing the dialog; for any other price it fetches the user's profile, stores the money and
 * level, and calls show(). onCreate builds the confirm view from those fields, and the confirm
 * button calls purchase. On success purchase updates the saved game history, opens the returned
 * URL and dismisses the dialog.
 */
package com.zaldenex.boom;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;

import com.bc3ts.baoliao.R;
import com.google.firebase.auth.FirebaseAuth;
import com.zaldenex.boom.api.MMAPI;
import com.zaldenex.boom.api.MMFavor;
import com.zaldenex.boom.model.APIObjectResultKT;
import com.zaldenex.boom.model.MDGame;
import com.zaldenex.boom.model.MDUser;
import com.zaldenex.boom.model.output.MDOPayGameGateMoney;

import app.network.ApiResultObserver;
import app.network.LoadingHelper;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;

public class GameEntryDialog extends AlertDialog {

    /**
     * Defaults to 0, which makes onCreate hide the level row and the current-level text; only a
     * nonzero value shows them.
     */
    public int gameLevel = 0;
    /**
     * Set from the profile in verifyAndPurchase before show(), and compared with the game's price
     * in onCreate.
     */
    public int userMoney = 0;
    public int userLevel = 0;
    public MDGame game;

    public GameEntryDialog(Context context, MDGame game) {
        super(context, R.style.MMCustomFullScreenDialog);
        this.context = context;
        this.game = game;

        // The indicator appears as soon as the dialog is built; the subscribe, complete and error
        // callbacks in verifyAndPurchase and purchase call LoadingHelper.
        LoadingHelper.show(context);
    }

    /**
     * Sends the game's id and price to payGameGateMoney. The request runs whether or not the
     * dialog is showing, as it is for a free game, and the error callback here only hides the
     * indicator.
     */
    public final void purchase(){
        MMAPI.getEndpointInstance().payGameGateMoney(new MDOPayGameGateMoney(game.getId(),game.getMoney()))
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(disposable -> {
                    showGameLoading(disposable);
                })
                .doOnComplete(LoadingHelper::hide)
                .doOnError(throwable -> {
                    GameEntryDialog.handleGameError(throwable);
                })
                .subscribe(new ApiResultObserver<APIObjectResultKT<MDGame>>(getContext()) {
                    @Override
                    public void handleSuccess(APIObjectResultKT<MDGame> result) {
                        // g is the server's copy and is used only for its URL; the local game
                        // object is the one stored in history.
                        MDGame g = result.getData();
                        ArrayList<MDGame> list = MMFavor.getInstance().setting.getGameHistory();
                        // Looks for a history entry with the same id and calls remove(game) on it.
                        // game is then inserted at index 0 and the list is saved back, so history
                        // starts with the game just entered.
                        for(int i=0;i<list.size();i++){
                            if(list.get(i).getId() == game.getId()){
                                list.remove(game);
                            }
                        }

                        list.add(0,game);

                        MMFavor.getInstance().setting.setGameHistory(list);

                        // A getAd() of 0 opens the URL in MMBoomWebviewActivity in mode 4; any
                        // other value hands it to an outside app through ACTION_VIEW.
                        if(game.getAd() == 0){
                            MMBoomWebviewActivity.openUrlInMode(context, g.getUrl(), 4);
                        }else {
                            // prefer Chrome, fall back to any browser
                            String url = g.getUrl();
                            Intent customTabsIntent = new Intent(Intent.ACTION_VIEW);
                            customTabsIntent.setData(Uri.parse(url));
                            customTabsIntent.setPackage("com.android.chrome");
                            try {
                                // startActivity throws ActivityNotFoundException when the pinned
                                // package is not installed, and the retry clears the package so
                                // any app that handles the URL can open it. The retry sits outside
                                // the try, so an exception from it is not caught here.
                                getContext().startActivity(customTabsIntent);
                            }catch (Exception e){
                                customTabsIntent.setPackage(null);
                                getContext().startActivity(customTabsIntent);
                            }
                        }


                        // Reached only on success, after the URL has been handed off.
                        dismiss();
                    }
                });
    }

    public void verifyAndPurchase(){
        if(game.getMoney() == 0){
            purchase();
            return;
        }

        MMAPI.getEndpointInstance().getUserProfile(FirebaseAuth.getInstance().getUid())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(disposable -> {
                    showUserLoading(disposable);
                })
                .doOnComplete(() -> GameEntryDialog.hideLoading())
                .doOnError(throwable -> {
                    GameEntryDialog.handleUserError(throwable);
                })
                .subscribe(new ApiResultObserver<APIObjectResultKT<MDUser>>(getContext()) {
                    @Override
                    public void handleSuccess(APIObjectResultKT<MDUser> result) {
                        MDUser user = result.getData();
                        userMoney = user.getMoney();
                        userLevel = user.getLevel();
                        // Runs after the fields are set, because onCreate runs on the first show
                        // and reads userMoney and userLevel only once.
                        show();
                    }
                });
    }

    /**
     * Set in the constructor and used for the loading indicator and the webview launch; calls
     * owned by the dialog use getContext() instead.
     */
    public Context context;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // dialog_apply replaces the AlertDialog's default layout, and every findViewById below
        // looks inside it.
        View vApply = getLayoutInflater().inflate(R.layout.dialog_apply, null);
        setContentView(vApply);

        // UI
        TextView tvTitle = findViewById(R.id.textView_title);
        TextView tvDescription = findViewById(R.id.textView_description);
        TextView tvDescriptionBig = findViewById(R.id.textView_descriptioBig);
        View vMoney = findViewById(R.id.view_money);
        TextView tvMoney = findViewById(R.id.textView_money);

        View vLevel = findViewById(R.id.view_level);
        TextView tvLevel = findViewById(R.id.textView_level);

        View vGateBuy = findViewById(R.id.view_confirm);
        View vGateBuyButton = findViewById(R.id.textView_confirm);
        View vCancel = findViewById(R.id.view_cancel);
        View vCancelButton = findViewById(R.id.textView_cancel);

        TextView tvCurrentMoney = findViewById(R.id.textView_currentMoney);
        TextView tvCurrentLevel = findViewById(R.id.textView_currentLevel);

        tvTitle.setText("進入遊戲");

        vGateBuyButton.setOnClickListener(v->onConfirmClick(v));
        vCancelButton.setOnClickListener(v->onCancelClick(v));

        // A price of 0 hides the price row and the current-balance text.
        if(game.getMoney() == 0){
            vMoney.setVisibility(View.GONE);
            tvCurrentMoney.setVisibility(View.GONE);
        }else{
            tvMoney.setText(game.getMoney()+"金幣");
            tvCurrentMoney.setText("目前金幣："+userMoney);
        }

        if(gameLevel == 0){
            vLevel.setVisibility(View.GONE);
            tvCurrentLevel.setVisibility(View.GONE);
        }else{
            tvLevel.setText("lv "+gameLevel);
            tvCurrentLevel.setText("目前等級：lv"+userLevel);
        }

        // Example: with a price of 50 and userMoney 30 the check fails, so the confirm view is
        // hidden, the shortfall text is shown and the price turns red. With userMoney 50 it
        // passes.
        if(userMoney >= game.getMoney()){
            // can purchase
            if(game.getMoney() == 0){
                tvDescription.setText("確認進入！");
            }else{
                tvDescription.setText("確認進入將會扣除"+game.getMoney()+"金幣！");
            }

        }else{
            // not enough money
            vGateBuy.setVisibility(View.GONE);
            tvDescription.setText("確認進入將會扣除"+game.getMoney()+"金幣，您目前金幣不足無法進入唷。");
            tvMoney.setTextColor(ContextCompat.getColor(getContext(),R.color.mm_red_e44d42));
        }
    }

    /**
     * Ignores the disposable and only shows the indicator on the stored context.
     */
    private void showGameLoading(Disposable disposable) {
        LoadingHelper.show(context);
    }

    /**
     * Hides the indicator when the profile request fails; show() is not reached, so the dialog
     * stays hidden.
     */
    public static void handleUserError(Throwable throwable) {
        LoadingHelper.hide();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    private void onConfirmClick(View v) {
        purchase();
    }

    private void onCancelClick(View v) {
        dismiss();
    }

    /**
     * Hides the indicator when the payment request fails; dismiss() is not reached, so the dialog
     * stays open.
     */
    public static void handleGameError(Throwable throwable) {
        LoadingHelper.hide();
    }

    private void showUserLoading(Disposable disposable) {
        LoadingHelper.show(context);
    }

    public static void hideLoading() {
        LoadingHelper.hide();
    }
}
