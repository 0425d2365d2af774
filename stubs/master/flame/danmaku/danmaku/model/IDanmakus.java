package master.flame.danmaku.danmaku.model;

import java.util.Collection;

/**
 * Stand-in for DanmakuFlameMaster's IDanmakus: the comments a parser hands to the view.
 */
public interface IDanmakus {
    Collection<BaseDanmaku> getCollection();
}
