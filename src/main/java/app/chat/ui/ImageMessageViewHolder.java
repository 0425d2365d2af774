/*
 * Binds image chat messages in a list row. The base holder shows the image, the read marker is
 * hidden, and tapping opens a media viewer. Every bind entry point casts its argument to
 * ChatMessageItem and funnels into bindImage.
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

public class ImageMessageViewHolder extends MessageListBuilder.ImageHolder {

    public TextView readText;

    public ImageView imageView;

    public ImageMessageViewHolder(View itemView) {
        super(itemView);

        imageView = itemView.findViewById(R.id.image);

        readText = itemView.findViewById(R.id.textView_isRead);
    }

    public void bindImage(final ChatMessageItem item) {
        // Must call super, because this class's own bindPayload calls bindImage and an unqualified
        // call would recurse endlessly.
        super.bindPayload(item);

        readText.setVisibility(View.GONE);

        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The viewer gets a one-element list holding the message's image URL and opens at
                // index 0.
                ArrayList imageUriList = new ArrayList<>();
                imageUriList.add(new MDMedia(0, item.getImageUrl()));
                MMMediaViewerActivity.start(v.getContext(), imageUriList, 0);

            }
        });
    }

    @Override
    public void bind(MessageItemBase item) {

        bindImage((ChatMessageItem) item);

    }

    @Override
    public void bindPayload(MessageContent.Image item) {
        bindImage((ChatMessageItem) item);

    }

    @Override
    public void onBind(Object o) {
        bindImage((ChatMessageItem) o);

    }

}
