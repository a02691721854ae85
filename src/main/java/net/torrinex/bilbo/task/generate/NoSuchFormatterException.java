/*
 * Thrown by FormatterFactory when a requested formatter name is missing from its map.
 */
package net.torrinex.bilbo.task.generate;

public class NoSuchFormatterException extends GenerateException
{
    public NoSuchFormatterException(String message)
    {
        super(message);
    }

    public NoSuchFormatterException(String message, Throwable cause)
    {
        super(message, cause);
    }
}
