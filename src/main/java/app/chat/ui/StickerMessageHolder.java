/*
 * Sticker message row that shows no real avatar. The sticker picture and its store link work as in
 * the other sticker holders. The avatar image gets no tap action. A text avatar shows an emoji and
 * a background color that AnimalAvatar picks from the sender's user id. bind and onBind both cast
 * to ChatMessageItem and go through bindSticker, which starts with the inherited binding.
 */
package app.chat.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bc3ts.baoliao.R;
import com.zaldenex.boom.MMBoomWebviewActivity;
import com.zaldenex.boom.api.MMAPI;
import com.zaldenex.boom.custom_view.MMRoundImageView;

import app.image.AnimalAvatar;

public class StickerMessageHolder extends com.stfalcon.chatkit.messages.MessageListBuilder.AvatarHolder {
    public ImageView imageView;
    public View overlayView;
    public MMRoundImageView avatarView;
    public TextView avatarTextView;

    public StickerMessageHolder(View itemView) {
        super(itemView);
        imageView = itemView.findViewById(R.id.image);
        overlayView = itemView.findViewById(R.id.imageOverlay);
        avatarView = itemView.findViewById(R.id.messageUserAvatar);
        avatarTextView = itemView.findViewById(R.id.messageUserTextAvatar);
    }

    public void bindSticker(final ChatMessageItem item) {
        super.bind(item);

        // The picture and its store link are skipped together if the image view or the inherited
        // loader is missing.
        if (imageView != null && imageLoader != null) {
            imageLoader.loadImage(imageView, item.message.getSticker().getImageUri());

            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The page is stickerStoreUrl + "/content/" + the sticker set id. For set id 3
                    // it ends in "/content/3".
                    MMBoomWebviewActivity.openUrlInMode(view.getContext(), MMAPI.stickerStoreUrl +"/content/"+ item.message.getSticker().getStickerSetId(),1);
                }
            });
        }

        if (overlayView != null) overlayView.setSelected(isSelected());

        // Passing null removes any tap action set earlier on this view, so tapping the avatar
        // image does nothing.
        avatarView.setOnClickListener(null);

        String uid = item.message.getUserId();
        // The emoji and the color are both looked up from the user id alone. No profile or name is
        // used.
        avatarTextView.setText(AnimalAvatar.INSTANCE.emojiOf(uid));
        avatarTextView.setBackgroundColor(AnimalAvatar.INSTANCE.colorOf(uid));
        // The view is made visible on every bind, so the text avatar shows even if the layout or
        // an earlier state hid it.
        avatarTextView.setVisibility(View.VISIBLE);
    }

    @Override
    public void bind(com.stfalcon.chatkit.commons.models.MessageItemBase message) {
        bindSticker((ChatMessageItem) message);
    }

    @Override
    public void onBind(Object data) {
        bindSticker((ChatMessageItem) data);
    }
}
