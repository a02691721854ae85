/*
 * Builds a small directory tree in memory, writes it to a string with DataReaderWriter and reads
 * it back with a new instance, then checks that names, mappings and the named subdirectory come
 * back unchanged. The names hold an ampersand and accented letters, so the round trip also covers
 * characters that need care in XML.
 */
package net.torrinex.bilbo.data;

import static org.junit.Assert.assertEquals;

import java.io.StringReader;
import java.io.StringWriter;

import org.junit.Test;

/**
 * Writes a mapping as XML and reads it back.
 */
public class DataReaderWriterTest {

    @Test
    public void writeThenReadKeepsNamesAndNamedSubdirectories() throws Exception {
        Directory directory = new Directory();
        FilenameMapping filenameMapping = new FilenameMapping();
        filenameMapping.addName(new Name("original", "a & b caf\u00e9.txt"));
        filenameMapping.addName(new Name("joliet", "a~1.txt"));
        directory.addFilenameMapping(filenameMapping);
        Directory subdirectory = new Directory();
        subdirectory.setName("My Subdirectory \u00c1");
        FilenameMapping subMapping = new FilenameMapping();
        subMapping.addName(new Name("directory", "file1"));
        subdirectory.addFilenameMapping(subMapping);
        directory.addSubdirectory(subdirectory);

        StringWriter writer = new StringWriter();
        new DataReaderWriter().write(writer, directory);
        Directory read = new DataReaderWriter().read(new StringReader(writer.toString()));

        // The root directory was never given a name, so the name read back must be null.
        assertEquals(null, read.getName());
        assertEquals(2, read.size());
        FilenameMapping readMapping = read.findFilenameMapping("original", "a & b caf\u00e9.txt");
        assertEquals("a~1.txt", readMapping.findName("joliet").getValue());
        // The cast is needed because the collection hands back untyped elements; the root has one
        // subdirectory, so the first element is it.
        Directory readSubdirectory = (Directory) read.getSubdirectories().iterator().next();
        assertEquals("My Subdirectory \u00c1", readSubdirectory.getName());
        assertEquals(0, readSubdirectory.getSubdirectories().size());
        readSubdirectory.findFilenameMapping("directory", "file1");
    }
}
