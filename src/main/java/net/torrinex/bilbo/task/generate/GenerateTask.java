package net.torrinex.bilbo.task.generate;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.StringTokenizer;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.torrinex.bilbo.data.DataReaderWriter;
import net.torrinex.bilbo.data.Directory;
import net.torrinex.bilbo.data.FilenameMapping;
import net.torrinex.bilbo.data.Name;
import net.torrinex.bilbo.data.ReaderWriterException;
import net.torrinex.bilbo.task.BadTaskCommandArgumentsException;
import net.torrinex.bilbo.task.RootFirstRecursiveTask;

/**
 * Task for creating directory mapping files.<p/>
 * <p/>
 * <p/>
 * This task has the following arguments:
 * <pre>
 * [-e#] [-f] STYLE1 [STYLE2...]
 * </pre>
 * The first portion of the arguments is for command line options, of
 * which the following is supported:<p/>
 * <ul>
 * <li><code>-e#</code>
 * The <code>-e</code> flag sets the error level.</li>
 * <li><code>-f</code>
 * The <code>-f</code> flag writes a mapping for every file, even
 * files that need no rename.</li>
 * </ul>
 * <p/>
 * The second portion of the arguments is a whitespace
 * separated list of styles that this task will try it's best to
 * convert.
 * </p>
 */
public class GenerateTask extends RootFirstRecursiveTask
{
    /**
     * The default level is 2. Unlike ConvertTask, this value is never read by the code shown.
     */
    protected int errorLevel = 2;
    protected boolean full = false;
    /**
     * Style names in command-line order, and the order in which each file's names are added. Each
     * call to parseMappingString appends to this list.
     */
    protected Collection mappings = new ArrayList();

    protected void setErrorLevel(int errorLevel)
    {
        this.errorLevel = errorLevel;
    }

    protected int getErrorLevel()
    {
        return errorLevel;
    }

    /**
     * Sets whether or not the mapping should write out all
     * styles even if they are the same.
     *
     * @param full new full mapping value.
     */
    protected void setFull(boolean full)
    {
        this.full = full;
    }

    /**
     * Returns <code>true</code> if full mapping should be used.
     *
     * @return <code>true</code> if full mapping, <code>false</code> is sparse mapping.
     */
    protected boolean isFull()
    {
        return full;
    }

    public void parseTaskArguments(String argumentString)
            throws BadTaskCommandArgumentsException
    {
        // The style list must begin with a character that is not "-" or a space, followed by at
        // least one more non-space character. A one-letter first style therefore fails to parse.
        Pattern p = Pattern.compile("^((?:\\s*\\-\\S+\\s)*)\\s*([^\\-\\s]\\S.*)$");
        Matcher m = p.matcher(argumentString);
        boolean found = m.matches();
        if (!found)
        {
            throw new BadTaskCommandArgumentsException("Failed to parse argument string: " +
                    argumentString);
        }

        String flags = m.group(1).trim();
        String mappingsString = m.group(2).trim();
        parseFlags(flags);
        parseMappingString(mappingsString);
    }

    protected void parseFlags(String flags)
    {
        // Reads the error level from an -e# flag and full mode from -f, in any of the flags.
        Pattern p = Pattern.compile(".*\\-\\S*e(\\d).*");
        Matcher m = p.matcher(flags);
        if (m.matches())
        {
            int errorLevel = Integer.parseInt(m.group(1));
            setErrorLevel(errorLevel);
        }

        if (Pattern.matches(".*\\-\\S*f.*", flags))
        {
            setFull(true);
        }
    }

    protected void parseMappingString(String mappingsString)
            throws BadTaskCommandArgumentsException
    {
        StringTokenizer stringTokenizer = new StringTokenizer(mappingsString);
        while (stringTokenizer.hasMoreTokens())
        {
            String mappingString = stringTokenizer.nextToken();
            mappings.add(mappingString);
        }

        // This size check counts everything added so far, not just the styles from this call.
        if (mappings.size() < 1)
        {
            throw new BadTaskCommandArgumentsException("There must be at least one mapping");
        }
    }

