package net.torrinex.bilbo.task;

import java.io.File;
import java.io.IOException;

/**
 * Specialization of {@link RecursiveTask} that executes from
 * the root first rather than from the leaf directories first.
 */
public abstract class RootFirstRecursiveTask extends RecursiveTask {
    /**
     * Does actual recursive execution.
     */
    protected void executeRecursive(File currentDirectory)
            throws TaskException {

        String directoryName = currentDirectory.getAbsolutePath();
        try {
            directoryName = currentDirectory.getCanonicalPath();
        } catch (IOException ioe) {
            // If this fails, just use the absolute name
        }
        // The parent is processed before its children, so execute may change what listFiles then
        // returns.
        System.out.println("Executing on: " + directoryName);
        execute(currentDirectory);

        // listFiles returns null for an unreadable directory; its subdirectories are then skipped.
        File[] files = currentDirectory.listFiles();
        for (int i = 0; files != null && i < files.length; i++) {
            if (files[i].isDirectory()) {
                executeRecursive(files[i]);
            }
        }
    }
}
