package net.torrinex.bilbo.data;

/**
 * Error to indicate the filename mapping could not be found.
 */
public class FilenameMappingNotFoundException extends DataException {

    /**
     * Creates the exception with the specified message.
     *
     * @param message
     *            the exception message
     */
    public FilenameMappingNotFoundException(String message) {
        // Thrown by Directory lookups and removals when no mapping matches; the message holds the
        // search criteria.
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
    public FilenameMappingNotFoundException(String message, Throwable cause) {
        super(message, cause);
    }
}
