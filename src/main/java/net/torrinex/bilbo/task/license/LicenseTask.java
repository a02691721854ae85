package net.torrinex.bilbo.task.license;

import net.torrinex.bilbo.task.BaseTask;
import net.torrinex.bilbo.task.TaskException;

/**
 * Performs the 'license' task.
 */
public class LicenseTask extends BaseTask {

    /**
     * Prints out the license.
     */
    protected void executeSpecific() throws TaskException {
        // The help resource for this task is the license text, so printing help prints the
        // license.
        printHelp();
    }

    protected String getHelpResource() {
        return "LICENSE";
    }
}
