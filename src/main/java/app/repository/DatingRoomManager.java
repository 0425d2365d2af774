/*
 * Singleton that runs the dating chat against the Firebase Realtime Database under the dating-xmas
 * node. It tracks connection state and per-session presence, creates, joins, enters, leaves and
 * closes rooms, and sends messages while counting mission progress. It turns database child and
 * value events into EventBus posts, which UI code receives through the on... subscribe methods.
 * Presence writes are kept in mOnDisconnectMap so they can be re-armed after each reconnect and
 * dropped once a node is written for good. initSession must run before room calls, since it fills
 * the user, session and current-user fields they read. Room listeners collect in mDisposables and
 * are torn down together.
 */
package app.repository;

import android.text.TextUtils;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.MutableData;
import com.google.firebase.database.ServerValue;
import com.google.firebase.database.Transaction;
import com.google.firebase.database.ValueEventListener;
import com.zaldenex.boom.api.MMAPI;
import com.zaldenex.boom.chat.MMFireChat;
import com.zaldenex.boom.dating.bean.MDDatingActiveMission;
import com.zaldenex.boom.dating.bean.MDDatingActiveRoom;
import com.zaldenex.boom.dating.bean.MDXmasUserMissionStatus;
import com.zaldenex.boom.dating.util.chat.model.MDDatingActiveUser;
import com.zaldenex.boom.model.MDSticker;
import com.zaldenex.boom.model.chat.MDChatMessage;
import com.zaldenex.boom.model.chat.MDPublicRoomUser;
import com.zaldenex.boom.model.chat.MDSessionUser;

import app.event.BusEvent;
import app.event.EventBus;
import app.event.EventType;
import app.image.ChildPaths;
import app.image.DialogHelper;

import io.reactivex.Completable;
import io.reactivex.Maybe;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import rxfirebase.ChildEvent;
import rxfirebase.FirebaseObservables;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import logging.Logger2;

public class DatingRoomManager {

    /**
     * Fixed references built once in the constructor. Room data lives under dating-xmas, while the
     * users node sits directly under the database root.
     */
    public DatabaseReference mRoot;
    public DatabaseReference mDatingReference;
    public DatabaseReference mRoomMessagesRef;
    public DatabaseReference mRoomMetadataRef;
    public DatabaseReference mModeratorsRef;
    public DatabaseReference mSuspensionsRef;
    public DatabaseReference mUserNamesOnlineRef;
    public DatabaseReference mUsersRef;
    public DatabaseReference mRoomUsersRef;
    public DatabaseReference mRoomBlockListRef;
    public DatabaseReference mUserBlockRoomsRef;
    public DatabaseReference mLocationRef;
    /**
     * Mirrors the latest .info/connected value, set in handleConnectionChange. clearSession only
     * acts while it is true, and initSession only acts while it is false.
     */
    public boolean mSessionActive=false;
    public boolean mRoomOpen=false;
    /**
     * The partner's user id; an empty string means no partner is known. It is set by toUserEvent
     * and updateLastUser, and cleared by leaveRoom, leaveAllRooms, closeChatRoom and a REMOVED
     * user event.
     */
    public String mAnotherUid="";
    /**
     * Creator of the room most recently read by fetchRoom. It decides whether a joiner announces
     * arrival and whether a user removal is reported.
     */
    public String mStringCreatedByUserId="";
    /**
     * Local count of messages that meet the current mission. toMission seeds it from the database,
     * and sendMessage raises it and writes it back on every send. It is reset to 0 on leave, close
     * and user removal.
     */
    public int mMissionCount=0;
    /**
     * Set only in toMission, that is, by a successful getMission. sendMessage reads its id
     * whenever a partner id is passed, so the mission must be loaded before such a send.
     */
    public MDDatingActiveMission mMDDatingActiveMission;
    /**
     * Holds message texts rather than message objects. handleRoom stores the waiting notice here
     * so that it is posted only once. clearCaches empties it.
     */
    public ArrayList mChatMessages = new ArrayList<>();
    public ArrayList mPendingMessages = new ArrayList<>();
    public ArrayList mRoomMessageList = new ArrayList<>();
    /**
     * Filled by initSession and by each update of the user's node. While it is null, join, leave
     * and entry code skip their room-users writes.
     */
    public MDPublicRoomUser mCurrentUser = null;
    public String mUserId = null;
    public String mUserName = null;
    public DatabaseReference mSessionReference;
    public DatabaseReference mUserRef;
    public boolean mInitialized = false;
    public String mSessionId = null;
    /**
     * Rooms entered in this session. enterRoom skips any room already present, and leaveAllRooms
     * deletes the user's node from each room whose value is true.
     */
    public HashMap<String, Boolean> mJoinedRoomMap = new HashMap<>();
    /**
     * Keyed by the reference's toString. Each value is a map holding ref, onlineValue and
     * offlineValue, which handleConnectionChange replays after a reconnect.
     */
    public HashMap<String, HashMap> mOnDisconnectMap = new HashMap<>();
    /**
     * Maximum number of newest messages fetched by getMessagesBetween or streamed by
     * listenMessages.
     */
    public int mMessageLimit = 10;
    /**
     * Room-scoped subscriptions, disposed together by disposeRoomListeners. Connection-scoped
     * subscriptions live separately in mConnectionDisposables, so leaving a room keeps presence
     * and the user stream alive.
     */
    public CompositeDisposable mDisposables = new CompositeDisposable();
    public CompositeDisposable mConnectionDisposables=new CompositeDisposable();
    public int mRoomEnterState = 1;

    public static DatingRoomManager mInstance;

    /**
     * Lazily creates the single instance. The method is synchronized so that concurrent first
     * calls still build only one instance.
     */
    public synchronized static DatingRoomManager getInstance() {
        if (mInstance == null) {
            mInstance = new DatingRoomManager();
        }

        return mInstance;
    }


    /**
     * Builds every reference from the default database instance and reads the signed-in uid. A
     * user must already be signed in when the instance is first created, since mUserRef is derived
     * from that uid.
     */
    public DatingRoomManager() {
        mRoot = FirebaseDatabase.getInstance().getReference();
        mDatingReference = mRoot.child("dating-xmas");
        mRoomMessagesRef = mDatingReference.child("room-messages");
        mRoomMetadataRef = mDatingReference.child("room-metadata");
        mModeratorsRef = mDatingReference.child("moderators");
        mSuspensionsRef = mDatingReference.child("suspensions");
        mUserNamesOnlineRef = mDatingReference.child("user-names-online");
        mUsersRef = mRoot.child("users");
        mRoomUsersRef = mDatingReference.child("room-users");
        mRoomBlockListRef = mDatingReference.child("room-block-list");
        mUserBlockRoomsRef = mDatingReference.child("user-block-rooms");
        mLocationRef = mDatingReference.child("location");
        mUserId = FirebaseAuth.getInstance().getUid();
        mUserRef=mUsersRef.child(mUserId);


        if (mMessageLimit == 0) {
            mMessageLimit = 10;
        }

    }

