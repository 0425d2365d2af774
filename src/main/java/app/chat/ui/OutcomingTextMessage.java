/*
 * Binds an outgoing text row through the base TextHolder, then sets the label under it from the
 * item's read flag.
 */
package app.chat.ui;

import android.view.View;
import android.widget.TextView;

import com.bc3ts.baoliao.R;
import com.stfalcon.chatkit.commons.models.MessageItemBase;
import com.stfalcon.chatkit.messages.MessageListBuilder;

/**
 * Outgoing text bubble with a read or unread label under it.
 */
public class OutcomingTextMessage extends MessageListBuilder.TextHolder {

    public TextView readText;

    public OutcomingTextMessage(View itemView) {
        super(itemView);
        readText = itemView.findViewById(R.id.textView_isRead);
    }

    @Override
    public void bind(MessageItemBase item) {
        super.bind(item);
        // Items must be ChatMessageItem; any other MessageItemBase makes this cast throw.
        readText.setText(((ChatMessageItem) item).isRead() ? R.string.read : R.string.unread);
    }
}
