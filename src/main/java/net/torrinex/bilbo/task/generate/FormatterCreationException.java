/*
 * Thrown by FormatterFactory when a mapped formatter class cannot be loaded or instantiated.
 */
package net.torrinex.bilbo.task.generate;

public class FormatterCreationException extends GenerateException
{
    public FormatterCreationException(String message)
    {
        super(message);
    }

    public FormatterCreationException(String message, Throwable cause)
    {
        super(message, cause);
    }
}
