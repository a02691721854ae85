/*
 * Deletes the mapping file, named by the settings, from the directory it is given. A missing
 * mapping file only prints a warning, while a delete that fails throws CleanException.
 */
package net.torrinex.bilbo.task.clean;

import java.io.File;
import java.io.IOException;

import net.torrinex.bilbo.task.RootFirstRecursiveTask;

public class CleanTask extends RootFirstRecursiveTask
{
    public void execute(File currentDirectory)
            throws CleanException
    {
        File mappingFile = new File(currentDirectory, getSettings().getFileMappingName());

        if (!mappingFile.exists())
        {
            String filename = mappingFile.getAbsolutePath();
            try
            {
                // Prefers the canonical path for the warning, and keeps the absolute path if
                // resolving it throws IOException.
                filename = mappingFile.getCanonicalPath();
            }
            catch (IOException ignored)
            {
            }
            String errorMessage = "Cound not file mapping file: " + filename;
            System.err.println("warning: " + errorMessage);
        }
        else
        {
            if (!mappingFile.delete())
            {
                throw new CleanException("Failed to delete: " + mappingFile.getAbsolutePath());
            }
        }
    }
}