    /**
     * Does nothing unless connected. Otherwise it deletes this session's presence entry, forgets
     * every tracked onDisconnect entry so that none is re-armed, and disposes the connection
     * subscriptions.
     */
    public void clearSession() {
        if (mSessionActive) {
            mUserNamesOnlineRef.child(mUserId).child(mSessionId).setValue(null);
            mSessionActive = false;
            mOnDisconnectMap = new HashMap();
            disposeConnectionListeners();
        }
    }

    /**
     * Fills the display name and uid from FirebaseAuth and the session reference, session id and
     * current user from MMFireChat, then starts listenConnection. It is skipped while
     * mSessionActive is true, so a call made while connected adds no second set of listeners.
     */
    public void initSession(){
        Logger2.log("TESTLOGIN"+mSessionActive);
        if(!mSessionActive) {
            mUserName= FirebaseAuth.getInstance().getCurrentUser().getDisplayName();
            mUserId= FirebaseAuth.getInstance().getUid();
            mUserRef=mUsersRef.child(FirebaseAuth.getInstance().getUid());
            mSessionReference = MMFireChat.getInstance().getMSessionReference();
            mSessionId = MMFireChat.getInstance().getMSessionId();
            mCurrentUser = MMFireChat.getInstance().getMUser();
            listenConnection();

        }
    }

    /**
     * Starts the connection-scoped streams: .info/connected feeds handleConnectionChange, and the
     * user's own node feeds setCurrentUser. It also registers this session's presence with a null
     * offline value, so the entry is deleted when the client disconnects. Both subscriptions go
     * into mConnectionDisposables.
     */
    public final void listenConnection() {

        Disposable disposable = FirebaseObservables
                .valueChangesMapped(mRoot.getRoot().child(".info/connected"), this::extractConnected)
                .subscribe(this::handleConnectionChange, DatingRoomManager::onConnectionError);
        mConnectionDisposables.add(disposable);

        setOnlineStatus(mUserNamesOnlineRef.child(mUserId).child(mSessionId), new MDSessionUser(mUserId, mUserName),
                null);
        Disposable userDisposable = FirebaseObservables
                .valueChangesMapped(mUserRef, dataSnapshot -> dataSnapshot.getValue(MDPublicRoomUser.class))
                .subscribe(this::setCurrentUser, DatingRoomManager::onPublicUserError);
        mConnectionDisposables.add(userDisposable);
    }

    private void handleConnectionChange(Boolean connected) {
        // Set before the branch, so the flag follows every true or false value the connected
        // stream emits.
        mSessionActive = connected;
        if (connected) {
            Logger2.log( "FIREBASE上線了！！！");
            // Re-arm the pending onDisconnect writes after reconnecting
            for (String location : mOnDisconnectMap.keySet()) {
                HashMap entity = mOnDisconnectMap.get(location);
                DatabaseReference ref = (DatabaseReference) entity.get("ref");
                    // A server-side onDisconnect write is used up when it fires, so after a
                    // reconnect the offline write is registered again. Once the server accepts it,
                    // restoreOnlineValue writes the online value back. For example, a session
                    // entry deleted on disconnect reappears after reconnecting.
                    ref.onDisconnect()
                            .setValue(entity.get("offlineValue"))
                            .addOnSuccessListener(
                                    v -> restoreOnlineValue(
                                            ref, entity, v));
                    Logger2.logValue(location + " : " + entity.get("onlineValue"));
            }
        } else {
            Logger2.log("FIREBASE斷線了！！！");
        }
    }

    /**
     * Writes the online value only if the reference is still tracked. A writeAndUntrack that ran
     * before the onDisconnect registration succeeded has removed the key, so its final value is
     * not overwritten.
     */
    private void restoreOnDisconnect(
            DatabaseReference ref, Object onlineValue, Void aVoid) {
        if (mOnDisconnectMap.containsKey(ref.toString())) {
            ref.setValue(onlineValue);
        }
    }

    /**
     * Unlike restoreOnDisconnect, this writes the online value without checking whether the
     * reference is still tracked.
     */
    private static void restoreOnlineValue(
            DatabaseReference ref, HashMap entity, Void aVoid) {
        ref.setValue(entity.get("onlineValue"));
    }

    /**
     * A disposed CompositeDisposable immediately disposes anything added to it later, so a fresh
     * one is created for the next room's listeners.
     */
    public void disposeRoomListeners() {
        mDisposables.dispose();
        mDisposables = new CompositeDisposable();
    }

    /**
     * Replaced for the same reason as mDisposables, so that listenConnection can add subscriptions
     * again after clearSession.
     */
    public void disposeConnectionListeners() {
        mConnectionDisposables.dispose();
        mConnectionDisposables = new CompositeDisposable();
    }

    /**
     * Forgets the entered rooms and drops room listeners and every EventBus subscription, but
     * writes nothing to the database, unlike leaveRoom and leaveAllRooms.
     */
    public void resetRoomState() {
        mJoinedRoomMap.clear();
        disposeRoomListeners();
        EventBus.getInstance().unsubscribeAll();
    }

    /**
     * Registers offlineValue as the server-side onDisconnect write. Once the server accepts it,
     * the method writes onlineValue now. The entry is tracked for re-arming on reconnect, and a
     * second call for the same reference replaces the earlier entry because the key is the
     * reference string.
     */
    public final void setOnlineStatus(
            DatabaseReference ref, Object onlineValue, Object offlineValue) {
        ref
                .onDisconnect()
                .setValue(offlineValue)
                .addOnSuccessListener(v -> restoreOnDisconnect(ref, onlineValue, v));

        HashMap entity = new HashMap();
        entity.put("ref", ref);
        entity.put("onlineValue", onlineValue);
        entity.put("offlineValue", offlineValue);

        mOnDisconnectMap.put(ref.toString(), entity);
    }

    /**
     * Writes a final value, where null deletes the node. The onDisconnect cancel waits for that
     * write to succeed. The map entry is removed at once, so a later reconnect does not re-arm it
     * and a pending restoreOnDisconnect skips its write.
     */
    public final void writeAndUntrack(DatabaseReference ref, HashMap value) {
        String key = ref.toString();
        ref
                .setValue(value)
                .addOnSuccessListener(v -> cancelOnDisconnect(ref, v));

        mOnDisconnectMap.remove(key);
    }

    private static void cancelOnDisconnect(DatabaseReference ref, Void v) {
        ref.onDisconnect().cancel();
    }

