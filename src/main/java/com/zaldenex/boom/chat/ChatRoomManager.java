/*
 * Runs a user's presence, public chat rooms, messages, blocks and map location in Firebase
 * Realtime Database through one shared instance. startSession pulls the user and session from
 * MMFireChat and then calls startPresence. startPresence watches the connection flag and the user
 * record, and it re-arms the online and offline values tracked in pendingDisconnects after each
 * reconnect. enterRoom registers room presence and opens listeners whose child events are reposted
 * on the EventBus as typed events, which callers get through the subscribe methods; leaveAllRooms
 * releases those listeners. Room creation and closing replant the user's GeoFire entry so its
 * server timestamp is refreshed.
 */
package com.zaldenex.boom.chat;

import android.location.Location;
import android.text.TextUtils;

import com.firebase.geofire.GeoFire;
import com.firebase.geofire.GeoLocation;
import com.firebase.geofire.GeoQuery;
import com.firebase.geofire.core.GeoHash;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.Query;
import com.google.firebase.database.ServerValue;
import com.zaldenex.boom.model.MDSticker;
import com.zaldenex.boom.model.chat.MDChatMessage;
import com.zaldenex.boom.model.chat.MDPublicRoomMetadata;
import com.zaldenex.boom.model.chat.MDPublicRoomUser;
import com.zaldenex.boom.model.chat.MDSessionUser;

import app.event.BusEvent;
import app.event.EventBus;
import app.event.EventType;
import app.image.ChildPaths;

import io.reactivex.Completable;
import io.reactivex.Maybe;
import io.reactivex.MaybeSource;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.BiFunction;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.functions.Predicate;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Random;

import org.reactivestreams.Publisher;

import rxfirebase.ChildEvent;
import rxfirebase.FirebaseObservables;

import logging.Logger2;

public class ChatRoomManager {
    /**
     * Shared instance, created lazily by getInstance on first use.
     */
    public static ChatRoomManager instance;

    public DatabaseReference rootReference = FirebaseDatabase.getInstance().getReference();
    public DatabaseReference publicReference = rootReference.child("public");
    /**
     * Assigned from MMFireChat in startSession and not read elsewhere in this class.
     */
    public DatabaseReference sessionReference;
    public DatabaseReference roomMessagesRef = publicReference.child("room-messages");
    public DatabaseReference roomMetadataRef = publicReference.child("room-metadata");

    public DatabaseReference moderatorsRef = publicReference.child("moderators");
    public DatabaseReference suspensionsRef = publicReference.child("suspensions");
    public DatabaseReference userNamesOnlineRef = publicReference.child("user-names-online");
    public DatabaseReference usersRef = rootReference.child("users");
    public DatabaseReference roomUsersRef = publicReference.child("room-users");

    public DatabaseReference roomBlockListRef = publicReference.child("room-block-list");
    public DatabaseReference userBlockRoomsRef = publicReference.child("user-block-rooms");
    public DatabaseReference locationRef = publicReference.child("location");
    public GeoFire geoFire;

    /**
     * Mirrors the .info/connected flag once startPresence runs, so startSession does nothing while
     * the client is connected.
     */
    public boolean inRoom;
    public MDPublicRoomUser currentUser;
    public String userId;
    public String userName;
    public boolean ready;
    public String sessionId;
    /**
     * Room ids already entered, each mapped to true; it stops enterRoom from registering a room
     * twice and is emptied by leaveAllRooms.
     */
    public HashMap enteredRooms;
    /**
     * Keyed by the reference's path string, each value a map holding "ref", "onlineValue" and
     * "offlineValue", so startPresence can re-arm every entry after a reconnect.
     */
    public HashMap pendingDisconnects;
    /**
     * Caps how many of the newest messages the message queries return.
     */
    public int messageLimit;
    /**
     * Holds the per-room listeners from the observe methods; it is swapped for a new instance on
     * dispose because a disposed CompositeDisposable disposes anything added to it later.
     */
    public CompositeDisposable roomDisposables;
    public CompositeDisposable presenceDisposables;
    public GeoQuery geoQuery;
    public DatabaseReference userReference;
    public Random random;
    /**
     * Drawn once from random in [0, 1) and reused, so every jitterLatitude call shifts by the same
     * amount.
     */
    public Double jitter;

    /**
     * Writes through LocationGeoFire, so the entry also gets a server timestamp.
     */
    public void updateLocation(Location location) {
        geoFire.setLocation(userId, new GeoLocation(location.getLatitude(), location.getLongitude()));
    }

    public void removeGeoListeners() {
        geoQuery.removeAllListeners();
    }

