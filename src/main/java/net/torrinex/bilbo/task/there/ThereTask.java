/*
 * Runs generate for the original and joliet styles, then convert between those same two styles.
 */
package net.torrinex.bilbo.task.there;

import net.torrinex.bilbo.task.CompositeTask;

/**
 * ThereTask.
 */
public class ThereTask extends CompositeTask {

    protected void setUp() {
        addTask("generate", "original joliet");
        addTask("convert", "-e0 original joliet");
    }

}
