/*
 * Receives text through onText and a separate signal to clear it.
 */
package visitor;

public interface TextVisitor {
    void onText(String text);
    void onClear();
}
