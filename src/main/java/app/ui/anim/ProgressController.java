/*
 * Forwards start, progress and stop requests to one ProgressAnimator built from the given chart
 * config and parent-view listener.
 */
package app.ui.anim;

import app.ui.chart.ChartConfig;
import app.ui.progress.ProgressAnimator;
import app.ui.progress.ProgressView;

public class ProgressController {

    /**
     * The field is public and not final, so it can be set to null, and each method then does
     * nothing.
     */
    public ProgressAnimator controller;

    public ProgressController(ChartConfig config, ProgressView.IParentView listener) {
        controller = new ProgressAnimator(config, listener);
    }

    public void start() {
        if (controller != null) {
            // Cancelling first makes a repeated start restart the animation from scratch rather
            // than run a second one alongside it.
            controller.cancel();
            controller.start();
        }
    }

    public void setProgress(float current) {
        if (controller != null) {
            controller.setProgress(current);
        }
    }

    public void stop() {
        if (controller != null) {
            controller.cancel();
        }
    }

}
