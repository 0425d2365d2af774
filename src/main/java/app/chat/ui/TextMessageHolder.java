package app.chat.ui;

import android.view.View;
import android.widget.TextView;

import com.bc3ts.baoliao.R;

/**
 * Text holder whose drawing is done entirely by GiftMessageRenderer.
 */
public class TextMessageHolder extends vb.a_2.o_2 {
    public TextView messageTextView;
    public GiftMessageRenderer textBinder;

    public TextMessageHolder(View itemView) {
        super(itemView);
        messageTextView = itemView.findViewById(R.id.messageText);
        textBinder = new GiftMessageRenderer(itemView, messageTextView);
    }

    @Override
    public void new_(Object data) {
        bindMessageText((ChatMessageItem) data);
    }

    @Override
    public void else_(tb.b_2 message) {
        bindMessageText((ChatMessageItem) message);
    }

    // Intentionally left empty: the inherited styling is not applied.
    @Override
    public void for_(vb.b_2 settings) {
    }

    public void bindMessageText(final ChatMessageItem item) {
        // The base text binding is never called, so all text and styling comes from the renderer.
        textBinder.render(item);
    }
}
