/*
 * Text message row whose content is drawn only by a GiftMessageRenderer created with the row's
 * text view. bind and onBind both cast to ChatMessageItem and go through bindMessageText.
 */
package app.chat.ui;

import android.view.View;
import android.widget.TextView;

import com.bc3ts.baoliao.R;

public class TextMessageHolder extends com.stfalcon.chatkit.messages.MessageListBuilder.TextHolder {
    public TextView messageTextView;
    public GiftMessageRenderer textBinder;

    public TextMessageHolder(View itemView) {
        super(itemView);
        messageTextView = itemView.findViewById(R.id.messageText);
        textBinder = new GiftMessageRenderer(itemView, messageTextView);
    }

    @Override
    public void onBind(Object data) {
        bindMessageText((ChatMessageItem) data);
    }

    @Override
    public void bind(com.stfalcon.chatkit.commons.models.MessageItemBase message) {
        bindMessageText((ChatMessageItem) message);
    }

    // Intentionally left empty: the inherited styling is not applied.
    @Override
    public void recycle(com.stfalcon.chatkit.messages.ListStyle settings) {
    }

    public void bindMessageText(final ChatMessageItem item) {
        // The inherited bind is not called, so only what the renderer sets reflects the current
        // item.
        textBinder.render(item);
    }
}
