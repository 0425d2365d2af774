package com.stfalcon.chatkit.messages;

/**
 * Stand-in for ChatKit's MessagesListStyle. The stand-in list reads no style attributes, so the
 * style carries nothing; text holders still receive it once, when they are created.
 */
public final class ListStyle {
}
