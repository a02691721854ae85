package net.torrinex.bilbo.task.generate.joliet;

import java.io.File;
import java.util.logging.Logger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.torrinex.bilbo.data.Directory;
import net.torrinex.bilbo.data.FilenameMappingNotFoundException;
import net.torrinex.bilbo.task.generate.Formatter;

/**
 * JolietFormatter is responsible for correcting filenames to be 
 * limited to the Joliet Format.  Joliet supports filenames up to
 * 64 characters in length.  This formatter detects when a file name
 * exceeds that limit and attempts to shorten it.
 */
public class JolietFormatter implements Formatter {

    // Logger
    protected static Logger logger = Logger.getLogger(JolietFormatter.class.getName());
    
    /** The maximum size of a filename in the joliet system. */
    public static final int MAX_FILENAME_LENGTH = 64;

    public JolietFormatter() {
        super();
    }

    /**
     * Names of 64 characters or less are returned unchanged; longer ones are cut and given a "~N"
     * suffix before the extension.
     */
    public String format(Directory directory, File file)
            throws JolietException {

        String fullFileName = file.getName();
        String jolietFileName = fullFileName;
        
        if (fullFileName.length() > MAX_FILENAME_LENGTH) {
            logger.finer("Filename too long: "+fullFileName);

            // An extension is at most 62 characters with its dot, so that the cut below is never
            // negative; a longer tail is cut like the rest of the name.
            Pattern p = Pattern.compile("^(.*?)((?:\\.[^\\.]{0,61})?)$");
            Matcher m = p.matcher(fullFileName);
            boolean found = m.matches();

            if (found) {
                String filename = m.group(1);
                String extension = m.group(2);
    
                // Reserve two characters at the end of the filename
                // for the joliet version suffix-- for up to nine versions
                // of the filename.
                int filenameLength = MAX_FILENAME_LENGTH - 2 - extension.length();
                logger.finest("New filename length: "+filenameLength);
    
                String shortFileName = filename.substring(0, filenameLength);
    
                boolean success = false;
                // Versions 1 to 9 keep the suffix at two characters; the first name with no
                // existing "joliet" mapping and no file of that name wins.
                for (int i = 1; i < 10; i++) {
                    jolietFileName = shortFileName + "~" + i + extension;
                    logger.finer("New filename: "+jolietFileName);
    
                    try {
                        directory.findFilenameMapping("joliet", jolietFileName);
                    } catch (FilenameMappingNotFoundException e) {
                        if (!new File(file.getParentFile(), jolietFileName).exists()) {
                            success = true;
                            break;
                        }
                    }
                }
    
                if (success) {
                    return jolietFileName;
                } else {
                    throw new JolietException("Ran out of version to try for file: " + 
                            shortFileName + extension);
                }
            } else {
                throw new RuntimeException(
                    "Failed to parse the file.  There's a bug in the "
                    + "regular expression I'm using obviously: "
                    + fullFileName);
            }
        } else {
            return jolietFileName;
        }
    }

    /**
     * Every file is kept; long names are shortened rather than skipped.
     */
    public boolean isSkippable(Directory directory, File file) {
        return false;
    }
}
