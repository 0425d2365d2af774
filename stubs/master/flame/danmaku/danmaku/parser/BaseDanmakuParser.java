package master.flame.danmaku.danmaku.parser;

import master.flame.danmaku.danmaku.model.android.DanmakuContext;
import master.flame.danmaku.danmaku.model.IDanmakus;

/**
 * Stand-in for DanmakuFlameMaster's BaseDanmakuParser: gives the view the comments it starts with.
 */
public abstract class BaseDanmakuParser {
    /** The context of the view the parser was handed to; set before parse is called. */
    protected DanmakuContext mContext;

    public abstract IDanmakus parse();

    public BaseDanmakuParser setConfig(DanmakuContext config) {
        mContext = config;
        return this;
    }

    public IDanmakus getDanmakus() {
        // This parses again on every call, while the library keeps its first result and returns
        // that.
        return parse();
    }
}
