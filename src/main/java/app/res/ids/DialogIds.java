/*
 * Holds two fixed view identifiers, one for a dialog title and one for a dialog button.
 */
package app.res.ids;

public abstract class DialogIds {

    public static final int dialogTitleId;
    public static final int dialogButtonId;

    static {
        dialogTitleId = 2131362318;
        dialogButtonId = 2131363357;
    }
}
