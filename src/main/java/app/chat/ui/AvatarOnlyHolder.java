package app.chat.ui;

import android.view.View;

import com.bc3ts.baoliao.R;
import com.zaldenex.boom.custom_view.MMRoundImageView;

/**
 * Text holder whose avatar opens the user info dialog.
 */
public class AvatarOnlyHolder extends vb.a_2.o_2 {
    public MMRoundImageView avatarView;
    public UserInfoDialogHelper avatarHelper;

    public AvatarOnlyHolder(View itemView) {
        super(itemView);
        avatarView = itemView.findViewById(R.id.messageUserAvatar);
        avatarHelper = new UserInfoDialogHelper(itemView, avatarView);
    }

    @Override
    public void else_(tb.b_2 message) {
        bindUserInfo((ChatMessageItem) message);
    }

    @Override
    public void new_(Object data) {
        bindUserInfo((ChatMessageItem) data);
    }

    public void bindUserInfo(final ChatMessageItem item) {
        // Base binding runs before the dialog listener is attached, so the listener stays.
        super.else_(item);
        avatarHelper.bindUserDialog(item);
    }
}
