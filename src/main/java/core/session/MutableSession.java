package core.session;

/**
 * Writes {@link State} values.
 */
public interface MutableSession extends xh.Output, xh.CompositeOutput {

    Channel openChannel();

    /**
     * Pairs with Session.getState on the read side.
     */
    void setState(State state);
}
