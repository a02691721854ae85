package net.torrinex.bilbo.task;

/**
 * Exception to signal when there is a problem with the general arguments.
 */
public class BadCommandArgumentsException extends TaskException {
    /**
     * Constructor: Creates an exception with the given message.
     * @param message The message.
     */
    public BadCommandArgumentsException(String message) {
        // Marks a failure to parse the general command line, as opposed to a task's own arguments.
        super(message);
    }

    /**
     * Constructor: Creates an exception with the given message and
     * caused-by exception.
     * @param message The message for this exception.
     * @param nestedException The exception that this is wrapping.
     */
    public BadCommandArgumentsException(String message, Throwable nestedException) {
        // The cause is kept for errors that come from lower-level parsing.
        super(message, nestedException);
    }
}
