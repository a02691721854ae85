package net.torrinex.bilbo.task.generate;

import java.beans.XMLDecoder;
import java.io.InputStream;
import java.util.Map;

/**
 * Factory objects that creates objects that implement the Formatter interface.
 */
public class FormatterFactory
{
    /**
     * This field is not volatile, so the double-checked lazy initialisation below gives no
     * guaranteed safe publication across threads.
     */
    protected static FormatterFactory self;
    /**
     * Synchronising on a string literal shares the lock with any other code that locks the same
     * interned string.
     */
    protected static final String SYNC = "SYNC";
    protected Map formatterMap;

    protected FormatterFactory()
    {
        loadFormatterMap();
    }

    protected void setFormatterMap(Map formatterMap)
    {
        this.formatterMap = formatterMap;
    }

    protected Map getFormatterMap()
    {
        return formatterMap;
    }

    protected void loadFormatterMap()
    {
        ClassLoader classLoader = getClass().getClassLoader();
        // The resource is looked up on the class's own class loader. The decoded object must be a
        // Map of name to class-name String, or the casts fail.
        InputStream inputStream = classLoader.getResourceAsStream("net/torrinex/bilbo/task/generate/FormatterFactoryMap.xml");
        XMLDecoder xmlDecoder = new XMLDecoder(inputStream);
        Map formatterMap = (Map)xmlDecoder.readObject();
        xmlDecoder.close();

        setFormatterMap(formatterMap);
    }

    /**
     * Returns the singleton formatter creation method.
     *
     * @return Singleton FormatterFactory object.
     */
    public static FormatterFactory getInstance()
    {
        if (self == null)
        {
            synchronized (SYNC)
            {
                if (self == null)
                {
                    self = new FormatterFactory();
                }
            }
        }
        return self;
    }

    /**
     * Returns a formatter for the given formatter name.
     *
     * @param formatterName Name of the formatter to look up and create.
     * @return Formatter with the given name.
     * @throws NoSuchFormatterException There was no class that implemented the
     *                                  speified formatter.
     */
    public Formatter getFormatter(String formatterName)
            throws NoSuchFormatterException, FormatterCreationException
    {
        Map formatterMap = getFormatterMap();
        if (!formatterMap.containsKey(formatterName))
        {
            throw new NoSuchFormatterException("Failed to find a formatter by name: " +
                    formatterName);
        }

        String formatterClassName = (String)formatterMap.get(formatterName);
        try
        {
            Class formatterClass = Class.forName(formatterClassName);
            // A class that does not implement Formatter fails here with ClassCastException, which
            // is not wrapped.
            Formatter formatter = (Formatter)formatterClass.newInstance();
            return formatter;
        }
        catch (ClassNotFoundException e)
        {
            throw new FormatterCreationException("Failed to create formatter: " +
                    formatterClassName, e);
        }
        catch (InstantiationException e)
        {
            throw new FormatterCreationException("Failed to instantiate formatter: " +
                    formatterClassName, e);
        }
        catch (IllegalAccessException e)
        {
            throw new FormatterCreationException("Bad access writes to formatter: " +
                    formatterClassName, e);
        }
    }
}
