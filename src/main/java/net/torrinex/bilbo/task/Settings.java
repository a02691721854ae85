package net.torrinex.bilbo.task;

import java.io.File;
import java.util.logging.Logger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Settings for the program.
 */
public class Settings {
    /** Logger used to report errors. */
    protected static Logger logger =
            Logger.getLogger(Settings.class.getName());

    /** Root directory to start off with. */
    protected File rootDirectory;

    /** Are we being verbose? Verbose means printing a lot of messages. */
    protected boolean verbose;

    /** Name of the task to execute. */
    protected String taskName;

    /** Arguments of the task to execute. */
    protected String taskArgs;

    /** Are we recursive? Should we do sub-directories? */
    protected boolean recursive;

    /** Name of the file to store the file mappings in. */
    protected String fileMappingName;

    /** Asking for help? */
    protected boolean help;

    /**
     * Constructor: Sets up initial defaults for this class.
     */
    public Settings() {
        // These defaults apply only until parseArguments overwrites the task name and arguments.
        rootDirectory = new File(".");
        verbose = false;
        taskName = "there";
        taskArgs = "original";
        recursive = true;
        fileMappingName = ".filename-mapping.xml";
        help = false;
    }

    /**
     * Sets the name of the task to be executed.
     * @param taskName The name of the task to execute.
     */
    protected void setTaskName(String taskName) {
        this.taskName = taskName;
    }

    /**
     * Returns the name of the task to be executed.
     * @return Returns the name of the task.
     */
    public String getTaskName() {
        return taskName;
    }

    /**
     * Sets if we're printing a lot of messages.
     * @param verbose True if we're verbose. False otherwise.
     */
    protected void setVerbose(boolean verbose) {
        this.verbose = verbose;
    }

    /**
     * Determines if we're verbose or not.
     * @return True if we're verbose and will be printing messages.
     */
    public boolean isVerbose() {
        return verbose;
    }

    /**
     * Sets if we're doing our task(s) recursively.
     * @param recursive Should we do our task(s) recursively?
     */
    protected void setRecursive(boolean recursive) {
        this.recursive = recursive;
    }

    /**
     * Determines if we should do our task(s) recursively.
     * @return Returns true if we should be doing our task(s) recursively.
     */
    public boolean isRecursive() {
        return recursive;
    }

    /**
     * Sets the task arguments (which will be handed off to the task to parse).
     * @param args The arguments to set to the tasks.
     */
    protected void setTaskArgs(String args) {
        taskArgs = args;
    }

    /**
     * Returns the arguments that are to be used by the tasks.
     * @return Returns the arguments for the task(s).
     */
    public String getTaskArgs() {
        return taskArgs;
    }

    /**
     * Sets the root directory of the search.
     * @param root The root directory of the search.
     */
    public void setRootDirectory(File root) {
        rootDirectory = root;
    }

    /**
     * Returns the root directory of the search.
     * @return Returns the root directory of the search.
     */
    public File getRootDirectory() {
        return rootDirectory;
    }

    /**
     * Sets the name of the file that will store the file mappings.
     * @param name The name of the file to store the file mappings in.
     */
    public void setFileMappingName(String name) {
        fileMappingName = name;
    }

    /**
     * Returns the name of the file that will store the file mappings.
     * @return Returns the name of the file that will store the file
     * mappings.
     */
    public String getFileMappingName() {
        return fileMappingName;
    }

    /**
     * Sets the help value, signaling that we want help.
     * @param value The value to set, true if we want help.
     */
    protected void setHelp(boolean value) {
        help = value;
    }

    /**
     * Reports if we want help (for this may have bypassed the
     * actual execution).
     * @return Returns true if we want help. False otherwise.
     */
    public boolean isHelp() {
        return help;
    }

    /**
     * Parses the arguments to set the appropriate options.
     * @exception BadCommandArgumentsException Thrown if it has a problem
     * processing the general or the task specific arguments.
     */
    public void parseArguments(String[] args)
            throws BadCommandArgumentsException {
        String argString = generateArgString(args);

        // Group 1 is the leading dash options, each followed by whitespace; group 2 is the first
        // token without a dash, which is the task name; group 3 is everything after it. For "-v
        // there x y" that gives "-v ", "there" and "x y". Input with no task name, such as an
        // empty string or only dash options, does not match.
        String regex = "^((?:\\s*\\-\\S+\\s)*)(\\s*[^\\-\\s]+\\s*)(.*)$";
        Pattern p = Pattern.compile(regex);
        Matcher m = p.matcher(argString);
        boolean found = m.matches();
        if (!found) {
            throw new BadCommandArgumentsException(
                    "Failed to parse: " + argString);
        }

        String mainArgs = m.group(1).trim();
        String taskName = m.group(2).trim();
        String taskArgs = m.group(3).trim();

        parseMainArguments(mainArgs);
        setTaskName(taskName);
        setTaskArgs(taskArgs);
    }

    /**
     * Parses the main arguments to see if we have specified any options.
     */
    protected void parseMainArguments(String mainArgs) {
        // The pattern must match the whole string; the leading ".*" lets the letter stand in any
        // option, so "-cv" and "-c -v" both match v and c.
        String regex = ".*\\-\\S*v.*";
        if (Pattern.matches(regex, mainArgs)) {
            setVerbose(true);
        }

        // The c option turns recursion off; the default is on.
        regex = ".*\\-\\S*c.*";
        if (Pattern.matches(regex, mainArgs)) {
            setRecursive(false);
        }

        regex = ".*\\-\\S*h.*";
        if (Pattern.matches(regex, mainArgs)) {
            setHelp(true);
        }
    }

    /**
     * Generates the argument string from the raw string array from Java.
     * @param args The arguments from Java proper.
     * @return Returns the argument string.
     */
    protected String generateArgString(String[] args) {
        StringBuffer argumentString = new StringBuffer();
        for (int i = 0; i < args.length; i++) {
            argumentString.append(args[i]);
            // Joins the tokens with single spaces, so quoting is lost and an argument with spaces
            // is split again by the regex.
            if (i + 1 < args.length) {
                argumentString.append(" ");
            }
        }
        return argumentString.toString();
    }
}
