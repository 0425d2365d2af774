/*
 * Binds a sticker message row that also shows the sender's avatar. The sticker image links to its
 * set's store page, the overlay mirrors the row's selection, and tapping the avatar opens the
 * sender's profile. Both bind entry points cast to ChatMessageItem and run bindSticker.
 */
package app.chat.ui;

import android.view.View;
import android.widget.ImageView;

import com.bc3ts.baoliao.R;
import com.zaldenex.boom.MMBoomWebviewActivity;
import com.zaldenex.boom.MMUserActivity;
import com.zaldenex.boom.api.MMAPI;
import com.zaldenex.boom.custom_view.MMRoundImageView;
import com.stfalcon.chatkit.messages.MessageListBuilder;
import com.stfalcon.chatkit.commons.models.MessageItemBase;

public class StickerAvatarViewHolder extends MessageListBuilder.AvatarHolder {

    public MMRoundImageView avatar;

    public ImageView image;

    public View overlay;

    public StickerAvatarViewHolder(View itemView) {
        super(itemView);

        this.image = itemView.findViewById(R.id.image);
        this.overlay = itemView.findViewById(R.id.imageOverlay);

        this.avatar = itemView.findViewById(R.id.messageUserAvatar);
    }

    public void bindSticker(final ChatMessageItem item) {
        // Calls the base AvatarHolder bind directly, since this class's bind calls bindSticker and
        // would recurse.
        super.bind(item);

        // Without an image view in the layout or an imageLoader from the base holder, no image is
        // loaded and no click handler is set.
        if (image != null && imageLoader != null) {

            imageLoader.loadImage(image, item.message.getSticker().getImageUri());
            image.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // opens the sticker set's page
                    MMBoomWebviewActivity.openUrlInMode(v.getContext(), MMAPI.stickerStoreUrl + "/content/" + item.message.getSticker().getStickerSetId(), 1);

                }
            });
        }

        if(overlay!=null) {
            // Re-applied on each bind so a recycled row reflects the current selection.
            overlay.setSelected(isSelected());

        }

        avatar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MMUserActivity.startWithUserId(item.getUser().getId(), v.getContext());
            }
        });

    }

    @Override
    public void bind(MessageItemBase item) {

        bindSticker((ChatMessageItem) item);

    }

    @Override
    public void onBind(Object o) {

        bindSticker((ChatMessageItem) o);

    }
}
