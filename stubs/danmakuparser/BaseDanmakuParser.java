package danmakuparser;

import danmakuandroid.DanmakuContext;
import danmakumodel.DanmakuCollection;

/**
 * Stand-in for DanmakuFlameMaster's BaseDanmakuParser: gives the view the comments it starts with.
 */
public abstract class BaseDanmakuParser {
    /** The context of the view the parser was handed to; set before parse is called. */
    protected DanmakuContext config;

    public abstract DanmakuCollection parse();

    public final DanmakuCollection parse(DanmakuContext context) {
        config = context;
        return parse();
    }
}
