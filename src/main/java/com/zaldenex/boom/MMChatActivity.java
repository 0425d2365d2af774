/*
 * Runs a one-to-one private chat screen for the room passed in the launching intent, connecting a
 * message list and an input view to the MMFireChat singleton. onCreate reads the room, sets the
 * toolbar and unknown-user banners, and builds the list adapter with custom holders, an image
 * loader and a load-more callback. onResume attaches message listeners and enters the room, and
 * onPause leaves it unless skipLeaveRoom is set. Two timestamps track the oldest and newest
 * message seen: the oldest drives backward paging and the newest decides which live messages are
 * shown. Text, sticker and image sends, plus accept, block and delete actions, go through
 * subscribe callbacks that mostly just log failures.
 */
package com.zaldenex.boom;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bc3ts.baoliao.R;
import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.storage.UploadTask;
import com.zaldenex.boom.api.MMAPI;
import com.zaldenex.boom.chat.MMFireChat;
import com.zaldenex.boom.custom_view.MMInputView;
import com.zaldenex.boom.model.MDERelationshipStatus;
import com.zaldenex.boom.model.MDSticker;
import com.zaldenex.boom.model.chat.MDChatMessage;
import com.zaldenex.boom.model.chat.MDPrivateRoom;
import com.squareup.picasso.Callback;
import com.stfalcon.chatkit.messages.MessagesList;
import com.stfalcon.chatkit.messages.MessagesListAdapter;

import java.util.ArrayList;
import java.util.Calendar;

import app.analytics.FirebaseUploadTool;
import app.chat.ui.ChatMessageItem;
import app.chat.ui.ImageMessageHolder;
import app.chat.ui.AvatarMessageHolder;
import app.chat.ui.MediaMessageViewHolder;
import app.chat.ui.OutcomingTextMessage;
import app.chat.ui.StickerAvatarViewHolder;
import app.chat.ui.StickerStatusViewHolder;
import app.network.BaseActivity;
import app.network.LoadingHelper;

import util.DimenUtil;

import kotlin.Unit;

import logging.Logger2;

import com.stfalcon.chatkit.messages.MessageListBuilder;

import com.stfalcon.chatkit.commons.models.MessageItemBase;

public class MMChatActivity extends BaseActivity implements MessageListBuilder.MessageTypeResolver {