    /**
     * Reads the user's node in the room once. A missing node maps to an empty MDDatingActiveUser,
     * and defaultIfEmpty gives the same if no value is emitted, so subscribers always receive a
     * user object.
     */
    public Maybe<MDDatingActiveUser> getRoomUser(String roomId) {
        return FirebaseObservables
                .singleValueMapped(
                        mRoomUsersRef.child(roomId).child(mUserId),
                        DatingRoomManager::toUser
                )
                .defaultIfEmpty(new MDDatingActiveUser());
    }

    private static MDDatingActiveUser toUser(DataSnapshot snapshot) {
        if (snapshot.exists()) {
            Logger2.log("我在裡面嗎"+snapshot.getValue());
            return snapshot.getValue(MDDatingActiveUser.class);
        } else {
            return new MDDatingActiveUser();
        }
    }

    /**
     * Fetches up to mMessageLimit of the newest messages whose timestamp lies from startTime to
     * endTime - 1, so endTime itself is excluded. For example, with endTime 1000, a message
     * stamped 999 is read but one stamped 1000 is not. The list keeps the query's timestamp order,
     * oldest first.
     */
    public Maybe<ArrayList<MDChatMessage>> getMessagesBetween(String roomId, long endTime, long startTime) {
        return FirebaseObservables
                .singleValueMapped(
                        mRoomMessagesRef.child(roomId)
                                .limitToLast(mMessageLimit)
                                .orderByChild("timestamp")
                                .startAt(startTime)
                                .endAt(endTime - 1),
                        dataSnapshot -> {
                            ArrayList<MDChatMessage> list = new ArrayList<>();

                            for (DataSnapshot snapshot : dataSnapshot.getChildren()) {
                                MDChatMessage chatMessage = snapshot.getValue(MDChatMessage.class);
                                list.add(chatMessage);
                            }
                            return list;
                        }
                )
                .defaultIfEmpty(new ArrayList<>());
    }

    /**
     * These subscriptions are removed by EventBus.unsubscribeAll in leaveRoom, leaveAllRooms and
     * resetRoomState, so callers must register them again after any of those.
     */
    public void onMessageAdded(Consumer<MDChatMessage> complete) {
        EventBus.getInstance().subscribe2(MDChatMessage.class, EventType.MESSAGE_ADDED, complete);
    }

    public void onMessageChanged(Consumer<MDChatMessage> complete) {
        EventBus.getInstance().subscribe2(MDChatMessage.class, EventType.MESSAGE_CHANGED, complete);
    }

    public Completable sendTextMessage( String roomId, String text,String AnotherUid) {
        Logger2.log("我有傳嗎"+text);


        // Texts over 400 characters are cut with substring(0, 399). For example, a 450-character
        // text is sent as its first 399 characters, while exactly 400 characters pass unchanged.
        if (text.length() > 400) {
            text = text.substring(0, 399);
        }
        return sendMessage(roomId, text,"default", null,AnotherUid);
    }

    public Completable sendPhotoMessage(String roomId, String url,String AnotherUid) {


        return sendMessage(roomId, url,"photo", null,AnotherUid);
    }

    public Completable sendStickerMessage(String roomId, MDSticker sticker,String AnotherUid) {
        return sendMessage(roomId, "", "sticker", sticker,AnotherUid);
    }



    /**
     * Callers in this code pass an empty partner id, so a system message updates only the sender's
     * last-message and never raises the mission count.
     */
    public Completable sendSystemMessage(String roomId, String text,String AnotherUid) {
        return sendMessage(roomId, text, "system", null,AnotherUid);
    }


    /**
     * Builds one multi-path update applied at the root, so the message, its last-message copies
     * and the mission count are written in a single call. It pushes a new key under the room's
     * messages and copies the message to the sender's last-message node, and to the partner's when
     * anotherUid is not empty. It always writes mMissionCount to the sender's mission status.
     * anotherUid must not be null, and mCurrentUser must be set, because its name goes into the
     * message.
     */
    public Completable sendMessage(
            String roomId, String text, String type, MDSticker sticker,String anotherUid) {
        DatabaseReference newMessageRef =
                mRoomMessagesRef.child(roomId).push();
        MDChatMessage chatMessage = new MDChatMessage(
                text,
                newMessageRef.getKey(),
                mCurrentUser.getName(),
                null,
                type,
                mUserId,
                ServerValue.TIMESTAMP,
                null,
                sticker,false);

        Map<String, Object> update = new HashMap<>();
        Logger2.log( "mAnotherUid"+mAnotherUid);
        Logger2.log( "mUserId"+mUserId);
        Logger2.log( "mStringCreatedByUserId"+mUserId);
        if(anotherUid.isEmpty()) {
            update.put(ChildPaths.getChildPath(mRoomUsersRef.child(roomId)
                    .child(mUserId).child("last-message")), chatMessage);

        }else {
            update.put(ChildPaths.getChildPath(mRoomUsersRef.child(roomId)
                    .child(mUserId).child("last-message")), chatMessage);
            update.put(ChildPaths.getChildPath(mRoomUsersRef.child(roomId)
                    .child(anotherUid).child("last-message")), chatMessage);
            // Count progress towards the room's current mission
            switch (mMDDatingActiveMission.getId()) {
                // Needs mMDDatingActiveMission loaded. Missions 1 and 3 count every non-system
                // message, mission 4 counts messages containing the text 1225, and mission 2
                // counts messages containing a fixed greeting. Any other id adds nothing. Sticker
                // messages carry empty text, so they count only for missions 1 and 3.
                case 1:
                case 3:
                    if(!chatMessage.getType().equals("system")){
                        mMissionCount++;
                    }

                    break;
                case 4:

                    if (chatMessage.getMessage().contains("1225")){
                        mMissionCount++;
                    }


                    break;
                case 2:


                    if (chatMessage.getMessage().contains("聖誕節快樂")) {

                        mMissionCount++;
                    }
                    break;
            }
        }

        // Written on every send, even when nothing was counted or there is no partner, so the
        // stored value follows the local counter. For example, if toMission loaded 2 and one
        // qualifying message is sent, 3 is written.
        update.put(ChildPaths.getChildPath(mRoomMetadataRef.child(roomId)
                .child("mission").child("status").child(mUserId).child("missionCount")), mMissionCount);
        update.put(ChildPaths.getChildPath(newMessageRef), chatMessage);

        return FirebaseObservables.updateChildren(mRoot, update);


    }

