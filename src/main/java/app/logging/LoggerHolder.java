/*
 * Keeps one process-wide Logger in a static field that the shared instance's getter and setter
 * read and write.
 */
package app.logging;

public final class LoggerHolder {
    
    /**
     * Volatile, so a logger set on one thread is visible to reads on other threads; it starts
     * null.
     */
    public volatile static Logger logger;

    public final static LoggerHolder instance = new LoggerHolder();

    public interface Logger {
        void logError(Throwable error, String msg);

        void d(String debugStr);
    }

    public final Logger getLogger() {
        return LoggerHolder.logger;
    }

    public final void setLogger(Logger logVal) {
        LoggerHolder.logger = logVal;
    }
}
