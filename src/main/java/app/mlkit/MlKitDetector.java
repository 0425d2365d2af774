/*
 * Wraps a detector built from the given options and forwards detection and closing to it, so
 * callers work only through the MlDetector interface. The static factory rejects null options
 * before construction, while the constructor itself does not check. close carries the lifecycle
 * destroy annotation, so if the instance is registered as a lifecycle observer it releases the
 * wrapped detector when the owner is destroyed.
 */
package app.mlkit;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.OnLifecycleEvent;

import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.tasks.Task;

import com.google.mlkit.vision.common.InputImage;

import detector.Detector;

import java.io.IOException;

import scanner.DetectorOptions;
import scanner.MlDetector;

/**
 * Default implementation of {@link MlDetector}.
 */
public class MlKitDetector implements MlDetector {

    /**
     * Receives every detect and close call; set once in the constructor.
     */
    public final Detector delegate;


    /**
     * Create a {@link MlDetector} instance with a default {@link Detector} implementation.
     */
    public static MlKitDetector create(DetectorOptions options) {
        Preconditions.checkNotNull(options, "options cannot be null");
        return new MlKitDetector(options);
    }

    public MlKitDetector(DetectorOptions options) {
        this.delegate = com.google.mlkit.vision.common.internal.MultiFlavorDetectorCreator.getInstance().create(options);
    }


    /**
     * {@inheritDoc}
     */
    @Override
    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    public void close() throws IOException {
        delegate.close();
    }


    /**
     * {@inheritDoc}
     */
    @Override
    public Task detect(InputImage image) {
        // Returns the delegate's task unchanged, so results and failures arrive only through that
        // task.
        return delegate.detect(image);
    }

}
