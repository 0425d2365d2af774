/*
 * Text message row that shows an emoji avatar instead of the user's picture and gives the avatar
 * no tap action. bind and onBind both cast to ChatMessageItem and reach bindText. bindText runs
 * the inherited text binding and then sets up the text avatar from the sender's user id.
 */
package app.chat.ui;

import android.view.View;
import android.widget.TextView;

import com.bc3ts.baoliao.R;
import com.zaldenex.boom.custom_view.MMRoundImageView;

import app.image.AnimalAvatar;

public class TextAvatarHolder extends com.stfalcon.chatkit.messages.MessageListBuilder.TextHolder {
    public MMRoundImageView avatarView;
    public TextView avatarTextView;

    public TextAvatarHolder(View itemView) {
        super(itemView);

        avatarView = itemView.findViewById(R.id.messageUserAvatar);
        avatarTextView = itemView.findViewById(R.id.messageUserTextAvatar);
    }

    @Override
    public void bind(com.stfalcon.chatkit.commons.models.MessageItemBase message) {
        bindText((ChatMessageItem) message);
    }

    @Override
    public void onBind(Object data) {
        bindText((ChatMessageItem) data);
    }

    public void bindText(final ChatMessageItem item) {
        super.bind(item);

        // Clearing the listener drops any earlier tap action on the avatar image view.
        avatarView.setOnClickListener(null);

        String uid = item.message.getUserId();
        // AnimalAvatar picks the emoji and the background color from the user id alone.
        avatarTextView.setText(AnimalAvatar.INSTANCE.emojiOf(uid));
        avatarTextView.setBackgroundColor(AnimalAvatar.INSTANCE.colorOf(uid));
        // The view is forced visible on each bind, so it shows even if it was hidden before.
        avatarTextView.setVisibility(View.VISIBLE);

    }
}
