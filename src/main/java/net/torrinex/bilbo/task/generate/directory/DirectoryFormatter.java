/*
 * Turns a file into a directory-style name: a directory keeps its full name, and any other file
 * loses its last dot and what follows it. isSkippable runs the same formatting and flags a file
 * whose formatted name comes out empty or blank.
 */
package net.torrinex.bilbo.task.generate.directory;

import java.io.File;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.torrinex.bilbo.data.Directory;
import net.torrinex.bilbo.task.generate.Formatter;

public class DirectoryFormatter implements Formatter {

    public DirectoryFormatter() {
        super();
    }

    public String format(Directory directory, File file) {

        String fullFileName = file.getName();

        if (file.isDirectory()) {
            return fullFileName;
        } else {
            // Splits the name into the base name and an optional extension.
            Pattern p = Pattern.compile("^(.*?)((?:\\.[^\\.]*)?)$");
            Matcher m = p.matcher(fullFileName);
            boolean found = m.matches();

            if (found) {
                // The lazy first group stops at the last dot, so "song.live.mp3" yields
                // "song.live" and "README" yields "README".
                String filename = m.group(1);
                return filename;
            } else {
                throw new RuntimeException(
                    "Failed to parse the file.  There's a bug in the "
                        + "regular expression I'm using obviously: "
                        + fullFileName);
            }
        }
    }

    public boolean isSkippable(Directory directory, File file) {

        String filename = format(directory, file);

        // A name that is only an extension, such as ".bashrc", formats to "" and is therefore
        // skippable.
        if ((filename != null) && (filename.trim().length() != 0)) {
            return false;
        } else {
            return true;
        }
    }
}