    /**
     * When the stored giftCount is 0, sets giftCount to 1; otherwise sets giftStatus to true. When
     * partnerLeave is true, both keys are put again, so the call writes giftCount 1 and giftStatus
     * true whatever the branch above chose.
     */
    public Completable updateGiftStatus(String roomId, MDXmasUserMissionStatus missionStatus, Boolean partnerLeave) {
        Map<String, Object> updates = new HashMap<>();

        if(missionStatus.getGiftCount()==0) {
            updates.put(ChildPaths.getChildPath(mRoomMetadataRef
                    .child(roomId).child("mission").child("status").child(mUserId).child("giftCount")), 1);
        }else{
            updates.put(ChildPaths.getChildPath(mRoomMetadataRef
                    .child(roomId).child("mission").child("status").child(mUserId).child("giftStatus")), true);

        }

        if(partnerLeave){
            Logger2.log("對方離開導致任務失敗");
            updates.put(ChildPaths.getChildPath(mRoomMetadataRef
                    .child(roomId).child("mission").child("status").child(mUserId).child("giftCount")),1);
            updates.put(ChildPaths.getChildPath(mRoomMetadataRef
                    .child(roomId).child("mission").child("status").child(mUserId).child("giftStatus")), true);

        }

        return FirebaseObservables.updateChildren(mRoot, updates);
    }

    /**
     * Writes lastUserId on the room's metadata and records the id locally as the partner straight
     * away, without waiting for the write to complete.
     */
    public Completable updateLastUser(String roomId, String Uid) {
        Map<String, Object> updates = new HashMap<>();
        Logger2.log("lastIIII"+Uid);

        updates.put("lastUserId", Uid);
        mAnotherUid=Uid;

        return FirebaseObservables.updateChildren(mRoomMetadataRef
                .child(roomId), updates).doOnComplete(() -> {
                    Logger2.log("測試關閉");
                });
    }


    /**
     * Marks the current user's mission as done by setting missionStatus to true under that user's
     * entry in the room's mission status.
     */
    public Completable updateMissionStatus(String roomId) {
        DatabaseReference newMessageRef =
                mRoomMessagesRef.child(roomId).push();
        Logger2.log("SDKWKKEKEWKEWE");
        Map<String, Object> updates = new HashMap<>();
        updates.put(
                ChildPaths.getChildPath(mRoomMetadataRef
                .child(roomId).child("mission").child("status").child(mUserId).child("missionStatus")), true);

        return FirebaseObservables.updateChildren(mRoot, updates);
    }

    /**
     * Posts ROOM_CLOSED at once, then sets moderatorUID on the room. Only after that write
     * succeeds does it send the partner-left system message, and only after that send succeeds
     * does removeSelfFromRoom delete the user's node. A failed update is logged through doOnError
     * and still reaches the subscriber.
     */
    public Completable changeModerator(String roomId, String moderatorUid) {
        Logger2.log("換人囉PPPP" + roomId + "UIDDD" + moderatorUid);
        HashMap<String, Object> updates = new HashMap<>();
        updates.put("moderatorUID", moderatorUid);
        EventBus.getInstance().post(new BusEvent(EventType.ROOM_CLOSED, "close"));
        return FirebaseObservables.updateChildren(mRoomMetadataRef.child(roomId), updates)
                .doOnComplete(() -> {
                    Logger2.log("換人囉");
                    sendSystemMessage(roomId,
                            "命運捉弄人，您的對象離開了！\n（請按右上角按鈕離開聊天室，繼續尋覓良緣)",
                            "").subscribe(() -> removeSelfFromRoom(roomId),
                            DatingRoomManager::onPartnerLeftMessageError);
                })
                .doOnError(DatingRoomManager::onChangeModeratorError);
    }

    /**
     * Deletes the user's whole node in room-users, including any session children, and stops
     * tracking it for presence.
     */
    private void removeSelfFromRoom(String roomId) {
        DatabaseReference ref = mDatingReference.child("room-users").child(roomId).child(mUserId);
        writeAndUntrack(ref, null);
    }

    private static void onPartnerLeftMessageError(Throwable error) {
        Logger2.logError(error, "");
    }

    private static void onChangeModeratorError(Throwable error) {
        Logger2.log("EORORORR" + error);
    }

    public void clearCaches() {
        mChatMessages.clear();
        mRoomMessageList.clear();
        mPendingMessages.clear();
    }

    /**
     * Null or empty room ids are ignored. Otherwise it resets mRoomEnterState to 1, reads the room
     * metadata through fetchRoom, which also records the creator, and continues in the private
     * enterRoom.
     */
    public void enterRoom(String roomId, long timestamp) {
        Logger2.log("第二次會跑嗎"+roomId+"時間淺淺ㄐㄢ "+timestamp);
        if (!TextUtils.isEmpty(roomId)) {
            mRoomEnterState = 1;
            fetchRoom(roomId)
                    .subscribe(room -> enterRoom(roomId, timestamp, room),
                            DatingRoomManager::onEnterRoomError);
        }
    }

    private static void onEnterRoomError(Throwable error) {

        Logger2.logError(error, "");
    }

    /**
     * Takes only the first child of a query result, in the query's order, even when several rooms
     * match. A snapshot that does not exist yields an empty MDDatingActiveRoom.
     */
    private static MDDatingActiveRoom toRoom(DataSnapshot snapshot) {
        if (snapshot.exists()) {
            return snapshot.getChildren().iterator().next()
                    .getValue(MDDatingActiveRoom.class);
        } else {
            return new MDDatingActiveRoom();
        }
    }
    /**
     * Besides mapping the mission, it seeds mMissionCount from this user's entry in the mission's
     * status map and stores the mission for sendMessage. The status map must contain the current
     * user; without that entry, getMissionCount is called on null and the stream fails.
     */
    private MDDatingActiveMission toMission(DataSnapshot snapshot) {
        if (snapshot.exists()) {
            mMissionCount=snapshot.getValue(MDDatingActiveMission.class).getStatus().get(mUserId).getMissionCount();
            mMDDatingActiveMission=snapshot.getValue(MDDatingActiveMission.class);
            return snapshot.getValue(MDDatingActiveMission.class);
        } else {
            return new MDDatingActiveMission();
        }
    }

    /**
     * Reads every child of the room's room-users node as an MDSessionUser. The mAnotherUid
     * parameter hides the field of the same name. When exactly two users are present and that
     * parameter is empty, it calls getCurrentServerTime on MMAPI.
     */
    public Maybe<ArrayList<MDSessionUser>> fetchRoomUsers(String roomId,String mAnotherUid) {
        return FirebaseObservables
                .singleValueMapped(
                        mRoomUsersRef.child(roomId),
                        dataSnapshot -> {
    Logger2.log("這樣多了點"+dataSnapshot.getChildrenCount());
    Logger2.log("這樣1111"+dataSnapshot.getValue());
                            ArrayList<MDSessionUser> list = new ArrayList<>();

                            for (DataSnapshot snapshot :
                                    dataSnapshot.getChildren()) {
                                Logger2.log("這樣11d12311"+snapshot.getValue());
                                MDSessionUser mSessionUser = snapshot.getValue(MDSessionUser.class);
                                list.add(mSessionUser);
                            }
                            if(list.size()==2&&mAnotherUid.isEmpty()) {
                                MMAPI.getInstance().getCurrentServerTime();
                            }
                            return list;
                        }
                );
    }





