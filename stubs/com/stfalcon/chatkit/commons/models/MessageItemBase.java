package com.stfalcon.chatkit.commons.models;

import java.util.Date;

/**
 * Stand-in for ChatKit's message model (IMessage): what the message list reads from each item.
 */
public interface MessageItemBase {
    String getId();

    String getText();

    IUser getUser();

    Date getCreatedAt();
}
