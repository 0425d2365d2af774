/*
 * Action that, when executed, sets the state of one session in the chunk store to 5 and returns
 * null.
 */
package assetpack;

public final class CallbackTask implements Action2 {
    public final ChunkStore chunkStore;
    /**
     * The session is fixed at construction, so each instance always updates the same one.
     */
    public final int sessionId;

    // the third argument is not used
    public CallbackTask(ChunkStore chunkStore, int sessionId, int ignored) {
        this.chunkStore = chunkStore;
        this.sessionId = sessionId;
    }

    @Override
    public final Object execute() {
        this.chunkStore.setState(this.sessionId, 5);
        return null;
    }
}
