/*
 * Calls Main.main with chosen arguments while System.out is swapped for an in-memory stream, then
 * checks the printed text for the usage line, the unknown-command message, a task's help and the
 * licence. The helper expects every run, even one that ends in usage or an error, to print an
 * "Execute Time: " line before it returns the output.
 */
package net.torrinex.bilbo.textui;

import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.junit.Test;

/**
 * Runs the program's start on the usage, help and licence paths.
 */
public class MainTest {

    /** Runs Main with the arguments and returns what it printed. */
    private String main(String... args) throws Exception {
        PrintStream out = System.out;
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        System.setOut(new PrintStream(bytes, true));
        try {
            Main.main(args);
        } finally {
            // Restoring in finally keeps a thrown error from leaving System.out redirected for
            // later tests.
            System.setOut(out);
        }
        String output = bytes.toString();
        assertTrue(output, output.contains("Execute Time: "));
        return output;
    }

    @Test
    public void noArgumentsPrintsUsage() throws Exception {
        assertTrue(main().contains("Usage: bilbo [-v] [-c] [-h] TASK"));
    }

    @Test
    public void unknownTaskPrintsNoSuchCommandAndUsage() throws Exception {
        String output = main("nosuch");
        // The "\n" checks that the usage starts on the line right after the message.
        assertTrue(output, output.contains("No such command.\nUsage: bilbo"));
    }

    @Test
    public void badTaskArgumentsPrintUsage() throws Exception {
        // Convert needs both FROM and TO, so one style alone ends in the usage text.
        assertTrue(main("convert", "joliet").contains("Usage: bilbo"));
    }

    @Test
    public void helpPrintsTheTaskHelp() throws Exception {
        String output = main("-h", "convert");
        assertTrue(output, output.contains("convert [-e#] FROM TO"));
        // With -h the task's own help replaces the general usage line.
        assertTrue(output, !output.contains("Usage: bilbo"));
    }

    @Test
    public void licensePrintsTheLicence() throws Exception {
        assertTrue(main("license").contains("comes with no warranty"));
    }
}
