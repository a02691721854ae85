/*
 * A ConvertException subtype for a missing mapping file, with constructors that pass straight
 * through.
 */
package net.torrinex.bilbo.task.convert;

public class NoMappingFileException extends ConvertException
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
