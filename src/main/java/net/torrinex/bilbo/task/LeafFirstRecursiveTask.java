package net.torrinex.bilbo.task;

import java.io.File;
import java.io.IOException;

/**
 * A variant of the {@link RecursiveTask} that executes on the leaves
 * of the tree first, then continues up to the root.
 */
public abstract class LeafFirstRecursiveTask extends RecursiveTask {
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

        // listFiles returns null for an unreadable directory or an I/O error; its subtree is then
        // skipped.
        File[] files = currentDirectory.listFiles();
        for (int i = 0; files != null && i < files.length; i++) {
            if (files[i].isDirectory()) {
                // Children are handled before their parent, so the current directory is processed
                // last, after its whole subtree.
                executeRecursive(files[i]);
            }
        }

        System.out.println("Executing on: " + directoryName);
        execute(currentDirectory);
    }
}
