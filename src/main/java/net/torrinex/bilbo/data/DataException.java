package net.torrinex.bilbo.data;

/**
 * Represents errors in the data model.
 */
public class DataException extends Exception {

    /**
     * Creates the exception with the specified message.
     *
     * @param message
     *            the exception message
     */
    public DataException(String message) {
        // All data-model errors extend this checked type, so callers can catch one type for every
        // failure from this package.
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
    public DataException(String message, Throwable cause) {
        super(message, cause);
    }
}
