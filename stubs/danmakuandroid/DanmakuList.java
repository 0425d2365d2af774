package danmakuandroid;

import java.util.Collection;
import java.util.Comparator;
import java.util.TreeSet;

import danmakumodel.BaseDanmaku;
import danmakumodel.DanmakuCollection;

/**
 * Stand-in for DanmakuFlameMaster's Danmakus: comments kept in the context's time order.
 */
public class DanmakuList implements DanmakuCollection {
    private final TreeSet<BaseDanmaku> items;

    /** The sort type and merging flag of the library are not used; the comparator orders. */
    public DanmakuList(int sortType, boolean duplicateMergingEnabled, Comparator<BaseDanmaku> comparator) {
        items = new TreeSet<>(comparator);
    }

    public void add(BaseDanmaku danmaku) {
        items.add(danmaku);
    }

    @Override
    public Collection<BaseDanmaku> items() {
        return items;
    }
}
