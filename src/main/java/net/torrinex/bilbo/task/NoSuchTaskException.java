package net.torrinex.bilbo.task;

/**
 * Exception class to signal that we do not have the requested task.
 */
public class NoSuchTaskException extends TaskException {
    /**
     * Constructor: Creates an exception with the given message.
     * @param message The message.
     */
    public NoSuchTaskException(String message) {
        // Thrown by TaskFactory when a name has no entry in its map.
        super(message);
    }

    /**
     * Constructor: Creates an exception with the given message and
     * caused-by exception.
     * @param message The message for this exception.
     * @param nestedException The exception that this is wrapping.
     */
    public NoSuchTaskException(String message, Throwable nestedException) {
        // The cause is kept when a lookup failure wraps another exception.
        super(message, nestedException);
    }
}
