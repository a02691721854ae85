/*
 * Runs generate with the directory formatter, then aggregate, which folds child mappings into
 * parents.
 */
package net.torrinex.bilbo.task.manage;

import net.torrinex.bilbo.task.CompositeTask;

/**
 * AndurilTask.
 */
public class AndurilTask extends CompositeTask {

    protected void setUp() {
        addTask("generate", "-f directory");
        addTask("aggregate");
    }
}
