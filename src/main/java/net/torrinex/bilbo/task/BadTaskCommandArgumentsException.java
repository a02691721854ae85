package net.torrinex.bilbo.task;

/**
 * Exception class that signals that some error happened accepting
 * the task command line arguments.
 */
public class BadTaskCommandArgumentsException extends BadCommandArgumentsException {
    /**
     * Constructor: Creates an exception with the given message.
     * @param message The message.
     */
    public BadTaskCommandArgumentsException(String message) {
        // Marks a failure validating one task's own argument string.
        super(message);
    }

    /**
     * Constructor: Creates an exception with the given message and
     * caused-by exception.
     * @param message The message for this exception.
     * @param nestedException The exception that this is wrapping.
     */
    public BadTaskCommandArgumentsException(String message, Throwable nestedException) {
        // The cause is kept when validation fails because of another exception.
        super(message, nestedException);
    }
}
