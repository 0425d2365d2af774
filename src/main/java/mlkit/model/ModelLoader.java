/*
 * Abstract base holding a context and the model options; subclasses supply the model bytes through
 * loadBuffer, and getSpec exposes the options they were built with.
 */
package mlkit.model;

import android.content.Context;

import java.nio.MappedByteBuffer;

import mlkit.options.ModelOptions;

public abstract class ModelLoader {
    public final Context context;
    public final ModelOptions spec;

    public ModelLoader(Context context, ModelOptions spec) {
        this.context = context;
        this.spec = spec;
    }

    public ModelOptions getSpec() {
        return this.spec;
    }

    /* Loads the model as a MappedByteBuffer. */
    public abstract MappedByteBuffer loadBuffer();
}
