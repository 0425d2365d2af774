/*
 * Builds the extraction component, and refuses to do so until a LocalTestingConfig module has been
 * set.
 */
package assetpack;

public final class ComponentBuilder {
    public LocalTestingConfig module;

    /**
     * The marker argument is ignored.
     */
    public ComponentBuilder(ComponentMarker privateImportModule) {}

    public final ExtractionServiceBinder build() {
        LocalTestingConfig module = this.module;
        if (module == null) {
            // The message is the canonical class name followed by " must be set".
            throw new IllegalStateException(LocalTestingConfig.class.getCanonicalName().concat(" must be set"));
        }
        // No component module is passed.
        return new ExtractionComponent(module, null);
    }

    public final ComponentBuilder setModule(LocalTestingConfig appModule) {
        this.module = appModule;
        return this;
    }
}
