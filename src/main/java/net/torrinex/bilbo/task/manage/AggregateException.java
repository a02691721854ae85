/*
 * Task failure raised by the aggregate step, wrapping mapping, read/write and I/O errors and
 * failed deletes.
 */
package net.torrinex.bilbo.task.manage;

import net.torrinex.bilbo.task.TaskException;

public class AggregateException extends TaskException {

    public AggregateException(String message) {
        super(message);
    }

    public AggregateException(String message, Throwable e) {
        super(message, e);
    }
}
