/*
 * A CleanException subtype for a missing mapping file, with constructors that pass straight
 * through.
 */
package net.torrinex.bilbo.task.clean;

public class NoMappingFileException extends CleanException
{
    public NoMappingFileException(String message)
    {
        super(message);
    }

    public NoMappingFileException(String message, Throwable cause)
    {
        super(message, cause);
    }
}
