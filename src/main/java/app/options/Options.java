/*
 * Exposes one shared instance and three static slots: two empty ones and a third that wraps the
 * second.
 */
package app.options;

import tasks.Tasks2;

public final class Options {

    public static final Options INSTANCE = new Options();

    public static final Tasks2.Slot first = Tasks2.Slots.empty();
    public static final Tasks2.Slot second = Tasks2.Slots.empty();

    /**
     * Relies on second being declared above, since static fields initialize in textual order.
     */
    public static final Tasks2.Slot combined = Tasks2.Slots.wrap(second);

    public final Tasks2.Slot getFirst() {
        return first;
    }

}
