/*
 * Lists the search kinds; toString gives the lowercase name, so VIDEO prints as video.
 */
package com.zaldenex.boom;

public enum SearchType {
    VIDEO, CHANNEL, PLAYLIST;

    @Override
    public String toString() {
        return this.name().toLowerCase();
    }
}