    /**
     * Finds rooms whose moderatorUID equals the given id and returns the first. No match gives an
     * empty MDDatingActiveRoom, which createOrJoinRoom checks with isEmpty.
     */
    public Maybe<MDDatingActiveRoom> findRoomByModerator(String moderatorUid) {
        return FirebaseObservables
                .singleValueMapped(
                        mRoomMetadataRef.orderByChild("moderatorUID").equalTo(moderatorUid),
                        DatingRoomManager::toRoomFromQuery
                )
                .defaultIfEmpty(new MDDatingActiveRoom());
    }

    /**
     * Adds the token to the user's notificationTokens map inside a transaction, so tokens added at
     * the same time by other clients are kept. The handler may run several times and may first see
     * null local data, so the map is rebuilt from the current value on every run. Errors are only
     * logged.
     */
    public void addNotificationToken(String token) {
        mUserRef.child("notificationTokens").runTransaction(new Transaction.Handler() {
            @Override
            public Transaction.Result doTransaction(MutableData mutableData) {
                Map<String, Object> tokenMap = (HashMap) mutableData.getValue();

                if (tokenMap == null) {
                    tokenMap = new HashMap<>();
                }

                tokenMap.put(token, ServerValue.TIMESTAMP);

                mutableData.setValue(tokenMap);


                return Transaction.success(mutableData);
            }

            @Override
            public void onComplete(DatabaseError databaseError, boolean b, DataSnapshot dataSnapshot) {
                if(databaseError != null) {
                    Logger2.logError(databaseError.toException(), "");
                }
            }
        });
    }

    /**
     * Behaves the same way as toRoom: it uses the first matching child, or an empty room when
     * nothing matches.
     */
    private static MDDatingActiveRoom toRoomFromQuery(DataSnapshot snapshot) {
            if (snapshot.exists()) {
                return snapshot.getChildren().iterator().next()
                        .getValue(MDDatingActiveRoom.class);
            } else {
                return new MDDatingActiveRoom();
            }
        }

    /**
     * Null or empty ids are ignored. Otherwise it reads the room, which records its creator, and
     * hands the result to a RoomJoinListener; read errors are only logged.
     */
    public void joinRoom(String roomId,String avatar) {
        Logger2.log("第二次會跑嗎"+roomId);
        if (!TextUtils.isEmpty(roomId)) {
            fetchRoom(roomId).subscribe(new DatingRoomManager$RoomJoinListener(this, roomId, avatar),
                    DatingRoomManager::onJoinRoomError);
        }
    }

    /**
     * Clears the partner id and mission count and, when there is a current user, deletes the
     * user's node in the room. It then drops room listeners and every EventBus subscription.
     * mJoinedRoomMap is left as it is, and enterRoom skips any room still listed there.
     */
    public void leaveRoom(String roomId) {
        mAnotherUid="";
        mMissionCount=0;
        DatabaseReference ref =
                mRoomUsersRef
                        .child(roomId);


        if (mCurrentUser != null) {
            writeAndUntrack(ref.child(mUserId), null);
        }
        disposeRoomListeners();
        EventBus.getInstance().unsubscribeAll();
    }

    /**
     * Deletes the room's metadata, users and messages and posts ROOM_CLOSED. It then returns the
     * first room still in room-metadata that this user created, or an empty room if none is found.
     */
    public Maybe<MDDatingActiveRoom> closeChatRoom(String roomId) {
    Logger2.log("關閉聊天室");
        mMissionCount=0;
        mAnotherUid="";

        DatabaseReference ref = mRoomMetadataRef.child(roomId);
        DatabaseReference roomUserRef =  mRoomUsersRef.child(roomId);
        DatabaseReference roomMessageRef =mRoomMessagesRef.child(roomId);
        writeAndUntrack(ref, null);
        writeAndUntrack(roomUserRef, null);
        writeAndUntrack(roomMessageRef, null);

        Map<String, Object> map = new HashMap<>();
        map.put("isOpened", false);
        EventBus.getInstance().post(new BusEvent(EventType.ROOM_CLOSED, "close"));
        return FirebaseObservables.singleValueMapped(
                mRoomMetadataRef
                        .orderByChild("createdByUserId")
                        .equalTo(mUserId), DatingRoomManager::toRoom
        )
                .defaultIfEmpty(new MDDatingActiveRoom());
    }

    private Boolean extractConnected(DataSnapshot dataSnapshot) {
        return dataSnapshot.getValue(Boolean.class);
    }

    private MDDatingActiveRoom extractRoom(DataSnapshot dataSnapshot) {
        return dataSnapshot.getValue(MDDatingActiveRoom.class);
    }

    /**
     * Reads the room's metadata once and, as a side effect, stores its creator in
     * mStringCreatedByUserId. For a missing room, getValue returns null, so the getCreatedByUserId
     * call fails the stream instead of emitting.
     */
    public final Maybe<MDDatingActiveRoom> fetchRoom(String roomId) {
        return FirebaseObservables.singleValueMapped(
                mRoomMetadataRef.child(roomId),
                new Function<DataSnapshot, MDDatingActiveRoom>() {
                    @Override
                    public MDDatingActiveRoom apply(final DataSnapshot dataSnapshot) {
                        Logger2.log(dataSnapshot.getValue(MDDatingActiveRoom.class));
                        mStringCreatedByUserId= dataSnapshot.getValue(MDDatingActiveRoom.class).getCreatedByUserId();

                        return dataSnapshot.getValue(MDDatingActiveRoom.class);
                    }
                });
    }


