/*
 * Lets a component expose the Glide RequestManager it loads images with.
 */
package com.zaldenex.boom;

import com.bumptech.glide.RequestManager;

public interface GlideProvider {
    RequestManager getRequestManager();
}
