/*
 * Confirms entry to the nightclub by loading the signed-in user's profile and the nightclub
 * status, then showing the gate fee, coin balance and ticket expiry. loadData drives fetchData,
 * which stores the combined user/status pair and calls show. Dialog runs onCreate on that first
 * show, so the views are filled from the pair stored just before. The confirm button either opens
 * the room list at once when the status is 1, or pays the gate money and lets
 * NightclubEnterObserver open it on success. Requests are tied to the host's lifecycle when the
 * host is a LifecycleOwner.
 */
package com.zaldenex.boom;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.util.Pair;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;

import app.network.LoadingHelper;

import com.trello.lifecycle2.android.lifecycle.AndroidLifecycle;

import com.bc3ts.baoliao.R;
import com.google.firebase.auth.FirebaseAuth;
import com.zaldenex.boom.api.MMAPI;
import com.zaldenex.boom.model.APIObjectResultKT;
import com.zaldenex.boom.model.MDNightclubStatus;
import com.zaldenex.boom.model.MDUser;
import com.zaldenex.boom.model.output.MDOPayNightclubGateMoney;

import com.trello.rxlifecycle3.LifecycleProvider;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.BiFunction;
import io.reactivex.functions.Function;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;

import logging.Logger2;

public class NightclubEnterDialog extends AlertDialog
{
    public LifecycleProvider lifecycleProvider;
    public TextView titleText;
    public TextView descriptionText;
    public TextView bigDescription;
    public View  moneyContainer;
    public TextView  moneyText;
    public TextView  currentMoneyText;
    public View  levelContainer;
    public TextView  levelText;
    public TextView  currentLevelText;
    public View  confirmContainer;
    public View confirmLabel;
    public View cancelContainer;
    public View cancelLabel;

    public Pair userAndStatus;

    /**
     * Dialog wraps the given context in a themed wrapper to apply this style, which is why
     * getContext() is unwrapped through getBaseContext() elsewhere to reach the activity.
     */
    public NightclubEnterDialog(Context context)
    {
        super(context, R.style.MMCustomFullScreenDialog);
        initLifecycleProvider();
    }

    /**
     * The pair must be stored before show(): the first show runs onCreate, which cancels the
     * dialog at once when userAndStatus is null.
     */
    private void setDataAndShow(Pair v)
    {
        userAndStatus = v;
        show();
    }

