package net.torrinex.bilbo.data;

import java.io.UnsupportedEncodingException;
import java.util.EmptyStackException;
import java.util.Stack;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * Parser to read XML mapping data and instantiate the mapping data.
 */
public class DirectoryHandler extends DefaultHandler {

    /**
     * Used to track the currently parsed directory.
     */
    protected Stack directoryStack;

    /**
     * The currently parsed directory.
     */
    protected Directory directory;

    /**
     * The currently parsed filename mapping.
     */
    protected FilenameMapping filenameMapping;

    /**
     * The currently parsed name.
     */
    protected Name name;

    /**
     * The encoding to use to convert the character data read into strings.
     */
    protected String encoding;

    /**
     * Instantiates the handler with a default name encoding of "UTF-8".
     */
    public DirectoryHandler() {
        this("UTF-8");
    }

    /**
     * Instantiates the handler with the specified name encoding.
     *
     * @param encoding
     *            the encoding to use when converting the character data
     *            retrieved from the mapping information to strings.
     */
    public DirectoryHandler(String encoding) {
        this.encoding = encoding;
    }

    /**
     * @see DefaultHandler#startDocument()
     */
    public void startDocument() {
        // The stack is rebuilt for each document, but the directory field is not, so a handler
        // should parse only one document.
        directoryStack = new Stack();
    }

    /**
     * @see DefaultHandler#endDocument()
     */
    public void endDocument() {
        directoryStack = null;
    }

    /**
     * Gets the mapping data that's been parsed so far (or all data if the
     * document being parsed has been terminated).
     *
     * @return the parsed mapping data.
     */
    protected Directory getDirectory() {
        return directory;
    }

    /**
     * Multiple-types of elements are handled by this method.  The currently
     * read name is tracked until the end of its element is read.  That way
     * the character data read can be added to the tracked name.
     *
     * @see DefaultHandler#startElement(java.lang.String, java.lang.String,
     *      java.lang.String, org.xml.sax.Attributes)
     */
    public void startElement(String uri,
                             String localName,
                             String qName,
                             Attributes attributes) throws SAXException {

        super.startElement(uri, localName, qName, attributes);

        if (DataReaderWriter.DIRECTORY_TAG.equals(qName)) {
            // A new directory becomes a child of the one still open, then becomes the current one;
            // for the outermost element directory is still null, so nothing is added.
            directoryStack.push(new Directory());
            if (directory != null) {
                directory.addSubdirectory((Directory) directoryStack.peek());
            }
            directory = (Directory) directoryStack.peek();

            // Get the directory name.
            for (int i = 0; i < attributes.getLength(); i++) {
                if (DataReaderWriter.DIRECTORY_NAME_ATT.equals(attributes.getQName(i))) {
                    String directoryName = attributes.getValue(i);
                    if (encoding != null) {
                        try {
                            // The parsed string is turned into bytes and decoded in the configured
                            // encoding, mirroring the write side.
                            directoryName = new String(directoryName.getBytes(encoding), encoding);
                        } catch (UnsupportedEncodingException e) {
                            // Keep the name as read.
                        }
                    }
                    directory.setName(directoryName);
                }
            }
        } else if (DataReaderWriter.FILE_TAG.equals(qName)) {
            filenameMapping = new FilenameMapping();
        } else if (DataReaderWriter.NAME_TAG.equals(qName)) {
            name = new Name();
            for (int i = 0; i < attributes.getLength(); i++) {
                if (DataReaderWriter.STYLE_ATT.equals(attributes.getQName(i))) {
                    String style = attributes.getValue(i);
                    if (encoding != null) {
                        try {
                            style = new String(style.getBytes(encoding), encoding);
                        } catch (UnsupportedEncodingException e) {
                            // Keep the style as read.
                        }
                    }
                    name.setStyle(style);
                }
            }
        }
    }

    /**
     * This is called when reading character data within an element tag.
     *
     * @see DefaultHandler#characters(char[], int, int)
     */
    public void characters(char[] ch,
                           int start,
                           int length) throws SAXException {

        super.characters(ch, start, length);

        // Text outside name elements is ignored; a SAX parser may split one text run over several
        // calls, so the pieces are appended in order.
        if (name != null) {
            String currentValue = name.getValue();
            String newValue = new String(ch, start, length);
            if (encoding != null) {
                try {
                    // Each chunk is converted on its own, from characters to bytes and back in
                    // one encoding, so a split between two calls breaks no byte sequence.
                    newValue = new String(newValue.getBytes(encoding), encoding);
                } catch (UnsupportedEncodingException e) {
                    // Keep the characters as read.
                }
            }
            if (currentValue != null) {
                newValue = currentValue + newValue;
            }
            name.setValue(newValue);
        }
    }

    /**
     * Multiple-types of elements are handled by this method.  A finished
     * directory is popped off the stack, a finished file mapping is added to
     * the current directory and a finished name is added to the current file
     * mapping.
     *
     * @see DefaultHandler#endElement(java.lang.String, java.lang.String,
     *      java.lang.String)
     */
    public void endElement(String uri,
                           String localName,
                           String qName) throws SAXException {

        super.endElement(uri, localName, qName);

        if (DataReaderWriter.DIRECTORY_TAG.equals(qName)) {
            directoryStack.pop();
            try {
                // Closing the outermost directory empties the stack; directory then stays on that
                // root so getDirectory can return it.
                directory = (Directory) directoryStack.peek();
            } catch (EmptyStackException e) {
                // Top-level.
            }
        } else if (DataReaderWriter.FILE_TAG.equals(qName)) {
            // A file element outside any directory leaves directory null and throws
            // NullPointerException; likewise a name outside a file fails below.
            directory.addFilenameMapping(filenameMapping);
            filenameMapping = null;
        } else if (DataReaderWriter.NAME_TAG.equals(qName)) {
            filenameMapping.addName(name);
            name = null;
        }
    }

    /**
     * ToString bean method.
     *
     * @return the bean info in a string format.
     * @see Object#toString()
     */
    public String toString() {

        StringBuffer sb = new StringBuffer(2048);
        sb.append(getClass().getName());
        sb.append("[ ");
        sb.append("directoryStack=");
        sb.append(directoryStack);
        sb.append(", directory=");
        sb.append(directory);
        sb.append(", filenameMapping=");
        sb.append(filenameMapping);
        sb.append(", name=");
        sb.append(name);
        sb.append(", encoding=");
        sb.append(encoding);
        sb.append("]");
        return sb.toString();
    }
}
