package master.flame.danmaku.danmaku.model;

/**
 * Stand-in for DanmakuFlameMaster's DanmakuTimer: the view's current time, in milliseconds.
 */
public class DanmakuTimer {
    public long currMillisecond;
}
