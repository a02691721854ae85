package net.torrinex.bilbo.task;

/**
 * Exception class that signals some error while running a task.
 */
public class TaskException extends Exception {
    /**
     * Constructor: Creates an exception with the given message.
     * @param message The message.
     */
    public TaskException(String message) {
        // Root of the task exceptions, so catching it covers every task failure type.
        super(message);
    }

    /**
     * Constructor: Creates an exception with the given message and
     * caused-by exception.
     * @param message The message for this exception.
     * @param nestedException The exception that this is wrapping.
     */
    public TaskException(String message, Throwable nestedException) {
        // The cause is kept so wrapped failures such as help errors can be traced.
        super(message, nestedException);
    }
}
