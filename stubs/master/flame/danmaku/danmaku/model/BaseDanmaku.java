package master.flame.danmaku.danmaku.model;

/**
 * Stand-in for DanmakuFlameMaster's BaseDanmaku: one comment that flies across the video, shown
 * from its time on the view's timeline.
 */
public class BaseDanmaku {
    /** Scrolls from the right edge to the left. */
    public static final int TYPE_SCROLL_RL = 1;

    public final int type;
    public CharSequence text;
    public int padding;
    public byte priority;
    public boolean isLive;
    public float textSize;
    public int textColor;
    public int textShadowColor;
    public int borderColor;
    long time;

    /**
     * This class is concrete here and takes its type as an argument, while the library's
     * BaseDanmaku is abstract and each subclass gives its own type.
     */
    public BaseDanmaku(int type) {
        this.type = type;
    }

    /** Time on the view's timeline, in milliseconds, at which the comment enters. */
    public void setTime(long time) {
        this.time = time;
    }

    public long getTime() {
        return time;
    }
}
