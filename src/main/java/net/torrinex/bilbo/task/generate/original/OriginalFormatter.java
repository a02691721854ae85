/*
 * Formatter that leaves names unchanged: format returns the file's own name, directories included,
 * and isSkippable returns false for every file, so nothing is skipped.
 */
package net.torrinex.bilbo.task.generate.original;

import java.io.File;

import net.torrinex.bilbo.data.Directory;
import net.torrinex.bilbo.task.generate.Formatter;

public class OriginalFormatter implements Formatter {

    public OriginalFormatter() {
        super();
    }

    public String format(Directory directory, File file) {
        return file.getName();
    }

    public boolean isSkippable(Directory directory, File file) {

        // By default the original formatter considers nothing to be 
        // skippable.
        return false;
    }
}
