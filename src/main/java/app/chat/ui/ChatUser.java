/*
 * Chat list user that holds an id and a display name. The avatar URL is not stored; it is derived
 * from the id through MMAPI on every call.
 */
package app.chat.ui;

import com.zaldenex.boom.api.MMAPI;

public class ChatUser implements com.stfalcon.chatkit.commons.models.IUser {
    public String id;
    public String name;

    public ChatUser(String id, String name) {
        this.id = id;
        this.name = name;
    }

    @Override
    public String getId() {
        return id;
    }

    @Override
    public String getAvatar() {
        return MMAPI.getAvatarUrl(id, 0);
    }

    public String getName() {
        return name;
    }
}
