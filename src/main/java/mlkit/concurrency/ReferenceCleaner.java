package mlkit.concurrency;

import java.lang.ref.PhantomReference;
import java.lang.ref.ReferenceQueue;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.ThreadFactory;

public class ReferenceCleaner {
    public final ReferenceQueue referenceQueue = new ReferenceQueue<>();
    public final Set cleanables = Collections.synchronizedSet(new HashSet<>());

    /** Creates a new reference cleaner. */
    public static ReferenceCleaner create() {
        ThreadFactory factory = TaskCallback.threadFactory;
        
        ReferenceCleaner cleaner = new ReferenceCleaner();
        // Registering the cleaner itself keeps the cleanables set non-empty until the cleaner
        // becomes phantom reachable, so the cleanup thread keeps running while the cleaner is in
        // use.
        cleaner.register(cleaner, NoOpRunnable.NO_OP);
        // The cleanup thread is started after the self-registration, because it exits as soon as
        // it finds the set empty.
        factory
                .newThread(
                    new CleanupRunnable(
                        cleaner.referenceQueue,
                    cleaner.
                        cleanables))
                .start();

        return cleaner;
    }

    /** Causes {@code action} to be run sometime after {@code instance} is phantom reachable. */
    public Cleanable register(Object instance, Runnable action) {
        CleanerRef ref = new CleanerRef(instance, referenceQueue, cleanables, action, null /* marker */);
        // The set holds each ref strongly; without this the ref itself could be collected before
        // it is ever enqueued.
        cleanables.add(ref);
        return ref;
    }

    /** An object that may need to be cleaned up in the background. */
    public interface Cleanable {
        void clean();
    }

    // Tracks an instance and runs its action once the instance is phantom reachable.
    public static final
    class CleanerRef extends PhantomReference implements Cleanable {
        public final Set cleanables;
        public final Runnable action;

        public CleanerRef(
            Object instance,
            ReferenceQueue queue,
            Set cleanables,
            Runnable action
        ) {
            super(instance, queue);
            this.cleanables = cleanables;
            this.action = action;
        }

        @Override
        public final void clean() {
            // If this instance can't be removed from the cleanables set, then someone else has already
            // run
            // it.
            if (!cleanables.remove(this)) {
                return;
            }

            // Breaks the reference from `Reference` to the instance being tracked.
            clear();

            action.run();
        }

        /**
         * The marker argument is ignored; this overload only forwards to the four-argument
         * constructor.
         */
        public CleanerRef(
            Object instance,
            ReferenceQueue queue,
            Set cleanables,
            Runnable action,
            CleanerMarker marker
        ) {
            this(instance, queue, cleanables, action);
        }
    }

}
