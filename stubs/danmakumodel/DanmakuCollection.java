package danmakumodel;

import java.util.Collection;

/**
 * Stand-in for DanmakuFlameMaster's IDanmakus: the comments a parser hands to the view.
 */
public interface DanmakuCollection {
    Collection<BaseDanmaku> items();
}
