/*
 * Renames the files of a directory from one naming style to another, using the mapping file named
 * by the settings. execute reads the from style, to style and error level that parseTaskArguments
 * fills in. It loads the directory's mappings, then for each listed file other than the mapping
 * file looks up the file's name under the from style and renames it to the to-style name. The
 * error level decides whether a lookup failure, rename failure or missing mapping file throws
 * ConvertException or only prints a warning.
 */
package net.torrinex.bilbo.task.convert;

import java.io.File;
import java.io.IOException;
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
 * Task that converts files from one style to another.
 */
public class ConvertTask extends RootFirstRecursiveTask
{
    /**
     * Style the files are currently named in, used as the lookup key for each file name.
     */
    protected String fromStyle;
    protected String toStyle;
    /**
     * Zero, the default, turns per-file failures and a missing mapping file into warnings, and any
     * other value makes them throw.
     */
    protected int errorLevel = 0;

    protected void setFromStyle(String fromStyle)
    {
        this.fromStyle = fromStyle;
    }

    protected String getFromStyle()
    {
        return fromStyle;
    }

    protected void setToStyle(String toStyle)
    {
        this.toStyle = toStyle;
    }

    protected String getToStyle()
    {
        return toStyle;
    }

    protected void setErrorLevel(int errorLevel)
    {
        this.errorLevel = errorLevel;
    }

    protected int getErrorLevel()
    {
        return errorLevel;
    }

    public void parseTaskArguments(String argumentString)
            throws BadTaskCommandArgumentsException
    {
        // Group 1 holds any leading "-xxx" tokens, each followed by whitespace. Groups 2 and 3
        // must be exactly two non-space words. For example, "-e0 joliet original" gives flags
        // "-e0", from "joliet" and to "original". One or three style words do not match and are
        // rejected, and the from style cannot begin with "-", so a flag is never taken for it.
        Pattern p = Pattern.compile("^((?:\\s*\\-\\S+\\s)*)\\s*([^\\-\\s]\\S*)\\s+(\\S+)\\s*$");
        Matcher m = p.matcher(argumentString);
        boolean found = m.matches();
        if (!found)
        {
            throw new BadTaskCommandArgumentsException("Failed to parse argument string: " +
                    argumentString);
        }

        // Group 1 always takes part in the match, so it is at least an empty string. Trimming it
        // gives "" when no flags are given.
        String flags = m.group(1).trim();
        String fromStyle = m.group(2).trim();
        String toStyle = m.group(3).trim();

        parseFlags(flags);
        setFromStyle(fromStyle);
        setToStyle(toStyle);
    }

    protected void parseFlags(String flags)
    {
        // Reads the error level from an -e# flag, in any of the flags.
        Pattern p = Pattern.compile(".*\\-\\S*e(\\d).*");
        Matcher m = p.matcher(flags);
        // With no -e flag the error level keeps its current value, which is 0 by default.
        if (m.matches())
        {
            // Only one digit is captured, so "-e12" sets level 1. With several -e flags the greedy
            // leading ".*" makes the last one win, so "-e0 -e1" gives 1.
            int errorLevel = Integer.parseInt(m.group(1));
            setErrorLevel(errorLevel);
        }
    }

    public void execute(File currentDirectory)
            throws ConvertException
    {
        // The mapping file sits inside the directory being converted, under the name from the
        // settings.
        File mappingFile = new File(currentDirectory, getSettings().getFileMappingName());
        try
        {
            // The mappings load before the listing. If this load throws the data package's
            // NoMappingFileException, no file in the directory is renamed.
            Directory directory = Directory.getDirectory(mappingFile);
            // listFiles returns null when the directory cannot be read.
            File files[] = currentDirectory.listFiles();
            if (files == null)
            {
                throw new ConvertException("Failed to read directory: " +
                        currentDirectory.getAbsolutePath());
            }
            // The array is a listing taken before any rename, so a renamed file is not visited a
            // second time.
            for (int i = 0; i < files.length; i++)
            {
                String fileName = files[i].getName();
                // Skipping the mapping file keeps its name unchanged, so later tasks such as clean
                // can still find it.
                if (!getSettings().getFileMappingName().equals(fileName))
                {
                    try
                    {
                        // The two lookups throw the exceptions caught below, one when the file
                        // name has no mapping under the from style and one when that mapping lacks
                        // the to style.
                        FilenameMapping filenameMapping = directory.findFilenameMapping(
                                getFromStyle(), fileName);
                        Name newName = filenameMapping.findName(getToStyle());

                        if (getSettings().isVerbose())
                        {
                            System.out.println("Rename: ");
                            System.out.println("  From: " + files[i].getName());
                            System.out.println("  To  : " + newName.getValue());
                            System.out.println("");
                        }

                        // A rename is skipped when the names already match. A failed rename is
                        // handled like a missing mapping.
                        if (!fileName.equals(newName.getValue()) &&
                                !files[i].renameTo(new File(files[i].getParentFile(), newName.getValue())))
                        {
                            String errorMessage = "Failed to rename: " + fileName;
                            if (getErrorLevel() != 0)
                            {
                                throw new ConvertException(errorMessage);
                            }
                            System.err.println("warning: " + errorMessage);
                        }
                    }
                    catch (FilenameMappingNotFoundException e)
                    {
                        String errorMessage = "Failed to find mapping for: " + fileName;
                        // A throw here leaves execute, so files later in the listing are not
                        // processed. At level 0 the loop goes on. For example, with three files
                        // where only the second lacks a mapping, the first and third are renamed
                        // and one warning is printed.
                        if (getErrorLevel() != 0)
                        {
                            throw new ConvertException(errorMessage, e);
                        }
                        else
                        {
                            System.err.println("warning: " + errorMessage);
                        }
                    }
                    catch (NameNotFoundException e)
                    {
                        String errorMessage = "Couldn't find destination style for: " + fileName;
                        if (getErrorLevel() != 0)
                        {
                            throw new ConvertException(errorMessage, e);
                        }
                        else
                        {
                            System.err.println("warning: " + errorMessage);
                        }
                    }
                }
            }
        }
        catch (net.torrinex.bilbo.data.NoMappingFileException e)
        {
            String filename = mappingFile.getAbsolutePath();
            try
            {
                // Falls back to the absolute path when resolving the canonical path throws
                // IOException.
                filename = mappingFile.getCanonicalPath();
            }
            catch (IOException ignored)
            {
            }
            String errorMessage = "could not find mapping file: " + filename;
            if (getErrorLevel() != 0)
            {
                throw new ConvertException(errorMessage, e);
            }
            else
            {
                System.err.println("warning: " + errorMessage);
            }
        }
        catch (ReaderWriterException e)
        {
            // A read failure on the mapping file throws whatever the error level.
            throw new ConvertException("Error unmarshalling the file.", e);
        }
    }

}