    /**
     * If the user moderates no room, creates one at a pushed key with the user as both creator and
     * moderator and a blank mission, then reads it back. Otherwise it reopens the first found room
     * by updating name, isOpened, avatar and startAt, sets mRoomOpen, and reads that room back.
     */
    public Maybe<MDDatingActiveRoom> createOrJoinRoom(String roomName, String imageUrl) {
        return findRoomByModerator(mUserId).flatMap(
                room -> {

                    if (room.isEmpty()) {
                        DatabaseReference ref = mRoomMetadataRef.push();
                        MDDatingActiveRoom newRoom = new MDDatingActiveRoom(
                                null,
                                ServerValue.TIMESTAMP,
                                mUserId,
                                mUserId,
                                ref.getKey(),
                                true,
                                "",
                                imageUrl,
                                roomName,
                                0L,
                                "dating-xmas",
                                new MDDatingActiveMission()
                        );
                        Logger2.log("測試關閉123"+newRoom);
                        return FirebaseObservables.setValue(ref, newRoom)
                                .andThen(fetchRoom(ref.getKey()));
                    } else {
                        HashMap<String, Object> update = new HashMap<>();
                        update.put("name",roomName);
                        update.put("isOpened",true);
                        update.put("avatar",imageUrl);
                        // startAt takes the value MMAPI reports as server time, not
                        // ServerValue.TIMESTAMP, so it is fixed on the client.
                        update.put("startAt",MMAPI.getInstance().getCurrentServerTime());
                        mRoomOpen=true;
                        return FirebaseObservables.updateChildren(
                                mRoomMetadataRef
                                        .child(room.getId()),update)

                                .andThen(fetchRoom(room.getId()));
                    }
                }
        ).doOnSuccess(room -> {


            Logger2.log("測試關閉");
        });
    }

    /**
     * Always writes a new room at a pushed key carrying the given mission; the room returned by
     * findRoomByModerator is not used, and the lookup only runs first. joinRoomWithMission then
     * resets the mission status and returns the room.
     */
    public Maybe<MDDatingActiveRoom> createMissionRoom(String roomName, String imageUrl,MDDatingActiveMission dating) {
        return findRoomByModerator(mUserId).flatMap(
                room -> {

                        Logger2.log( "mAnotherUid"+mAnotherUid);
                        Logger2.log( "mUserId"+mUserId);
                        Logger2.log( "mStringCreatedByUserId"+mUserId);
                        DatabaseReference ref = mRoomMetadataRef.push();

                        MDDatingActiveRoom newRoom = new MDDatingActiveRoom(
                                null,
                                ServerValue.TIMESTAMP,
                                mUserId,
                                mUserId,
                                ref.getKey(),
                                true,
                                "",
                                imageUrl,
                                roomName,
                                0L,
                                "dating-xmas",
                                dating
                        );

                        return FirebaseObservables.setValue(ref, newRoom)
                                .andThen(joinRoomWithMission(ref.getKey(), dating));


                }
        ).doOnSuccess(room -> {


            Logger2.log("測試關閉");
        });
    }

    /**
     * Replaces the room's mission with a copy of the given one whose status map holds only this
     * user with a fresh status, passing 0L in the fourth field. If there is a current user and
     * that user has no entry yet, it writes id, name and timestamp there. It returns the room as
     * read back after the mission update.
     */
    public final Maybe<MDDatingActiveRoom> joinRoomWithMission(String roomId, MDDatingActiveMission mission) {
        Map<String, Object> update = new HashMap<>();
        Map<String, MDXmasUserMissionStatus> datingMissionStatusMap = new HashMap<>();
        MDXmasUserMissionStatus dating = new MDXmasUserMissionStatus();
        datingMissionStatusMap.put(mUserId,dating);
        update.put("mission",new MDDatingActiveMission(
                mission.getId(),
                mission.getName(),
                mission.getContent(),
                0L,
                mission.getTotal(),
                datingMissionStatusMap));



        if (mCurrentUser != null) {
            final DatabaseReference roomUserRef = mDatingReference
                    .child("room-users")
                    .child(roomId)
                    .child(mUserId);
            HashMap<String, Object> timestampJoinedCreate = new HashMap<>();
            timestampJoinedCreate.put("id", mUserId);
            timestampJoinedCreate.put("name", mUserName);
            timestampJoinedCreate.put("timestamp", ServerValue.TIMESTAMP);
            // Firebase stores no child for a null map value, so the entry is written without an
            // avatar.
            timestampJoinedCreate.put("avatar", null);

            mDatingReference.child("room-users").child(roomId).child(mUserId)
                    .addListenerForSingleValueEvent(new ValueEventListener() {
                        @Override
                        public void onDataChange(DataSnapshot dataSnapshot) {
                            // Checked first so that an existing entry, for example one from an
                            // earlier join, is not overwritten.
                            if (dataSnapshot.getValue() == null) {
                                Logger2.log("建立一下東西");
                                roomUserRef.setValue(timestampJoinedCreate);

                            }
                        }

                        @Override
                        public void onCancelled(DatabaseError databaseError) {

                        }
                    });
        }

        return FirebaseObservables
                .updateChildren(mRoomMetadataRef.child(roomId), update)
                .andThen(fetchRoom(roomId));
    }


    private static void onJoinRoomError(Throwable error) {

        Logger2.logError(error, "");
    }



    /**
     * Rooms without a name are skipped, and so are rooms already in mJoinedRoomMap, so each room
     * is entered at most once until the map is cleared. The creator streams messages from time 0
     * and everyone else only from the given timestamp, so a joiner does not receive earlier
     * messages. Only the creator watches for the room closing. ROOM_ENTERED is posted after every
     * listener has been started.
     */
    private void enterRoom(String roomId, long timestamp, MDDatingActiveRoom room) {
        String name = room.getName();
        Logger2.log("第二次會跑嗎WWWWWW"+room);
        if(TextUtils.isEmpty(name)) {
            return;
        }
        Logger2.log("第二次會跑ROOMMM嗎WWWWWW"+mJoinedRoomMap);


        if (!mJoinedRoomMap.containsKey(roomId)) {
            mJoinedRoomMap.put(roomId, true);
            Logger2.log("第三次會跑ROOMMM嗎WWWWWW"+mJoinedRoomMap);
            if (mCurrentUser != null) {
                final DatabaseReference roomUserRef =
                        mDatingReference
                                .child("room-users")
                                .child(roomId)
                                .child(mUserId)
                                .child(mSessionId);
                DatabaseReference roomUserNameRef =
                        mDatingReference
                                .child("room-users")
                                .child(roomId)
                                .child(mUserId);
                HashMap<String, Object> timestampJoinedCreate = new HashMap<>();
                timestampJoinedCreate.put("id", mUserId);
                timestampJoinedCreate.put("name", mUserName);
                timestampJoinedCreate.put("timestamp", ServerValue.TIMESTAMP);
                // The creator listener writes the session-user record only when this user created
                // the room and has no entry yet, so a joiner's data is left untouched.
                mDatingReference.child("room-users").child(roomId).child(mUserId)
                    .addListenerForSingleValueEvent(new DatingRoomManager$RoomCreatorListener(this, room, roomUserNameRef));
            }
            Logger2.log("第二次會跑嗎，沒了");

            Logger2.log("訓ㄒㄧㄛˊ第二次會跑嗎" + roomId + "時間淺淺ㄐㄢ " + timestamp);
            if(room.getCreatedByUserId().equals(mUserId)) {

                listenMessages(roomId, 0);
            }else{

                listenMessages(roomId, timestamp);
            }
            listenRoomMeta(roomId);
            listenRoomUsers(roomId,room.getLastUserId());
            if(room.getCreatedByUserId().equals(mUserId)) {
                listenRoomClosed(roomId);
            }
            listenMission(roomId);
            EventBus.getInstance().post(new BusEvent(EventType.ROOM_ENTERED, room));
        }
    }

