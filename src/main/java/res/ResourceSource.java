/*
 * Looks up strings, sizes and availability by integer id; sizes come back as strings.
 */
package res;

public interface ResourceSource {
    public String getString(int id);

    public String getSize(int id);

    public boolean isAvailable(int id);
}
