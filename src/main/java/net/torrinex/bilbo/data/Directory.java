package net.torrinex.bilbo.data;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

/**
 * Represents a directory containing mappings.
 *
 * @see FilenameMapping
 */
public class Directory {

    /**
     * The directory name.
     */
    protected String name;

    /**
     * The mappings in this directory.
     */
    protected Collection filenameMappings;

    /**
     * The subdirectories of this directory.
     */
    protected Collection subdirectories;

    /**
     * Gets the mapping information for a directory from the specified file.
     *
     * @param mappingFile
     *            the file from which to retrieve the mapping data.
     * @throws NoMappingFileException
     *             the mapping file doesn't exist
     * @throws ReaderWriterException
     *             I/O exception when reading the mapping data
     */
    public static Directory getDirectory(File mappingFile) throws NoMappingFileException,
                                                                  ReaderWriterException {

        try {
            // The file is read in UTF-8, the encoding it is written in. FileNotFoundException
            // alone becomes NoMappingFileException, and other read errors come back as
            // ReaderWriterException.
            Reader reader = new InputStreamReader(new FileInputStream(mappingFile),
                                                  StandardCharsets.UTF_8);
            try {
                DataReaderWriter dataReaderWriter = new DataReaderWriter();
                Directory directory = dataReaderWriter.read(reader);

                return directory;
            } finally {
                reader.close();
            }
        } catch (FileNotFoundException e) {
            throw new NoMappingFileException("Failed to find file: " + mappingFile);
        } catch (IOException e) {
            throw new ReaderWriterException("Failed to close", e);
        }
    }

    /**
     * Creates the directory with no mapping names and no subdirectories.
     */
    public Directory() {
        // Both collections start out empty and not null, so size, the finders and the writer can
        // iterate without checks unless a setter later stores null.
        this.filenameMappings = new ArrayList();
        this.subdirectories = new ArrayList();
    }

    /**
     * Sets the name for the directory.
     *
     * @param name
     *            the new name.
     */
    public void setName(String name) {
        this.name = name;
    }

    /**
     * Returns the name for the directory.
     *
     * @return the name of the directory.
     */
    public String getName() {
        return name;
    }

    /**
     * Sets the filename mappings.
     *
     * @param filenameMappings
     *            the name mappings.
     * @see FilenameMapping
     */
    public void setFilenameMappings(Collection filenameMappings) {
        this.filenameMappings = filenameMappings;
    }

    /**
     * Returns the mappings.
     *
     * @return the mappings.
     * @see FilenameMapping
     */
    public Collection getFilenameMappings() {
        return filenameMappings;
    }

    /**
     * Sets the subdirectories.
     *
     * @param subdirectories
     *            the subdirectories.
     */
    public void setSubdirectories(Collection subdirectories) {
        this.subdirectories = subdirectories;
    }

    /**
     * Gets the subdirectories.
     *
     * @return the subdirectories.
     */
    public Collection getSubdirectories() {
        return subdirectories;
    }

    /**
     * Adds a filename mapping to this directory
     *
     * @param filenameMapping
     *            the filename mapping.
     * @see FilenameMapping
     */
    public void addFilenameMapping(FilenameMapping filenameMapping) {
        filenameMappings.add(filenameMapping);
    }

    /**
     * Removes the filename mapping from the mappings in this directory.
     *
     * @param filenameMapping
     *            the filename mapping to remove.
     * @throws FilenameMappingNotFoundException
     *             failed to find the filename mapping
     */
    public void removeFilenameMapping(FilenameMapping filenameMapping)
        throws FilenameMappingNotFoundException {
        // Removal goes through the collection's equals; a second FilenameMapping with the same
        // names but not the same object is not removed and raises the exception.
        if (!filenameMappings.remove(filenameMapping)) {
            throw new FilenameMappingNotFoundException("Failed to remove unknown mapping: " +
                                                       filenameMapping);
        }
    }

    /**
     * Adds a subdirectory.
     *
     * @param subdirectory
     *            the subdirectory
     */
    public void addSubdirectory(Directory subdirectory) {
        subdirectories.add(subdirectory);
    }

    /**
     * Search the mappings in this directory for the specified name value.
     *
     * @param value
     *            the mapping value to find.
     * @return the first filename mapping which contains the specified value.
     * @throws FilenameMappingNotFoundException
     *             failed to find the mapping in this directory with that value
     */
    public FilenameMapping findFilenameMappingByValue(String value)
        throws FilenameMappingNotFoundException {

        Iterator filenameMappingsIterator = getFilenameMappings().iterator();
        FilenameMapping filenameMapping = null;
        // The loop stops at the first mapping holding any name whose value matches, whatever its
        // style; the null reset keeps a failed last candidate from being returned.
        while (filenameMappingsIterator.hasNext()) {
            filenameMapping = (FilenameMapping) filenameMappingsIterator.next();
            try {
                filenameMapping.findNameByValue(value);
                break;
            } catch (NameNotFoundException e) {
                filenameMapping = null;
            }
        }
        if (filenameMapping == null) {
            throw new FilenameMappingNotFoundException("Error locating filenameMapping.  Search criteria: value=" +
                                                       value);
        }
        return filenameMapping;
    }

    /**
     * Gets the mapping with the specified style and value.
     *
     * @param style
     *            the style of the mapping to returned.
     * @param value
     *            the name for the style to be returned.
     * @return the filename mapping for the specified style and value.
     * @throws FilenameMappingNotFoundException
     *             failed to find a mapping with the specified information
     */
    public FilenameMapping findFilenameMapping(String style,
                                               String value) throws FilenameMappingNotFoundException {

        Iterator filenameMappingsIterator = getFilenameMappings().iterator();
        FilenameMapping filenameMapping = null;
        // A mapping matches only when its first name of that style has this value; a later name of
        // the same style is never checked.
        while (filenameMappingsIterator.hasNext()) {
            filenameMapping = (FilenameMapping) filenameMappingsIterator.next();
            try {
                filenameMapping.findName(style, value);
                break;
            } catch (NameNotFoundException e) {
                filenameMapping = null;
            }
        }
        if (filenameMapping == null) {
            throw new FilenameMappingNotFoundException("Error locating filenameMapping.  Search criteria: style=" +
                                                       style + ", value=" + value);
        }
        return filenameMapping;
    }

    /**
     * Gets the number of filename mappings and sub-directories in this
     * directory.
     *
     * @return the total number of items.
     */
    public int size() {
        // Counts only direct children; files in nested subdirectories are not included.
        return getFilenameMappings().size() + getSubdirectories().size();
    }

    /**
     * @see Object#toString()
     */
    public String toString() {
        StringBuffer sb = new StringBuffer(1024);
        sb.append(getClass().getName());
        sb.append(" [");
        sb.append("name=");
        sb.append(getName());
        sb.append(", filenameMappings=");
        sb.append(getFilenameMappings());
        sb.append(", subdirectories=");
        sb.append(getSubdirectories());
        sb.append("]");
        return sb.toString();
    }
}
