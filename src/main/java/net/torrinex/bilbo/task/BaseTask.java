package net.torrinex.bilbo.task;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.torrinex.bilbo.help.HelpException;
import net.torrinex.bilbo.help.HelpResourceNotFoundException;
import net.torrinex.bilbo.help.Helper;

/**
 * Base class for tasks.
 */
public abstract class BaseTask implements Task {
    /** The default help file when we cannot find any. */
    private static final String DEFAULT_HELP =
            "net/torrinex/bilbo/task/nohelp.txt";

    /** Instance of the current settings being used. */
    protected Settings settings;

    /**
     * Sets the current settings instance to be used.
     * @param settings The instance to use.
     */
    public void setSettings(Settings settings) {
        // Must be called before execute, which reads settings without a null check.
        this.settings = settings;
    }

    /**
     * Retrieves the current settings instance being used.
     * @return Returns the instance that is being used.
     */
    protected Settings getSettings() {
        return settings;
    }

    /**
     * Executes the current task.
     */
    public void execute() throws TaskException {
        Settings settings = getSettings();
        // In help mode the task body never runs; only the help text is printed.
        if (settings.isHelp()) {
            printHelp();
        } else {
            executeSpecific();
        }
    }

    /**
     * Sub-classes should override this if they need to process the
     * task specific argument string.
     * @param argumentString The arguments to the task.
     * @exception BadTaskCommandArgumentsException Thrown if something goes
     * wrong validating the arguments for the task.
     */
    public void parseTaskArguments(String argumentString)
            throws BadTaskCommandArgumentsException {
    }

    /**
     * Method that executes the action specialized for that type of task.
     */
    protected abstract void executeSpecific() throws TaskException;

    /**
     * Prints help for the current task. This will attempt to load the
     * help file for the task being executed or report that the task
     * does not have specialized help. If this cannot even find the default
     * help, then this will throw a task exception.
     */
    public void printHelp() throws TaskException {
        try {
            try {
                // Tries the per-package help first; only a missing resource falls back to the
                // default, while a read error skips the fallback and goes to the outer handler.
                Helper.printHelp(System.out, getHelpResource());
            } catch (HelpResourceNotFoundException hrnfe) {
                // If the default is also missing, its HelpResourceNotFoundException is caught by
                // the outer handler as a HelpException.
                Helper.printHelp(System.out, DEFAULT_HELP);
            }
        } catch (HelpException he) {
            // If we failed to print the default help, we're screwed.
            throw new TaskException("Failed to print help.", he);
        }
    }

    /**
     * Generate the resource name where we should find the help for
     * this class. By default, we simply take the package name and
     * replace dot (".") with slash("/") and then append with
     * "help.txt". This can be overriden if the sub-class wants to put
     * it somewhere.
     */
    protected String getHelpResource() {
        // Uses the runtime subclass's package, so each task package needs its own help.txt;
        // getPackage can return null for a class in the default package.
        String thisPackage = getClass().getPackage().getName();

        Pattern p = Pattern.compile("\\.");
        Matcher m = p.matcher(thisPackage);
        // For example "a.b.task" becomes "a/b/task/help.txt".
        String resourceLocation = m.replaceAll("/") + "/help.txt";

        return resourceLocation;
    }
}
