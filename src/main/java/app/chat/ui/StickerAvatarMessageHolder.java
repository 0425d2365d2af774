/*
 * Sticker message row with four tasks. It loads the sticker picture into the image view. A tap on
 * the picture opens the sticker store page for the sticker's set in a web view. It matches the
 * optional overlay's selected state to the holder. An AvatarClickHelper makes the avatar open the
 * sender's user screen. bind and onBind both cast to ChatMessageItem and go through
 * bindStickerAndAvatar.
 */
package app.chat.ui;

import android.view.View;
import android.widget.ImageView;

import com.bc3ts.baoliao.R;
import com.zaldenex.boom.MMBoomWebviewActivity;
import com.zaldenex.boom.api.MMAPI;
import com.zaldenex.boom.custom_view.MMRoundImageView;

public class StickerAvatarMessageHolder extends com.stfalcon.chatkit.messages.MessageListBuilder.AvatarHolder {
        public ImageView imageView;
        public View overlayView;
        public MMRoundImageView avatarView;
        public AvatarClickHelper avatarBinder;

    public StickerAvatarMessageHolder(View itemView) {
        super(itemView);
        imageView = itemView.findViewById(R.id.image);
        overlayView = itemView.findViewById(R.id.imageOverlay);
        avatarView = itemView.findViewById(R.id.messageUserAvatar);
        avatarBinder = new AvatarClickHelper(itemView, avatarView);
    }

    @Override
    public void bind(com.stfalcon.chatkit.commons.models.MessageItemBase message) {
        bindStickerAndAvatar((ChatMessageItem) message);
    }

    @Override
    public void onBind(Object data) {
        bindStickerAndAvatar((ChatMessageItem) data);
    }

    public void bindStickerAndAvatar(final ChatMessageItem item) {
        super.bind(item);

        // Both the image load and the store link are skipped when the layout has no image view or
        // the inherited imageLoader is null.
        if (imageView != null && imageLoader != null) {
            imageLoader.loadImage(imageView, item.message.getSticker().getImageUri());

            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The page URL is stickerStoreUrl, then "/content/", then the set id; for set
                    // id 42 it ends in "/content/42". The sticker is read at tap time from the
                    // captured message.
                    MMBoomWebviewActivity.openUrlInMode(view.getContext(), MMAPI.stickerStoreUrl +"/content/"+ item.message.getSticker().getStickerSetId(),1);
                }
            });
        }

        // The layout may have no overlay view, hence the null check.
        if (overlayView != null) overlayView.setSelected(isSelected());
        avatarBinder.bindUser(item);
    }
}
