/*
 * Binds text chat messages by handing each one to a GiftMessageRenderer, which writes either plain
 * text or gift text with an icon into the row's messageText view.
 */
package app.chat.ui;

import android.view.View;
import android.widget.TextView;

import com.bc3ts.baoliao.R;
import com.stfalcon.chatkit.messages.ListStyle;
import com.stfalcon.chatkit.messages.MessageListBuilder;
import com.stfalcon.chatkit.commons.models.MessageItemBase;

public class TextMessageViewHolder extends MessageListBuilder.TextHolder {

    public TextView messageText;
    public GiftMessageRenderer binder;

    public TextMessageViewHolder(View itemView) {
        super(itemView);

        messageText = itemView.findViewById(R.id.messageText);
        // One renderer per holder, reused across every bind of this row.
        binder = new GiftMessageRenderer(itemView, messageText);

    }

    @Override
    public void bind(MessageItemBase item) {
        // Throws ClassCastException if the item is not a ChatMessageItem.
        bindText((ChatMessageItem) item);
    }

    @Override
    public void onBind(Object o) {
        bindText((ChatMessageItem) o);
    }

    @Override
    public void recycle(ListStyle style) {

    }

    public void bindText(ChatMessageItem item) {

        binder.render(item);
    }
}
