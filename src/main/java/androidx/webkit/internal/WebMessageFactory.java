/*
 * Builds an android.webkit WebMessage from string data and an array of message ports by calling
 * its constructor directly.
 */
package androidx.webkit.internal;

import android.webkit.WebMessage;
import android.webkit.WebMessagePort;

public abstract class WebMessageFactory {

    public static WebMessage createWebMessage(String data, WebMessagePort[] ports) {
        return new WebMessage(data, ports);
    }
}
