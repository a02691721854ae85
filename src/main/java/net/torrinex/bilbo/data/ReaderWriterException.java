package net.torrinex.bilbo.data;

/**
 * An error occurred while reading or writing the mapping data.
 */
public class ReaderWriterException extends DataException {

    /**
     * Creates the exception with the specified message.
     *
     * @param message
     *            the exception message
     */
    public ReaderWriterException(String message) {
        // Wraps parser, encoding and I/O failures raised while reading or writing the XML mapping
        // data.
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
    public ReaderWriterException(String message, Throwable cause) {
        super(message, cause);
    }
}
