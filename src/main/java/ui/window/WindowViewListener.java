/*
 * Callback for a window's view changing; isRemoved says whether it was removed.
 */
package ui.window;

import android.view.View;

public interface WindowViewListener {
    void onWindowViewChanged(View view, boolean isRemoved);
}
