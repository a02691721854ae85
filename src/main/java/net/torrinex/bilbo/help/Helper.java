package net.torrinex.bilbo.help;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.PrintStream;

/**
 * Utility class to help print text.
 */
public class Helper {
    /**
     * Constructor: Prevents instantiation of this class.
     */
    protected Helper() {
    }

    /**
     * Prints the contents of the given resource.
     * @param output The stream to print to.
     * @param resource The name of the resource that represents the help
     * file.
     */
    public static void printHelp(PrintStream output, String resource)
            throws HelpResourceNotFoundException, HelpException {
        ClassLoader classLoader = Helper.class.getClassLoader();
        // The name is resolved against the class loader root, so it takes slashes and no leading
        // slash, for example "net/torrinex/bilbo/task/help.txt".
        InputStream inputStream = classLoader.getResourceAsStream(resource);
        // A missing resource gives null instead of an exception, so it is turned into the more
        // specific exception here.
        if (inputStream == null) {
            throw new HelpResourceNotFoundException("Failed to find resource: " + resource);
        }

        try {
            int bytesRead = 0;
            byte[] buffer = new byte[2048];
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            bytesRead = inputStream.read(buffer);
            while (bytesRead > 0) {
                // The chunks are gathered, then decoded as UTF-8 and trimmed as a whole.
                bytes.write(buffer, 0, bytesRead);
                bytesRead = inputStream.read(buffer);
            }
            output.print(new String(bytes.toByteArray(), "UTF-8").trim());
            // Ends the output with a single newline, since trimming removed the resource's
            // trailing one.
            output.println("");
        } catch (IOException ioe) {
            // Read failures are wrapped so callers only deal with HelpException.
            throw new HelpException("Had some problems reading.", ioe);
        } finally {
            try {
                inputStream.close();
            } catch (IOException ignored) {
            }
        }
    }
}
