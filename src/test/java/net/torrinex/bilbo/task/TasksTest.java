/*
 * Runs the tasks end to end on a JUnit temporary folder: each test lays out empty files, passes
 * command words to run(), which builds Settings and a Task the way the program does, and then
 * checks the files, folder names and mapping files left on disk. Mapping files are read back
 * through Directory.getDirectory to inspect what generate, aggregate and anduril wrote. The
 * helpers file, exists and mapping all resolve paths against root, which setUp fills for each test
 * and which a test may point elsewhere before calling run.
 */
package net.torrinex.bilbo.task;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.util.Arrays;

import net.torrinex.bilbo.data.Directory;
import net.torrinex.bilbo.data.FilenameMapping;
import net.torrinex.bilbo.task.convert.ConvertException;
import net.torrinex.bilbo.task.generate.GenerateException;
import net.torrinex.bilbo.task.generate.joliet.JolietException;
import net.torrinex.bilbo.task.validate.ValidateException;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Runs each task as the program does, on a temporary folder, and checks what it leaves on disk.
 */
public class TasksTest {

    /** The mapping file name. */
    private static final String MAPPING = ".filename-mapping.xml";

    /** The folder the tasks work on. */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /** The root of the tree. */
    private File root;

    /** The long name "a" x 70 + ".txt" and its first Joliet name. */
    private String longName = repeat('a', 70) + ".txt";
    /**
     * The Joliet name keeps the first 58 characters, then "~1" and the extension: 58 + 2 + 4 = 64
     * characters, against 74 for the long name.
     */
    private String jolietName = repeat('a', 58) + "~1.txt";

    @Before
    public void setUp() {
        // The rule creates a fresh folder before this runs, so no test sees files left by another.
        root = folder.getRoot();
    }

    private static String repeat(char c, int count) {
        char[] chars = new char[count];
        Arrays.fill(chars, c);
        return new String(chars);
    }

    /** Parses the command words and runs the task on the root, as Main does. */
    private void run(String... args) throws Exception {
        Settings settings = new Settings();
        settings.parseArguments(args);
        // The root is set after the words are parsed, so every task works inside the temporary
        // folder.
        settings.setRootDirectory(root);
        Task task = TaskFactory.getInstance().createTask(settings.getTaskName(), settings);
        // The task reads its own words only after the factory has created it, and it runs only
        // after that.
        task.parseTaskArguments(settings.getTaskArgs());
        task.execute();
    }

    private File file(String path) throws Exception {
        File file = new File(root, path);
        // Creating the parent folders first lets one call make a nested path such as
        // "sub/deeper/c.txt"; the file itself stays empty.
        file.getParentFile().mkdirs();
        file.createNewFile();
        return file;
    }

    private boolean exists(String path) {
        return new File(root, path).exists();
    }

    private Directory mapping(String path) throws Exception {
        // The path "." names the root itself, so mapping(".") reads the root's own mapping file.
        return Directory.getDirectory(new File(new File(root, path), MAPPING));
    }

    @Test
    public void thereRenamesLongNamesToJolietInEveryFolder() throws Exception {
        String longFolder = repeat('b', 70);
        file(longName);
        file("short.txt");
        file(longFolder + "/" + longName);

        run("there");

        // A folder name has no extension, so it keeps 62 characters: 62 + "~1" = 64.
        String jolietFolder = repeat('b', 62) + "~1";
        assertTrue(exists(jolietName));
        assertTrue(exists("short.txt"));
        assertTrue(exists(jolietFolder + "/" + jolietName));
        assertTrue(exists(MAPPING));
        assertTrue(exists(jolietFolder + "/" + MAPPING));
        // The long name is gone, so the file was renamed, not copied.
        assertFalse(exists(longName));
    }

    @Test
    public void backagainRestoresOriginalNamesAndDeletesMappings() throws Exception {
        String longFolder = repeat('b', 70);
        file(longName);
        file(longFolder + "/" + longName);
        run("there");

        run("backagain");

        assertTrue(exists(longFolder + "/" + longName));
        assertTrue(exists(longName));
        assertFalse(exists(MAPPING));
        assertFalse(exists(longFolder + "/" + MAPPING));
    }

