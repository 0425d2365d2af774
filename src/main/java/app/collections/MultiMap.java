/*
 * Holds a raw map whose values are read back as lists by name.
 */
package app.collections;

import java.util.HashMap;
import java.util.List;

public class MultiMap {

    public HashMap map = new HashMap();


    public List get(String name) {
        return (List)map.get(name);
    }
}
