package net.torrinex.bilbo.task.manage;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.nio.charset.StandardCharsets;

import net.torrinex.bilbo.data.DataReaderWriter;
import net.torrinex.bilbo.data.Directory;
import net.torrinex.bilbo.data.FilenameMapping;
import net.torrinex.bilbo.data.FilenameMappingNotFoundException;
import net.torrinex.bilbo.data.NoMappingFileException;
import net.torrinex.bilbo.data.ReaderWriterException;
import net.torrinex.bilbo.task.LeafFirstRecursiveTask;

/**
 * The AggregateTask is responsible for collapsing hierarchical 
 * mapping files into a single mapping file.
 */
public class AggregateTask extends LeafFirstRecursiveTask {

    /**
     * Aggregates the underlying directory's mapping into the mapping
     * at a higher level, deleting the underlying mapping.
     */
    public void execute(File currentDirectory) throws AggregateException {

        // The root has no parent mapping to merge into, so it keeps its own.
        if (!isRootDirectory(currentDirectory)) {
            aggregateMapping(currentDirectory);
        }
    }

    /**
     * Runs leaf-first, so each child mapping already holds its merged subdirectories when it is
     * folded into the parent.
     */
    protected void aggregateMapping(File currentDirectoryFile)
            throws AggregateException {
        try {
            // Get the files related to this directory
            File currentDirectoryMappingFile = new File(currentDirectoryFile,
                    getSettings().getFileMappingName());
            File parentDirectoryFile = currentDirectoryFile.getParentFile();
            File parentDirectoryMappingFile = new File(parentDirectoryFile,
                    getSettings().getFileMappingName());

            // Load the mapping files.
            Directory directory = Directory.getDirectory(
                    currentDirectoryMappingFile);
            Directory parentDirectory = Directory.getDirectory(
                    parentDirectoryMappingFile);

            // Add this directory as a subdirectory of the parent.
            directory.setName(currentDirectoryFile.getName());
            parentDirectory.addSubdirectory(directory);

            // Remove the previous mapping from the parent.
            removeParentMapping(directory, parentDirectory);

            // Write the new directory mapping structure to the parent, in UTF-8
            FileWriter writer = new FileWriter(parentDirectoryMappingFile,
                    StandardCharsets.UTF_8);
            try {
                DataReaderWriter dataReaderWriter = new DataReaderWriter();
                dataReaderWriter.write(writer, parentDirectory);
            } finally {
                writer.close();
            }

            // Delete the old mapping.
            if (!currentDirectoryMappingFile.delete()) {
                throw new AggregateException("Failed to delete: "
                        + currentDirectoryMappingFile.getAbsolutePath());
            }
        } catch (NoMappingFileException e) {
            throw new AggregateException("wrapped", e);
        } catch (ReaderWriterException e) {
            throw new AggregateException("wrapped", e);
        } catch (IOException e) {
            throw new AggregateException("wrapped", e);
        }
    }

    /**
     * This method locates the entry in the parent by the value.  This is 
     * somewhat reversed in intuition-- the directory corresponding to
     * the currentDirectory should be matched by its name, but in the
     * mapping, the name is actually stored as the value.
     * 
     * @param currentDirectory  Directory for which the name mapping should be found.
     * @param parentDirectory   Parent directory.
     */
    protected void removeParentMapping(Directory currentDirectory, 
            Directory parentDirectory) {
        try {
            FilenameMapping filenameMapping = 
                    parentDirectory.findFilenameMappingByValue(
                        currentDirectory.getName());
            parentDirectory.removeFilenameMapping(filenameMapping);
        } catch (FilenameMappingNotFoundException e) {
            // ignore filename mappings that weren't found
        }
    }
}
