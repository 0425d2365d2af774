/*
 * Makes a chat avatar tap open a full-screen user info dialog. The dialog first shows the
 * message's user id and name. It then requests that user's profile from the API. On success it
 * fills in photo, name, level and info and sets up two buttons: one opens the user screen, the
 * other opens a gift dialog. Each button also closes the info dialog. Until the profile arrives,
 * the buttons have no listeners and the level and info views show what the layout holds.
 */
package app.chat.ui;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.bc3ts.baoliao.R;
import com.zaldenex.boom.GiftDialog;
import com.zaldenex.boom.MMUserActivity;
import com.zaldenex.boom.api.MMAPI;
import com.zaldenex.boom.custom_view.MMRoundImageView;
import com.zaldenex.boom.custom_view.MMUserPhotoView;
import com.zaldenex.boom.model.APIObjectResultKT;
import com.zaldenex.boom.model.BaseApiResult;
import com.zaldenex.boom.model.MDUser;

import io.reactivex.android.schedulers.AndroidSchedulers;

import app.network.ApiResultObserver;

public class UserInfoDialogHelper {
    public View view;                      // container view
    public MMRoundImageView avatarView;    // the avatar view for interaction

    public UserInfoDialogHelper(View view, MMRoundImageView avatarView) {
        this.view = view;
        this.avatarView = avatarView;
    }

    public void bindUserDialog(final ChatMessageItem item) {
        avatarView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The context comes from the helper's container view through
                // UserInfoDialogHelper.this, because the click parameter named view hides the
                // field.
                AlertDialog.Builder builder = new AlertDialog.Builder(UserInfoDialogHelper.this.view.getContext(), R.style.MMCustomFullScreenDialog);
                builder.setView(R.layout.dialog_nightclub_user_info);
                // show() creates the dialog and installs the layout given to setView. The
                // findViewById lookups below depend on the dialog already being shown.
                AlertDialog dialog = builder.show();

                MMUserPhotoView photoView = dialog.findViewById(R.id.mmUserPhotoView);
                TextView nameView = dialog.findViewById(R.id.textView_userName);
                TextView levelView = dialog.findViewById(R.id.textView_userLevel);
                TextView infoView = dialog.findViewById(R.id.textView_userInfo);
                TextView profileView = dialog.findViewById(R.id.textView_profile);
                TextView giftView = dialog.findViewById(R.id.textView_gift);

                // The photo and name are filled from the message first, so the dialog shows
                // something before the network reply.
                photoView.bindFirebaseUser(item.getUser().getId(), false);
                nameView.setText(item.getUser().getName());


                // Each tap sends a new profile request. observeOn(mainThread) lets the success
                // handler update views directly.
                MMAPI.getEndpointInstance().getUserProfile(item.getUser().getId())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new ApiResultObserver() {
                            @Override
                            public void handleSuccess(BaseApiResult result) {
                                // The cast is unchecked: the result is taken to be an
                                // APIObjectResultKT that carries an MDUser.
                                handleUserProfile((APIObjectResultKT<MDUser>) result);
                            }

                            public void handleUserProfile(APIObjectResultKT<MDUser> userResult) {
                                final MDUser data = userResult.getData();
                                // The values from the server replace those taken from the message.
                                photoView.bindFirebaseUser(data.getId(), false);
                                nameView.setText(data.getName());
                                // The level gets the prefix "lv.", so level 5 shows as "lv.5".
                                levelView.setText("lv." + data.getLevel());
                                infoView.setText(data.getInfo());

                                // button actions
                                profileView.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        // The user screen is started from the container view's
                                        // context, and then the info dialog is closed.
                                        MMUserActivity.startWithUserId(data.getId(), UserInfoDialogHelper.this.view.getContext());
                                        dialog.dismiss();
                                    }
                                });
                                giftView.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        // The gift dialog is shown for the profile's id and name,
                                        // and the info dialog is dismissed right after, so only
                                        // the gift dialog stays open.
                                        GiftDialog giftDialog = new GiftDialog(view.getContext(), data.getId(), data.getName());
                                        giftDialog.show();
                                        dialog.dismiss();
                                    }
                                });

                            }
                        });


            }
        });
    }
}
