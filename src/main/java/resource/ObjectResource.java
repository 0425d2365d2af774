package resource;

import a1.Preconditions;
import g0.BaseContextOwner;

/**
 * A base implementation for {@link BaseContextOwner} that simply wraps the given data
 * object.
 * 简单存放data就行了
 */
public abstract class ObjectResource<T> implements BaseContextOwner<T> {

    /**
     * Held for the lifetime of the resource. recycle does not release it.
     */
    public final T data;

    public ObjectResource(T data) {
        //返回的其实也是data本身
        this.data = Preconditions.checkNotNull(data);
    }

    /**
     * noop
     * 回收
     */
    @Override
    public void recycle() {
        // Do nothing.
    }

    @Override
    public final T get() {
        return data;
    }

    @Override
    public final int getSize() {
        // Always reports 1, whatever the data holds.
        return 1;
    }

    @Override
    public Class<T> getResourceClass() {
        //返回的是data的类
        return (Class<T>) data.getClass();
    }
}
