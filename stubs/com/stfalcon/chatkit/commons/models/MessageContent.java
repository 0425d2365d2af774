package com.stfalcon.chatkit.commons.models;

/**
 * Stand-in for ChatKit's MessageContentType: marks messages that carry more than text. Messages
 * of this kind are offered to the registered content types before the default text and image
 * layouts.
 */
public interface MessageContent extends MessageItemBase {

    /** A message that shows an image; a null URL shows it as text. */
    interface Image extends MessageItemBase {
        String getImageUrl();
    }
}
