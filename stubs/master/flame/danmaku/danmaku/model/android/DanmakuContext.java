package master.flame.danmaku.danmaku.model.android;

import java.util.Comparator;
import java.util.HashMap;
import java.util.Map;

import master.flame.danmaku.danmaku.model.BaseDanmaku;

/**
 * Stand-in for DanmakuFlameMaster's DanmakuContext: the display settings of a DanmakuView.
 */
public class DanmakuContext {
    public static final int DANMAKU_STYLE_STROKEN = 2;

    public final DanmakuFactory mDanmakuFactory = new DanmakuFactory();
    // Read by the stand-in DanmakuView.
    public int style;
    public float styleSize;
    public boolean duplicateMerging;
    public float scrollSpeedFactor = 1f;
    public float scaleTextSize = 1f;
    public final Map<Integer, Integer> maximumLines = new HashMap<>();
    public final Map<Integer, Boolean> preventOverlapping = new HashMap<>();
    public int maximumVisibleSize = -1;

    public static DanmakuContext create() {
        return new DanmakuContext();
    }

    /** Style 2 outlines the text with the given stroke width. */
    public DanmakuContext setDanmakuStyle(int style, float size) {
        this.style = style;
        this.styleSize = size;
        return this;
    }

    public DanmakuContext setDuplicateMergingEnabled(boolean enabled) {
        duplicateMerging = enabled;
        return this;
    }

    public DanmakuContext setScrollSpeedFactor(float factor) {
        scrollSpeedFactor = factor;
        return this;
    }

    public DanmakuContext setScaleTextSize(float scale) {
        scaleTextSize = scale;
        return this;
    }

    /** Lines each comment type may use, by type. */
    public DanmakuContext setMaximumLines(Map<Integer, Integer> lines) {
        maximumLines.clear();
        if (lines != null) {
            maximumLines.putAll(lines);
        }
        return this;
    }

    public DanmakuContext preventOverlapping(Map<Integer, Boolean> overlapping) {
        preventOverlapping.clear();
        if (overlapping != null) {
            preventOverlapping.putAll(overlapping);
        }
        return this;
    }

    public DanmakuContext setMaximumVisibleSizeInScreen(int size) {
        maximumVisibleSize = size;
        return this;
    }

    /** Orders comments by time, then by the order they were made. */
    public Comparator<BaseDanmaku> getBaseComparator() {
        return (a, b) -> {
            int byTime = Long.compare(a.getTime(), b.getTime());
            return byTime != 0 ? byTime : Integer.compare(System.identityHashCode(a), System.identityHashCode(b));
        };
    }
}
