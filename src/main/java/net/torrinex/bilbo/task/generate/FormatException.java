/*
 * A GenerateException subtype for formatting failures, declared by Formatter.format.
 */
package net.torrinex.bilbo.task.generate;

public class FormatException extends GenerateException
{
    public FormatException(String message)
    {
        super(message);
    }

    public FormatException(String message, Throwable cause)
    {
        super(message, cause);
    }
}
