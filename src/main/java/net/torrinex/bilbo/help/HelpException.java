package net.torrinex.bilbo.help;

/**
 * Exception that gets thrown when something goes wrong with the
 * Help class.
 */
public class HelpException extends Exception {
    /**
     * Constructor: Creates an exception with the given message.
     * @param message The message.
     */
    public HelpException(String message) {
        // Passes the message straight to Exception, so getMessage returns it unchanged and there
        // is no cause.
        super(message);
    }

    /**
     * Constructor: Creates an exception with the given message and
     * caused-by exception.
     * @param message The message for this exception.
     * @param nestedException The exception that this is wrapping.
     */
    public HelpException(String message, Throwable nestedException) {
        // Keeps the wrapped throwable as the cause, so its stack trace is printed along with this
        // one.
        super(message, nestedException);
    }
}
