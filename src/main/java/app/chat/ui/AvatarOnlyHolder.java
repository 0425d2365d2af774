/*
 * Text message row whose avatar opens a user info dialog rather than the user screen. bind and
 * onBind both cast to ChatMessageItem and go through bindUserInfo, which runs the inherited text
 * binding and then has a UserInfoDialogHelper set the avatar listener.
 */
package app.chat.ui;

import android.view.View;

import com.bc3ts.baoliao.R;
import com.zaldenex.boom.custom_view.MMRoundImageView;

public class AvatarOnlyHolder extends com.stfalcon.chatkit.messages.MessageListBuilder.TextHolder {
    public MMRoundImageView avatarView;
    public UserInfoDialogHelper avatarHelper;

    public AvatarOnlyHolder(View itemView) {
        super(itemView);
        avatarView = itemView.findViewById(R.id.messageUserAvatar);
        avatarHelper = new UserInfoDialogHelper(itemView, avatarView);
    }

    @Override
    public void bind(com.stfalcon.chatkit.commons.models.MessageItemBase message) {
        bindUserInfo((ChatMessageItem) message);
    }

    @Override
    public void onBind(Object data) {
        bindUserInfo((ChatMessageItem) data);
    }

    public void bindUserInfo(final ChatMessageItem item) {
        super.bind(item);
        // The listener is replaced on every bind, so the dialog always shows the user of the item
        // bound last.
        avatarHelper.bindUserDialog(item);
    }
}
