/*
 * Failure of the convert task, thrown for failed renames and lookups, or an unreadable directory
 * or mapping file.
 */
package net.torrinex.bilbo.task.convert;

import net.torrinex.bilbo.task.TaskException;

public class ConvertException extends TaskException
{
    public ConvertException(String message)
    {
        super(message);
    }

    public ConvertException(String message, Throwable cause)
    {
        super(message, cause);
    }
}
