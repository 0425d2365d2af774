package provider;

import e3.Factory;
import e3.NullChecks;

/**
 * A {@link Factory} that supplies the value from {@code Providers.createFirst()}.
 */
public final class AProvider implements Factory {
    /**
     * Returns the shared instance of this {@code AProvider}.
     */
    public static AProvider create() {
        // The holder class creates the single AProvider the first time it is accessed.
        return InstanceHolder.getInstance();
    }

    /**
     * Returns a {@link MissionReceiveRequest} provided by {@code Providers.createFirst()}, checked for null.
     */
    public static MissionReceiveRequest provideA() {
        // Fails with this message if createFirst returns null. Each call yields a fresh object,
        // even though the factory is shared.
        return (MissionReceiveRequest) NullChecks.checkNotNull(Providers.createFirst(), "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public MissionReceiveRequest get() {
        return provideA();
    }

    public static abstract class InstanceHolder {
        public static final AProvider instance = new AProvider();

        public static AProvider getInstance() {
            return instance;
        }
    }
}
