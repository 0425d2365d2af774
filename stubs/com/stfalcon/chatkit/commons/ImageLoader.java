package com.stfalcon.chatkit.commons;

import android.widget.ImageView;

/**
 * Stand-in for ChatKit's ImageLoader: the app loads avatars and images into the list's views.
 */
public interface ImageLoader {
    void loadImage(ImageView imageView, String url);
}
