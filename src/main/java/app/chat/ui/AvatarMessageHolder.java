/*
 * Text message row whose avatar opens the sender's user screen. bind and onBind both cast their
 * argument to ChatMessageItem and pass it to bindAvatar, which runs the inherited text binding and
 * then attaches the avatar tap through an AvatarClickHelper.
 */
package app.chat.ui;

import android.view.View;

import com.bc3ts.baoliao.R;
import com.zaldenex.boom.custom_view.MMRoundImageView;

public class AvatarMessageHolder extends com.stfalcon.chatkit.messages.MessageListBuilder.TextHolder {
    public MMRoundImageView avatarView;
    public AvatarClickHelper avatarBinder;

    public AvatarMessageHolder(View itemView) {
        super(itemView);
        avatarView = itemView.findViewById(R.id.messageUserAvatar);
        avatarBinder = new AvatarClickHelper(itemView, avatarView);
    }

    @Override
    public void bind(com.stfalcon.chatkit.commons.models.MessageItemBase message) {
        // The cast throws ClassCastException if the list passes any model other than a
        // ChatMessageItem.
        bindAvatar((ChatMessageItem) message);
    }

    @Override
    public void onBind(Object data) {
        bindAvatar((ChatMessageItem) data);
    }

    public void bindAvatar(final ChatMessageItem item) {
        super.bind(item);
        avatarBinder.bindUser(item);
    }
}
