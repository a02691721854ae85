/*
 * Base failure of the generate task, and parent of the formatter-related exceptions in this
 * package.
 */
package net.torrinex.bilbo.task.generate;

import net.torrinex.bilbo.task.TaskException;

public class GenerateException extends TaskException
{
    public GenerateException(String message)
    {
        super(message);
    }

    public GenerateException(String message, Throwable cause)
    {
        super(message, cause);
    }

}
