/*
 * Sticker message row like the avatar variant, but tapping the avatar opens a user info dialog
 * instead of the user screen. The picture loads from the sticker's image URI, and a tap on it
 * opens the sticker store page for its set. The overlay follows the holder's selected state. A
 * UserInfoDialogHelper attaches the avatar dialog last. bind and onBind both cast to
 * ChatMessageItem and reach bindStickerWithHelper.
 */
package app.chat.ui;

import android.view.View;
import android.widget.ImageView;

import com.bc3ts.baoliao.R;
import com.zaldenex.boom.MMBoomWebviewActivity;
import com.zaldenex.boom.api.MMAPI;
import com.zaldenex.boom.custom_view.MMRoundImageView;

public class StickerHolder extends com.stfalcon.chatkit.messages.MessageListBuilder.AvatarHolder {
        public ImageView imageView;
        public View overlayView;
        public MMRoundImageView avatarView;
        public UserInfoDialogHelper avatarHelper;

    public StickerHolder(View itemView) {
        super(itemView);
        imageView = itemView.findViewById(R.id.image);
        overlayView = itemView.findViewById(R.id.imageOverlay);
        avatarView = itemView.findViewById(R.id.messageUserAvatar);
        avatarHelper = new UserInfoDialogHelper(itemView, avatarView);
    }

    @Override
    public void bind(com.stfalcon.chatkit.commons.models.MessageItemBase message) {
        bindStickerWithHelper((ChatMessageItem) message);
    }

    @Override
    public void onBind(Object data) {
        bindStickerWithHelper((ChatMessageItem) data);
    }

    public void bindStickerWithHelper(final ChatMessageItem item) {
        super.bind(item);

        // The load and the store link are skipped together when the layout has no image view or
        // the inherited loader is null.
        if (imageView != null && imageLoader != null) {
            imageLoader.loadImage(imageView, item.message.getSticker().getImageUri());

            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The URL is stickerStoreUrl plus "/content/" plus the set id. For set id 7
                    // the path ends in "/content/7". The sticker is read when tapped.
                    MMBoomWebviewActivity.openUrlInMode(view.getContext(), MMAPI.stickerStoreUrl +"/content/"+  item.message.getSticker().getStickerSetId(),1);
                }
            });

        }

        // The overlay is optional; its selected state follows isSelected().
        if (overlayView != null) overlayView.setSelected(isSelected());
        // The dialog listener is set on every bind, so a reused row's avatar dialog shows the
        // current item's user.
        avatarHelper.bindUserDialog(item);
    }
}
