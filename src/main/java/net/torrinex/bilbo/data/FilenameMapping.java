package net.torrinex.bilbo.data;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

/**
 * Represents the names a file is associated with.
 */
public class FilenameMapping {

    /**
     * The names for the file name mapping.  These can be of different styles.
     */
    protected Collection names;

    public FilenameMapping() {
        this.names = new ArrayList();
    }

    /**
     * Sets the collection of names.
     *
     * @param names
     *            the names.
     * @see Name
     */
    public void setNames(Collection names) {
        this.names = names;
    }

    /**
     * Returns the names.
     *
     * @return the names.
     * @see Name
     */
    public Collection getNames() {
        return names;
    }

    /**
     * Adds the name to the mapping.
     *
     * @param name the name mapping.
     */
    public void addName(Name name) {
        names.add(name);
    }

    /**
     * Searches for a name mapping which is associated with the specified style.
     * The first mapping to match is returned.
     *
     * @param style
     *            the style for the mapping.
     * @return the mapping for the specified style.
     * @throws NameNotFoundException
     *              failed to find a name with the specified style
     */
    public Name findName(String style) throws NameNotFoundException {

        Iterator namesIterator = getNames().iterator();
        Name name = null;

        while (namesIterator.hasNext()) {
            name = (Name) namesIterator.next();
            // A name with a null style throws NullPointerException here.
            if (name.getStyle().equals(style)) {
                break;
            } else {
                name = null;
            }
        }

        if (name == null) {
            throw new NameNotFoundException("Cound not find a mapping for style: style=" +
                                            style);
        }

        return name;
    }

    /**
     * Searches for a name mapping which has the specified value.
     * The first mapping to match is returned.
     *
     * @param value
     *            the value for the mapping.
     * @return the mapping with the specified value.
     * @throws NameNotFoundException
     *              failed to find a name with the specified value
     */
    public Name findNameByValue(String value) throws NameNotFoundException {

        Iterator namesIterator = getNames().iterator();
        Name name = null;

        while (namesIterator.hasNext()) {
            name = (Name) namesIterator.next();
            // Names with a null value never match, so a null search value always throws.
            if (name.getValue() != null && name.getValue().equals(value)) {
                break;
            } else {
                name = null;
            }
        }

        if (name == null) {
            throw new NameNotFoundException("Cound not find a mapping for value: value=" +
                                            value);
        }

        return name;
    }

    /**
     * Gets the name mapping with the specified style if there is a name value
     * matching the specified value.
     *
     * @param style
     *              the style for the name.
     * @param value
     *              the name.
     * @return the first name mapping which matches the style and value.
     * @throws NameNotFoundException
     *              failed to find a mapping
     */
    public Name findName(String style,
                         String value) throws NameNotFoundException {

        Name name = findName(style);
        // Only the first name of the given style is compared; a null value on that name throws
        // NullPointerException.
        if (!name.getValue().equals(value)) {
            throw new NameNotFoundException("Cound not find mapping.  Search criteria: style=" +
                                            style + ", value=" + value);
        }

        return name;
    }

    /**
     * Determines if the mapping for a filename requires a rename because
     * the different styles have different names.
     *
     * @return false = there is no name or only one name, true = different names
     */
    public boolean requiresRename() {

        Iterator namesIterator = getNames().iterator();
        boolean result = false;
        String value = null;
        while (namesIterator.hasNext()) {
            Name name = (Name) namesIterator.next();
            // A null value here is taken as none seen yet, so the next name's value becomes the
            // comparison base; a null after a real value counts as different.
            if (value == null) {
                value = name.getValue();
            } else {
                if (!value.equals(name.getValue())) {
                    result = true;
                    break;
                }
            }
        }

        return result;
    }

    /**
     * @see Object#toString()
     */
    public String toString() {

        StringBuffer sb = new StringBuffer();
        sb.append(getClass().getName());
        sb.append(" [");
        sb.append("names=");
        sb.append(getNames());
        sb.append("]");
        return sb.toString();
    }
}
