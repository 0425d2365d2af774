package master.flame.danmaku.danmaku.model.android;

import java.util.Collection;
import java.util.Comparator;
import java.util.TreeSet;

import master.flame.danmaku.danmaku.model.BaseDanmaku;
import master.flame.danmaku.danmaku.model.IDanmakus;

/**
 * Stand-in for DanmakuFlameMaster's Danmakus: comments kept in the context's time order.
 */
public class Danmakus implements IDanmakus {
    private final TreeSet<BaseDanmaku> items;

    /** The sort type and merging flag of the library are not used; the comparator orders. */
    public Danmakus(int sortType, boolean duplicateMergingEnabled, Comparator<BaseDanmaku> comparator) {
        items = new TreeSet<>(comparator);
    }

    public void add(BaseDanmaku danmaku) {
        items.add(danmaku);
    }

    @Override
    public Collection<BaseDanmaku> getCollection() {
        return items;
    }
}
