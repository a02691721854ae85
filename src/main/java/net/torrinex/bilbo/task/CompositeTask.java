package net.torrinex.bilbo.task;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Task that serves as a helper in running composite tasks. It provides
 * a mechanism to then chain several tasks together. The sub-tasks are
 * created through the {@link TaskFactory}.
 */
public abstract class CompositeTask extends BaseTask {
    /** The list of tasks to perform. */
    protected List taskList;

    /**
     * Constructor: Sets up to initialize the task.
     */
    protected CompositeTask() {
        // Sub-tasks run in insertion order, since the list is iterated in order.
        taskList = new ArrayList();
    }

    /**
     * Empty implementation: This will not process any arguments at all.
     * @param argumentString The arguments to the task.
     */
    public void parseTaskArguments(String argumentString) {
    }

    /**
     * Executes our specific task.
     */
    public void executeSpecific() throws TaskException {
        // setUp runs on every execution and only adds to the list, so a second execute runs each
        // sub-task twice.
        setUp();

        TaskFactory taskFactory = TaskFactory.getInstance();
        Iterator taskIterator = taskList.iterator();
        while (taskIterator.hasNext()) {
            SubTask subTask = (SubTask) taskIterator.next();
            // Every sub-task shares this task's Settings instance, including the help and
            // recursive flags.
            Task task = taskFactory.createTask(subTask.getTaskName(), getSettings());
            task.parseTaskArguments(subTask.getTaskArguments());
            // A failing sub-task stops the chain; later sub-tasks do not run.
            task.execute();
        }
    }

    /**
     * Method that should be implemented by sub-classes to determine
     * what they're going to be doing.
     */
    protected abstract void setUp() throws TaskException;

    /**
     * Adds a sub-task with task arguments.
     * @param name The name of the sub-task.
     * @param args The arguments to be used (which will be passed to Task directly).
     */
    protected void addTask(String name, String args) {
        taskList.add(new SubTask(name, args));
    }

    /**
     * Adds a sub-task with no arguments.
     * @param name The name of the sub-task
     */
    protected void addTask(String name) {
        // An empty argument string stands for no arguments.
        addTask(name, "");
    }

    /**
     * Wrapper for our sub-task.
     */
    protected class SubTask {
        /** Name of the task. */
        protected String taskName;

        /** Arguments of the task. */
        protected String taskArguments;

        /**
         * Constructor: Creates a new sub-task to be executed with
         * the given name and arguments.
         * @param name The name of the task.
         * @param args The arguments.
         */
        protected SubTask(String name, String args) {
            taskName = name;
            taskArguments = args;
        }

        protected String getTaskName() {
            return taskName;
        }

        protected String getTaskArguments() {
            return taskArguments;
        }
    }
}
