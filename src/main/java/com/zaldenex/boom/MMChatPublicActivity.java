/*
 * Runs a public chat room screen: a ChatKit message list, an input bar for text, stickers and
 * photos, and a horizontal strip of room members. onCreate reads the launch extras and wires the
 * message adapter, image loader, paging listener and member adapter. Each onResume registers
 * ChatRoomManager subscribers for messages, members, blocks and room closure, then enters the
 * room; onPause leaves all rooms and empties the member strip. oldestTimestamp and newestTimestamp
 * are shared by the live-message subscriber and the load-more pager: they decide where older
 * history resumes and which live messages count as new.
 */
package com.zaldenex.boom;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.analytics.FirebaseUploadTool;
import app.chat.ui.ChatMessageItem;
import app.chat.ui.ImageMessageHolder;
import app.chat.ui.ImageMessageViewHolder;
import app.chat.ui.StickerAvatarViewHolder;
import app.chat.ui.StickerViewHolder;
import app.chat.ui.TextMessageViewHolder;
import app.network.BaseActivity;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bc3ts.baoliao.R;
import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.storage.StorageMetadata;
import com.google.firebase.storage.UploadTask;
import com.zaldenex.boom.api.MMAPI;
import com.zaldenex.boom.chat.ChatRoomManager;
import com.zaldenex.boom.chat.MMFireChat;
import com.zaldenex.boom.custom_view.MMInputView;
import com.zaldenex.boom.custom_view.MMUserPhotoView;
import com.zaldenex.boom.model.MDSticker;
import com.zaldenex.boom.model.chat.MDChatMessage;
import com.zaldenex.boom.model.chat.MDPublicRoomMetadata;
import com.zaldenex.boom.model.chat.MDPublicRoomUser;
import com.squareup.picasso.Picasso;
import com.stfalcon.chatkit.messages.MessagesListAdapter;
import com.stfalcon.chatkit.messages.MessagesList;

import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import java.util.HashMap;

import com.zaldenex.boom.model.chat.MDSessionUser;

import rxfirebase.ChildEvent;

import com.stfalcon.chatkit.commons.ImageLoader;

import com.stfalcon.chatkit.commons.models.MessageItemBase;

import kotlin.Unit;

import logging.Logger2;

import com.stfalcon.chatkit.messages.MessageListBuilder;

import com.stfalcon.chatkit.utils.DateUtils;

import animator.CustomItemAnimator;

public class MMChatPublicActivity extends BaseActivity implements MessageListBuilder.MessageTypeResolver {

    /**
     * ButterKnife.bind in onCreate fills these view fields from activity_chat.
     */
    @BindView(R.id.coordinatorLayout) CoordinatorLayout mCoordinatorLayout;
    @BindView(R.id.toolbar) Toolbar mToolbar;
    @BindView(R.id.input) MMInputView mMessageInput;
    @BindView(R.id.messagesList) MessagesList mMessagesList;
    @BindView(R.id.relativeLayout_unknownUserAlert) @Nullable View mRelativeLayoutUnknownUserAlert;
    @BindView(R.id.relativeLayout_unknownUserAlert2) @Nullable View mRelativeLayoutUnknownUserAlert2;
    @BindView(R.id.recyclerView) RecyclerView mRecyclerView;
    @BindView(R.id.cardView_userList) CardView mCardViewUserList;
    /**
     * The member adapter's constructor reassigns this field to the context it receives, which is
     * this same activity.
     */
    public Context   context = this;
    public String    roomId;
    public String    roomName;
    public long startAt;
    public String    createdByUserId;

    public MessagesListAdapter<ChatMessageItem> messagesAdapter;
    /**
     * The extra keys written here are the ones onCreate reads back, so both places must change
     * together.
     */
    public static void launch(Context context, String roomId, String roomName, long startAt, String createdByUserId) {
        Intent starter = new Intent(context, MMChatPublicActivity.class);
        starter.putExtra("RoomID",  roomId);
        starter.putExtra("RoomName",  roomName);
        starter.putExtra("StartAt", startAt);
        starter.putExtra("createdByUserId", createdByUserId);
        context.startActivity(starter);
    }