    private static void logStatusError(Throwable t) {
        Logger2.error(t, "");
    }

    private static void logPresenceError(Throwable t) {
        Logger2.error(t, "");
    }

    private static void logMessageError(Throwable t) {
        Logger2.error(t, "");
    }

    private static void logRoomError(Throwable t) {
        Logger2.error(t, "");
    }

    private static void logUserError(Throwable t) {
        Logger2.error(t, "");
    }

    private static void logBlockError(Throwable t) {
        Logger2.error(t, "");
    }

    private static void logBlockUserError(Throwable t) {
        Logger2.error(t, "");
    }

    private static void logClosedError(Throwable t) {
        Logger2.error(t, "");
    }

    /**
     * Synchronized so that two threads racing on the first call cannot create two instances.
     */
    public static synchronized ChatRoomManager getInstance() {
        if (instance == null) {
            instance = new ChatRoomManager();
        }

        return instance;
    }

    /**
     * The subscribe methods only register on the EventBus; events arrive only after enterRoom has
     * started the matching observe listeners, and leaveAllRooms drops every subscription.
     */
    public void subscribeRoomUserAdded(Consumer<? super MDPublicRoomUser> callback) {
       EventBus.getInstance().subscribe2(MDPublicRoomUser.class, EventType.ROOM_USER_ADDED, callback);
    }

    public void subscribeRoomUserChanged(Consumer<? super MDPublicRoomUser> callback) {
        EventBus.getInstance().subscribe2(MDPublicRoomUser.class, EventType.ROOM_USER_CHANGED, callback);
    }

    public void subscribeRoomUserRemoved(Consumer<? super MDPublicRoomUser> callback) {
        EventBus.getInstance().subscribe2(MDPublicRoomUser.class, EventType.ROOM_USER_REMOVED, callback);
    }

    public void subscribeUserBlocked(Consumer<? super MDPublicRoomUser> callback) {
        EventBus.getInstance().subscribe2(MDPublicRoomUser.class, EventType.USER_BLOCK_ME, callback);
    }

    public void subscribeBlockUserAdded(Consumer<? super MDPublicRoomUser> callback) {
        EventBus.getInstance().subscribe2(MDPublicRoomUser.class, EventType.ROOM_BLOCK_USER_ADDED, callback);
    }

    public void subscribeBlockUserRemoved(Consumer<? super MDPublicRoomUser> callback) {
        EventBus.getInstance().subscribe2(MDPublicRoomUser.class, EventType.ROOM_BLOCK_USER_REMOVED, callback);
    }

    public void subscribeMessageAdded(Consumer<? super MDChatMessage> callback) {
        EventBus.getInstance().subscribe2(MDChatMessage.class, EventType.MESSAGE_ADDED, callback);
    }

    public void subscribeMessageChanged(Consumer<? super MDChatMessage> callback) {
        EventBus.getInstance().subscribe2(MDChatMessage.class, EventType.MESSAGE_CHANGED, callback);
    }

    public void subscribeRoomClosed(Consumer<? super MDPublicRoomMetadata> callback) {
        EventBus.getInstance().subscribe2(MDPublicRoomMetadata.class, EventType.ROOM_CLOSED, callback);
    }

    /**
     * Each child of room-users/<roomId> is keyed by user id and holds one node per session. The
     * mapper takes the first session's value, so a user with several sessions is reported once,
     * keyed by user id. Moved events reach no case and are not posted.
     */
    public final Disposable observeRoomUser(String roomId) {
        Disposable subscription = FirebaseObservables
                .childEventsMapped(roomUsersRef.child(roomId), new Function<ChildEvent<DataSnapshot>, ChildEvent<MDPublicRoomUser>>() {
                    @Override
                    public ChildEvent<MDPublicRoomUser> apply(ChildEvent<DataSnapshot> dataSnapshotChildEvent) throws Exception {
                        DataSnapshot snapshot = dataSnapshotChildEvent.getValue()
                                .getChildren()
                                .iterator()
                                .next();
                        MDPublicRoomUser userData = snapshot.getValue(MDPublicRoomUser.class);
                        return new ChildEvent<>(dataSnapshotChildEvent.getKey(), userData, dataSnapshotChildEvent.getType());
                    }
                })
                .subscribe(new Consumer<ChildEvent<MDPublicRoomUser>>() {
                    @Override
                    public void accept(ChildEvent<MDPublicRoomUser> userChildEvent) throws Exception {
                        switch (userChildEvent.getType()) {
                            case ADDED:
                                EventBus.getInstance().post(new BusEvent(EventType.ROOM_USER_ADDED, userChildEvent.getValue()));
                                break;
                            case CHANGED:
                                EventBus.getInstance().post(new BusEvent(EventType.ROOM_USER_CHANGED, userChildEvent.getValue()));
                                break;
                            case REMOVED:
                                EventBus.getInstance().post(new BusEvent(EventType.ROOM_USER_REMOVED, userChildEvent.getValue()));
                                break;
                        }
                    }
                }, error -> logUserError(error));
        roomDisposables.add(subscription);
        return subscription;
    }

