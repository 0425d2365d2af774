package core.session;

/**
 * Reads {@link State} values.
 */
public interface Session extends xh.Input, xh.CompositeInput {

    State getState();

    /**
     * Read-side counterpart of MutableSession.openChannel.
     */
    Channel openChannel();
}
