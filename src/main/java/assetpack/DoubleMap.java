/*
 * Synchronized string-to-double table; get returns 0.0 for keys never set.
 */
package assetpack;

import java.util.HashMap;
import java.util.Map;

public final class DoubleMap {

    public final Map values = new HashMap();

    public final synchronized void reset(String key) {
        Double d = 0.0;
        this.values.put(key, d);
    }

    public final synchronized double updateAverage(String key, BaseException baseException) {
        double sum;
        // The argument must really be a RateSample or the cast throws; sum 3 and divisor 2 store
        // (3 + 1) / 2 = 2.0.
        sum = ((RateSample) baseException).sum + 1.0d;
        double average = sum / ((RateSample) baseException).divisor;
        this.values.put(key, Double.valueOf(average));
        return average;
    }

    public final synchronized double get(String key) {
        Double d;
        d = (Double) this.values.get(key);
        return d == null ? 0.0d : d.doubleValue();
    }
}
