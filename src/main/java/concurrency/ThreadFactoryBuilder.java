/*
 * Builder for ThreadFactory instances that wrap a backing factory, which is the executors' default
 * factory when none is set. build() copies the current settings into a new factory. Every thread
 * that factory creates can receive a numbered name, a daemon flag, a priority and an
 * uncaught-exception handler. Each setting is applied only when it is non-null; otherwise the
 * backing factory's choice is kept. Builder changes made after build() do not affect factories
 * already built, because buildFactory reads the fields into locals first.
 */
package concurrency;

import java.util.Locale;
import java.util.Objects;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicLong;

public final class ThreadFactoryBuilder {
    /**
     * A null value in any setting means the backing factory's choice is left as it is.
     */
    public Boolean daemon = null;
    public String namePrefix = null;
    public Integer priority = null;

    /**
     * The settings are snapshotted into final locals, so one builder can produce several
     * independent factories.
     */
    public static ThreadFactory buildFactory(final ThreadFactoryBuilder builder) {
        final String namePrefix = builder.namePrefix;
        final Boolean daemon = builder.daemon;
        final Integer priority = builder.priority;
        final Thread.UncaughtExceptionHandler uncaughtExceptionHandler =
                builder.uncaughtExceptionHandler;
        final ThreadFactory backingFactory = builder.backingFactory == null
                ? Executors.defaultThreadFactory()
                : builder.backingFactory;
        // One counter is shared by all threads of this factory, so names are numbered from 0 in
        // creation order. For example, "worker-%d" yields worker-0, then worker-1. The counter
        // exists only when a name format is set.
        final AtomicLong count = namePrefix != null ? new AtomicLong(0) : null;
        return new ThreadFactory() {
            @Override
            public Thread newThread(Runnable runnable) {
                Thread thread = backingFactory.newThread(runnable);
                Objects.requireNonNull(thread);
                if (namePrefix != null) {
                    AtomicLong atomicLong = count;
                    Objects.requireNonNull(atomicLong);
                    thread.setName(formatName(namePrefix, atomicLong.getAndIncrement()));
                }
                if (daemon != null) {
                    thread.setDaemon(daemon.booleanValue());
                }
                if (priority != null) {
                    thread.setPriority(priority);
                }
                if (uncaughtExceptionHandler != null) {
                    thread.setUncaughtExceptionHandler(uncaughtExceptionHandler);
                }
                return thread;
            }
        };
    }

    /**
     * Formats the pattern once with 0, so a malformed format throws IllegalFormatException here
     * rather than later when a thread is created.
     */
    public ThreadFactoryBuilder setNameFormat(String nameFormat) {
        formatName(nameFormat, 0);
        this.namePrefix = nameFormat;
        return this;
    }

    /**
     * Locale.ROOT keeps the digits in thread names independent of the device locale.
     */
    public static String formatName(String format, Object... args) {
        return String.format(Locale.ROOT, format, args);
    }

    public ThreadFactory build() {
        return buildFactory(this);
    }

    public Thread.UncaughtExceptionHandler uncaughtExceptionHandler = null;
    public ThreadFactory backingFactory = null;

    public ThreadFactoryBuilder setDaemon(boolean daemon) {
        this.daemon = Boolean.valueOf(daemon);
        return this;
    }
}
