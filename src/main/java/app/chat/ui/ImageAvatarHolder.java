/*
 * Image message row where tapping the avatar opens a user info dialog and tapping the picture
 * opens the media viewer on that single image. bind, bindPayload and onBind all cast to
 * ChatMessageItem and funnel into bindImageAndAvatar. That method runs the inherited image
 * binding, then sets the avatar listener through a UserInfoDialogHelper, then sets the image
 * listener.
 */
package app.chat.ui;

import android.view.View;
import android.widget.ImageView;

import com.bc3ts.baoliao.R;
import com.zaldenex.boom.MMMediaViewerActivity;
import com.zaldenex.boom.custom_view.MMRoundImageView;
import com.zaldenex.boom.model.MDMedia;

import java.util.ArrayList;

public class ImageAvatarHolder extends com.stfalcon.chatkit.messages.MessageListBuilder.ImageHolder {
    public ImageView imageView;
    public MMRoundImageView avatarView;
    public UserInfoDialogHelper avatarHelper;

    public ImageAvatarHolder(View itemView) {
        super(itemView);
        imageView = itemView.findViewById(R.id.image);
        avatarView = itemView.findViewById(R.id.messageUserAvatar);
        avatarHelper = new UserInfoDialogHelper(itemView, avatarView);
    }

    @Override
    public void bind(com.stfalcon.chatkit.commons.models.MessageItemBase message) {
        bindImageAndAvatar((ChatMessageItem) message);
    }

    @Override
    public void bindPayload(com.stfalcon.chatkit.commons.models.MessageContent.Image message) {
        // This override calls bindImageAndAvatar, which calls super.bindPayload, so it does not
        // call itself again.
        bindImageAndAvatar((ChatMessageItem) message);
    }

    @Override
    public void onBind(Object data) {
        bindImageAndAvatar((ChatMessageItem) data);
    }

    public void bindImageAndAvatar(final ChatMessageItem item) {
        // The explicit super call is needed: calling bindPayload here would re-enter the override
        // above and recurse without end.
        super.bindPayload(item);
        avatarHelper.bindUserDialog(item);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The viewer gets a one-element list and start index 0, so it opens on this image.
                // getImageUrl is read at tap time and is null for a message that is not a photo.
                ArrayList mediaList = new ArrayList();
                mediaList.add(new MDMedia(0, item.getImageUrl()));
                MMMediaViewerActivity.start(view.getContext(), mediaList, 0);
            }
        });
    }
}
