/*
 * Binds a sticker message row with the read label hidden. The sticker image is loaded and opens
 * its set's store page on tap, and the overlay follows the row's selection. Both bind paths cast
 * to ChatMessageItem and run bindSticker.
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

public class StickerViewHolder extends MessageListBuilder.MessageHolder {

    public TextView readText;

    public ImageView image;

    public View overlay;

    public StickerViewHolder(View itemView) {
        super(itemView);

        this.image = itemView.findViewById(R.id.image);
        this.overlay = itemView.findViewById(R.id.imageOverlay);

        readText = itemView.findViewById(R.id.textView_isRead);
    }

    public void bindSticker(final ChatMessageItem item) {
        // Must target the base bind, because the override here calls bindSticker and would
        // recurse.
        super.bind(item);

        // Hidden on every bind, so this row never shows read status.
        readText.setVisibility(View.GONE);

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
            // Re-applied on every bind so a recycled row reflects the current selection rather
            // than the last one.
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
