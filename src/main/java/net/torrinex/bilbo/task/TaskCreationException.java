package net.torrinex.bilbo.task;

/**
 * Exception class to signal that we failed to be able to create
 * a task class.
 */
public class TaskCreationException extends TaskException {
    /**
     * Constructor: Creates an exception with the given message.
     * @param message The message.
     */
    public TaskCreationException(String message) {
        // Wraps reflection failures that happen after the name was found in the map.
        super(message);
    }

    /**
     * Constructor: Creates an exception with the given message and
     * caused-by exception.
     * @param message The message for this exception.
     * @param nestedException The exception that this is wrapping.
     */
    public TaskCreationException(String message, Throwable nestedException) {
        // The cause is the reflective exception that stopped creation.
        super(message, nestedException);
    }
}
