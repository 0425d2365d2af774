package w5;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

/**
 * Stand-in for the YouTube player API's YouTubePlayerSupportFragment: shows an e_2 player view;
 * once initialized and started, it hands the view's player to the listener as ready.
 */
public class d_2 extends Fragment implements c_2.f_2 {
    private e_2 playerView;
    private c_2.b_2 pendingListener;

    @Override
    public void continue_(String developerKey, c_2.b_2 listener) {
        pendingListener = listener;
        deliverPlayer();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        playerView = new e_2(inflater.getContext());
        return playerView;
    }

    @Override
    public void onStart() {
        super.onStart();
        deliverPlayer();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        playerView = null;
    }

    private void deliverPlayer() {
        if (pendingListener == null || playerView == null || !isAdded()) {
            return;
        }
        c_2.b_2 listener = pendingListener;
        pendingListener = null;
        listener.const_(this, playerView.player, false);
    }
}
