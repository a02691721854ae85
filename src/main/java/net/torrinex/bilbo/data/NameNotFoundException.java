package net.torrinex.bilbo.data;

/**
 * Error indicating the name could not be found.
 */
public class NameNotFoundException extends DataException {

    /**
     * Creates the exception with the specified message.
     *
     * @param message
     *            the exception message
     */
    public NameNotFoundException(String message) {
        // Thrown by FilenameMapping lookups when no name of the given style or value exists.
        super(message);
    }

    /**
     * Creates the exception with the specified message and cause.
     *
     * @param message
     *            the exception message
     * @param cause
     *            the exception cause
     */
    public NameNotFoundException(String message, Throwable cause) {
        super(message, cause);
    }
}
