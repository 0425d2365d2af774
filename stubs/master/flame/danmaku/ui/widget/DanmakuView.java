package master.flame.danmaku.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import master.flame.danmaku.danmaku.model.android.DanmakuContext;
import master.flame.danmaku.danmaku.model.BaseDanmaku;
import master.flame.danmaku.danmaku.model.IDanmakus;
import master.flame.danmaku.danmaku.model.DanmakuTimer;
import master.flame.danmaku.danmaku.parser.BaseDanmakuParser;
import master.flame.danmaku.controller.DrawHandler;

/**
 * Stand-in for DanmakuFlameMaster's DanmakuView: a plain view that scrolls the comments added to
 * it from the right edge to the left, each on its own line, once their time on the view's
 * timeline has come. The timeline runs from prepare and stops while paused.
 */
public class DanmakuView extends View {

    /** Time a comment takes to cross the view at speed factor 1. */
    private static final long CROSS_MILLIS = 4000;

    private final List<Entry> entries = new ArrayList<>();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final DanmakuTimer timer = new DanmakuTimer();
    private DrawHandler.Callback callback;
    private DanmakuContext config;
    private boolean prepared;
    private boolean paused;
    private long startedAt;
    private long pausedAt;
    private int nextLine;

    public DanmakuView(Context context) {
        super(context);
    }

    public DanmakuView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DanmakuView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setCallback(DrawHandler.Callback callback) {
        this.callback = callback;
    }

    /** Takes the parser's comments and starts the timeline; the callback hears prepared. */
    public void prepare(BaseDanmakuParser parser, DanmakuContext context) {
        config = context;
        entries.clear();
        IDanmakus initial = parser.setConfig(context).getDanmakus();
        if (initial != null) {
            for (BaseDanmaku danmaku : initial.getCollection()) {
                entries.add(new Entry(danmaku));
            }
        }
        prepared = true;
        paused = false;
        startedAt = SystemClock.uptimeMillis();
        post(() -> {
            if (callback != null) {
                callback.prepared();
            }
        });
        invalidate();
    }

    /** The stand-in always draws directly; the cache setting changes nothing. */
    public void enableDanmakuDrawingCache(boolean enabled) {
    }

    public boolean isPrepared() {
        return prepared;
    }

    public void pause() {
        if (prepared && !paused) {
            paused = true;
            pausedAt = SystemClock.uptimeMillis();
        }
    }

    public void resume() {
        if (prepared && paused) {
            paused = false;
            startedAt += SystemClock.uptimeMillis() - pausedAt;
            invalidate();
        }
    }

    /** Stops the timeline and drops the comments; prepare starts it again. */
    public void release() {
        prepared = false;
        entries.clear();
    }

    /** Starts the timeline again from 0, dropping the comments shown so far. */
    public void restart() {
        entries.clear();
        startedAt = SystemClock.uptimeMillis();
        paused = false;
        invalidate();
    }

    /** Milliseconds since prepare, not counting time paused; 0 before prepare. */
    public long getCurrentTime() {
        if (!prepared) {
            return 0;
        }
        return (paused ? pausedAt : SystemClock.uptimeMillis()) - startedAt;
    }

    public void addDanmaku(BaseDanmaku danmaku) {
        if (config != null && config.duplicateMerging) {
            for (Entry entry : entries) {
                if (String.valueOf(entry.danmaku.text).equals(String.valueOf(danmaku.text))) {
                    return;
                }
            }
        }
        entries.add(new Entry(danmaku));
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (!prepared) {
            return;
        }
        long now = getCurrentTime();
        float speed = config == null ? 1f : config.scrollSpeedFactor;
        long cross = (long) (CROSS_MILLIS / (speed <= 0 ? 1f : speed));
        int lines = maximumLines();
        int visible = 0;
        boolean waiting = false;
        Iterator<Entry> it = entries.iterator();
        while (it.hasNext()) {
            Entry entry = it.next();
            BaseDanmaku danmaku = entry.danmaku;
            long age = now - danmaku.getTime();
            if (age < 0) {
                waiting = true;
                continue;
            }
            if (age > cross) {
                it.remove();
                continue;
            }
            if (config != null && config.maximumVisibleSize > 0 && visible >= config.maximumVisibleSize) {
                continue;
            }
            if (entry.line < 0) {
                entry.line = nextLine;
                // Lines are handed out in turn and wrap after the last one (with 3 lines: 0, 1, 2,
                // then 0 again), so a new comment can land on a line that is still in use, while
                // the library looks for a free line.
                nextLine = (nextLine + 1) % lines;
                if (callback != null) {
                    callback.danmakuShown(danmaku);
                }
            }
            drawEntry(canvas, entry, age, cross);
            visible++;
        }
        if (callback != null) {
            timer.currMillisecond = now;
            callback.updateTimer(timer);
        }
        if (!paused && (visible > 0 || waiting)) {
            postInvalidateOnAnimation();
        }
    }

    private int maximumLines() {
        Integer lines = config == null ? null : config.maximumLines.get(BaseDanmaku.TYPE_SCROLL_RL);
        return lines == null || lines <= 0 ? 3 : lines;
    }

    private void drawEntry(Canvas canvas, Entry entry, long age, long cross) {
        BaseDanmaku danmaku = entry.danmaku;
        float scale = config == null ? 1f : config.scaleTextSize;
        paint.setTextSize((danmaku.textSize > 0 ? danmaku.textSize : 36f) * scale);
        String text = danmaku.text == null ? "" : danmaku.text.toString();
        float textWidth = paint.measureText(text) + 2 * danmaku.padding;
        float x = getWidth() - (getWidth() + textWidth) * age / (float) cross + danmaku.padding;
        float lineHeight = paint.getFontSpacing() + 2 * danmaku.padding;
        float y = getPaddingTop() + lineHeight * (entry.line + 1) - danmaku.padding;
        if (config != null && config.style == DanmakuContext.DANMAKU_STYLE_STROKEN && config.styleSize > 0) {
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(config.styleSize);
            paint.setColor(danmaku.textShadowColor);
            canvas.drawText(text, x, y, paint);
            paint.setStyle(Paint.Style.FILL);
        }
        paint.setColor(danmaku.textColor == 0 ? Color.WHITE : danmaku.textColor);
        canvas.drawText(text, x, y, paint);
    }

    private static final class Entry {
        final BaseDanmaku danmaku;
        int line = -1;

        Entry(BaseDanmaku danmaku) {
            this.danmaku = danmaku;
        }
    }
}
