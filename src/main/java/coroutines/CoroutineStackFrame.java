/*
 * Declares a frame that links to its caller frame and reports a stack trace element.
 */
package coroutines;

public interface CoroutineStackFrame {
    CoroutineStackFrame getCallerFrame();

    StackTraceElement getStackTraceElement();
}