    private void onEnterClick(MDNightclubStatus status, View v)
    {
        // With status 1 no payment request is sent: the room list opens straight away and the
        // dialog closes, even when the context check fails and no activity is started.
        if(status.getStatus() == 1)
        {
            if (getContext() instanceof ContextWrapper && ((ContextWrapper)getContext()).getBaseContext() instanceof Activity)
            {
                MMChatNightClubRoomListActivity.Companion.start((Activity) ((ContextWrapper)getContext()).getBaseContext());
            }
            dismiss();
        }
        else
        {
            // Any other status pays the gate fee first; the dialog stays open until
            // NightclubEnterObserver handles a successful reply, which opens the room list and
            // dismisses it.
            MMAPI.getEndpointInstance().payNightclubGateMoney(new MDOPayNightclubGateMoney(status.getGateMoney()))
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new NightclubEnterObserver(this,getContext()));
        }
    }

    private void onCancelClick(View v)
    {
        dismiss();
    }

    public void initLifecycleProvider()
    {
        try
        {
            // Succeeds only when the context the dialog wraps is a LifecycleOwner; otherwise the
            // exception is logged, lifecycleProvider stays null and fetchUserAndStatus returns its
            // chain unbound.
            lifecycleProvider = AndroidLifecycle.createLifecycleProvider((LifecycleOwner) ((ContextWrapper) getContext()).getBaseContext());
        } catch (Exception e)
        {
            Logger2.logError(e, "");
        }
    }

    /**
     * Subscribing here is what starts both requests; the dialog appears from fetchData's doOnNext
     * before onDataLoaded runs.
     */
    public void loadData()
    {
        fetchData()
                .subscribe(
                        pair -> onDataLoaded((Pair) pair),
                        error -> onDataError((Throwable) error)
                );
    }

    /**
     * Callers that subscribe to this themselves get the same effect as loadData: the pair is
     * stored and the dialog shown on the main thread as soon as the pair arrives.
     */
    public Observable fetchData()
    {
        return fetchUserAndStatus()
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(pair -> setDataAndShow((Pair) pair));
    }



    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutInflater().inflate(R.layout.dialog_apply, null));

        titleText = findViewById(R.id.textView_title);
        descriptionText = findViewById(R.id.textView_description);
        bigDescription = findViewById(R.id.textView_descriptioBig);

        moneyContainer = findViewById(R.id.view_money);
        moneyText = findViewById(R.id.textView_money);

        levelContainer = findViewById(R.id.view_level);
        levelText = findViewById(R.id.textView_level);

        confirmContainer = findViewById(R.id.view_confirm);
        confirmLabel = findViewById(R.id.textView_confirm);

        cancelContainer = findViewById(R.id.view_cancel);
        cancelLabel = findViewById(R.id.textView_cancel);

        currentMoneyText = findViewById(R.id.textView_currentMoney);
        currentLevelText = findViewById(R.id.textView_currentLevel);

        // Covers a show() that happens before any data was stored; cancelling returns before the
        // casts below would read a null pair.
        if(userAndStatus == null)
        {
            cancel();
            return;
        }

        // Relies on the pair order built in fetchUserAndStatus: the user first, the nightclub
        // status second.
        MDUser user = (MDUser)userAndStatus.first;
        MDNightclubStatus status = (MDNightclubStatus)userAndStatus.second;

        int requiredMoney = status.getGateMoney();

        int currentMoneyInt = user.getMoney();
        int currentLevelInt = user.getLevel();

        titleText.setText("進入夜店");

        confirmLabel.setOnClickListener(view -> onEnterClick(status, view));
        cancelLabel.setOnClickListener(this::onCancelClick);

        // The expiry is read as epoch milliseconds and shown in the device's default time zone, so
        // the same ticket can print different hours on devices in different zones.
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(status.getExpiredTime());
        // The pattern uses the 24-hour HH, so 14:05 prints as 14:05.
        DateFormat format = new SimpleDateFormat("yyyy/MM/dd HH:mm");


        bigDescription.setText(format.format(calendar.getTime()));
        // A fee of 0 hides both coin rows, so free entry shows no price; a fee of 50 with 120
        // coins shows 50金幣 and a balance of 120.
        if(requiredMoney == 0)
        {
            moneyContainer.setVisibility(View.GONE);
            currentMoneyText.setVisibility(View.GONE);
        }
        else
        {
            moneyText.setText(requiredMoney + "金幣");
            currentMoneyText.setText("目前金幣：" + currentMoneyInt);
        }

        // The level rows are hidden in every case; the level only takes part in the check below.
        levelContainer.setVisibility(View.GONE);
        currentLevelText.setVisibility(View.GONE);

        // For status 1 the money and level rows are hidden whatever fee was set above.
        if(status.getStatus() == 1)
        {
            moneyContainer.setVisibility(View.GONE);
            currentMoneyText.setVisibility(View.GONE);

            levelContainer.setVisibility(View.GONE);
            currentLevelText.setVisibility(View.GONE);
        }


        // Exactly one message is chosen. Status 1 shows the confirmed-ticket text with its expiry.
        // Otherwise a balance that covers the fee, such as 120 coins against 100, offers the
        // deduction with the expiry date. A short balance, such as 80 against 100, or a level
        // below 0, hides the confirm button, shows the shortfall text and turns the fee red.
        if(status.getStatus() == 1)
        {
            descriptionText.setText("您的門票已確認，入場期限至：");
            bigDescription.setVisibility(View.VISIBLE);
        }
        else if(currentMoneyInt >= requiredMoney && currentLevelInt >= 0)
        {
            descriptionText.setText("確認進入將會扣除" + requiredMoney +  "金幣，使用期限為:");
            bigDescription.setVisibility(View.VISIBLE);
        }
        else
        {
            confirmContainer.setVisibility(View.GONE);
            descriptionText.setText("確認進入將會扣除" + requiredMoney + "金幣，您目前金幣不足無法進入唷。");
            moneyText.setTextColor(ContextCompat.getColor(this.getContext(), R.color.mm_red_e44d42));
        }

    }

    public final Observable fetchUserAndStatus()
    {
        // Requests the profile for the current Firebase uid, shows the loading overlay on
        // subscribe, then requests the nightclub status and pairs both payloads; doFinally
        // dismisses the overlay whether the chain completes, fails or is disposed.
        Observable observable = MMAPI.getEndpointInstance()
                .getUserProfile(FirebaseAuth.getInstance().getUid())
                .doOnSubscribe(disposable1 -> NightclubEnterDialog.this.showLoading(disposable1))
                .flatMap(new Function() {
                    // The profile result is not used to build the status request; flatMap only
                    // makes the status request wait until the profile has arrived.
                    public Object apply(Object result) {
                        return this.fetchNightclubStatus((APIObjectResultKT)result);
                    }

                    public ObservableSource fetchNightclubStatus(APIObjectResultKT user) {
                        return MMAPI.getEndpointInstance().getNightclubStatus();
                    }
                }, new BiFunction() {
                    // flatMap's result selector receives the outer profile result together with
                    // each status result, so both payloads end up in one Pair.
                    public Object apply(Object userResult, Object statusResult) {
                        return this.combine((APIObjectResultKT)userResult, (APIObjectResultKT)statusResult);
                    }

                    public final Pair combine(APIObjectResultKT user, APIObjectResultKT status) {
                        return new Pair(user.getData(), status.getData());
                    }
                })
                .doFinally(LoadingHelper::dismiss)
                .observeOn(AndroidSchedulers.mainThread());

        // With a provider the chain is cut off at the host's ON_DESTROY; without one it runs until
        // it ends on its own.
        return this.lifecycleProvider != null ? observable.compose(this.lifecycleProvider.bindUntilEvent(Lifecycle.Event.ON_DESTROY)) : observable;
    }

    public static void onDataLoaded(Pair pair){}

    public static void onDataError(Throwable error){}

    /**
     * The Disposable is not used; only the context is needed to show the overlay.
     */
    private void showLoading(Disposable disposable) {
        LoadingHelper.show(this.getContext());
    }
}