    /**
     * A mapping file is written only when at least one file needs a mapping. An existing mapping
     * file is not removed when none is needed.
     */
    public void execute(File currentDirectoryFile)
            throws GenerateException
    {
        Directory directory = generateDirectory(currentDirectoryFile);
        if (directory.size() > 0)
        {
            writeMapping(currentDirectoryFile, directory);
        }
        else if (getSettings().isVerbose())
        {
            System.out.println("No mapping file needed.");
        }
    }

    protected Directory generateDirectory(File currentDirectory)
            throws GenerateException
    {
        // listFiles returns null for an unreadable directory.
        File files[] = currentDirectory.listFiles();
        if (files == null)
        {
            throw new GenerateException("Failed to read directory: " +
                    currentDirectory.getAbsolutePath());
        }
        Directory directory = new Directory();
        for (int i = 0; i < files.length; i++)
        {
            if (getSettings().isVerbose())
            {
                System.out.println("Processing File: " + files[i]);
            }

            String fileName = files[i].getName();
            // The mapping file is excluded so that it never maps itself.
            if (!getSettings().getFileMappingName().equals(fileName))
            {
                FilenameMapping filenameMapping = generateFilenameMapping(directory, files[i]);

                // Sparse mode keeps only the files whose names differ between styles, while full
                // mode keeps every file.
                if (isFull() ||
                        filenameMapping.requiresRename())
                {
                    if (getSettings().isVerbose())
                    {
                        System.out.println("Adding mapping to file.");
                    }
                    directory.addFilenameMapping(filenameMapping);
                }
                else
                {
                    if (getSettings().isVerbose())
                    {
                        System.out.println("Mapping not required.  Skipped");
                    }
                }

                if (getSettings().isVerbose())
                {
                    System.out.println("");
                }
            }
        }
        return directory;
    }

    /**
     * A formatter is looked up again for every style and every file. Formatters marked skippable
     * leave that style out of the mapping.
     */
    protected FilenameMapping generateFilenameMapping(Directory directory, File currentFile)
            throws GenerateException
    {
        try
        {
            FormatterFactory formatterFactory = FormatterFactory.getInstance();
            FilenameMapping filenameMapping = new FilenameMapping();

            Iterator mappingsIterator = mappings.iterator();
            while (mappingsIterator.hasNext())
            {
                String mappingName = (String)mappingsIterator.next();
                Formatter formatter = formatterFactory.getFormatter(mappingName);

                if (!formatter.isSkippable(directory, currentFile))
                {
                    // Formatters receive the partially built Directory, so a file's name can
                    // depend on the files mapped before it.
                    Name fullName = new Name(mappingName,
                                             formatter.format(directory, currentFile));
                    filenameMapping.addName(fullName);
                    if (getSettings().isVerbose())
                    {
                        System.out.print(fullName.getStyle());
                        System.out.print(" : ");
                        System.out.println(fullName.getValue());
                    }
                }
            }


            return filenameMapping;
        }
        catch (NoSuchFormatterException e)
        {
            // FormatterCreationException and FormatException pass through unwrapped, being
            // GenerateException subclasses themselves.
            throw new GenerateException("wrapped", e);
        }
    }

    protected void writeMapping(File outputDirectory, Directory directory)
            throws GenerateException
    {
        File mappingFile = new File(outputDirectory, getSettings().getFileMappingName());
        if (getSettings().isVerbose())
        {
            System.out.println("Writing mapping file.");
        }

        try
        {
            // The file is overwritten in UTF-8, the encoding that the writer declares.
            FileWriter writer = new FileWriter(mappingFile, StandardCharsets.UTF_8);
            try
            {
                DataReaderWriter dataReaderWriter = new DataReaderWriter();
                dataReaderWriter.write(writer, directory);
            }
            finally
            {
                writer.close();
            }
        }
        catch (IOException e)
        {
            throw new GenerateException("Failed to open file: " + mappingFile.getAbsolutePath(), e);
        }
        catch (ReaderWriterException e)
        {
            throw new GenerateException("Failed to write to file: " + mappingFile.getAbsolutePath(),
                    e);
        }
    }
}
