/*
 * Binds media chat messages in a list row. The base holder shows the image, a label shows read or
 * unread status, and tapping the image opens the media viewer on that single image. bind,
 * bindPayload and onBind all cast to ChatMessageItem and delegate to bindMedia.
 */
package app.chat.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bc3ts.baoliao.R;
import com.zaldenex.boom.MMMediaViewerActivity;
import com.zaldenex.boom.model.MDMedia;
import com.stfalcon.chatkit.messages.MessageListBuilder;
import com.stfalcon.chatkit.commons.models.MessageContent;
import com.stfalcon.chatkit.commons.models.MessageItemBase;

import java.util.ArrayList;

public class MediaMessageViewHolder extends MessageListBuilder.ImageHolder {

    public ImageView imageView;

    public TextView readText;

    public MediaMessageViewHolder(View itemView) {
        super(itemView);

        imageView = itemView.findViewById(R.id.image);

        readText = itemView.findViewById(R.id.textView_isRead);
    }

    public void bindMedia(final ChatMessageItem item) {
        // super is required because the bindPayload overridden here calls bindMedia, which would
        // loop.
        super.bindPayload(item);

        // Re-set on every bind, so a recycled row never keeps the previous message's status.
        readText.setText(item.isRead()?readText.getContext().getString(R.string.read):readText.getContext().getString(R.string.unread));

        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ArrayList imageUriList = new ArrayList<>();
                imageUriList.add(new MDMedia(0, item.getImageUrl()));
                MMMediaViewerActivity.start(v.getContext(), imageUriList, 0);

            }
        });

    }

    @Override
    public void bind(MessageItemBase item) {

        bindMedia((ChatMessageItem) item);

    }

    @Override
    public void bindPayload(MessageContent.Image item) {
        bindMedia((ChatMessageItem) item);

    }

    @Override
    public void onBind(Object o) {
        bindMedia((ChatMessageItem) o);

    }

}
