package net.torrinex.bilbo.help;

/**
 * Exception to signal that we failed to find the help resource.
 */
public class HelpResourceNotFoundException extends HelpException {
    /**
     * Constructor: Creates an exception with the given message.
     * @param message The message.
     */
    public HelpResourceNotFoundException(String message) {
        // Subclass of HelpException, so callers catching HelpException also catch a missing
        // resource unless they catch this one first.
        super(message);
    }

    /**
     * Constructor: Creates an exception with the given message and
     * caused-by exception.
     * @param message The message for this exception.
     * @param nestedException The exception that this is wrapping.
     */
    public HelpResourceNotFoundException(String message, Throwable nestedException) {
        // The cause is kept so a failed lookup can carry the underlying error.
        super(message, nestedException);
    }
}
