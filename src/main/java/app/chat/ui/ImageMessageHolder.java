/*
 * Image message row that sets its own listeners without a helper object: the avatar opens the
 * sender's user screen and the picture opens the media viewer. bind, bindPayload and onBind all
 * cast to ChatMessageItem and reach bindImage. bindImage runs the inherited image binding before
 * replacing both listeners.
 */
package app.chat.ui;

import android.view.View;
import android.widget.ImageView;

import com.bc3ts.baoliao.R;
import com.zaldenex.boom.MMMediaViewerActivity;
import com.zaldenex.boom.MMUserActivity;
import com.zaldenex.boom.custom_view.MMRoundImageView;
import com.zaldenex.boom.model.MDMedia;

import java.util.ArrayList;

public class ImageMessageHolder extends com.stfalcon.chatkit.messages.MessageListBuilder.ImageHolder {
    public ImageView imageView;
    public MMRoundImageView avatarView;

    public ImageMessageHolder(View itemView) {
        super(itemView);
        imageView = itemView.findViewById(R.id.image);
        avatarView = itemView.findViewById(R.id.messageUserAvatar);
    }

    @Override
    public void bind(com.stfalcon.chatkit.commons.models.MessageItemBase message) {
        bindImage((ChatMessageItem) message);
    }

    @Override
    public void bindPayload(com.stfalcon.chatkit.commons.models.MessageContent.Image message) {
        // This override calls bindImage, which calls super.bindPayload, so control does not loop
        // back here.
        bindImage((ChatMessageItem) message);
    }

    @Override
    public void onBind(Object data) {
        bindImage((ChatMessageItem) data);
    }

    public void bindImage(final ChatMessageItem item) {
        // super is required here: calling bindPayload directly would recurse back into this
        // class's override.
        super.bindPayload(item);
        avatarView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The user id comes from a ChatUser built at tap time from the item captured when
                // the row was bound.
                MMUserActivity.startWithUserId(item.getUser().getId(), view.getContext());
            }
        });

        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A single-element media list with start index 0 opens the viewer on this image
                // alone. getImageUrl returns null for a message that is not a photo.
                ArrayList mediaList = new ArrayList();
                mediaList.add(new MDMedia(0, item.getImageUrl()));
                MMMediaViewerActivity.start(view.getContext(), mediaList, 0);
            }
        });
    }
}
