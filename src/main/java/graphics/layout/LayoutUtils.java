/*
 * Static, stateless helpers for layout items: one renders an item into a reusable cache sized to
 * it, others test whether two items can collide, order items by time and importance, and compare
 * or set their text. canCollide relies on overlaps, which relies on overlapsRanges.
 */
package graphics.layout;

import android.text.TextUtils;

import render.MissionCallback;
import render.Function1Callback;
import render.MissionReceiveRequest;

import cache.ItemCache;
import cache.CacheEntry;

public abstract class LayoutUtils {

    /**
     * Reuses the given cache, or makes one if none is given, and rebuilds it to the item's size
     * rounded up, e.g. 10.2 by 4.0 gives 11 by 4. Drawing happens only when the cache yields an
     * entry, and plat must then also be a MissionReceiveRequest or the cast throws.
     */
    public static ItemCache layoutAndDraw(
        MissionCallback item, 
        Function1Callback plat, 
        ItemCache reuse, 
        int pattern
    ) {
        ItemCache cache;
        if (reuse != null) {
            cache = reuse;
        } else {
            cache = new ItemCache();
        }

        int width = (int) Math.ceil((item).width);
        int height = (int) Math.ceil((item).height);
        boolean pixelSnap = (plat).isPixelSnap();
        cache.build(width, height, pixelSnap, false, pattern);

        CacheEntry entry = cache.get();
        if (entry != null) {
            MissionReceiveRequest visiter = (MissionReceiveRequest)plat;
            float x = 0.0f;
            float y = 0.0f;
            visiter.draw(item, entry.canvas, x, y, true);
            // On hardware-accelerated platforms the drawn entry is split using the platform's size
            // and maximum size.
            if ((plat).isHardwareAccelerated()) {
                entry.split(
                    plat.getWidth(),
                        plat.getHeight(),
                        plat.getMaxWidth(),
                        plat.getMaxHeight()
                );
            }
        }
        return cache;
    }

    /**
     * True for the same object or the same text reference, including both texts null; otherwise
     * contents must be equal, so null against non-null text is false.
     */
    public static final boolean sameText(MissionCallback item, MissionCallback other) {
        if (item == other) {
            return true;
        }
        CharSequence text = (item).text;
        CharSequence otherText = other.text;
        if (text == otherText) {
            return true;
        }
        return text != null && text.equals(otherText);
    }

    /**
     * Bounds are taken at time refill; a null for either item means no overlap, else the
     * type-specific range test decides.
     */
    public static boolean overlaps( 
        Function1Callback plat,  
        MissionCallback layoutBoard_S, 
        MissionCallback layoutBoard_L, 
        long refill ) {
        float[] aBounds =  (layoutBoard_S).getBounds(plat, refill);
        float[] bBounds =  (layoutBoard_L).getBounds(plat, refill);
        return aBounds != null && bBounds != null ? overlapsRanges( (layoutBoard_S).getType(),  (layoutBoard_L).getType(), aBounds, bBounds) : false;
    }

    /**
     * Different types or an expired first item never collide, and a second item not later than the
     * first always does. Otherwise they must be under maxTimeApartMs apart and both inside.
     * Example: times 1000 and 1500 with limit 1000 give dt 500, which passes. Types 4 and 5 then
     * collide, and other types only if they overlap at refill or at the first item's end time.
     */
    public static boolean canCollide(
        Function1Callback plat,  
        MissionCallback layoutBoard_S, 
        MissionCallback layoutBoard_L, 
        long refill,  
        long maxTimeApartMs
    ) {
            int aType =  (layoutBoard_S).getType();

            if (aType != (layoutBoard_L).getType()) {
                return false;
            } else if ( (layoutBoard_S).isExpired()) {
                return false;
            } else {
                long dt = ( (layoutBoard_L).getTime() -  (layoutBoard_S).getTime());
                if (dt <= 0L) {
                    return true;
                } else if (Math.abs(dt) < maxTimeApartMs && !( (layoutBoard_S).isOutside() ||  (layoutBoard_L).isOutside())) {
                    if (aType != 5 && aType != 4) {
                        return overlaps(plat, layoutBoard_S, layoutBoard_L, refill)
                        || overlaps(plat, layoutBoard_S, layoutBoard_L,  (layoutBoard_S).getTime() +  (layoutBoard_S).getDuration())
                        ;
                    } else {
                        return true;
                    }
                } else {
                    return false;
                }
            }
    }

    /**
     * Only types 1 and 6 can overlap, and both arrays need at least three entries. Type 1 holds
     * when b[0] < a[2], e.g. 80 < 100; type 6 holds when b[2] > a[0].
     */
    public static boolean overlapsRanges(int aType, int bType, float[] aRanges, float[] bRanges) {
        if (aType != bType) {
            return false;
        } else {
            boolean result;
            if (aType == 1) {
                result = bRanges[0] < aRanges[2];
            } else if (aType == 6) {
                result = bRanges[2] > aRanges[0];
            } else {
                result = false;
            }
            return result;
        }
    }

    /**
     * Orders null first, then by actual time ascending, then by importance; when both tie, the
     * hash code difference decides. Example: equal times with importance 3 against 5 gives -1.
     */
    public static final int compare(MissionCallback item, MissionCallback other) {
        if (item == other) {
            return 0;
        } else if ((item) == null) {
            return -1;
        } else if (other == null) {
            return 1;
        } else {
            long timeDiff = (item).getActualTime() -  other.getActualTime();
            if (timeDiff > 0L) {
                return 1;
            } else if (timeDiff < 0L) {
                return -1;
            } else {
                int importanceDiff = (item).importance -  other.importance;
                return importanceDiff != 0 ? (importanceDiff >= 0 ? 1 : -1) : item.hashCode() - other.hashCode();
            }
        }
    }


    /**
     * The text is always stored. Only text containing the two characters slash and n sets lines,
     * split with trailing empty pieces kept, e.g. "a/nb/n" gives a, b and an empty string;
     * otherwise lines keeps its old value.
     */
    public static void setText(MissionCallback target, CharSequence text){
        target.text=text;
        if (!TextUtils.isEmpty(text)) {
            if (text.toString().contains("/n")) {
                String string = String.valueOf(target.text);
                String[] strList =string.split("/n",-1);
                if(strList.length>1){
                    target.lines =strList;
                }
            }
        }

    }

    /**
     * Plain int product that wraps on overflow, e.g. 2, 3, 4 gives 24.
     */
    public static int volume(int x, int y, int z) {
        return (((x) * (y)) * (z));
    }

}
