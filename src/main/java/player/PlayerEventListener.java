/*
 * Adds video-size, player-error and playback-state callbacks on top of the MissionView contract.
 */
package player;

import l1.ErrorMessage;
import t1.MissionView;

public interface PlayerEventListener extends MissionView {
    void onVideoSizeChanged(int width, int height, int meh, float meas);

    void onPlayerError(ErrorMessage error, Exception e);

    void onPlaybackStateChanged(boolean isPlayReady, int state);
}