    /**
     * The snapshot is a query result keyed by room id, so the first child is the first matching
     * room; when nothing matches, an empty metadata object stands in so callers can test isEmpty
     * instead of handling null.
     */
    private static MDPublicRoomMetadata toRoomMetadata(DataSnapshot dataSnapshot) {
        if (dataSnapshot.exists()) {
            return dataSnapshot
                    .getChildren().iterator().next()
                    .getValue(MDPublicRoomMetadata.class);
        } else {
            return new MDPublicRoomMetadata();
        }
    }

    /**
     * Drops the path from pendingDisconnects at once, so neither a reconnect in startPresence nor
     * a pending registerPresence callback writes the online value back. The disconnect handler is
     * cancelled only after the write succeeds.
     */
    public final void removePresence(final DatabaseReference ref, final HashMap value) {
        String refPath = ref.toString();

        ref.setValue(value).addOnSuccessListener(new OnSuccessListener<Void>() {
            @Override
            public void onSuccess(Void aVoid) {
                ref.onDisconnect().cancel();
            }
        });

        pendingDisconnects.remove(refPath);
    }

    // Registers the offline value for disconnect, then writes the online value while the path is still tracked.
    public final void registerPresence(DatabaseReference ref, Object value, Object offlineValue) {
        // The online value is written only after the server accepts the disconnect handler, so a
        // dropped connection can't leave it online with nothing set to clear it. The containsKey
        // check skips the write if removePresence or stopSession dropped the path in the meantime.
        ref.onDisconnect().setValue(offlineValue).addOnSuccessListener(new OnSuccessListener<Void>() {
            @Override
            public void onSuccess(Void aVoid) {
                if (pendingDisconnects.containsKey(ref.toString())) {
                    ref.setValue(value);
                }
            }
        });

        HashMap pathData = new HashMap();
        pathData.put("ref", ref);
        pathData.put("onlineValue", value);
        pathData.put("offlineValue", offlineValue);
        // Added synchronously, before the asynchronous success callback above can run, so that
        // callback finds the entry.
        pendingDisconnects.put(ref.toString(), pathData);
    }

    /**
     * Starts the chain LocationListener, RemoveFlagListener, ReplantFlagTask: read the stored
     * location, delete it, then write it again a second later with a fresh timestamp.
     */
    public final void replantFlag() {
        Logger2.log("重新插棋");
        geoFire.getLocation(userId, new LocationListener(this));
    }

    public void disposeRoomSubscriptions() {
        roomDisposables.dispose();
        roomDisposables = new CompositeDisposable();
    }

    public void disposePresenceSubscriptions() {
        presenceDisposables.dispose();
        presenceDisposables = new CompositeDisposable();
    }

    public ChatRoomManager() {
        userReference = null;
        inRoom = false;
        currentUser = null;
        userId = null;
        userName = null;
        ready = false;
        sessionId = null;
        enteredRooms = new HashMap();
        pendingDisconnects = new HashMap();
        messageLimit = 10;
        roomDisposables = new CompositeDisposable();
        presenceDisposables = new CompositeDisposable();
        geoFire = new LocationGeoFire(locationRef);
        random = new Random();
        jitter = null;

        // Query with a placeholder centre of 0,0 and a 0.1 km radius, to be moved later by
        // updateGeoQuery.
        geoQuery = geoFire.queryAtLocation(new GeoLocation(0.0, 0.0), 0.1);
        userId = FirebaseAuth.getInstance().getUid();
        // messageLimit was set to 10 above, so this keeps 10.
        messageLimit = (messageLimit != 0 ? messageLimit : 10);
    }

