/*
 * Image message row with an emoji text avatar. Tapping the picture opens the media viewer, and the
 * avatar image has no tap action. bind, bindPayload and onBind all cast to ChatMessageItem and
 * reach bindTextAvatar. bindTextAvatar runs the inherited image binding first, then sets the
 * listeners and the text avatar from the sender's user id.
 */
package app.chat.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bc3ts.baoliao.R;
import com.zaldenex.boom.MMMediaViewerActivity;
import com.zaldenex.boom.custom_view.MMRoundImageView;
import com.zaldenex.boom.model.MDMedia;

import java.util.ArrayList;

import app.image.AnimalAvatar;

public class TextAvatarImageHolder extends com.stfalcon.chatkit.messages.MessageListBuilder.ImageHolder {
    public ImageView imageView;
    public MMRoundImageView avatarView;
    public TextView avatarTextView;

    public TextAvatarImageHolder(View itemView) {
        super(itemView);

        imageView = itemView.findViewById(R.id.image);
        avatarView = itemView.findViewById(R.id.messageUserAvatar);
        avatarTextView = itemView.findViewById(R.id.messageUserTextAvatar);
    }

    public void bindTextAvatar(final ChatMessageItem item) {
        // super is required: calling bindPayload would re-enter the override below, which calls
        // back here and recurses.
        super.bindPayload(item);

        // Removes any tap action set earlier on the avatar image view.
        avatarView.setOnClickListener(null);

        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A one-item list with start index 0 makes the viewer open on this image only. The
                // URL is null for a message that is not a photo.
                ArrayList mediaList = new ArrayList();
                mediaList.add(new MDMedia(0, item.getImageUrl()));
                MMMediaViewerActivity.start(view.getContext(), mediaList, 0);
            }
        });

        String uid = item.message.getUserId();
        // The emoji and the background color both come from AnimalAvatar looking up the user id.
        avatarTextView.setText(AnimalAvatar.INSTANCE.emojiOf(uid));
        avatarTextView.setBackgroundColor(AnimalAvatar.INSTANCE.colorOf(uid));
        // The text avatar is made visible on every bind, whatever state it was left in.
        avatarTextView.setVisibility(View.VISIBLE);
    }

    @Override
    public void bind(com.stfalcon.chatkit.commons.models.MessageItemBase message) {
        bindTextAvatar((ChatMessageItem) message);
    }

    @Override
    public void bindPayload(com.stfalcon.chatkit.commons.models.MessageContent.Image message) {
        // This override calls bindTextAvatar, which calls super.bindPayload, so it does not call
        // itself.
        bindTextAvatar((ChatMessageItem) message);
    }

    @Override
    public void onBind(Object data) {
        bindTextAvatar((ChatMessageItem) data);
    }
}
