/*
 * Adapts an MDChatMessage to the chat list's message, image and content interfaces. Every getter
 * reads the wrapped message on each call and caches nothing. The type checks compare the message's
 * type string, so a null type makes them throw.
 */
package app.chat.ui;

import com.zaldenex.boom.api.MMAPI;
import com.zaldenex.boom.model.chat.MDChatMessage;

import java.util.Date;

public class ChatMessageItem implements com.stfalcon.chatkit.commons.models.MessageItemBase, com.stfalcon.chatkit.commons.models.MessageContent.Image, com.stfalcon.chatkit.commons.models.MessageContent {
    public MDChatMessage message;

    public ChatMessageItem(MDChatMessage message) {
        this.message = message;
    }

    @Override
    public String getId() {
        return message.getMessageId();
    }

    @Override
    public String getText() {
        return message.getMessage();
    }

    @Override
    public ChatUser getUser() {
        // A new ChatUser is built on each call from the message's user id and name, so two calls
        // return distinct objects with the same contents.
        return new ChatUser(message.getUserId(), message.getName());
    }

    @Override
    public Date getCreatedAt() {
        // The timestamp is passed to Date as milliseconds since the epoch.
        return new Date(message.getTimestamp());
    }

    public boolean isRead() {
        return message.isRead();
    }

    public boolean isSticker() {
        return message.getType().equals("sticker");
    }

    public boolean isGift() {
        return message.getType().equals("gift");
    }

    public boolean isGiftOrSystem() {
        return message.getType().equals("gift") || message.getType().equals("system");
    }

    @Override
    public String getImageUrl() {
        // Only a "photo" message has an image: its message text is passed through rebaseUrl as the
        // image location. Every other type yields null, so a "sticker" or "gift" message has no
        // image URL here.
        if (message.getType().equals("photo")) {
            return MMAPI.getInstance().rebaseUrl(message.getMessage());
        }
        return null;
    }
}