    /**
     * Deletes the user's node in each room whose flag is true, but only when there is a current
     * user. It then clears the partner id and mission count, forgets all rooms, and drops room
     * listeners and every EventBus subscription.
     */
    public void leaveAllRooms() {
        Logger2.log("我是誰"+mCurrentUser);
        Logger2.log("我是不是我"+mJoinedRoomMap.entrySet());
        for (Map.Entry<String, Boolean> roomFlag : mJoinedRoomMap.entrySet()) {
            Logger2.log("我是誰1"+mCurrentUser);

            Logger2.log("我是誰13"+ roomFlag);
            if (roomFlag.getValue()) {
                Logger2.log("我是誰2"+mCurrentUser);
                DatabaseReference ref =
                        mDatingReference
                                .child("room-users")
                                .child(roomFlag.getKey());

                if (mCurrentUser != null) {
                    Logger2.log("我是誰3"+mCurrentUser);
                    Logger2.log("我是誰3"+ roomFlag.getKey());

                    writeAndUntrack(ref.child(mUserId), null);
                }
            }
        }
        mAnotherUid="";
        mMissionCount=0;
        mJoinedRoomMap.clear();
        disposeRoomListeners();
        EventBus.getInstance().unsubscribeAll();
    }

    /**
     * Runs on every update of the user's node. It refreshes the user name and re-registers
     * presence under the new name, which replaces the tracked entry for this session.
     */
    public final void setCurrentUser(MDPublicRoomUser user) {
        mCurrentUser = user;
        mUserName = mCurrentUser.getName();
        setOnlineStatus(
                mUserNamesOnlineRef.child(mUserId).child(mSessionId),
                new MDSessionUser(
                        mUserId, mUserName),
                null);
    }



    /**
     * Streams child events for up to mMessageLimit of the newest messages stamped at or after
     * timestamp. ADDED and CHANGED events become EventBus posts, and every other event type is
     * ignored. The subscription is added to mDisposables.
     */
    public final Disposable listenMessages(String roomId, long timestamp) {
        Disposable disposable = FirebaseObservables
                .childEventsMapped(
                        mRoomMessagesRef.child(roomId)
                                .limitToLast(mMessageLimit)
                                .orderByChild("timestamp")
                                .startAt(timestamp), this::toMessageEvent)
                .subscribe(this::handleMessageEvent, DatingRoomManager::onMessageError);

        mDisposables.add(disposable);
        return disposable;
    }

    private ChildEvent<MDChatMessage> toMessageEvent(ChildEvent<DataSnapshot> event) {
        DataSnapshot dataSnapshot = event.getValue();
        MDChatMessage value = dataSnapshot.getValue(MDChatMessage.class);
        Logger2.log("全部步步"+value);
        return new ChildEvent<>(event.getKey(), value, event.getType());
    }

    private void handleMessageEvent(ChildEvent<MDChatMessage> event) {
        MDChatMessage value = event.getValue();

        switch (event.getType()) {
            case ADDED:
                Logger2.log("監聽聊天室訊息ＡＤＤ");

                EventBus.getInstance().post(new BusEvent(EventType.MESSAGE_ADDED, value));

                break;
            case CHANGED:
                Logger2.log("監聽聊天室訊息ＣＨＡＮＧＥ");
                EventBus.getInstance().post(new BusEvent(EventType.MESSAGE_CHANGED, value));
                break;
            default:
                break;
        }
    }


    private static void onMessageError(Throwable error) {

        Logger2.logError(error, "");
    }

    /**
     * Each child of the room's room-users node is one user entry, and toUserEvent reduces it to
     * that user's id. The lastUserId argument is not read.
     */
    public final Disposable listenRoomUsers(String roomId,String lastUserId) {
        Disposable disposable = FirebaseObservables
                .childEventsMapped(mRoomUsersRef.child(roomId),this::toUserEvent)
                .subscribe(this::handleUserEvent, DatingRoomManager::onRoomUserError);
        mDisposables.add(disposable);
        return disposable;
    }

    /**
     * Posts ROOM_CLOSED every time the room's metadata is read with isOpened false, including the
     * first read, so subscribers may see it more than once.
     */
    public final Disposable listenRoomClosed(String roomId) {
        Logger2.log("監聽哦哈哈哈跑這"+roomId);
        Disposable disposable = FirebaseObservables
                .valueChangesMapped(mRoomMetadataRef.child(roomId), dataSnapshot -> {Logger2.log("監聽哦哈哈哈"+dataSnapshot.getValue(MDDatingActiveRoom.class)); return dataSnapshot.getValue(MDDatingActiveRoom.class);})
               .filter(mDatingActiveRoom -> !mDatingActiveRoom.isOpened())
                .subscribe(mDatingActiveRoom -> {

                    EventBus.getInstance().post(new BusEvent(EventType.ROOM_CLOSED, "close"));
                }, DatingRoomManager::onRoomClosedError);

        mDisposables.add(disposable);
        return disposable;
    }

    /**
     * Posts DATING_MISSION_CHANGE for the initial mission value and for every later change,
     * without comparing it with the previous value.
     */
    public final Disposable listenMission(String roomId) {
        Logger2.log("監聽哦哈哈哈跑這"+roomId);
        Disposable disposable = FirebaseObservables
                .valueChangesMapped(mRoomMetadataRef.child(roomId).child("mission"), dataSnapshot -> {Logger2.log("監聽哦哈哈哈"+dataSnapshot.getValue(MDDatingActiveMission.class));  return dataSnapshot.getValue(MDDatingActiveMission.class);})

                .subscribe(mDatingActiveMission -> {

                    EventBus.getInstance().post(new BusEvent(EventType.DATING_MISSION_CHANGE, mDatingActiveMission));
                },DatingRoomManager::onMissionError);

        mDisposables.add(disposable);
        return disposable;
    }

    private static void onMissionError(Throwable e) {
        Logger2.logError(e, "");
    }



    public final Disposable listenRoomMeta(String roomId) {
        Disposable disposable = FirebaseObservables
                .valueChangesMapped(mRoomMetadataRef.child(roomId), this::extractRoom)
                .subscribe(this::handleRoom, DatingRoomManager::onLastUserError);
        mDisposables.add(disposable);
        return disposable;
    }

