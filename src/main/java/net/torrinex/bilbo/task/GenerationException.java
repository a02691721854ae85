package net.torrinex.bilbo.task;

/**
 * Exception class to signal some error happened during generation.
 */
public class GenerationException extends TaskException {
    /**
     * Constructor: Creates an exception with the given message.
     * @param message The message.
     */
    public GenerationException(String message) {
        // Signals an error that happens during generation.
        super(message);
    }

    /**
     * Constructor: Creates an exception with the given message and
     * caused-by exception.
     * @param message The message for this exception.
     * @param nestedException The exception that this is wrapping.
     */
    public GenerationException(String message, Throwable nestedException) {
        // The cause is kept so the underlying error can be reported.
        super(message, nestedException);
    }
}
