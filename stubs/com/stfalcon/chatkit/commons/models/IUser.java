package com.stfalcon.chatkit.commons.models;

/**
 * Stand-in for ChatKit's IUser: the author of a message or a member of a dialog.
 */
public interface IUser {
    String getId();

    String getName();

    /** Avatar URL, or null when the user has none. */
    String getAvatar();
}
