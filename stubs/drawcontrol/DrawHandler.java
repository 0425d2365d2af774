package drawcontrol;

import danmakumodel.BaseDanmaku;
import danmakumodel.DanmakuTimer;

/**
 * Stand-in for DanmakuFlameMaster's DrawHandler: only its callback interface is used.
 */
public final class DrawHandler {
    private DrawHandler() {
    }

    public interface Callback {
        void prepared();

        void updateTimer(DanmakuTimer timer);

        void danmakuShown(BaseDanmaku danmaku);

        void drawingFinished();
    }
}
