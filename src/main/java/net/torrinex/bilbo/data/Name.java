package net.torrinex.bilbo.data;

/**
 * Represents one name of a file in one style.
 *
 * @see FilenameMapping
 */
public class Name {

    /**
     * The style of the name.
     */
    protected String style;

    /**
     * The name in that style.
     */
    protected String value;

    /**
     * Creates a name with no style and no value.
     */
    public Name() {
    }

    /**
     * Creates a name with the specified style and value.
     *
     * @param style
     *            the style of the name.
     * @param value
     *            the name in that style.
     */
    public Name(String style, String value) {
        // Either argument may be null; both are stored as given.
        this.style = style;
        this.value = value;
    }

    /**
     * Sets the style of the name.
     *
     * @param style
     *            the style.
     */
    public void setStyle(String style) {
        this.style = style;
    }

    /**
     * Returns the style of the name.
     *
     * @return the style.
     */
    public String getStyle() {
        return style;
    }

    /**
     * Sets the name in its style.
     *
     * @param value
     *            the name.
     */
    public void setValue(String value) {
        this.value = value;
    }

    /**
     * Returns the name in its style.
     *
     * @return the name.
     */
    public String getValue() {
        return value;
    }

    /**
     * @see Object#toString()
     */
    public String toString() {

        // Gives e.g. "net.torrinex.bilbo.data.Name [style=joliet, value=a~1.txt]"; a null style or
        // value prints as "null".
        StringBuffer sb = new StringBuffer();
        sb.append(getClass().getName());
        sb.append(" [");
        sb.append("style=");
        sb.append(getStyle());
        sb.append(", value=");
        sb.append(getValue());
        sb.append("]");
        return sb.toString();
    }
}
