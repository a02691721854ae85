/*
 * Registers two subtasks in this order: a convert from joliet back to original at error level 0,
 * then a clean.
 */
package net.torrinex.bilbo.task.backagain;

import net.torrinex.bilbo.task.CompositeTask;

public class BackAgainTask extends CompositeTask
{
    protected void setUp()
    {
        addTask("convert", "-e0 joliet original");
        addTask("clean");
    }
}
