/*
 * Builds a new PathResolver on each get() from the context of a ContextProvider and the PackData
 * returned by the second supplier.
 */
package assetpack;

import oblanex.Provider2;
import oblanex.Supplier;

public final class ContextAndDataFactory implements Provider2 {
    public final Supplier contextSource;
    public final Supplier dataSource;

    @Override
    public final Object get() {
        // contextSource must itself be a ContextProvider and dataSource must yield PackData, or
        // these casts throw ClassCastException.
        return new PathResolver(((ContextProvider) contextSource).getContext(), (PackData) dataSource.get());
    }

    public ContextAndDataFactory(Supplier contextProvider, Supplier dataProvider) {
        contextSource = contextProvider;
        dataSource = dataProvider;
    }
}
