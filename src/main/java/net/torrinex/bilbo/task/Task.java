package net.torrinex.bilbo.task;

/**
 * Interface for all defined tasks that are run by the program.
 */
public interface Task {
    /**
     * Sets the current settings instance to be used.
     * @param settings The instance to use.
     */
    public void setSettings(Settings settings);

    /**
     * Sub-classes should override this if they need to process the
     * task specific argument string.
     * @param argumentString The arguments to the task.
     * @exception BadTaskCommandArgumentsException Thrown if something goes
     * wrong validating the arguments for the task.
     */
    public void parseTaskArguments(String argumentString)
            throws BadTaskCommandArgumentsException;

    /**
     * Executes the current task.
     */
    public void execute() throws TaskException;
}
