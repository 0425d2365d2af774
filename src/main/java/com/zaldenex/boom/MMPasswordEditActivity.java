/*
 * Lets a signed-in user change the Firebase account password using a form with current, new and
 * confirmation fields. The save item in the toolbar menu calls changePassword, which first checks
 * the form locally. It then re-authenticates with the email and current password, and only on
 * success calls updatePassword, reporting each outcome in a Snackbar. sendPasswordMail asks
 * AuthManager for a reset mail to the current user's email and only logs errors.
 */
package com.zaldenex.boom;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bc3ts.baoliao.R;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.material.snackbar.Snackbar;
import com.google.firebase.auth.AuthCredential;
import com.google.firebase.auth.EmailAuthProvider;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.zaldenex.boom.api.MMAPI;
import com.zaldenex.boom.api.BaseRewardActivity;

import app.analytics.AuthManager;

import app.network.LoadingHelper;

import logging.Logger2;

public class MMPasswordEditActivity extends BaseRewardActivity {

    @BindView(R.id.coordinatorLayout)
    CoordinatorLayout mCoordinatorLayout;

    @BindView(R.id.toolbar)
    Toolbar mToolbar;

    @BindView(R.id.editText_userPassword)
    EditText mEditTextUserPassword;
    @BindView(R.id.editText_userNewPassword)
    EditText mEditTextUserNewPassword;
    @BindView(R.id.editText_userNewPasswordConfirm)
    EditText mEditTextUserNewPasswordConfirm;

    /**
     * This is initialized with the activity itself and is passed as the Context to MMAPI and
     * AuthManager.
     */
    public Context context = MMPasswordEditActivity.this;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_password_edit);
        ButterKnife.bind(this);

        setSupportActionBar(mToolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_password_edit, menu);

        // The listener is set each time the menu is created. It returns true for every item, so
        // all clicks are consumed, but only menu_save does anything.
        mToolbar.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                switch (item.getItemId()) {
                    case R.id.menu_save:
                        changePassword();
                        break;
                }

                return true;
            }
        });

        return true;
    }

    public static void start(Activity activity) {
        Intent intent = new Intent(activity, MMPasswordEditActivity.class);
        activity.startActivity(intent);
    }

    /**
     * This runs on each save tap, and nothing here stops a second tap from starting another
     * Firebase call while the first is pending.
     */
    public void changePassword() {
        MMAPI.getInstanceWithContext(context);

        // Any empty field stops here with the incomplete-info message. Whitespace counts as text,
        // since TextUtils.isEmpty only checks length.
        if (TextUtils.isEmpty(mEditTextUserPassword.getText())
                || TextUtils.isEmpty(mEditTextUserNewPassword.getText())
                || TextUtils.isEmpty(mEditTextUserNewPasswordConfirm.getText())) {
            Snackbar.make(mCoordinatorLayout, R.string.info_not_complete, Snackbar.LENGTH_SHORT).show();
            // Every exit path, including these two local checks, calls LoadingHelper.dismiss.
            LoadingHelper.dismiss();
        } else if (!mEditTextUserNewPassword.getText().toString().equals(mEditTextUserNewPasswordConfirm.getText().toString())) {
            Snackbar.make(mCoordinatorLayout, R.string.confirm_password_not_match, Snackbar.LENGTH_SHORT).show();
            LoadingHelper.dismiss();
        } else {
            // This needs a current user with an email, because the credential pairs that email
            // with the typed current password.
            final FirebaseUser user = FirebaseAuth.getInstance().getCurrentUser();
            // Get auth credentials from the user for re-authentication.
            AuthCredential credential = EmailAuthProvider
                    .getCredential(user.getEmail(), mEditTextUserPassword.getText().toString());

            // Re-authenticate with the current password before updating it
            user.reauthenticate(credential)
                    .addOnCompleteListener(new OnCompleteListener() {
                        @Override
                        public void onComplete(@NonNull Task task) {
                            // updatePassword is reached only inside this success branch. A wrong
                            // current password therefore ends the flow with the wrong-password
                            // message, and the new password is never sent.
                            if (task.isSuccessful()) {
                                user.updatePassword(mEditTextUserNewPassword.getText().toString()).addOnCompleteListener(new OnCompleteListener() {
                                    @Override
                                    public void onComplete(@NonNull Task task) {
                                        if (task.isSuccessful()) {
                                            Logger2.log("Password updated");
                                            Snackbar.make(mCoordinatorLayout, R.string.password_updated, Snackbar.LENGTH_SHORT).show();
                                            LoadingHelper.dismiss();
                                        } else {
                                            // Every failure of updatePassword, whatever its cause,
                                            // shows the minimum-six-characters message.
                                            Logger2.log("Error password not updated");
                                            Snackbar.make(mCoordinatorLayout, R.string.password_length_minimum_6, Snackbar.LENGTH_SHORT).show();
                                            LoadingHelper.dismiss();
                                        }
                                    }
                                });
                            } else {
                                Logger2.log("Error auth failed");
                                Snackbar.make(mCoordinatorLayout, R.string.wrong_password, Snackbar.LENGTH_SHORT).show();
                                LoadingHelper.dismiss();
                            }
                        }
                    });
        }
    }

    /**
     * The View parameter matches the signature that a layout's android:onClick uses. The mail goes
     * to the current user's email.
     */
    public void sendPasswordMail(View view) {
        AuthManager.sendPasswordResetEmail(context, FirebaseAuth.getInstance(), FirebaseAuth.getInstance().getCurrentUser().getEmail())
                .subscribe(MMPasswordEditActivity::onMailSent, MMPasswordEditActivity::onError2);
    }

    public static void onMailSent()
    {
    }

    /**
     * Errors are logged with an empty message, and onMailSent does nothing on success.
     */
    public static void onError2(Throwable e) {
        Logger2.logError(e, "");
    }
}
