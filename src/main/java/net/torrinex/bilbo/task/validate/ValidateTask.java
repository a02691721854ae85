package net.torrinex.bilbo.task.validate;

import java.io.File;
import java.util.Arrays;
import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.torrinex.bilbo.data.Directory;
import net.torrinex.bilbo.data.FilenameMapping;
import net.torrinex.bilbo.data.FilenameMappingNotFoundException;
import net.torrinex.bilbo.data.Name;
import net.torrinex.bilbo.data.NameNotFoundException;
import net.torrinex.bilbo.data.ReaderWriterException;
import net.torrinex.bilbo.task.BadTaskCommandArgumentsException;
import net.torrinex.bilbo.task.RootFirstRecursiveTask;

/**
 * The ValidateTask is responsible for validating mapping files.  This
 * frequently amounts to make sure that all the files in the directory
 * are properly identified.
 */
public class ValidateTask extends RootFirstRecursiveTask {

    /** The style of the files that are expected to be validated. */
    protected String fromStyle;

    /** The style that the files can be converted to. */
    protected String toStyle;

    /** Whether a mapping file exists. */
    protected boolean mappingFilePresent = false;

    protected void setFromStyle(String fromStyle) {
        this.fromStyle = fromStyle;
    }

    protected String getFromStyle() {
        return fromStyle;
    }

    protected void setToStyle(String toStyle) {
        this.toStyle = toStyle;
    }

    protected String getToStyle() {
        return toStyle;
    }

    protected void setMappingFilePresent(boolean mappingFilePresent) {
        this.mappingFilePresent = mappingFilePresent;
    }

    public boolean isMappingFilePresent() {
        return mappingFilePresent;
    }

    /**
     * Adds the ability to parse task arguments, which in this case is two names
     * separated by whitespace.
     */
    public void parseTaskArguments(String argumentString)
            throws BadTaskCommandArgumentsException {

        // Needs exactly two whitespace-free tokens; fewer, more or an empty string fail.
        Pattern p = Pattern.compile("^\\s*(\\S+)\\s+(\\S+)\\s*$");
        Matcher m = p.matcher(argumentString);
        boolean found = m.matches();

        if (!found) {
            throw new BadTaskCommandArgumentsException(
                    "Failed to parse argument string: " + argumentString);
        } else {
            String fromStyle = m.group(1);
            String toStyle = m.group(2);

            setFromStyle(fromStyle);
            setToStyle(toStyle);
        }
    }

    /**
     * Sorts files into mapped and unmapped, and mappings into matched and unmatched, then prints
     * counts as warnings.
     */
    public void execute(File currentDirectory) throws ValidateException {

        // Retrieve the files in the directory-- these are the files needing to
        // be validated.
        File[] files = currentDirectory.listFiles();
        if (files == null) {
            throw new ValidateException("Failed to read directory: "
                    + currentDirectory.getAbsolutePath());
        }
        Collection extraFiles = new LinkedList();
        extraFiles.addAll(Arrays.asList(files));

        Collection extraMappings = new LinkedList();

        Collection valid = new LinkedList();

        // Check if the mapping file exists.
        File mappingFile = new File(currentDirectory, 
                getSettings().getFileMappingName());

        // Have to verify that the mapping file exists
        if (mappingFile.exists()) {
            setMappingFilePresent(true);
            Directory directory = null;

            try {
                // Load the directory
                directory = Directory.getDirectory(mappingFile);
            } catch (ReaderWriterException e) {
                throw new ValidateException("Failed to read in the directory.",
                        e);
            }

            // Every mapping starts out unmatched and is removed once a file on disk matches it.
            extraMappings.addAll(directory.getFilenameMappings());
            
            for (Iterator extraFilesIterator = extraFiles.iterator();
                extraFilesIterator.hasNext();) {
                
                File currentFile = (File) extraFilesIterator.next();

                // Skip the mapping file, since that shouldn't be in the 
                // mapping.
                if (currentFile.getName().equals(
                        getSettings().getFileMappingName())) {
                    extraFilesIterator.remove();
                    continue;
                }

                try {
                    // Attempt to locate the filename mapping for 
                    // the extra file's name.
                    FilenameMapping mapping = directory.findFilenameMapping(
                            fromStyle, currentFile.getName());

                    // Remove the mapping from the mapping list.
                    extraMappings.remove(mapping);
                    extraFilesIterator.remove();
                    valid.add(mapping);
                } catch (FilenameMappingNotFoundException e) {
                    // leave iterators alone.
                }
            }

        } else {
            setMappingFilePresent(false);
        }

        // Print out information
        if (!isMappingFilePresent()) {
            System.out.println("warning: no mapping file.");
        }

        if (getSettings().isVerbose()) {
            System.out.println("valid: " + valid.size());
        }

        if (extraFiles.size() > 0) {
            System.out.println("warning: files without mapping: " + 
                    extraFiles.size());

            if (getSettings().isVerbose()) {
                for (Iterator extraFilesIterator = extraFiles.iterator();
                    extraFilesIterator.hasNext();) {

                    File currentFile = (File) extraFilesIterator.next();
                    System.out.println("  " + currentFile.getName());
                }
            }
        }

        if (extraMappings.size() > 0) {
            System.out.println("warning: mappings without files: " + 
                    extraMappings.size());


            if (getSettings().isVerbose()) {
                for (Iterator extraMappingsIterator = extraMappings.iterator();
                    extraMappingsIterator.hasNext();) {

                    FilenameMapping mapping = (FilenameMapping) 
                            extraMappingsIterator.next();

                    try {
                        // Shows the from-style name of an unmatched mapping, or the whole mapping
                        // when it has no such name.
                        Name name = mapping.findName(fromStyle);
                        System.out.println("  " + name.getValue());
                    } catch (NameNotFoundException e) {
                        System.out.println("  " + mapping);
                    }
                }
            }
        }
    }
}