    /**
     * View type id for stickers. It must match the value passed to registerContentType so
     * isMessageSelectable can route sticker rows.
     */
    public static final Byte stickerViewType = 2;
    /**
     * Intent extra key written by createIntent and read by onCreate; both sides must use this same
     * key.
     */
    public static String privateRoomExtra = "EXTRA_PRIVATE_ROOM";
    /**
     * Target user id of the resumed chat, set in onResume and reset to null in onPause, so it is
     * null while no chat is in the foreground.
     */
    public static String currentRoomUid;
    public Context context = this;
    @BindView(R.id.coordinatorLayout)
    CoordinatorLayout mCoordinatorLayout;
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.cardView_userList)
    CardView mCardViewUserList;
    @BindView(R.id.input)
    MMInputView mMessageInput;
    @BindView(R.id.messagesList)
    MessagesList mMessagesList;
    @BindView(R.id.relativeLayout_unknownUserAlert)
    View mRelativeLayoutUnknownUserAlert;
    @BindView(R.id.relativeLayout_unknownUserAlert2)
    View mRelativeLayoutUnknownUserAlert2;
    public MessagesListAdapter messagesAdapter;
    public MDPrivateRoom privateRoom;
    /**
     * Zero means no message has been seen yet; onRoomMessageAdded and the load-more callback both
     * test for it before comparing timestamps.
     */
    public long oldestMessageTime = 0;
    public long newestMessageTime = 0;
    public String chatLabel = "chat";
    public boolean firstLoad = true;

    /**
     * When true, the next onPause does not leave the room and the next onResume neither
     * re-attaches listeners nor re-enters; onResume then resets it to false, so it covers one
     * pause/resume cycle.
     */
    public boolean skipLeaveRoom = false;

    /**
     * NEW_TASK lets a non-activity context start this screen, and CLEAR_TOP reuses an existing
     * instance by clearing activities above it. The room must be Serializable because onCreate
     * reads it with getSerializableExtra.
     */
    public static Intent createIntent(Context context, MDPrivateRoom privateRoom) {

        Intent intent = new Intent(context, MMChatActivity.class);

        intent.putExtra(MMChatActivity.privateRoomExtra, privateRoom);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);

        return intent;
    }

    /**
     * Flipping the room to known locally means later incoming messages from the other user are
     * marked read in onRoomMessageAdded, while setMessageAllRead covers messages already in the
     * room.
     */
    private void markUserKnown() {

        mRelativeLayoutUnknownUserAlert.setVisibility(View.GONE);
        mRelativeLayoutUnknownUserAlert2.setVisibility(View.GONE);

        privateRoom.setKnownUser(true);

        MMFireChat.Companion.getInstance().setMessageAllRead(privateRoom.getId());
    }

    public static void onAcceptError(Throwable throwable) {
        Logger2.logError(throwable, "");
    }

    /**
     * Only a successful accept hides the banners and marks the room known; on failure the error is
     * logged and the banners stay.
     */
    public void acceptDialog(View view) {

        MMFireChat.Companion.getInstance().acceptAnonymousChat(privateRoom.getId(), privateRoom.getTargetUIDD()).subscribe(() -> {

            markUserKnown();

        }, throwable -> {

            onAcceptError(throwable);
        });
    }

    public static void onTextSendError(Throwable e) {

        Logger2.logError(e, "");
    }

    public static void onTextSent() {
    }

    /**
     * Returns true as soon as the send is subscribed, before it finishes and whatever its outcome;
     * failures are only logged.
     */
    private boolean sendTextInput(CharSequence input) {


        Logger2.logDebug("onSubmit");

        MMFireChat.Companion.getInstance().sendTextMessage(privateRoom.getTargetUIDD(), privateRoom.getId(), input.toString()).subscribe(() -> {

            onTextSent();
        }, throwable -> {

            onTextSendError(throwable);

        });

        return true;
    }

    public static void onStickerSendError(Throwable throwable) {

        Logger2.logError(throwable, "");
    }

    public static void onStickerSent() {
    }

    /**
     * Returns Unit because the sticker listener needs a value back. Send failures are only
     * logged.
     */
    private Unit sendSticker(MDSticker mdSticker) {

        MMFireChat.Companion.getInstance().sendStickerMessage(privateRoom.getTargetUIDD(), privateRoom.getId(), mdSticker).subscribe(() -> {

            onStickerSent();
        }, throwable -> {

            onStickerSendError(throwable);
        });

        return Unit.INSTANCE;
    }

    public static void onRoomEntered() {
    }

    private void onEnterRoomError(Throwable throwable) {

        Logger2.logError(throwable, "");

        finish();
    }

    /**
     * Only messages newer than every one seen are added, at the top. Trace: from 0/0, a message at
     * 1000 sets both times and is shown; one at 900 lowers oldest to 900 but is not shown; one at
     * 1100 raises newest and is shown.
     */
    private void onRoomMessageAdded(MDChatMessage msg) {

        if (firstLoad) {
            firstLoad = false;
        }

        long timestamp = msg.getTimestamp();

        if (oldestMessageTime == 0 || timestamp < oldestMessageTime) {
            oldestMessageTime = timestamp;
        }

        if (newestMessageTime == 0 || timestamp > newestMessageTime) {
            newestMessageTime = timestamp;
            messagesAdapter.addToStart(new ChatMessageItem(msg));

            // Read receipts go out only in known rooms and only for messages whose sender differs
            // from the signed-in user.
            if (privateRoom.isKnownUser() && !msg.getUserId().equals(FirebaseAuth.getInstance().getUid())) {

                MMFireChat.Companion.getInstance().setMessageIsRead(privateRoom.getId(), msg.getMessageId());
            }
        }
    }

    /**
     * The adapter replaces the row whose message id matches, so a changed message needs no
     * timestamp bookkeeping.
     */
    private void onRoomMessageChanged(MDChatMessage msg) {

        messagesAdapter.update(new ChatMessageItem(msg));
    }

    private void onRoomDeleted() {

        LoadingHelper.hideLoading();

        finish();
    }

    public static void onDeleteError(Throwable throwable) {

        LoadingHelper.hideLoading();

        Logger2.logError(throwable, "");
    }

    /**
     * False whenever no chat is resumed. While one is, targetUid must be non-null, because equals
     * is called on it.
     */
    public static boolean isCurrentRoom(String targetUid) {

        if (currentRoomUid != null && targetUid.equals(currentRoomUid)) {
            return true;
        }

        return false;
    }

    /**
     * The builder calls this for each item and registered view type; every item must be a
     * ChatMessageItem or the cast fails.
     */
    @Override
    public boolean isMessageOfType(MessageItemBase item, byte viewType) {
        return isMessageSelectable((ChatMessageItem) item, viewType);
    }

    /**
     * Only stickerViewType matches, and only for sticker messages; every other view type returns
     * false so the default holders apply.
     */
    public boolean isMessageSelectable(ChatMessageItem message, byte viewType) {

        if (viewType == stickerViewType) {
            return message.isSticker();
        }

        return false;

    }

    private void onAttachmentClicked() {
        pickImage();
    }

    private void onPhotoButtonClicked(View v) {

        pickImage();
    }

    @Override
    public void onImageImported(Uri uri) {

        // Name combines the user id and the current time in milliseconds, e.g. user "abc" at 123
        // ms gives "abc_123.jpg" under the thumbnail path, so one user's uploads differ unless
        // made in the same millisecond.
        String filePath = MMAPI.privateChatThumbPath + FirebaseAuth.getInstance().getUid() + "_" + Calendar.getInstance().getTimeInMillis() + ".jpg";

        FirebaseUploadTool.uploadImage(context, filePath, uri, new OnSuccessListener<UploadTask.TaskSnapshot>() {
            @Override
            public void onSuccess(UploadTask.TaskSnapshot taskSnapshot) {

                // Public URL is the media base plus "/" plus the stored object path; the image
                // message carries this URL, not the local uri.
                String url = MMAPI.mediaBaseUrl + "/" + (taskSnapshot.getMetadata().getPath());

                MMFireChat.Companion.getInstance().sendImageMessage(privateRoom.getTargetUIDD(), privateRoom.getId(), url).subscribe(() -> {

                    onImageSent();
                }, throwable -> {

                    onUploadError(throwable);
                });
            }
        }, new OnFailureListener() {
            @Override
            public void onFailure(Exception exception) {

            }
        });
    }

    private static void onImageSent() {
    }

    private static void onUploadError(Throwable throwable) {
        Logger2.logError(throwable, "");
    }

    @Override
    public void onImageCaptured(Uri uri) {
    }

    @Override
    public void onBackPressed() {

        // When the input view reports that it handled back itself, the activity stays open.
        if (!mMessageInput.handleBackPressed()) {
            super.onBackPressed();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_chat);

        ButterKnife.bind(this);

        Logger2.logInfo("ON CREATE!!!");
        // The intent must carry the room; every later step dereferences privateRoom without a null
        // check.
        privateRoom = (MDPrivateRoom) getIntent().getSerializableExtra(privateRoomExtra);

        Logger2.logVerbose("mLongStartAt: " + privateRoom.getStartAt());

        setSupportActionBar(mToolbar);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(privateRoom.getUserName());
        mCardViewUserList.setVisibility(View.GONE);


        // Both banners show only while the room's user is unknown; markUserKnown hides them again.
        mRelativeLayoutUnknownUserAlert.setVisibility(privateRoom.isKnownUser() ? View.GONE : View.VISIBLE);
        mRelativeLayoutUnknownUserAlert2.setVisibility(privateRoom.isKnownUser() ? View.GONE : View.VISIBLE);

        if (privateRoom.isKnownUser()) {

            MMFireChat.Companion.getInstance().setMessageAllRead(privateRoom.getId());
        }

        // registerContentType passes this as the resolver, tying stickerViewType to
        // isMessageOfType for incoming and outgoing sticker rows.
        MessageListBuilder builder = new MessageListBuilder()
                .setOutcomingTextConfig(OutcomingTextMessage.class, R.layout.item_custom_outcoming_text_message)
                .setOutcomingImageConfig(MediaMessageViewHolder.class, R.layout.item_custom_outcoming_image_message)
                .setIncomingImageConfig(ImageMessageHolder.class, R.layout.item_custom_incoming_image_message)
                .setIncomingTextConfig(AvatarMessageHolder.class, R.layout.item_custom_incoming_text_message)
                .registerContentType(stickerViewType, StickerAvatarViewHolder.class, R.layout.item_custom_incoming_sticker_message, StickerStatusViewHolder.class, R.layout.item_custom_outcoming_sticker_message, this);

        // The sender id given here lets the adapter choose incoming or outgoing holders. The
        // loader lambda fills every image view the holders request.
        messagesAdapter = new MessagesListAdapter(MMFireChat.Companion.getInstance().getMUserId(),
                builder, (imageView, url) -> {

            Callback callback = new Callback() {
                @Override
                public void onSuccess() {

                    YoYo.with(Techniques.FadeIn)
                            .duration(200)
                            .playOn(imageView);
                }

                @Override
                public void onError(Exception e) {

                }
            };

            // URLs containing "/image/user/" are center-cropped with a placeholder and error
            // drawable; any other URL loads as is.
            if (url.contains("/image/user/")) {

                DimenUtil.dp(42);

                GlideHelper.getRequestManager(imageView)
                        .load(url)
                        .centerCrop()
                        .placeholder(R.drawable.diverse_icon)
                        .error(R.drawable.diverse_icon)
                        .into(imageView);


            } else {

                GlideHelper.getRequestManager(imageView).load(url).into(imageView);
            }
        });

        // Does nothing until a message has set oldestMessageTime. It fetches messages before that
        // time, bounded by the room's start, appends them at the older end, and lowers the oldest
        // time. Trace: oldest 900, page of 800 and 850 gives oldest 800, and both rows are
        // appended.
        messagesAdapter.setLoadMoreListener((page, totalItemsCount) -> {

            Logger2.logDebug("onLoadMore");
            if (oldestMessageTime == 0) {
                return;
            }

            MMFireChat.Companion.getInstance().getMoreRoomMessage(
                    privateRoom.getId(),
                    oldestMessageTime,
                    privateRoom.getStartAt()).subscribe(list -> {

                ArrayList<ChatMessageItem> newList = new ArrayList<>();

                for (MDChatMessage message : list) {
                    newList.add(new ChatMessageItem(message));

                    long messageTimestamp = message.getTimestamp();

                    if (oldestMessageTime == 0) {
                        oldestMessageTime = messageTimestamp;
                    }

                    if (messageTimestamp < oldestMessageTime) {
                        oldestMessageTime = messageTimestamp;
                    }
                }

                // An empty page adds nothing, so oldestMessageTime stays put and the next scroll
                // repeats the same query.
                if (newList.size() > 0) {
                    messagesAdapter.addToEnd(newList, true);
                }

            }, throwable -> Logger2.logError(throwable, ""));
        });

        mMessagesList.setAdapter(messagesAdapter);

        // Each listener forwards to a private handler, keeping input-view callbacks on the
        // activity's room and send logic.
        mMessageInput.setInputListener(input -> sendTextInput(input));

        mMessageInput.setAttachmentsListener(() -> onAttachmentClicked());

        mMessageInput.setOnPhotoButtonClickListener(view -> onPhotoButtonClicked(view));

        mMessageInput.setOnStickerSelectedListener(message -> sendSticker(message));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_chat, menu);

        mToolbar.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                switch (item.getItemId()) {

                    case R.id.menu_block:

                        MMAPI.getInstanceWithContext(context);

                        // On success the screen closes; on failure the error is logged and the
                        // chat stays open.
                        MMFireChat.Companion.getInstance().setUserRelationship(privateRoom.getTargetUIDD(), MDERelationshipStatus.BLOCKED).subscribe(() -> {

                            onBlocked();

                        }, throwable -> {

                            onBlockError(throwable);
                        });

                        break;
                    case R.id.menu_delete:

                        // Delete reuses the banner's refuse action; the view argument is not used
                        // there, so null is passed.
                        refuseDialog(null);

                        break;
                }

                return true;
            }

            private void onBlocked() {

                LoadingHelper.hideLoading();

                finish();
            }

            private void onBlockError(Throwable throwable) {

                LoadingHelper.hideLoading();

                Logger2.logError(throwable, "");
            }

        });

        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                onBackPressed();
            }
        });

        return true;
    }

    @Override
    public void onPause() {

        // Leaving comes before clearing currentRoomUid, so isCurrentRoom stays true until the room
        // is left.
        if (!skipLeaveRoom) {
            MMFireChat.Companion.getInstance().leaveRoom(privateRoom.getId());
        }

        currentRoomUid = null;

        super.onPause();
    }

    @Override
    public void onResume() {
        mMessageInput.updateStickerState();
        Logger2.logInfo("ON RESUME!!!");
        if (!skipLeaveRoom) {
            // Listeners and entry are keyed by room id. An entry failure finishes the activity
            // through onEnterRoomError.
            MMFireChat.Companion.getInstance().addRoomMessageAddedListener(privateRoom.getId(), msg -> {
                onRoomMessageAdded(msg);
            });

            MMFireChat.Companion.getInstance().addRoomMessageChangeListener(privateRoom.getId(), msg -> {
                onRoomMessageChanged(msg);
            });

            MMFireChat.Companion.getInstance().enterRoom(privateRoom.getId(), privateRoom.getStartAt()).subscribe(() -> {
                onRoomEntered();
            }, error -> {
                onEnterRoomError(error);
            });
        }

        skipLeaveRoom = false;
        // Stores the target user id, not the room id, so isCurrentRoom must be given a user id.
        currentRoomUid = privateRoom.getTargetUIDD();

        super.onResume();
    }

    /**
     * Shows loading before deleting. Success hides it and finishes, failure hides it and logs, so
     * loading never stays up after the call completes.
     */
    public void refuseDialog(View view) {

        LoadingHelper.showLoading(this);

        MMFireChat.Companion.getInstance().deleteRoom(privateRoom.getId()).subscribe(() -> {

            onRoomDeleted();
        }, throwable -> {
            onDeleteError(throwable);
        });
    }

    public static void startChat(Context context, MDPrivateRoom privateRoom) {

        Intent intent = createIntent(context, privateRoom);
        context.startActivity(intent);
    }

    public static MDPrivateRoom getPrivateRoom(MMChatActivity activity) {
        return activity.privateRoom;
    }
}
