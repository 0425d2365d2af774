/*
 * Image message row where the avatar opens the sender's user screen through an AvatarClickHelper
 * and the picture opens the media viewer. bind, bindPayload and onBind all cast to ChatMessageItem
 * and go through bindImageAndAvatar. That method runs the inherited image binding first, then sets
 * both listeners.
 */
package app.chat.ui;

import android.view.View;
import android.widget.ImageView;

import com.bc3ts.baoliao.R;
import com.zaldenex.boom.MMMediaViewerActivity;
import com.zaldenex.boom.custom_view.MMRoundImageView;
import com.zaldenex.boom.model.MDMedia;

import java.util.ArrayList;

public class ImageAvatarMessageHolder extends com.stfalcon.chatkit.messages.MessageListBuilder.ImageHolder {
    public ImageView imageView;
    public MMRoundImageView avatarView;
    public AvatarClickHelper avatarBinder;

    public ImageAvatarMessageHolder(View itemView) {
        super(itemView);

        imageView = itemView.findViewById(R.id.image);
        avatarView = itemView.findViewById(R.id.messageUserAvatar);
        avatarBinder = new AvatarClickHelper(itemView, avatarView);
    }

    @Override
    public void bind(com.stfalcon.chatkit.commons.models.MessageItemBase message) {
        bindImageAndAvatar((ChatMessageItem) message);
    }

    @Override
    public void bindPayload(com.stfalcon.chatkit.commons.models.MessageContent.Image message) {
        // This override calls bindImageAndAvatar, which calls super.bindPayload, so it does not
        // call itself.
        bindImageAndAvatar((ChatMessageItem) message);
    }

    @Override
    public void onBind(Object data) {
        bindImageAndAvatar((ChatMessageItem) data);
    }

    public void bindImageAndAvatar(final ChatMessageItem item) {
        // The super call is deliberate: calling bindPayload without super would re-enter this
        // class's override and recurse forever.
        super.bindPayload(item);
        avatarBinder.bindUser(item);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The viewer gets a single-item list and starts at index 0, so it shows only this
                // image. The URL is fetched when tapped and is null for a message that is not a
                // photo.
                ArrayList mediaList = new ArrayList();
                mediaList.add(new MDMedia(0, item.getImageUrl()));
                MMMediaViewerActivity.start(view.getContext(), mediaList, 0);
            }
        });
    }
}
