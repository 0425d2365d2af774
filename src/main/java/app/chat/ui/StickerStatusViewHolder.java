/*
 * Binds a sticker message row with a read-status label. The sticker image links to its set's store
 * page, and the overlay follows the row's selection. bind and onBind cast to ChatMessageItem and
 * delegate to bindSticker.
 */
package app.chat.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bc3ts.baoliao.R;
import com.zaldenex.boom.MMBoomWebviewActivity;
import com.zaldenex.boom.api.MMAPI;
import com.stfalcon.chatkit.messages.MessageListBuilder;
import com.stfalcon.chatkit.commons.models.MessageItemBase;

public class StickerStatusViewHolder extends MessageListBuilder.MessageHolder {

    public TextView readText;

    public ImageView image;

    public View overlay;

    public StickerStatusViewHolder(View itemView) {
        super(itemView);

        this.image = itemView.findViewById(R.id.image);
        this.overlay = itemView.findViewById(R.id.imageOverlay);

        readText = itemView.findViewById(R.id.textView_isRead);
    }

    public void bindSticker(final ChatMessageItem item) {
        // super.bind is needed because the bind overridden here calls bindSticker.
        super.bind(item);

        // Uses the setText overload that takes a string resource id, chosen by the message's read
        // flag.
        readText.setText(item.isRead()? R.string.read : R.string.unread);

        // Loading and the click handler are skipped when the layout has no image view or the base
        // holder has no imageLoader.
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
            overlay.setSelected(isSelected());

        }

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
