/*
 * Shows one dating chat room. It reads the room and partner details from the launch extras and
 * builds a message list with custom text, image and sticker layouts. Text, photo and sticker
 * messages go out through the chat repository. Live messages arrive through observers registered
 * in onResume, and older pages come from the load-more listener; both paths keep earliestTimestamp
 * and latestTimestamp as the bounds of what has been seen. The static currentTargetUid is set
 * while the screen is resumed and cleared on pause, so isCurrentChat can report which partner is
 * on screen. The menu and the accept, refuse and block handlers change room membership, and refuse
 * and block close the screen on success.
 */
package com.zaldenex.boom.dating.dating_main_chat_room_list;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import app.analytics.FirebaseUploadTool;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bc3ts.baoliao.R;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.storage.UploadTask;
import com.zaldenex.boom.api.MMAPI;
import com.zaldenex.boom.custom_view.MMInputView;
import com.zaldenex.boom.model.MDSticker;
import com.zaldenex.boom.model.chat.MDChatMessage;
import com.squareup.picasso.Picasso;
import com.stfalcon.chatkit.messages.MessagesList;

import com.stfalcon.chatkit.commons.ImageLoader;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Objects;

import logging.Logger2;

import com.stfalcon.chatkit.messages.MessageListBuilder;

import com.stfalcon.chatkit.commons.models.MessageItemBase;

import app.network.BaseActivity;
import app.network.LoadingHelper;

import app.repository.FireChatRepository;
import app.chat.ui.ImageMessageHolder;
import app.chat.ui.StickerAvatarViewHolder;
import app.chat.ui.AvatarMessageHolder;

import kotlin.Unit;

import app.chat.ui.ChatMessageItem;
import app.chat.ui.MediaMessageViewHolder;
import app.chat.ui.StickerStatusViewHolder;
import app.chat.ui.OutcomingTextMessage;

/**
 * Acts as the view-type resolver for the sticker content type registered in onCreate, answering
 * through isMessageOfType.
 */
