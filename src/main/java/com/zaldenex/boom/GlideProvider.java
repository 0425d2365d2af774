package com.zaldenex.boom;

import com.bumptech.glide.l_2;

/**
 * Supplies a Glide request manager to whatever implements it.
 */
public interface GlideProvider {
    l_2 getRequestManager();
}
