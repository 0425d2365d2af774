/*
 * Names the kinds of event carried by a BusEvent. EventBus matches events to subscriptions by
 * comparing these constants by identity, and it uses each constant's name in the key that groups
 * subscriptions.
 */
package app.event;

public enum EventType {
    /**
     * CHAT
     */
    MESSAGE_ADDED,
    MESSAGE_CHANGED,
    MESSAGE_REMOVED,
    MESSAGE_MOVED,

    ROOM_CLOSED,
    ROOM_ENTERED,
    USER_BLOCK_ME,
    ROOM_BLOCK_ME,
    SHOW_STRANGER,

    ROOM_USER_ADDED,
    ROOM_USER_CHANGED,
    ROOM_USER_REMOVED,
    ROOM_USER_COUNT,
    ROOM_BLOCK_USER_ADDED,
    ROOM_BLOCK_USER_REMOVED,

    ROOM_PLAY_ITEM_ADDED,
    ROOM_PLAY_ITEM_REMOVED,
    ROOM_PLAY_PROFILE_CHANGE,
    ROOM_MODERATOR_CHANGE,

    ROOM_PK_SCORE,

    NOTIFICATION_NOTIFICATION_INS_CHAT_UNREAD_COUNT,

    DATING_MISSION_CHANGE,
    ;

    /**
     * Returns a new array on each call holding all 22 constants in declaration order, the same
     * contents as values(). A constant added to the enum is left out of this array unless it is
     * also added to this list.
     */
    public static EventType[] allTypes() {
        return new EventType[]{
            MESSAGE_ADDED,
            MESSAGE_CHANGED,
            MESSAGE_REMOVED,
            MESSAGE_MOVED,

            ROOM_CLOSED,
            ROOM_ENTERED,
            USER_BLOCK_ME,
            ROOM_BLOCK_ME,
            SHOW_STRANGER,

            ROOM_USER_ADDED,
            ROOM_USER_CHANGED,
            ROOM_USER_REMOVED,
            ROOM_USER_COUNT,
            ROOM_BLOCK_USER_ADDED,
            ROOM_BLOCK_USER_REMOVED,

            ROOM_PLAY_ITEM_ADDED,
            ROOM_PLAY_ITEM_REMOVED,
            ROOM_PLAY_PROFILE_CHANGE,
            ROOM_MODERATOR_CHANGE,

            ROOM_PK_SCORE,

            NOTIFICATION_NOTIFICATION_INS_CHAT_UNREAD_COUNT,

            DATING_MISSION_CHANGE,
        };
    }
}
