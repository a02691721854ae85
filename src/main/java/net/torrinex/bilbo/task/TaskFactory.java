package net.torrinex.bilbo.task;

import java.beans.XMLDecoder;
import java.io.InputStream;
import java.util.Map;

/**
 * Factory class that creates {@link Task} instances by name.
 */
public class TaskFactory {
    /** The instance of the task factory to use. */
    protected static TaskFactory self;

    /** Sync object for the instantiation. */
    protected static final String SYNC = "SYNC";

    /** Map of names to task classes. */
    protected Map taskMap;

    /**
     * Constructor: Intialize the class. Protected since there
     * should only be one instance.
     */
    protected TaskFactory() {
        // The map is loaded once, when the singleton is built, so later changes to the resource
        // are not seen.
        loadTaskMap();
    }

    /**
     * Returns the singleton instance of this class that will create
     * any of the tasks. If it knows about them.
     * @return Returns the singleton instance.
     */
    public static TaskFactory getInstance() {
        // Double-checked locking on a non-volatile field does not guarantee that another thread
        // sees a fully built instance.
        if (self == null) {
            // Locks on an interned string literal, which any code using the same literal also
            // shares.
            synchronized (SYNC) {
                if (self == null) {
                    self = new TaskFactory();
                }
            }
        }
        return self;
    }

    /**
     * Returns the task map used for looking up class names by task
     * name.
     * @return Returns the task map.
     */
    protected Map getTaskMap() {
        return taskMap;
    }

    /**
     * Sets the task map used by this factory.
     * @param taskMap The task map.
     */
    protected void setTaskMap(Map taskMap) {
        this.taskMap = taskMap;
    }

    /**
     * Loads the task map that is stored in this package as a resource.
     */
    protected void loadTaskMap() {
        ClassLoader classLoader = getClass().getClassLoader();
        String taskMapLocation = "net/torrinex/bilbo/task/TaskFactoryMap.xml";
        // If the resource is missing, this returns null and XMLDecoder fails when reading.
        InputStream inputStream = classLoader.getResourceAsStream(taskMapLocation);

        XMLDecoder xmlDecoder = new XMLDecoder(inputStream);
        // The resource's first object must be a Map from task name to fully qualified class name.
        Map taskMap = (Map) xmlDecoder.readObject();
        xmlDecoder.close();

        setTaskMap(taskMap);
    }

    /**
     * Creates the named task or throws an exception if there is not one.
     * @param name The name of the task to create.
     * @param settings The settings instance to pass into the task.
     * @return Returns an instance of the named task.
     */
    public Task createTask(String name, Settings settings)
            throws NoSuchTaskException, TaskCreationException {
        Map taskMap = getTaskMap();
        // Unknown names fail here, before any reflection is attempted.
        if (!taskMap.containsKey(name)) {
            throw new NoSuchTaskException("Failed to find a task by name: " + name);
        }

        String taskClassName = (String) getTaskMap().get(name);
        try {
            Class taskClass = Class.forName(taskClassName);
            // Needs a public no-argument constructor; the result must implement Task or a
            // ClassCastException escapes unwrapped.
            Task task = (Task) taskClass.newInstance();
            // Settings are injected before the task is returned, so callers can execute it right
            // away.
            task.setSettings(settings);
            return task;
        } catch (ClassNotFoundException cnfe) {
            throw new TaskCreationException("Failed to create task: " + taskClassName, cnfe);
        } catch (InstantiationException ie) {
            throw new TaskCreationException("Failed to instantiate task: " + taskClassName, ie);
        } catch (IllegalAccessException iae) {
            throw new TaskCreationException("Bad access writes to task: " + taskClassName, iae);
        }
    }
}