    @Test
    public void generateMapsOnlyFilesThatNeedARename() throws Exception {
        file(longName);
        file("short.txt");

        // Only the 74-character name is too long; "short.txt" needs no rename and gets no mapping.
        run("generate", "original", "joliet");

        Directory directory = mapping(".");
        assertEquals(1, directory.getFilenameMappings().size());
        FilenameMapping filenameMapping = directory.findFilenameMapping("original", longName);
        assertEquals(jolietName, filenameMapping.findName("joliet").getValue());
        // Generate only writes the mapping; the file keeps its name.
        assertTrue(exists(longName));

        // The full flag counts after another flag too.
        run("generate", "-e1", "-f", "original", "joliet");
        // With -f the short name is mapped too, raising the count from 1 to 2.
        assertEquals(2, mapping(".").getFilenameMappings().size());
    }

    @Test
    public void convertRenamesFromOneStyleToAnother() throws Exception {
        file(longName);
        run("generate", "original", "joliet");

        run("convert", "original", "joliet");
        assertTrue(exists(jolietName));

        // Converting back uses the same mapping file, so the original name returns and the Joliet
        // one disappears.
        run("convert", "joliet", "original");
        assertTrue(exists(longName));
        assertFalse(exists(jolietName));
    }

    @Test
    public void convertErrorLevel() throws Exception {
        file(longName);
        file("short.txt");
        file("sub/other.txt");
        run("generate", "original", "joliet");

        // -e0 only warns on the unmapped files and the folder without a mapping file.
        run("convert", "-e0", "original", "joliet");
        // At -e0 the long name is still converted although "short.txt" and "sub" only raise
        // warnings.
        assertTrue(exists(jolietName));
        assertTrue(exists("sub/other.txt"));

        // Any other level stops on a file without a mapping ...
        try {
            // The -c flag keeps convert in the root, so the error can only come from "short.txt",
            // which generate left unmapped, not from "sub".
            run("-c", "convert", "-e1", "original", "joliet");
            fail("a file without a mapping passed");
        } catch (ConvertException e) {
            assertTrue(e.getMessage().startsWith("Failed to find mapping for: "));
        }
        try {
            // Placing -v before -e1 checks that the level is still read when it is not the first
            // flag.
            run("-c", "convert", "-v", "-e1", "original", "joliet");
            fail("an error level after another flag was ignored");
        } catch (ConvertException e) {
            assertTrue(e.getMessage().startsWith("Failed to find mapping for: "));
        }
        // ... on a mapping without the destination style ...
        new File(root, "short.txt").delete();
        new File(root, "sub/other.txt").delete();
        new File(root, "sub").delete();
        try {
            run("convert", "-e2", "joliet", "directory");
            fail("a missing style passed");
        } catch (ConvertException e) {
            assertTrue(e.getMessage().startsWith("Couldn't find destination style"));
        }
        // ... and on a folder without a mapping file.
        new File(root, MAPPING).delete();
        try {
            run("convert", "-e1", "joliet", "original");
            fail("a missing mapping file passed");
        } catch (ConvertException e) {
            assertTrue(e.getMessage().startsWith("could not find mapping file: "));
        }
    }

    @Test
    public void jolietNumbering() throws Exception {
        String prefix = repeat('c', 60);
        String exact = repeat('d', 60) + ".txt";
        for (int i = 0; i < 9; i++) {
            // Each name is 60 + 5 + 1 + 4 = 70 characters and all share the same first 58, so each
            // one needs its own version number.
            file(prefix + "xxxxx" + i + ".txt");
        }
        // This name is exactly 60 + 4 = 64 characters, so it fits; only -f gives it a mapping at
        // all.
        file(exact);
        run("generate", "-f", "original", "joliet");

        // Nine names with the same first 58 characters take ~1 to ~9; 64 characters stay.
        Directory directory = mapping(".");
        for (int i = 1; i < 10; i++) {
            directory.findFilenameMapping("joliet", repeat('c', 58) + "~" + i + ".txt");
        }
        assertEquals(exact, directory.findFilenameMapping("original", exact)
                .findName("joliet").getValue());

        // A version that a file without a mapping holds is skipped, so convert keeps that file.
        String other = repeat('e', 70) + ".txt";
        // At 64 characters this name fits, so generate gives it no mapping, yet it still occupies
        // "~1".
        String taken = repeat('e', 58) + "~1.txt";
        file(other);
        file(taken);
        run("generate", "original", "joliet");
        assertEquals(repeat('e', 58) + "~2.txt", mapping(".")
                .findFilenameMapping("original", other).findName("joliet").getValue());
        // Both e files are removed so the last run meets only the c names and the exact one.
        new File(root, other).delete();
        new File(root, taken).delete();

        // A tenth has no version left.
        file(prefix + "yyyyy.txt");
        try {
            run("generate", "original", "joliet");
            fail("a tenth long name passed");
        } catch (JolietException e) {
            assertTrue(e.getMessage().startsWith("Ran out of version"));
        }
    }

