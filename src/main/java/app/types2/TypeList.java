/*
 * ArrayList that also implements Function1Callback and narrows contains, indexOf, lastIndexOf and
 * remove(Object) to TypeArgument items. Any other object gets false or -1 before the list is
 * searched, while a TypeArgument goes through a typed helper that calls the ArrayList version. add
 * is not overridden, so other objects can be stored, but these lookups never find them.
 */
package app.types2;

import java.util.ArrayList;

public final class TypeList extends ArrayList implements Function1Callback {
    public TypeList(int capacity) {
        super(capacity);
    }

    public int indexOfItem(TypeArgument item) {
        return super.indexOf(item);
    }

    /**
     * contains(null) is false even if the list holds null, because null fails the instanceof
     * check.
     */
    @Override
    public final boolean contains(Object item) {
        return item instanceof TypeArgument ? this.containsItem((TypeArgument)item) : false;
    }

    public int lastIndexOfItem(TypeArgument item) {
        return super.lastIndexOf(item);
    }

    public boolean containsItem(TypeArgument item) {
        return super.contains(item);
    }

    public boolean removeItem(TypeArgument item) {
        return super.remove(item);
    }

    @Override
    public final int indexOf(Object item) {
        return item instanceof TypeArgument ? this.indexOfItem((TypeArgument)item) : -1;
    }

    @Override
    public final int lastIndexOf(Object item) {
        return item instanceof TypeArgument ? this.lastIndexOfItem((TypeArgument)item) : -1;
    }

    public int baseSize() {
        return super.size();
    }

    /**
     * Only the Object overload is narrowed; remove(int) still removes by position through
     * ArrayList.
     */
    @Override
    public final boolean remove(Object item) {
        return item instanceof TypeArgument ? this.removeItem((TypeArgument)item) : false;
    }

    /**
     * Returns the ArrayList size by way of baseSize, with no filtering.
     */
    @Override
    public final int size() {
        return this.baseSize();
    }
}
