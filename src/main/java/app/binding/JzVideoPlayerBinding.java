/*
 * Wraps the fragment_jz_video_player layout, a RelativeLayout root containing one MMJzVideoView
 * with id videoView. inflate builds the tree and hands it to bind, which fetches that single child
 * or throws an exception naming its id.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bc3ts.baoliao.R;
import com.zaldenex.boom.custom_view.MMJzVideoView;

public final class JzVideoPlayerBinding implements ViewBinding {
    @NonNull
    public final RelativeLayout rootView;

    @NonNull
    public final MMJzVideoView videoView;

    public JzVideoPlayerBinding(@NonNull RelativeLayout rootView, @NonNull MMJzVideoView videoView) {
        this.rootView = rootView;
        this.videoView = videoView;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static JzVideoPlayerBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The root is inflated unattached, so the View returned is the layout's own
        // RelativeLayout, which bind needs for its cast. Any requested attaching happens
        // afterwards.
        View root = inflater.inflate(R.layout.fragment_jz_video_player, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static JzVideoPlayerBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the required child when it is missing.
        int id;
        missingId: {
            id = R.id.videoView;
            MMJzVideoView videoView = ViewBindings.findChildViewById(rootView, id);
            if (videoView == null) {
                break missingId;
            }

            // The cast comes after the lookup. A root that is not a RelativeLayout but still has a
            // videoView descendant throws ClassCastException here.
            return new JzVideoPlayerBinding((RelativeLayout) rootView, videoView);
        }
        // id can only be R.id.videoView at this point, because that is the one lookup that can
        // break out.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
