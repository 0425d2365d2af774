package provider;

import e3.Factory;
import e3.NullChecks;

/**
 * A {@link Factory} that supplies the value from {@code Providers.createSecond()}.
 */
public final class BProvider implements Factory {

    /**
     * Returns the shared instance of this {@code BProvider}.
     */
    public static BProvider create() {
        // The holder class creates the single BProvider the first time it is accessed.
        return InstanceHolder.getInstance();
    }

    /**
     * Returns a {@link MissionReceiveRequest} provided by {@code Providers.createSecond()}, checked for null.
     */
    public static MissionReceiveRequest provideB() {
        // Fails with this message if createSecond returns null. Each call yields a fresh object,
        // even though the factory is shared.
        return (MissionReceiveRequest) NullChecks.checkNotNull(Providers.createSecond(), "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public MissionReceiveRequest get() {
        return provideB();
    }

    public static abstract class InstanceHolder {
        public static final BProvider instance = new BProvider();

        public static BProvider getInstance() {
            return instance;
        }
    }
}