    @Override public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chat);

        ButterKnife.bind(this);

        roomId          = getIntent().getStringExtra("RoomID");
        roomName        = getIntent().getStringExtra("RoomName");
        createdByUserId = getIntent().getStringExtra("createdByUserId");
        // A missing StartAt extra leaves startAt at 0, and that value is then passed to
        // getRecentMessages and enterRoom.
        startAt = getIntent().getLongExtra("StartAt", 0);

        Logger2.info("mLongStartAt: " + startAt);

        setSupportActionBar(mToolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(roomName);

        mRelativeLayoutUnknownUserAlert.setVisibility(View.GONE);
        mRelativeLayoutUnknownUserAlert2.setVisibility(View.GONE);


        // ChatKit uses this id, passed to MessagesListAdapter, to tell outgoing messages from
        // incoming ones.
        String myUserId = MMFireChat.Companion.getInstance().getMUserId();
        // Text and photo messages get custom layouts for each direction. Stickers are a separate
        // content type keyed by stickerViewType, and this activity is the resolver that decides
        // which items count as stickers.
        MessageListBuilder messageBuilder = (new MessageListBuilder())
            .setOutcomingTextLayout(R.layout.item_custom_outcoming_text_message)
            .setOutcomingImageConfig(ImageMessageViewHolder.class,
                R.layout.item_custom_outcoming_image_message)
            .setIncomingImageConfig(ImageMessageHolder.class,
                R.layout.item_custom_incoming_image_message)
            .setIncomingTextConfig(TextMessageViewHolder.class,
                R.layout.item_custom_incoming_text_message)
            .registerContentType(stickerViewType,
                StickerAvatarViewHolder.class, R.layout.item_custom_incoming_sticker_message,
                StickerViewHolder.class, R.layout.item_custom_outcoming_sticker_message, this);

        // Picasso loads each avatar or photo URL and fades the image in over 200 ms when the load
        // succeeds; a failed load does nothing further.
        ImageLoader imageLoader = (ImageView imageView, String url) -> {
            com.squareup.picasso.Callback c;
            c = new com.squareup.picasso.Callback() {
                @Override public void onSuccess() {
                    YoYo.with(Techniques.FadeIn).duration(200)
                        .playOn(imageView);
                }

                @Override public void onError(Exception e) {}
            };

            // Only URLs containing "/image/user/" get the default user drawable as placeholder and
            // error image. Other images stay blank until they load.
            if (url.contains("/image/user/")) {
                Picasso.get()
                    .load(url)
                    .placeholder(R.drawable.ic_left_nav_photo)
                    .error(R.drawable.ic_left_nav_photo)
                    .into(imageView, c);
            } else {
                Picasso.get()
                    .load(url)
                    .into(imageView, c);
            }

        };

        messagesAdapter = new MessagesListAdapter<>(myUserId, messageBuilder, imageLoader);
        new DateUtils.Formatter() {
            @Override public String formatDate(Date date) {
                if (DateUtils.isToday(date)) {
                    return DateUtils.format(date, DateUtils.DateStyle.TIME);
                } else {
                    return DateUtils.format(date, DateUtils.DateStyle.STRING_DAY_MONTH_YEAR);
                }
            }
        };
        // Pages backwards in history from the oldest timestamp seen so far. Nothing is fetched
        // while oldestTimestamp is still 0, which is the case until at least one message has
        // arrived.
        messagesAdapter.setLoadMoreListener(new MessagesListAdapter.OnLoadMoreListener() {
            @Override public void onLoadMore(int page, int totalItemsCount) {
                Logger2.debug("onLoadMore: " + oldestTimestamp);
                if (oldestTimestamp != 0) {
                    ChatRoomManager.getInstance()
                        .getRecentMessages(roomId, oldestTimestamp, startAt)
                        .subscribe(new Consumer<ArrayList>() {
                            @Override public void accept(ArrayList list) {
                                ArrayList<ChatMessageItem> newList = new ArrayList<>();
                                // The raw ArrayList is cast to MDChatMessage elements, so any
                                // other element type fails here. oldestTimestamp drops to the
                                // smallest ts in the page: with oldest 300 and a page of 250 and
                                // 200, it becomes 200, and the next page starts there.
                                for (MDChatMessage message : (ArrayList<MDChatMessage>) list) {
                                    newList.add(new ChatMessageItem(message));
                                    long ts = message.getTimestamp();
                                    if (oldestTimestamp == 0) {
                                        oldestTimestamp = ts;
                                    }
                                    if (ts < oldestTimestamp) {
                                        oldestTimestamp = ts;
                                    }
                                }
                                if (newList.size() > 0) {
                                    // Older messages go to the end of the list, the opposite side
                                    // from live messages, which use addToStart.
                                    messagesAdapter.addToEnd(newList, true);
                                }
                            }
                        });
                }

            }
        });
        mMessagesList.setAdapter(messagesAdapter);


        // Each input callback forwards to one of the private senders below. A plain photo click
        // and an attachment click both end in takePhoto.
        mMessageInput.setInputListener((CharSequence input) -> sendText(input));
        mMessageInput.setAttachmentsListener(() -> onAttachmentsClick());
        mMessageInput.setOnPhotoButtonClickListener(view -> onPhotoButtonClick(view));
        mMessageInput.setOnStickerSelectedListener(
            sticker -> sendSticker(sticker));

        roomUserAdapter = new RoomUserRecyclerViewAdapter(this);
        // A span count of 1 with horizontal orientation lays the members out in a single scrolling
        // row.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(context, 1, RecyclerView.HORIZONTAL, false);
        mRecyclerView.setLayoutManager(gridLayoutManager);
        mRecyclerView.setAdapter(roomUserAdapter);
        mRecyclerView.setItemAnimator(new CustomItemAnimator());


        mCardViewUserList.setVisibility(View.VISIBLE);


    }
    @Override public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.

        getMenuInflater().inflate(R.menu.menu_chat_public, menu);
        MenuItem deleteItem = menu.findItem(R.id.menu_delete);
        // The delete item shows only for the room's creator. FirebaseAuth.getUid returns null when
        // nobody is signed in, and equals(null) is false.
        deleteItem.setVisible(createdByUserId.equals(FirebaseAuth.getInstance().getUid()));

        // The toolbar's up arrow finishes the activity directly. It is set here, after
        // setSupportActionBar in onCreate has installed the toolbar.
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View view) {
                finish();
            }
        });

        return true;
    }
    @Override public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.menu_delete) {
            // Finishing waits until closeRoom completes. The call then still falls through to the
            // superclass handler.
            ChatRoomManager.getInstance().closeRoom(roomId)
                .subscribe(new Action() {
                    @Override public void run() {
                        finish();
                    }
                });
        }
        return super.onOptionsItemSelected(item);
    }

    @Override public void onPause() {
        // Leaving the rooms and emptying the member lists here means the next onResume rebuilds
        // membership from fresh ADDED events.
        ChatRoomManager.getInstance().leaveAllRooms();
        roomUserAdapter.reset();
        super.onPause();
    }

    @Override public void onResume() {

        mMessageInput.updateStickerState();

        // Track the oldest and newest timestamps; only messages newer than the newest one are added
        ChatRoomManager.getInstance().subscribeMessageAdded(new Consumer<MDChatMessage>() {
            @Override public void accept(MDChatMessage mdChatMessage) {
                long ts = mdChatMessage.getTimestamp();
                // Live messages can also lower oldestTimestamp, which lets paging start as soon as
                // the first message arrives. A message older than newestTimestamp still updates
                // oldest but is not inserted. For example, after 100 arrives, a later 90 is
                // skipped.
                if (oldestTimestamp == 0 || ts < oldestTimestamp) {
                    oldestTimestamp = ts;
                }
                if (newestTimestamp == 0 || ts > newestTimestamp) {
                    newestTimestamp = ts;

                    ChatMessageItem messageItem = new ChatMessageItem(mdChatMessage);
                    messagesAdapter.addToStart(messageItem);

                }
            }
        });

        ChatRoomManager.getInstance().subscribeMessageChanged(new Consumer<MDChatMessage>() {
            @Override public void accept(MDChatMessage message) {
                ChatMessageItem messageItem = new ChatMessageItem(message);
                messagesAdapter.update(messageItem);
            }
        });
        ChatRoomManager.getInstance().subscribeUserBlocked(new Consumer<MDPublicRoomUser>() {
            @Override public void accept(MDPublicRoomUser user) {
                // Only a block on the room's creator closes this screen; blocks on other members
                // are ignored here.
                if (user.getId().equals(createdByUserId)) {
                    finish();
                }
            }
        });
        ChatRoomManager.getInstance().subscribeRoomUserAdded(new Consumer<MDPublicRoomUser>() {
            @Override public void accept(MDPublicRoomUser mdPublicRoomUser) {
                roomUserAdapter.applyUserChange(ChildEvent.ChildEventType.ADDED, mdPublicRoomUser);
            }
        });
        ChatRoomManager.getInstance().subscribeRoomUserChanged(new Consumer<MDPublicRoomUser>() {
            @Override public void accept(MDPublicRoomUser mdPublicRoomUser) {
                roomUserAdapter.applyUserChange(ChildEvent.ChildEventType.CHANGED, mdPublicRoomUser);
            }
        });
        ChatRoomManager.getInstance().subscribeRoomUserRemoved(new Consumer<MDPublicRoomUser>() {
            @Override public void accept(MDPublicRoomUser mdPublicRoomUser) {
                roomUserAdapter.applyUserChange(ChildEvent.ChildEventType.REMOVED, mdPublicRoomUser);
            }
        });
        // Only non-creators watch for the room closing; the creator closes it from the menu, which
        // finishes the screen itself.
        if (!createdByUserId.equals(FirebaseAuth.getInstance().getUid())) {
            ChatRoomManager.getInstance().subscribeRoomClosed(new Consumer<MDPublicRoomMetadata>() {
                @Override public void accept(MDPublicRoomMetadata metadata) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(context);
                    builder.setTitle("此聊天室已被關閉");
                    builder.setPositiveButton("確定", new DialogInterface.OnClickListener() {
                        @Override public void onClick(DialogInterface dialogInterface, int i) {
                            finish();
                        }
                    });
                    // The dialog cannot be dismissed by back or by touching outside, so its single
                    // button, which finishes the activity, is the only way out.
                    builder.setCancelable(false);
                    builder.show();
                }
            });
        }

        // Every subscriber above is registered before the room is entered.
        ChatRoomManager.getInstance().enterRoom(roomId, startAt);

        super.onResume();
    }

    ////////////// message //////////////
    public long oldestTimestamp = 0;
    /**
     * Both values stay 0 until the first message arrives. 0 means unset in the checks above.
     */
    public long newestTimestamp = 0;
    public static void onSendSuccess() {

    }

    public static void onSendError(Throwable e) {

    }

    /**
     * Returns true no matter how the send ends, since the send completes asynchronously after this
     * method returns. The success and error callbacks are empty static hooks.
     */
    private boolean sendText(CharSequence text) {
        Logger2.debug("onSubmit");

        ChatRoomManager.getInstance()
            .sendTextMessage(roomId, text.toString())
            .subscribe(
                () -> { onSendSuccess(); },
                e -> { onSendError(e); });
        return true;
    }

    public static void logError(Throwable e) {
        Logger2.error(e, "");
    }
    /**
     * Returns Unit.INSTANCE because the sticker listener has a Kotlin Unit return type. Failures
     * are logged through logError.
     */
    private Unit sendSticker(MDSticker sticker) {
        ChatRoomManager.getInstance()
            .sendStickerMessage(roomId, sticker)
            .subscribe(
                () -> { onStickerSent(); },
                e -> { logError(e); });
        return Unit.INSTANCE;
    }

    public static void onStickerSent() {}

    private void onAttachmentsClick() {
        takePhoto();
    }

    private void onPhotoButtonClick(View view) {
        takePhoto();
    }

    /**
     * The storage path combines the thumbnail folder, the user id, an underscore, the current
     * millisecond time and ".jpg". For user abc at millis 1700 that gives the folder followed by
     * abc_1700.jpg. The photo message is sent only after the upload succeeds, using mediaBaseUrl,
     * a slash and the stored object's path.
     */
    @Override public void onImageImported(Uri resultUri) {
        String path = MMAPI.publicChatThumbPath +
            FirebaseAuth.getInstance().getUid() + "_" + Calendar.getInstance().getTimeInMillis() + ".jpg";
        FirebaseUploadTool.uploadImage(
            context, path, resultUri,
            new OnSuccessListener<UploadTask.TaskSnapshot>() {
                @Override public void onSuccess(UploadTask.TaskSnapshot taskSnapshot) {
                    StorageMetadata storageMetadata = taskSnapshot.getMetadata();
                    String url = MMAPI.mediaBaseUrl + "/" + storageMetadata.getPath();
                    ChatRoomManager.getInstance()
                        .sendPhotoMessage(roomId, url)
                        .subscribe(
                            () -> onUploaded(),
                            e -> onUploadError(e));
                }
            }, new OnFailureListener() {
                @Override public void onFailure(@NonNull Exception exception) {}
            });
    }
    static private void onUploaded() {
    }

    static private void onUploadError(Throwable e) {

    }


    /**
     * Called for each item that ChatKit must place in a registered content type. It assumes every
     * item is a ChatMessageItem and fails the cast otherwise.
     */
    @Override public boolean isMessageOfType(MessageItemBase item, byte rawType) {
        return matchesViewType((ChatMessageItem)item, rawType);
    }

    /**
     * This is the same value passed to registerContentType. The boxed Byte is unboxed when compared
     * with the raw type.
     */
    public static final Byte stickerViewType = 2;

    // Only the sticker view type has custom content; it matches sticker messages
    public boolean matchesViewType(ChatMessageItem item, byte viewType) {
        // A sticker item matches only view type 2. Every other view type returns false, so those
        // items fall back to the default text and image holders.
        if (viewType == stickerViewType) {
            return item.isSticker();
        }
        return false;
    }

    @Override public void onBackPressed() {
        // The input view gets the first chance to consume back; the activity closes only when the
        // input view returns false.
        if (!mMessageInput.handleBackPressed()) {
            super.onBackPressed();
        }
    }

    @Override public void onImageCaptured(Uri uri) {

    }

    @Override public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Keeps member ids in order in users, for display, and maps each id to its name in
     * userMetadata. Every change triggers a full notifyDataSetChanged.
     */
    public class RoomUserRecyclerViewAdapter extends RecyclerView.Adapter {
        public ArrayList<MDSessionUser> users = new ArrayList<>();
        public HashMap<String, String> userMetadata = new HashMap<>();

        public final LayoutInflater inflater;

        public RoomUserRecyclerViewAdapter(Context context) {
            MMChatPublicActivity.this.context = context;
            inflater = LayoutInflater.from(context);
        }

        ////////////// room, data related //////////////

        public void applyUserChange(ChildEvent.ChildEventType type, MDPublicRoomUser updatedUser) {

            String userId   = updatedUser.getId();
            String userName = updatedUser.getName();

            switch (type) {
                case ADDED: {
                    users.add(new MDSessionUser(userId));
                    userMetadata.put(userId, userName);
                    break;
                }
                case REMOVED:
                    // ArrayList.remove(Object) removes the first element equal to this fresh
                    // MDSessionUser, so a match depends on MDSessionUser equality by id. A miss
                    // leaves users unchanged, while the name is still removed from the map.
                    users.remove(new MDSessionUser(userId));
                    userMetadata.remove(userId);
                    break;
                case CHANGED:
                    userMetadata.put(userId, userName);
                    break;
                default:
            }
            notifyDataSetChanged();
        }

        public void reset() {
            // Replaces both collections with new empty ones instead of clearing them, then redraws
            // the now empty strip.
            this.users = new ArrayList<>();
            this.userMetadata = new HashMap<>();
            notifyDataSetChanged();
        }


        ////////////// binder methods //////////////


        public void bindUser(MMChatPublicActivity.RoomUserRecyclerViewAdapter.NormalViewHolder newViewHolder, int position) {

            // Only the id reaches the row; userMetadata names are not used when binding.
            String userId = users.get(position).getId();

            newViewHolder.mmUserPhotoView.bindFirebaseUser(userId,
                true);
        }

        @Override public int getItemCount() {
            return users.size();
        }

        @Override public NormalViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Every row uses the same small member layout, so viewType is ignored.
            View view = inflater.inflate(R.layout.view_recycle_room_user_small, parent, false);
            return new NormalViewHolder(view);
        }

        @Override public void onBindViewHolder(RecyclerView.ViewHolder newViewHolder, int position) {
            bindUser((NormalViewHolder) newViewHolder, position);
        }

        /**
         * Routes the attach callback through handleAttached, which currently only runs the
         * superclass behaviour.
         */
        @Override public void onViewAttachedToWindow(RecyclerView.ViewHolder holder) {
            handleAttached((NormalViewHolder) holder);
        }

        public void handleAttached(NormalViewHolder newViewHolder) {
            super.onViewAttachedToWindow(newViewHolder);
        }

        ////////////// binder class //////////////

        public class NormalViewHolder extends RecyclerView.ViewHolder {
            @BindView(R.id.mmUserPhotoView) MMUserPhotoView mmUserPhotoView;

            public NormalViewHolder(View rootView) {
                super(rootView);
                ButterKnife.bind(this, rootView);
            }
        }
    }

    public RoomUserRecyclerViewAdapter roomUserAdapter;

    /**
     * Looks up the creator's name first, then opens the member list activity with the room details
     * and that name.
     */
    public void userList(View view) {
        ChatRoomManager.getInstance().fetchUserName(createdByUserId).
            subscribe(new Consumer<String>() {
                @Override public void accept(String userName) {
                    MMChatPublicRoomMemberListActivity.start(
                        context, roomId, roomName,
                        createdByUserId, userName);
                }
            });
    }
}
