/*
 * Thin static wrappers over SystemClock for blocking sleeps and reading milliseconds since boot.
 */
package graphics.layout;

import android.os.SystemClock;

public abstract class ClockUtils {
    public static final void sleepMillis(long start){
        SystemClock.sleep(start);
    }
    public static final long getElapsedMillis(){
        return SystemClock.elapsedRealtime();
    }
}
