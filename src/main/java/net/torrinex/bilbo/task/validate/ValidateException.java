/*
 * Task failure raised by validation, such as when the directory listing or mapping file cannot be
 * read.
 */
package net.torrinex.bilbo.task.validate;

import net.torrinex.bilbo.task.TaskException;

public class ValidateException extends TaskException {

    public ValidateException(String message) {
        super(message);
    }
    
    public ValidateException(String message, Throwable e) {
        super(message, e);
    }
}
