/*
 * Makes a chat row's avatar open the user screen of the message's sender when tapped; holders
 * create one helper per row and call bindUser each time the row is bound.
 */
package app.chat.ui;

import android.view.View;

import com.zaldenex.boom.MMUserActivity;
import com.zaldenex.boom.custom_view.MMRoundImageView;

public class AvatarClickHelper {
    public View view;                      // container view
    public MMRoundImageView avatarView;    // the avatar view for interaction

    public AvatarClickHelper(View view, MMRoundImageView avatarView) {
        this.view = view;
        this.avatarView = avatarView;
    }

    public void bindUser(final ChatMessageItem item) {
        avatarView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The item is captured when the row is bound, so rebinding a reused row replaces
                // this listener and the tap follows the newest sender.
                MMUserActivity.startWithUserId(item.getUser().getId(), view.getContext());
            }
        });
    }
}
