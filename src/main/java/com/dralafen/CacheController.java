/*
 * Creates a cache and a loader that reads from the cache's reader, then applies each received
 * mission update to the cache and tells an optional listener afterwards.
 */
package com.dralafen;

import cache.Cache;
import loader.Loader;
import mission.MissionReceiveRequest;
import reader.Reader;
import receiver.Receiver;

/**
 * 캐시와 로더를 묶어 관리
 **/
public class CacheController implements Receiver.Callback {
    public Cache cache;
    public Loader loader;
    public Listener listener;

    public CacheController(Listener listener) {
        this.listener = listener;
        cache = new Cache();
        // The cache must exist before this line, because the loader takes its reader.
        loader = new Loader(cache.getReader(), this);
    }

    @Override
    public void onUpdate(MissionReceiveRequest request) {
        cache.update(request);
        // Runs after the update, so the listener sees the new cache contents; a null listener is
        // skipped.
        if (listener != null) listener.onChanged();
    }

    public Cache getCache() {
        return cache;
    }
    public Loader getLoader() { return loader; }
    public Reader getReader() {
        return cache.getReader();
    }

    public interface Listener {
        void onChanged();
    }
}
