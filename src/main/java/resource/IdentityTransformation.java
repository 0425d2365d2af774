package resource;

import android.content.Context;

import e0.Function1Callback;
import g0.BaseContextOwner;

import java.security.MessageDigest;

/**
 * A transformation that doesn't perform any transformations on the data passed in.
 * 什么都不做的转换
 *
 * @param <T> The type of the data being transformed.
 */
@SuppressWarnings("unchecked")
public final class IdentityTransformation<T> implements Function1Callback<T> {
    //static 的实例
    public static final Function1Callback<?> instance = new IdentityTransformation<>();

    /**
     * Returns an instance of {@link IdentityTransformation} for any type of resource.
     *
     * @param <T> The type of the data contained by the {@link BaseContextOwner}.
     */
    public static <T> IdentityTransformation<T> getInstance() {
        // Casting here is safe because the transformation never uses the generic parameter unless
        // data is written and it is never written.
        return (IdentityTransformation<T>) instance;
    }

    /**
     * Adds no bytes to the digest, so it contributes nothing to any key built from it.
     */
    @Override
    public void update(MessageDigest messageDigest) {
        // Do nothing.
    }

    //transformation不做任何事
    @Override
    public BaseContextOwner<T> transform(Context context, BaseContextOwner<T> resource, int outWidth, int outHeight) {
        // Returns the same resource and ignores outWidth and outHeight.
        return resource;
    }
}
