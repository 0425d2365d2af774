package com.stfalcon.chatkit.commons.models;

import java.util.List;

/**
 * Stand-in for ChatKit's IDialog: one row of the dialogs list.
 */
public interface IDialog {
    String getId();

    String getDialogPhoto();

    String getDialogName();

    List<? extends IUser> getUsers();

    MessageItemBase getLastMessage();

    int getUnreadCount();
}
