package net.torrinex.bilbo.task.generate;

import java.io.File;

import net.torrinex.bilbo.data.Directory;

/**
 * Interface for creating file mappings from the filename of the actual file.
 */
public interface Formatter
{

    /**
     * Formats the file name the file to create a file mapping.
     *
     * @param currentDirectory The current directory.
     * @param currentFile      The file we are formatting.
     * @return Formatted string.
     * @throws FormatException There was a problem formatting the name.
     */
    public String format(Directory currentDirectory, File currentFile)
            throws FormatException;

    /**
     * Check if this file can be skipped when creating the mapping.
     * This method will return <code>true</code> if the creation file
     * should skip the creation file mapping be skipped.
     *
     * @param currentDirectory The current directory.
     * @param currentFile      THe file we are formatting.
     * @return <code>true</code> if the file can be skipped.
     */
    public boolean isSkippable(Directory currentDirectory, File currentFile);
}