    /**
     * For the creator while lastUserId is empty, it posts a local waiting notice as MESSAGE_ADDED;
     * the notice is never written to the database and uses server time as both its key and its
     * timestamp. The notice text is added to mChatMessages, so repeated metadata updates post it
     * only once, until clearCaches runs.
     */
    private void handleRoom(MDDatingActiveRoom room) {
        if (room.getLastUserId().equals("") && room.getCreatedByUserId().equals(mUserId)) {
            Long serverTime = MMAPI.getInstance().getCurrentServerTime();
            Logger2.log("這邊是訊息"+mChatMessages);
if(mChatMessages.contains("您的對象正搭乘雪橇光速前來！")) {
    Logger2.log("不要亂新增");
} else {
    Logger2.log("不要亂新增2");
    MDChatMessage missionUpdateMessage =
            new MDChatMessage("您的對象正搭乘雪橇光速前來！",
                    serverTime.toString(),
                    "system",
                    serverTime,
                    "system",
                    "system");
    EventBus.getInstance().post(new BusEvent(EventType.MESSAGE_ADDED, missionUpdateMessage));
    mChatMessages.add("您的對象正搭乘雪橇光速前來！");
}
        }
            Logger2.log("lastlast" + mAnotherUid);
            if (!room.getLastUserId().equals("") && mAnotherUid.equals("") && room.getCreatedByUserId().equals(mUserId)) {
                Long serverTime = MMAPI.getInstance().getCurrentServerTime();

            }

    }

    /**
     * Reads the entry's id child, and when it differs from mUserId, stores it as the partner. The
     * event value becomes that id. The entry must have at least one child and an id child,
     * otherwise next() or getValue() throws.
     */
    private ChildEvent<String> toUserEvent(ChildEvent<DataSnapshot> event) {
        DataSnapshot snapshot = event.getValue();
        Logger2.log("聊天室成員有誰啊"+snapshot.child("id").getValue());
        DataSnapshot userSnapshot =
                snapshot.getChildren().iterator().next();
        Logger2.log("聊天室成員有誰ddddddddd啊"+userSnapshot);
        String name = userSnapshot.getKey();
        if(!snapshot.child("id").getValue().equals(mUserId)){
            mAnotherUid=snapshot.child("id").getValue().toString();

        }

        return new ChildEvent<>(
                event.getKey(),
                snapshot.child("id").getValue().toString(),
                event.getType());
    }

    private static void onRoomUserError(Throwable error) {

        Logger2.logError(error, "");
    }

    /**
     * Removing any user resets the partner id and mission count. ROOM_USER_REMOVED is posted only
     * when the removed id matches the creator recorded by fetchRoom, and MOVED events are ignored.
     */
    private void handleUserEvent(ChildEvent<String> event) {
        MMAPI.getInstance().getCurrentServerTime();
        switch (event.getType()) {
            case ADDED:
                Logger2.log("誰進來了ＱＱＱＱ"+event.getValue());
                EventBus.getInstance().post(new BusEvent(EventType.ROOM_USER_ADDED, event.getValue()));
                Logger2.log("誰進來了ＱＱＱＱ"+event.getValue());

                break;
            case CHANGED:

                EventBus.getInstance().post(new BusEvent(EventType.ROOM_USER_CHANGED, event.getValue()));

                break;
            case REMOVED:
                Logger2.log("誰離開了嗎"+event.getValue());
               mAnotherUid="";
               mMissionCount=0;
                Logger2.log("誰離開了嗎");
                if(event.getValue().equals(mStringCreatedByUserId)){
                    EventBus.getInstance().post(new BusEvent(EventType.ROOM_USER_REMOVED, event.getValue()));
                }
                break;
            default:
                break;
        }
    }

    private static void onLastUserError(Throwable error) {

        Logger2.logError(error, "");
    }

    private static void onPublicUserError(Throwable error) {

        Logger2.logError(error, "");
    }

    private static void onConnectionError(Throwable error) {

        Logger2.logError(error, "");
    }

    /**
     * Reads the mission once through toMission, which also loads mMissionCount and
     * mMDDatingActiveMission. A missing node gives an empty mission and leaves both fields as they
     * were.
     */
    public Maybe<MDDatingActiveMission> getMission(String roomId){
        return FirebaseObservables
                .singleValueMapped(
                        mRoomMetadataRef.child(roomId).child("mission"),
                        DatingRoomManager.this::toMission
                )
                .defaultIfEmpty(new MDDatingActiveMission());
    }

    /**
     * Reads the messages whose isRead is false and sets isRead to true on each one whose userId is
     * not this user's, with one write per message. Every matched message must carry a string
     * userId.
     */
    public void markMessagesRead(final String roomId) {
        DatabaseReference ref = mRoomMessagesRef.child(roomId);
        ref.orderByChild("isRead").equalTo(false).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                JsonObject payload = DialogHelper.toJsonObject(dataSnapshot);
                Logger2.log("訊息1");
              if(payload.size()>0) {
                  Logger2.log("訊息2");
                  for (Map.Entry<String, JsonElement> userEntry : payload.entrySet()) {
                      Logger2.log("訊息3"+userEntry);
                    if (!userEntry.getValue().getAsJsonObject().get("userId").getAsString().equals(mUserId)) {

                            Logger2.log("訊息4");
                            mRoomMessagesRef.child(roomId).child(userEntry.getKey()).child("isRead").setValue(true);

                    }
                }
            }}

            @Override
            public void onCancelled(DatabaseError databaseError) {

            }
        });
    }

    public void markMessageRead(String roomId,String key) {

        DatabaseReference ref = mRoomMessagesRef.child(roomId).child(key).child("isRead");
        ref.setValue(true);


    }


    /**
     * These methods only subscribe. The posts come from the listeners started in enterRoom, from
     * handleRoom, and from changeModerator and closeChatRoom.
     */
    public void onUserAdded(Consumer<String> consumer) {
        EventBus.getInstance().subscribe2(String.class, EventType.ROOM_USER_ADDED, consumer);
    }

    public void onUserRemoved(Consumer<String> consumer) {
        EventBus.getInstance().subscribe2(String.class, EventType.ROOM_USER_REMOVED, consumer);
    }

    public void onRoomClosed(Consumer<String> consumer) {
        EventBus.getInstance().subscribe2(String.class, EventType.ROOM_CLOSED, consumer);
    }

    public void onMissionChanged(Consumer<MDDatingActiveMission> consumer) {
        EventBus.getInstance().subscribe2(MDDatingActiveMission.class, EventType.DATING_MISSION_CHANGE, consumer);
    }

    public void onRoomEntered(Consumer<MDDatingActiveRoom> consumer) {
        EventBus.getInstance().subscribe2(MDDatingActiveRoom.class, EventType.ROOM_ENTERED, consumer);
    }

    private static void onRoomClosedError(Throwable e) {
        Logger2.logError(e, "");
    }
}