    /**
     * Needs userId, sessionId and userReference set first, as startSession does before calling it.
     */
    public final void startPresence() {
        Disposable subscription = FirebaseObservables
                .valueChangesMapped(rootReference.getRoot().child(".info/connected"), new Function<DataSnapshot, Boolean>() {
                    @Override
                    public Boolean apply(DataSnapshot snapshot) throws Exception {
                        return snapshot.getValue(Boolean.class);
                    }
                })
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean connected) throws Exception {
                        // Whenever the client connects, every tracked presence path is armed again
                        // before its online value is rewritten, in the same order registerPresence
                        // uses.
                        inRoom = connected;

                        // Re-register the disconnect handlers after every reconnect
                        if (connected) {
                            for (Object refKey : pendingDisconnects.keySet()) {
                                HashMap pathData = (HashMap) pendingDisconnects.get(refKey);
                                final DatabaseReference ref = (DatabaseReference) pathData.get("ref");
                                ref.onDisconnect().setValue(pathData.get("offlineValue")).addOnSuccessListener(new OnSuccessListener<Void>() {
                                    @Override
                                    public void onSuccess(Void aVoid) {
                                        ref.setValue(pathData.get("onlineValue"));
                                    }
                                });
                            }
                        }
                    }
                }, error -> logPresenceError(error));
        presenceDisposables.add(subscription);
        // Marks this session online under user-names-online/<userId>/<sessionId>; a null offline
        // value deletes the node when the client disconnects.
        registerPresence(userNamesOnlineRef.child(userId).child(sessionId), new MDSessionUser(userId, userName), null);
        Disposable userSubscription = FirebaseObservables
                .valueChangesMapped(userReference, new Function<DataSnapshot, MDPublicRoomUser>() {
                    @Override
                    public MDPublicRoomUser apply(DataSnapshot snapshot) throws Exception {
                        return snapshot.getValue(MDPublicRoomUser.class);
                    }
                })
                .subscribe(new Consumer<MDPublicRoomUser>() {
                    @Override
                    public void accept(MDPublicRoomUser user) throws Exception {
                        // Runs on the first value and on every change to the user record.
                        initCurrentUser(user);
                    }
                }, error -> logStatusError(error));

        presenceDisposables.add(userSubscription);
    }

    /**
     * Registers the session under the refreshed name and replants the flag each time the user
     * record changes.
     */
    public final void initCurrentUser(MDPublicRoomUser user) {
        currentUser = user;
        userName = user.getName();
        registerPresence(userNamesOnlineRef.child(userId).child(sessionId), new MDSessionUser(userId, userName), null);
        replantFlag();
    }

    public void startSession() {
        // Skipped while connected, so a session is not restarted on a live connection.
        if (!inRoom) {
            userName = FirebaseAuth.getInstance().getCurrentUser().getDisplayName();
            userId = FirebaseAuth.getInstance().getUid();
            userReference = MMFireChat.Companion.getInstance().getMUserReference();
            this.sessionReference = MMFireChat.Companion.getInstance().getMSessionReference();
            this.sessionId = MMFireChat.Companion.getInstance().getMSessionId();
            this.currentUser = MMFireChat.Companion.getInstance().getMUser();
            // Old presence listeners are disposed first so a restart does not leave duplicate
            // connection watchers.
            disposePresenceSubscriptions();
            startPresence();
        }
    }

    /**
     * Does nothing if no session was started. Clearing pendingDisconnects stops reconnect handling
     * from re-registering paths once the session has ended.
     */
    public void stopSession() {
        if (sessionId != null) {
            userNamesOnlineRef.child(userId).child(sessionId).setValue(null);
            // Removes the GeoFire entry keyed by the signed-in uid, the same key replantFlag's
            // chain deletes.
            geoFire.getDatabaseReference().child(FirebaseAuth.getInstance().getUid())
                    .setValue(null);
            geoQuery.removeAllListeners();
            inRoom = false;
            pendingDisconnects = new HashMap();
            disposePresenceSubscriptions();
        }
    }

    /**
     * Each user keeps at most one room record: if findUserRoom finds one, it is reopened with the
     * new name and a fresh start time; otherwise a new id is pushed. Either way the stored
     * metadata is read back, so the server timestamp is resolved in the result.
     */
    public Maybe<MDPublicRoomMetadata> createRoom(final String roomName) {
        return findUserRoom(userId)
                .flatMap(new Function<MDPublicRoomMetadata, MaybeSource<MDPublicRoomMetadata>>() {
                    @Override
                    public MaybeSource<MDPublicRoomMetadata> apply(MDPublicRoomMetadata metadata) throws Exception {
                        if (!metadata.isEmpty()) {
                            HashMap values = new HashMap();
                            values.put("startAt", ServerValue.TIMESTAMP);
                            values.put("name", roomName);
                            values.put("isOpened", true);

                            return FirebaseObservables
                                    .updateChildren(roomMetadataRef.child(metadata.getId()), values)
                                    .andThen(getRoomMetadata(metadata.getId()));
                        } else {
                            final DatabaseReference ref = roomMetadataRef.push();
                            // Constructor arguments in order: null, the start time, the creator,
                            // the id from push, opened, the name, 0L and "public".
                            MDPublicRoomMetadata newMetadata = new MDPublicRoomMetadata(
                                    null,
                                    ServerValue.TIMESTAMP,
                                    userId,
                                    ref.getKey(),
                                    true,
                                    roomName,
                                    0L,
                                    "public");
                            return FirebaseObservables
                                    .setValue(ref, newMetadata)
                                    .andThen(getRoomMetadata(ref.getKey()));
                        }
                    }
                }).doOnSuccess(new Consumer<MDPublicRoomMetadata>() {
                    @Override
                    public void accept(MDPublicRoomMetadata roomMetadata) throws Exception {
                        // Refreshes the user's location timestamp once the room is saved.
                        replantFlag();
                    }
                });
    }

    /**
     * An empty id returns at once. A room whose metadata has an empty name is skipped. A room
     * already in enteredRooms is not entered twice.
     */
    public void enterRoom(final String id, final long initTime) {
        if (TextUtils.isEmpty(id)) {
            return;
        }

        getRoomMetadata(id).subscribe(new Consumer<MDPublicRoomMetadata>() {
            @Override
            public void accept(MDPublicRoomMetadata metadata) throws Exception {
                if (TextUtils.isEmpty(metadata.getName())) {
                    return;
                }

                if (enteredRooms.containsKey(id)) {
                    return;
                }

                enteredRooms.put(id, true);

                // Room presence is only registered once currentUser is known; without it the user
                // receives the room's events but is not listed in room-users.
                if (currentUser != null) {
                    DatabaseReference refOfCurrentUser = publicReference
                            .child("room-users")
                            .child(id)
                            .child(userId)
                            .child(sessionId);
                    registerPresence(refOfCurrentUser, new MDSessionUser(userId, userName), null);
                }

                observeRoomMessages(id, initTime);
                observeRoomClosed(id);
                // observeUserBlocks watches per user rather than per room, so it is started only
                // for the first room entered since the last leaveAllRooms.
                if (enteredRooms.size() == 1) {
                    observeUserBlocks();
                }
                observeRoomUser(id);

                // Only the room's creator listens to its block list.
                if (metadata.getCreatedByUserId().equals(userId)) {
                    observeBlockedRoomUsers(id);
                }

                EventBus.getInstance().post(new BusEvent(EventType.ROOM_ENTERED, metadata));
            }
        }, error -> logRoomError(error));
    }

    /**
     * Each child under user-block-rooms/<userId> stores the id of a user who blocked the current
     * user; names are left empty, and a missing node gives an empty list.
     */
    public Maybe<ArrayList<MDPublicRoomUser>> getBlockedUsers() {
        return FirebaseObservables.singleValueMapped(userBlockRoomsRef.child(userId), new Function<DataSnapshot, ArrayList<MDPublicRoomUser>>() {
            @Override
            public ArrayList<MDPublicRoomUser> apply(DataSnapshot snapshot) throws Exception {
                ArrayList<MDPublicRoomUser> list = new ArrayList<>();
                for (DataSnapshot data : snapshot.getChildren()) {
                    HashMap val = (HashMap) data.getValue();
                    list.add(new MDPublicRoomUser((String) val.get("userId"), ""));
                }
                return list;
            }
        }).defaultIfEmpty(new ArrayList<>());
    }

    // Shifts the latitude by a per-instance random offset of up to 0.005 degrees either way.
    public double jitterLatitude(double latitude){

        if (random == null){
            random = new Random();
            jitter = random.nextDouble();
        }
        if (jitter == null) {
            jitter = random.nextDouble();
        }
        // jitter of 0.25 gives 0.25 * 0.01 - 0.005 = -0.0025 degrees, so latitude 25.0 becomes
        // 24.9975.
        return latitude + (jitter * .01 + -.005);
    }


    /**
     * Returns up to messageLimit of the latest messages with timestamps from startTime to endTime
     * - 1. With endTime 5000, a message stamped 5000 is left out, so paging back from the oldest
     * shown message does not repeat it.
     */
    public Maybe<ArrayList<MDChatMessage>> getRecentMessages(final String roomId, final long endTime, final long startTime) {
        Query ref = roomMessagesRef
                .child(roomId)
                .limitToLast(messageLimit)
                .orderByChild("timestamp")
                .startAt(startTime)
                .endAt(endTime - 1);
        return FirebaseObservables
                .singleValueMapped(ref, new Function<DataSnapshot, ArrayList<MDChatMessage>>() {
                    @Override
                    public ArrayList<MDChatMessage> apply(DataSnapshot snapshot) throws Exception {
                        ArrayList<MDChatMessage> list = new ArrayList<>();
                        for (DataSnapshot data : snapshot.getChildren()) {
                            list.add(data.getValue(MDChatMessage.class));
                        }
                        return list;
                    }
                })
                .defaultIfEmpty(new ArrayList<>());
    }

    /**
     * Matches rooms by createdByUserId; with no match the result is an empty MDPublicRoomMetadata
     * rather than an empty Maybe.
     */
    public Maybe<MDPublicRoomMetadata> findUserRoom(final String userId) {
        Query query = roomMetadataRef
                .orderByChild("createdByUserId")
                .equalTo(userId);
        return FirebaseObservables
                .singleValueMapped(query, ChatRoomManager::toRoomMetadata)
                .defaultIfEmpty(new MDPublicRoomMetadata());
    }

    /**
     * Only clears isOpened, which observeRoomClosed reports to everyone inside the room, then
     * replants the flag.
     */
    public Completable closeRoom(final String id) {
        HashMap values = new HashMap();
        values.put("isOpened", false);
        return FirebaseObservables.updateChildren(roomMetadataRef.child(id), values)
                .doOnComplete(new Action() {
                    @Override
                    public void run() throws Exception {
                        replantFlag();
                    }
                });
    }

    /**
     * Deletes this session's node in every entered room when currentUser is set. It then disposes
     * all room listeners and clears every EventBus subscription, so callers must subscribe again
     * after entering a new room.
     */
    public void leaveAllRooms() {
        Iterator<Map.Entry<String, Boolean>> it = enteredRooms.entrySet().iterator();

        while (it.hasNext()) {
            Map.Entry<String, Boolean> entry = it.next();
            if (entry.getValue()) {
                DatabaseReference roomUserRef = publicReference
                        .child("room-users")
                        .child(entry.getKey());

                if (currentUser != null) {
                    DatabaseReference refOfCurrentUser = roomUserRef
                            .child(userId)
                            .child(sessionId);
                    // A null value deletes the node, and removePresence also cancels its
                    // disconnect handler.
                    removePresence(refOfCurrentUser, null);
                }
            }
        }
        enteredRooms.clear();
        disposeRoomSubscriptions();
        EventBus.getInstance().unsubscribeAll();
    }

    public Completable sendTextMessage(final String roomId, final String msg) {
        String message = msg;

        // Text over 400 characters is cut to its first 399; a 450-character message is stored as
        // 399 characters.
        if (msg.length() > 400) {
            message = msg.substring(0, 399);
        }

        return sendMessage(roomId, message, "default", null);
    }

    public Completable sendStickerMessage(final String roomId, final MDSticker sticker) {
        // Sticker messages carry an empty text body and the sticker object.
        return sendMessage(roomId, "", "sticker", sticker);

    }

    public Completable sendPhotoMessage(final String roomId, final String downloadUrl) {
        // The photo's download URL is stored as the message text.
        return sendMessage(roomId, downloadUrl, "photo", null);
    }

    /**
     * push() creates the key locally, so the key is stored inside the message and the write is
     * returned as a Completable; the timestamp is filled in by the server.
     */
    public Completable sendMessage(final String roomId, final String msg, final String type, final MDSticker sticker) {
        final DatabaseReference ref = roomMessagesRef
                .child(roomId)
                .push();
        MDChatMessage message = new MDChatMessage(msg,
                ref.getKey(),
                userName,
                null,
                type,
                userId,
                ServerValue.TIMESTAMP,
                null,
                sticker,
                false);
        return FirebaseObservables.setValue(ref, message);
    }

    /**
     * Starts from messages stamped at or after initTime, capped at the newest messageLimit;
     * removed and moved messages are ignored.
     */
    public final Disposable observeRoomMessages(String roomId, long initTime) {
        Query query = roomMessagesRef.child(roomId)
                .limitToLast(messageLimit)
                .orderByChild("timestamp")
                .startAt(initTime);
        Disposable subscription = FirebaseObservables.childEventsMapped(query,
                new Function<ChildEvent<DataSnapshot>, ChildEvent<MDChatMessage>>() {
                    @Override
                    public ChildEvent<MDChatMessage> apply(ChildEvent<DataSnapshot> snapshotChildEvent) throws Exception {
                        MDChatMessage message = snapshotChildEvent.getValue().getValue(MDChatMessage.class);
                        return new ChildEvent<>(snapshotChildEvent.getKey(), message, snapshotChildEvent.getType());
                    }
                })
                .subscribe(new Consumer<ChildEvent<MDChatMessage>>() {
                               @Override
                               public void accept(ChildEvent<MDChatMessage> messageChildEvent) throws Exception {
                                   MDChatMessage message = messageChildEvent.getValue();
                                   switch (messageChildEvent.getType()) {
                                       case ADDED:
                                           EventBus.getInstance().post(new BusEvent(EventType.MESSAGE_ADDED, message));
                                           break;
                                       case CHANGED:
                                           EventBus.getInstance().post(new BusEvent(EventType.MESSAGE_CHANGED, message));
                                           break;
                                       default:
                                           break;
                                   }
                               }
                           },
                        error -> logMessageError(error));
        roomDisposables.add(subscription);
        return subscription;
    }

    /**
     * Fires for the first value too, so entering an already closed room posts ROOM_CLOSED at once,
     * and again on each later change while it stays closed.
     */
    public final Disposable observeRoomClosed(String roomId) {
        Disposable subscription = FirebaseObservables
                .valueChangesMapped(roomMetadataRef.child(roomId), new Function<DataSnapshot, MDPublicRoomMetadata>() {
                    @Override
                    public MDPublicRoomMetadata apply(DataSnapshot snapshot) throws Exception {
                        return snapshot.getValue(MDPublicRoomMetadata.class);
                    }
                })
                .filter(new Predicate<MDPublicRoomMetadata>() {
                    @Override
                    public boolean test(MDPublicRoomMetadata metadata) throws Exception {
                        return !metadata.isOpened();
                    }
                })
                .subscribe(new Consumer<MDPublicRoomMetadata>() {
                    @Override
                    public void accept(MDPublicRoomMetadata metadata) throws Exception {
                        EventBus.getInstance().post(new BusEvent(EventType.ROOM_CLOSED, metadata));
                    }
                }, error -> logClosedError(error));
        roomDisposables.add(subscription);
        return subscription;
    }

    /**
     * Each entry is written by setUserBlocked under the blocked user's id and holds the blocker's
     * id, so the posted user is the one who blocked the current user. Only additions are posted.
     */
    public final Disposable observeUserBlocks() {
        Disposable subscription = FirebaseObservables
                .childEventsMapped(userBlockRoomsRef.child(userId), new Function<ChildEvent<DataSnapshot>, ChildEvent<MDPublicRoomUser>>() {
                    @Override
                    public ChildEvent<MDPublicRoomUser> apply(ChildEvent<DataSnapshot> event) throws Exception {
                        HashMap val = (HashMap) event.getValue().getValue();
                        String userId = (String) val.get("userId");
                        return new ChildEvent<>(event.getKey(), new MDPublicRoomUser(userId, ""), event.getType());
                    }
                })
                .subscribe(new Consumer<ChildEvent<MDPublicRoomUser>>() {
                    @Override
                    public void accept(ChildEvent<MDPublicRoomUser> event) throws Exception {
                        if (event.getType() == ChildEvent.ChildEventType.ADDED) {
                            EventBus.getInstance().post(new BusEvent(EventType.USER_BLOCK_ME, event.getValue()));
                        }
                    }
                }, error -> logBlockError(error));
        roomDisposables.add(subscription);
        return subscription;
    }

    /**
     * The keys under room-block-list/<roomId> are blocked user ids. Each event waits for that
     * user's name from users/<id>/name, which is set on the same event before ADDED or REMOVED is
     * posted.
     */
    public final Disposable observeBlockedRoomUsers(String roomId) {
        Disposable subscription = FirebaseObservables
                .childEventsMapped(roomBlockListRef.child(roomId), new Function<ChildEvent<DataSnapshot>, ChildEvent<MDPublicRoomUser>>() {
                    @Override
                    public ChildEvent<MDPublicRoomUser> apply(ChildEvent<DataSnapshot> event) throws Exception {
                        DataSnapshot snapshot = event.getValue();
                        String key = snapshot.getKey();
                        return new ChildEvent<>(event.getKey(), new MDPublicRoomUser(key, ""), event.getType());
                    }
                })
                .flatMap(new Function<ChildEvent<MDPublicRoomUser>, Publisher<String>>() {
                    @Override
                    public Publisher<String> apply(ChildEvent<MDPublicRoomUser> event) throws Exception {
                        return fetchUserName(event.getValue().getId()).toFlowable();
                    }
                }, new BiFunction<ChildEvent<MDPublicRoomUser>, String, ChildEvent<MDPublicRoomUser>>() {
                    @Override
                    public ChildEvent<MDPublicRoomUser> apply(ChildEvent<MDPublicRoomUser> innerEvent, String name) throws Exception {
                        innerEvent.getValue().setName(name);
                        return innerEvent;
                    }
                })
                .subscribe(new Consumer<ChildEvent<MDPublicRoomUser>>() {
                    @Override
                    public void accept(ChildEvent<MDPublicRoomUser> event) throws Exception {
                        switch (event.getType()) {
                            case ADDED:
                                EventBus.getInstance().post(new BusEvent(EventType.ROOM_BLOCK_USER_ADDED, event.getValue()));
                                break;
                            case REMOVED:
                                EventBus.getInstance().post(new BusEvent(EventType.ROOM_BLOCK_USER_REMOVED, event.getValue()));
                                break;
                        }
                    }
                }, error -> logBlockUserError(error));
        roomDisposables.add(subscription);
        return subscription;
    }

    /**
     * Both entries go into one updateChildren call on the root, so they are written or cleared
     * together; null values delete them when unblocking.
     */
    public Completable setUserBlocked(final String roomId, final String targetUserId, boolean isBlocked) {
        Map pathData = new HashMap();

        if (isBlocked) {
            HashMap val = new HashMap();
            val.put("userId", targetUserId);

            HashMap meVal = new HashMap();
            meVal.put("userId", userId);

            // The room gets the blocked user's id, and the blocked user's own list gets the
            // blocker's id, which observeUserBlocks reads.
            pathData.put(ChildPaths.getChildPath(roomBlockListRef.child(roomId).child(targetUserId)), val);
            pathData.put(ChildPaths.getChildPath(userBlockRoomsRef.child(targetUserId).child(userId)), meVal);
        } else {
            pathData.put(ChildPaths.getChildPath(roomBlockListRef.child(roomId).child(targetUserId)), null);
            pathData.put(ChildPaths.getChildPath(userBlockRoomsRef.child(targetUserId).child(userId)), null);
        }

        return FirebaseObservables.updateChildren(rootReference, pathData);
    }

    public GeoQuery getGeoQuery() {
        return this.geoQuery;
    }

    /**
     * The query is changed in place, so listeners already on it see results for the new centre and
     * radius; GeoFire radii are in kilometres.
     */
    public GeoQuery updateGeoQuery(LatLng center, int radius) {
        geoQuery.setCenter(new GeoLocation(center.latitude, center.longitude));
        geoQuery.setRadius(radius);
        return geoQuery;
    }

    public final Maybe<MDPublicRoomMetadata> getRoomMetadata(String id) {
        return FirebaseObservables
                .singleValueMapped(roomMetadataRef.child(id), new Function<DataSnapshot, MDPublicRoomMetadata>() {
                    @Override
                    public MDPublicRoomMetadata apply(DataSnapshot dataSnapshot) throws Exception {
                        Logger2.debug(dataSnapshot.getValue(MDPublicRoomMetadata.class));
                        return dataSnapshot.getValue(MDPublicRoomMetadata.class);
                    }
                });
    }

    /**
     * Reads only the name field of the user record and casts it to String.
     */
    public Maybe<String> fetchUserName(String userId) {
        return FirebaseObservables.
                singleValueMapped(usersRef.child(userId).child("name"), new Function<DataSnapshot, String>() {
                    @Override
                    public String apply(DataSnapshot snapshot) throws Exception {
                        return (String) snapshot.getValue();
                    }
                });
    }

    // Stores a server timestamp next to the geohash and coordinates.
    public class LocationGeoFire extends GeoFire {
        public LocationGeoFire(DatabaseReference databaseReference) {
            super(databaseReference);
        }

        @Override
        public void setLocation(String key, GeoLocation location) {
            // Routes the two-argument form through the listener form so every write carries the
            // timestamp.
            this.setLocation(key, location, (CompletionListener) null);
        }

        @Override
        public void setLocation(final String key, final GeoLocation location, final CompletionListener listener) {
            if (key == null) {
                throw new NullPointerException();
            } else {
                DatabaseReference keyRef = this.getDatabaseReference().child(key);
                GeoHash geoHash = new GeoHash(location);
                Map<String, Object> updates = new HashMap();
                updates.put("g", geoHash.getGeoHashString());
                updates.put("l", Arrays.asList(new Double[]{location.latitude, location.longitude}));
                // Written in the same setValue as g and l, with the geohash as priority, so each
                // replant updates the time together with the position.
                updates.put("timestamp", ServerValue.TIMESTAMP);
                if (listener != null) {
                    keyRef.setValue(updates, geoHash.getGeoHashString(), new DatabaseReference.CompletionListener() {
                        public void onComplete(DatabaseError error, DatabaseReference ref) {
                            listener.onComplete(key, error);
                        }
                    });
                } else {
                    keyRef.setValue(updates, geoHash.getGeoHashString());
                }

            }
        }
    }


}
