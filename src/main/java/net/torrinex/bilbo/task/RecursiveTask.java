package net.torrinex.bilbo.task;

import java.io.File;
import java.io.IOException;

/**
 * Base-class for all tasks that run recursively (if the settings say
 * that we should do recursive execution).
 */
public abstract class RecursiveTask extends BaseTask {
    /**
     * Executes our specific task.
     */
    public void executeSpecific() throws TaskException {
        Settings settings = getSettings();
        if (settings.isRecursive()) {
            // The recursive path prints its own "Executing on" lines for each directory.
            executeRecursive(settings.getRootDirectory());
        } else {
            String directoryName = settings.getRootDirectory().getAbsolutePath();
            try {
                // The canonical path is used only for the message, and execute still gets the
                // original File.
                directoryName = settings.getRootDirectory().getCanonicalPath();
            } catch (IOException ioe) {
                // If this fails, just use the absolute name and continue
            }

            System.out.println("Executing on: " + directoryName);
            execute(settings.getRootDirectory());
        }
    }

    /**
     * Determines if the given directory is the root directory that
     * the class has.
     * @param directory The directory to look for.
     * @return Returns true if the given directory is the same as
     * the root directory.
     */
    protected boolean isRootDirectory(File directory) {
        Settings settings = getSettings();
        // File.equals compares abstract paths, not canonical ones, so "." and its absolute path do
        // not count as equal.
        return settings.getRootDirectory().equals(directory);
    }

    /**
     * Method that should be overridden by sub-classes to determine
     * how to handle the recursive calls on this.
     * @param currentDirectory The directory that we're at right now.
     */
    protected abstract void executeRecursive(File currentDirectory) throws TaskException;

    /**
     * Method that encapsulates the action to be performed on each
     * directory of the recursive search.
     * @param currentDirectory The directory that we're at right now.
     */
    protected abstract void execute(File currentDirectory) throws TaskException;
}
