package net.torrinex.bilbo.data;

/**
 * Error indicating the mapping file does not exist.
 */
public class NoMappingFileException extends ReaderWriterException {

    /**
     * Creates the exception with the specified message.
     *
     * @param message
     *            the exception message
     */
    public NoMappingFileException(String message) {
        // A ReaderWriterException, so callers catching read and write failures also catch a
        // missing mapping file.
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
    public NoMappingFileException(String message, Throwable cause) {
        super(message, cause);
    }
}
