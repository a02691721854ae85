package net.torrinex.bilbo.task.clean;

import net.torrinex.bilbo.task.TaskException;

/**
 * Failure raised by the clean task when a mapping file cannot be deleted.
 */
public class CleanException extends TaskException
{
    public CleanException(String message)
    {
        super(message);
    }

    public CleanException(String message, Throwable cause)
    {
        super(message, cause);
    }
}
