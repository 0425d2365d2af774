package app.chat.ui;

import android.view.View;
import android.widget.ImageView;

import com.bc3ts.baoliao.R;
import com.zaldenex.boom.MMMediaViewerActivity;
import com.zaldenex.boom.custom_view.MMRoundImageView;
import com.zaldenex.boom.model.MDMedia;

import java.util.ArrayList;

/**
 * Image holder whose avatar opens the sender's profile via AvatarClickHelper.
 */
public class ImageAvatarMessageHolder extends vb.a_2.n_2 {
    public ImageView imageView;
    public MMRoundImageView avatarView;
    public AvatarClickHelper avatarBinder;

    public ImageAvatarMessageHolder(View itemView) {
        super(itemView);

        imageView = itemView.findViewById(R.id.image);
        avatarView = itemView.findViewById(R.id.messageUserAvatar);
        // Built once per holder and reused across binds; the listener is replaced on each
        // bindUser.
        avatarBinder = new AvatarClickHelper(itemView, avatarView);
    }

    @Override
    public void else_(tb.b_2 message) {
        bindImageAndAvatar((ChatMessageItem) message);
    }

    @Override
    public void goto_(tb.d_2.a_2 message) {
        bindImageAndAvatar((ChatMessageItem) message);
    }

    @Override
    public void new_(Object data) {
        bindImageAndAvatar((ChatMessageItem) data);
    }

    public void bindImageAndAvatar(final ChatMessageItem item) {
        // Base binding runs first so the listeners set next are not overwritten.
        super.goto_(item);
        avatarBinder.bindUser(item);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ArrayList<MDMedia> mediaList = new ArrayList();
                // Image viewer gets a single item starting at index 0.
                mediaList.add(new MDMedia(0, item.getImageUrl()));
                MMMediaViewerActivity.start(view.getContext(), mediaList, 0);
            }
        });
    }
}