public class MMDatingChatActivity extends BaseActivity implements
        MessageListBuilder.MessageTypeResolver {


    /**
     * Oldest and newest message timestamps seen so far. 0 means no message yet, and both
     * onLoadMore and onMessageReceived treat 0 as unset.
     */
    public long earliestTimestamp = 0;
    public long latestTimestamp = 0;
    public String chatType = "chat";
    /**
     * View-type id given to registerContentType for stickers and compared in isOutgoingMessage.
     */
    public static final Byte stickerType = 2;
    public com.stfalcon.chatkit.messages.MessagesListAdapter messageAdapter;



    @BindView(R.id.coordinatorLayout)
    CoordinatorLayout mCoordinatorLayout;

    @BindView(R.id.toolbar)
    Toolbar mToolbar;

    @BindView(R.id.cardView_userList)
    CardView mCardViewUserList;


    public boolean isFirstLoad = true;


    @BindView(R.id.input)
    MMInputView mMessageInput;

    @BindView(R.id.messagesList)
    MessagesList mMessagesList;



    @BindView(R.id.relativeLayout_unknownUserAlert)
    View mRelativeLayoutUnknownUserAlert;


    @BindView(R.id.relativeLayout_unknownUserAlert2)
    View mRelativeLayoutUnknownUserAlert2;


    public Context context = this;
    public String roomId;
    public String roomName;
    public String targetUid;
    /**
     * Is -1 when the launch intent has no TargetGender. Only 0 and 1 select a placeholder avatar
     * in the image loader.
     */
    public int targetGender;

    public long startAt;
    public boolean isKnownUser;


    /**
     * Precondition: uid must be non-null, because equals is called on it whenever a chat screen is
     * resumed. Returns false while no chat screen is resumed.
     */
    public static boolean isCurrentChat(String uid) {
        return currentTargetUid != null && uid.equals(currentTargetUid);
    }

    /**
     * When true, the next onPause keeps the rooms joined and the next onResume skips the observers
     * and the room entry. onResume then resets it to false, so it covers a single pause and resume
     * only.
     */
    public boolean skipResumeLoad = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dating_chat);
        ButterKnife.bind(this);
        // Forces light mode for this activity whatever the system setting is.
        getDelegate().setLocalNightMode(AppCompatDelegate.MODE_NIGHT_NO);


        Logger2.logInfo("ON CREATE!!!");

        // These extra keys must match the ones launchChat writes. Missing extras become null, -1,
        // 0 or false. startAt is later passed to both enterRoomAsync and loadMessagesPage.
        Intent i = this.getIntent();
        roomId = i.getStringExtra("RoomID");
        roomName = i.getStringExtra("RoomName");
        targetGender =i.getIntExtra("TargetGender", -1);
        targetUid = i.getStringExtra("TargetUID");
        startAt = i.getLongExtra("StartAt", 0);
        isKnownUser = i.getBooleanExtra("IsKnownUser", false);
        Logger2.logDebug("mIsKnowUser:" + isKnownUser);
        Logger2.logVerbose("mLongStartAt: " + startAt);

        setSupportActionBar(mToolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(roomName);


        mCardViewUserList.setVisibility(View.GONE);
        // Both alerts show only for a partner who has not been accepted yet, and onAcceptSuccess
        // hides them later.
        mRelativeLayoutUnknownUserAlert.setVisibility(isKnownUser ? View.GONE : View.VISIBLE);
        mRelativeLayoutUnknownUserAlert2.setVisibility(isKnownUser ? View.GONE : View.VISIBLE);

        // On open, messages are marked read only for an accepted partner, matching the check in
        // onMessageReceived.
        if (isKnownUser) {
            FireChatRepository.getInstance2().markMessagesRead(roomId);
        }


        // The sticker pair uses the custom stickerType view type, and this activity acts as the
        // resolver. isMessageOfType routes sticker items to these layouts.
        MessageListBuilder messageListBuilder =
                new MessageListBuilder()
                        .setOutcomingTextConfig(OutcomingTextMessage.class,
                                R.layout.item_custom_outcoming_text_message)
                        .setOutcomingImageConfig(MediaMessageViewHolder.class,
                                R.layout.item_custom_outcoming_image_message)
                        .setIncomingImageConfig(ImageMessageHolder.class,
                                R.layout.item_custom_incoming_image_message)
                        .setIncomingTextConfig(
                                AvatarMessageHolder.class,
                                R.layout.item_custom_incoming_text_message
                        )
                        .registerContentType(
                                stickerType,
                                StickerAvatarViewHolder.class,
                                R.layout.item_custom_incoming_sticker_message,
                                StickerStatusViewHolder.class,
                                R.layout.item_custom_outcoming_sticker_message,
                                this
                        );


        // The adapter uses the current user's id to decide which messages are outgoing.
        messageAdapter = new com.stfalcon.chatkit.messages.MessagesListAdapter(
                FireChatRepository.getInstance2().getUserId(),
                messageListBuilder,
                new ImageLoader() {

                    @Override
                    public void loadImage(ImageView view, String url) {
                        Logger2.logDebug("dsfsdfsdf" + url);
                        // Any URL containing /image/user is replaced by a local avatar chosen from
                        // targetGender. A gender other than 0 or 1 leaves the view unchanged apart
                        // from a log line. Every other URL is loaded as given.
                        if (url.contains("/image/user")) {
                            if (targetGender == 0) {
                                Picasso.get().load(R.drawable.dating_avatar_gender_0)
                                        .into(view);
                            } else if (targetGender == 1) {
                                Picasso.get().load(R.drawable.dating_avatar_gender_1).into(view);

                            } else {
                                Logger2.logDebug("沒有畫面");
                            }

                        } else {
                            Picasso.get().load(url).into(view);
                        }

                    }
                }
        );


        messageAdapter.setLoadMoreListener(new com.stfalcon.chatkit.messages.MessagesListAdapter.OnLoadMoreListener() {

                    @Override
                    public void onLoadMore(int page, int totalCount) {
                        Logger2.logDebug("onLoadMore");

                        if (earliestTimestamp == 0) {
                            //not ready then just skip the load
                            return;
                        }

                        // earliestTimestamp acts as the paging cursor, and the fetched page is
                        // handed to addLoadedMessages.
                        FireChatRepository.getInstance2().loadMessagesPage(roomId,
                                earliestTimestamp, startAt)
                                .subscribe(
                                        this::addLoadedMessages,
                                        error ->
                                                Logger2.logError(error, "")
                                );
                    }

                    // Wraps each message and lowers earliestTimestamp to the page's oldest one.
                    // For example, with earliestTimestamp 1000 and a page stamped 900 and 800, it
                    // ends at 800, so the next load continues from there. An empty page adds
                    // nothing and leaves the cursor unchanged.
                    private void addLoadedMessages(ArrayList<MDChatMessage> messages) {
                        ArrayList<ChatMessageItem> items = new ArrayList<>();
                        for (MDChatMessage message : messages) {
                            items.add(new ChatMessageItem(message));


                            long messageTimestamp = message.getTimestamp();

                            if (earliestTimestamp == 0) {
                                earliestTimestamp = messageTimestamp;
                            }

                            if (messageTimestamp < earliestTimestamp) {
                                earliestTimestamp = messageTimestamp;
                            }
                        }

                        if (items.size() > 0) {
                            // Older pages go in through addToEnd, the opposite end from the
                            // addToStart used for live messages.
                            messageAdapter.addToEnd(items, true);
                        }
                    }

                }
        );

        mMessagesList.setAdapter(messageAdapter);

        mMessageInput.setInputListener(input -> onSendText(input));

        // The attachment and photo buttons both lead to pickImage, and the chosen image comes back
        // through onImageImported.
        mMessageInput.setAttachmentsListener(() -> onAttachmentClick());

        mMessageInput.setOnPhotoButtonClickListener(view -> onPhotoClick(view));

        mMessageInput.setOnStickerSelectedListener(
                this::sendSticker);

    }


    private void onPhotoClick(View view) {
        pickImage();
    }


    private void onAttachmentClick() {
        pickImage();
    }


    @Override
    public void onImageImported(Uri uri) {


        String imagePath = MMAPI.datingChatThumbPath +
                FirebaseAuth.getInstance().getUid() + "_" +
                Calendar.getInstance().getTimeInMillis() + ".jpg";

        FirebaseUploadTool.uploadImage(
                context,
                imagePath,
                uri,
                new OnSuccessListener<UploadTask.TaskSnapshot>() {
                    @Override
                    public void onSuccess(UploadTask.TaskSnapshot taskSnapshot) {
                        // The message carries mediaBaseUrl joined by a slash to the stored
                        // object's path, not the local uri.
                        String fullImagePath = MMAPI.mediaBaseUrl + "/" + taskSnapshot.getMetadata().getPath();

                        FireChatRepository.getInstance2().sendPhotoMessage(
                                targetUid,
                                roomId,
                                targetGender,
                                fullImagePath
                        ).subscribe(
                                () -> onSendSuccess(),
                                error -> Logger2.logError(error, "")
                        );


                    }

                    public static void onSendSuccess() {
                    }
                },
                new OnFailureListener() {
                    @Override
                    public void onFailure(Exception e) {
                    }
                });

    }

    @Override
    public void onImageCaptured(Uri uri) {

    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_dating_chat, menu);



        // Item clicks are handled by the toolbar listener, which returns true for every item.
        // Delete leaves the room and block deactivates it; each closes the screen when it
        // succeeds.
        mToolbar.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem menuItem) {
                int currentItemId = menuItem.getItemId();
                switch (currentItemId) {
                    case R.id.menu_delete:
                        refuseDialog(null);
                        break;
                    case R.id.menu_block:
                        blockDialog(null);
                        break;
                    case R.id.menu_update_name:
                        // Rename dialog. Confirm stores the typed name for the room and sets it as
                        // the title at once, without waiting for the repository. An empty name is
                        // used exactly as typed.
                        Dialog dialog = new Dialog(MMDatingChatActivity.this, R.style.MMCustomFullScreenDialog);
                        dialog.setContentView(R.layout.dialog_dating_update_name);
                        dialog.show();

                        TextView textView_confirm = (TextView) dialog.findViewById(R.id.textView_confirm);
                        TextView textView_cancel = (TextView) dialog.findViewById(R.id.textView_cancel);
                        EditText editText_chatName = (EditText) dialog.findViewById(R.id.editText_chatName);

                        textView_confirm.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {

                                FireChatRepository.getInstance2().setRoomName(roomId, editText_chatName.getText().toString());
                                Objects.requireNonNull(getSupportActionBar()).setTitle(editText_chatName.getText().toString());

                                dialog.dismiss();
                            }
                        });

                        textView_cancel.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.dismiss();
                            }
                        });
                        break;

                }
                return true;
            }
        });

        // Up navigation only finishes the activity.
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });




        return true;
    }


    @Override
    public void onBackPressed() {
        // The input view gets the first chance to consume back, and the activity handles it only
        // when the view declines.
        if (!mMessageInput.handleBackPressed()) {
            super.onBackPressed();
        }
    }


    //region block dialog

    public void blockDialog(View view) {

        // Deactivates the room. Success closes the screen; failure logs the error and keeps the
        // screen open. The menu calls this with a null View.
        LoadingHelper.hideLoading(this);
        FireChatRepository.getInstance2().deactivateRoom(
                roomId
        ).subscribe(
                this::onBlockSuccess,
                this::onBlockError
        );
    }

    private void onBlockSuccess() {
        LoadingHelper.hideLoading(this);
        this.finish();
    }

    private void onBlockError(Throwable trace) {
        LoadingHelper.hideLoading(this);
        Logger2.logError(trace, "");
    }

    //endregion


    public void acceptDialog(View view) {

        // Invites the partner into the room, and on success onAcceptSuccess switches the screen to
        // the known-user state.
        FireChatRepository.getInstance2().inviteUserToRoom(
                roomId,
                targetUid
        ).subscribe(
            this::onAcceptSuccess,
           MMDatingChatActivity::handleAcceptError
        );

    }

    /**
     * Applies the state onCreate sets up for a known partner: the alerts are hidden and existing
     * messages are marked read. isKnownUser becomes true, so later incoming messages are marked
     * read as well.
     */
    private void onAcceptSuccess() {
        mRelativeLayoutUnknownUserAlert.setVisibility(View.GONE);
        mRelativeLayoutUnknownUserAlert2.setVisibility(View.GONE);
        isKnownUser = true;
        FireChatRepository.getInstance2().markMessagesRead(roomId);

    }

    public static void handleAcceptError(Throwable trace) {
        Logger2.logError(trace, "");
    }

    public void refuseDialog(View view) {

        LoadingHelper.hideLoading(this);
        // Leaves the room, with the same success and error handling as blockDialog.
        FireChatRepository.getInstance2().leaveRoom(roomId).
                subscribe(
                        this::onRefuseSuccess,
                        this::onRefuseError
                );
    }

    private void onRefuseSuccess() {
        LoadingHelper.hideLoading(this);
        this.finish();
    }

    private void onRefuseError(Throwable trace) {
        LoadingHelper.hideLoading(this);
        Logger2.logError(trace, "");
    }

    public static void ignoreSuccess() {

    }

    public static void handleSubmitError(Throwable trace) {
        Logger2.logError(trace, "");
    }



    /**
     * Sending is asynchronous and only an error is logged. true goes back to the input view
     * whether or not the send later succeeds.
     */
    private boolean onSendText(CharSequence text) {

        Logger2.logDebug("onSubmit");

        FireChatRepository.getInstance2().sendTextMessage(
                targetUid,
                roomId,
                targetGender, text.toString())
                .subscribe(
                        MMDatingChatActivity::ignoreSuccess,
                        MMDatingChatActivity::handleSubmitError
                );


        return true;
    }

    public static void handleStickerError(Throwable trace) {
        Logger2.logError(trace, "");
    }

    /**
     * Returns Unit because the sticker listener is a Kotlin function type. Send errors are only
     * logged.
     */
    private Unit sendSticker(MDSticker sticker) {

        FireChatRepository.getInstance2().sendStickerMessage(
                targetUid,
                roomId,
                targetGender, sticker)
                .subscribe(
                        MMDatingChatActivity::onStickerSent,
                        MMDatingChatActivity::handleStickerError
                );

        return Unit.INSTANCE;
    }

    public static void onStickerSent() {

    }

    @Override
    public void onPause() {
        // Leaves every joined room unless skipResumeLoad is set. Clearing currentTargetUid
        // afterwards makes isCurrentChat false while this screen is not resumed.
        if (!skipResumeLoad) {
            FireChatRepository.getInstance2().leaveAllRooms();
        }
        MMDatingChatActivity.currentTargetUid = null;
        super.onPause();
    }


    private void onResumeError(Throwable trace) {
        Logger2.logError(trace, "");
        finish();
    }

    public static void onResumeSuccess() {

    }

    public static void ignoreMessage(
            @SuppressWarnings("unused")
                    MDChatMessage message) {
        //ignore this
    }

    /**
     * For the sticker view type the answer is isSticker. For any other view type it is false, so
     * those items never match the sticker layouts.
     */
    public boolean isOutgoingMessage(ChatMessageItem message, byte viewType) {
        if (viewType == stickerType) {
            return message.isSticker();
        } else {
            return false;
        }
    }

    public static String currentTargetUid;

    @Override
    public void onResume() {
        mMessageInput.updateStickerState();
        Logger2.logInfo("ON RESUME!!!");
        if (!skipResumeLoad) {

            // Registers the added and changed message observers, then enters the room from
            // startAt. If entering fails, the error is logged and the screen closes.
            FireChatRepository.getInstance2().observeMessageAdded(
                    (Consumer<MDChatMessage>) MMDatingChatActivity::ignoreMessage
            );

            FireChatRepository.getInstance2().observeMessageAdded(
                    (Consumer<MDChatMessage>) this::onMessageReceived
            );
            FireChatRepository.getInstance2().observeMessageChanged(
                    (Consumer<MDChatMessage>) this::onNewMessage
            );

            FireChatRepository.getInstance2().enterRoomAsync(roomId, startAt).subscribe(
                    MMDatingChatActivity::onResumeSuccess,
                    this::onResumeError);
        }
        skipResumeLoad = false;
        // Set on every resume, including those that skip loading, so isCurrentChat sees this
        // partner.
        MMDatingChatActivity.currentTargetUid = targetUid;

        super.onResume();
    }


    /**
     * Keeps both timestamp bounds and shows only messages newer than latestTimestamp. For example,
     * with latestTimestamp 2000, a message at 2500 is shown and becomes the new bound. A message
     * at 2000 or 1500 is not shown, though 1500 can still lower earliestTimestamp.
     */
    private void onMessageReceived(MDChatMessage message) {

        if (isFirstLoad) {
            isFirstLoad = false;

        }


        long messageTimestamp = message.getTimestamp();

        if (earliestTimestamp == 0 || messageTimestamp < earliestTimestamp) {
            earliestTimestamp = messageTimestamp;
        }

        if (latestTimestamp == 0 || messageTimestamp > latestTimestamp) {
            latestTimestamp = messageTimestamp;

            messageAdapter.addToStart(new ChatMessageItem(message));
            // Messages from others are marked read one at a time, and only for an accepted
            // partner.
            if(isKnownUser)
            {
                if (!message.getUserId().equals(FirebaseAuth.getInstance().getUid())) {
                    FireChatRepository.getInstance2().markMessageRead(roomId, message.getMessageId());
                }
            }

        }
    }

    /**
     * A changed message goes to update, so the existing item is refreshed rather than added again.
     */
    private void onNewMessage(MDChatMessage message) {
        messageAdapter.update(new ChatMessageItem(message));
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Starts the chat screen. The extra keys written here are the ones onCreate reads.
     */
    public static void launchChat(
            Context context,
            String roomId,
            String roomName,
            int targetGender,
            String targetUid,
            long startAt,
            boolean isKnownUser
    ) {
        Intent intent = new Intent(context, MMDatingChatActivity.class);
        intent.putExtra("TargetUID", targetUid);
        intent.putExtra("RoomID", roomId);
        intent.putExtra("RoomName", roomName);
        intent.putExtra("TargetGender", targetGender);
        intent.putExtra("StartAt", startAt);
        intent.putExtra("IsKnownUser", isKnownUser);
        context.startActivity(intent);
    }

    @Override
    public boolean isMessageOfType(MessageItemBase message, byte viewType) {
        // The adapter calls this for the sticker content type. The cast holds because every item
        // added in this code is a ChatMessageItem.
        return isOutgoingMessage((ChatMessageItem) message, viewType);
    }
}