    @Test
    public void currentFolderOnly() throws Exception {
        file(longName);
        file("sub/" + longName);

        // Given as two separate flags here and combined as -cv below, the current-folder flag
        // works both ways.
        run("-v", "-c", "generate", "original", "joliet");
        assertTrue(exists(MAPPING));
        assertFalse(exists("sub/" + MAPPING));

        // Generating again without -c gives "sub" its own mapping, so the clean below can show
        // that -c leaves it alone.
        run("generate", "original", "joliet");
        run("-cv", "clean");
        assertFalse(exists(MAPPING));
        assertTrue(exists("sub/" + MAPPING));
    }

    @Test
    public void unreadableFolder() throws Exception {
        // listFiles gives null for a folder it cannot read, as for one that is gone.
        root = new File(root, "gone");
        run("clean");
        run("aggregate");
        try {
            run("generate", "original", "joliet");
            fail("generate passed");
        } catch (GenerateException e) {
            assertTrue(e.getMessage().startsWith("Failed to read directory: "));
        }
        try {
            run("validate", "original", "joliet");
            fail("validate passed");
        } catch (ValidateException e) {
            assertTrue(e.getMessage().startsWith("Failed to read directory: "));
        }
    }

    @Test
    public void cleanDeletesEveryMappingFile() throws Exception {
        file(longName);
        file("sub/" + longName);
        run("generate", "original", "joliet");

        run("clean");

        assertFalse(exists(MAPPING));
        assertFalse(exists("sub/" + MAPPING));
        assertTrue(exists("sub/" + longName));
    }

    @Test
    public void validateCountsFilesAndMappingsThatDoNotMatch() throws Exception {
        file(longName);
        // Both long names, 74 and 75 characters, are mapped; deleting the first below leaves one
        // mapping without a file and one valid pair.
        file(longName + "2");
        file("short.txt");
        run("generate", "original", "joliet");
        new File(root, longName).delete();

        PrintStream out = System.out;
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        // Output is captured with autoflush and restored in the finally block, so a failing run
        // never leaves System.out redirected for other tests.
        System.setOut(new PrintStream(bytes, true));
        try {
            run("-v", "validate", "original", "joliet");
        } finally {
            System.setOut(out);
        }

        String output = bytes.toString();
        assertTrue(output, output.contains("valid: 1"));
        assertTrue(output, output.contains("warning: files without mapping: 1\n  short.txt"));
        assertTrue(output, output.contains("warning: mappings without files: 1\n  " + longName));
    }

    @Test
    public void aggregateFoldsSubfolderMappingsIntoTheRoot() throws Exception {
        file("a.txt");
        file("sub/b.txt");
        // With -f and the directory style alone, every file is mapped, and the checks below expect
        // "a.txt" to appear as "a".
        run("generate", "-f", "directory");

        // Aggregate moves the sub folder's mapping into the root as a named subdirectory and
        // deletes the sub folder's file.
        run("aggregate");

        assertFalse(exists("sub/" + MAPPING));
        Directory directory = mapping(".");
        // The root's own list still holds only "a"; "b" now lives under the subdirectory entry.
        assertEquals(1, directory.getFilenameMappings().size());
        directory.findFilenameMapping("directory", "a");
        Directory subdirectory = (Directory) directory.getSubdirectories().iterator().next();
        assertEquals("sub", subdirectory.getName());
        subdirectory.findFilenameMapping("directory", "b");
    }

    @Test
    public void andurilNestsEveryFolderInTheRootMapping() throws Exception {
        file("a.txt");
        file("sub/b.txt");
        file("sub/deeper/c.txt");

        // No generate runs first, yet anduril leaves directory-style mappings nested two levels
        // deep in the root's file.
        run("anduril");

        assertFalse(exists("sub/" + MAPPING));
        assertFalse(exists("sub/deeper/" + MAPPING));
        Directory sub = (Directory) mapping(".").getSubdirectories().iterator().next();
        assertEquals(1, sub.getFilenameMappings().size());
        Directory deeper = (Directory) sub.getSubdirectories().iterator().next();
        assertEquals("deeper", deeper.getName());
        deeper.findFilenameMapping("directory", "c");
    }
}
