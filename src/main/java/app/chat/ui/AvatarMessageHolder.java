package app.chat.ui;

import android.view.View;

import com.bc3ts.baoliao.R;
import com.zaldenex.boom.custom_view.MMRoundImageView;

/**
 * Text holder whose avatar opens the sender's profile.
 */
public class AvatarMessageHolder extends vb.a_2.o_2 {
    public MMRoundImageView avatarView;
    public AvatarClickHelper avatarBinder;

    public AvatarMessageHolder(View itemView) {
        super(itemView);
        avatarView = itemView.findViewById(R.id.messageUserAvatar);
        avatarBinder = new AvatarClickHelper(itemView, avatarView);
    }

    @Override
    public void else_(tb.b_2 message) {
        bindAvatar((ChatMessageItem) message);
    }

    @Override
    public void new_(Object data) {
        bindAvatar((ChatMessageItem) data);
    }

    public void bindAvatar(final ChatMessageItem item) {
        // Base binding runs before the avatar listener is attached, so the listener is the one
        // that stays.
        super.else_(item);
        avatarBinder.bindUser(item);
    }
}
