package net.torrinex.bilbo.data;

import java.io.IOException;
import java.io.Reader;
import java.io.UnsupportedEncodingException;
import java.io.Writer;
import java.util.Iterator;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.apache.crimson.tree.ElementNode;
import org.apache.crimson.tree.XmlWriteContext;
import org.w3c.dom.Attr;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.Text;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

/**
 * Reads and writes the mapping data as XML.  If no encoding is specified
 * the default "UTF-8" is used.
 *     <br><br>
 * Example XML:<br>
 * <pre>
 * &lt;directory&gt;
 *   &lt;file&gt;
 *     &lt;name style='generic'&gt;file1.jpg&lt;/name&gt;
 *     &lt;name style='beatles'&gt;Beatles White Album&lt;/name&gt;
 *   &lt;/file&gt;
 *   &lt;file&gt;
 *     &lt;name style='generic'&gt;file2.jpg&lt;/name&gt;
 *     &lt;name style='beatles'&gt;Backstreet Boys Christmas&lt;/name&gt;
 *   &lt;/file&gt;
 *   &lt;directory directory-name='My Subdirectory'&gt;
 *     &lt;file&gt;
 *       &lt;name style='generic'&gt;file1.txt&lt;/name&gt;
 *       &lt;name style='beatles'&gt;Revolver Lyrics&lt;/name&gt;
 *     &lt;/file&gt;
 *     &lt;file&gt;
 *       &lt;name style='generic'&gt;file2.txt&lt;/name&gt;
 *       &lt;name style='beatles'&gt;The Lemmings and the Beatles&lt;/name&gt;
 *     &lt;/file&gt;
 *   &lt;/directory&gt;
 * &lt;/directory&gt;
 * </pre>
 */
public class DataReaderWriter {

    public static final String DIRECTORY_TAG = "directory";
    public static final String DIRECTORY_NAME_ATT = "directory-name";
    public static final String FILE_TAG = "file";
    public static final String NAME_TAG = "name";
    public static final String STYLE_ATT = "style";

    /**
     * The encoding to use when performing I/O.
     */
    protected String encoding;

    /**
     * The XML structure being constructed for writing.
     */
    protected Document document;

    /**
     * Constructs the reader/writer with the default encoding.
     */
    public DataReaderWriter() {
        this("UTF-8");
    }

    /**
     * Constructs the reader/writer with the specified encoding.
     *
     * @param encoding
     *            the character encoding.
     */
    public DataReaderWriter(String encoding) {
        this.encoding = encoding;
    }

    /**
     * Write the data to the writer.
     *
     * @param writer
     *            the writer to which the data is written.
     * @param directory
     *            the directory to write.
     * @throws ReaderWriterException
     *             failed to write the data
     */
    public void write(Writer writer, Directory directory) throws ReaderWriterException {

        try {
            // Sets a JVM-wide system property, so every later DocumentBuilderFactory.newInstance
            // call in the process picks this implementation too, not just this writer.
            System.setProperty("javax.xml.parsers.DocumentBuilderFactory",
                               "org.apache.crimson.jaxp.DocumentBuilderFactoryImpl");

            DocumentBuilderFactory documentBuilderFactory = DocumentBuilderFactory.newInstance();
            DocumentBuilder documentBuilder = documentBuilderFactory.newDocumentBuilder();
            Document document = documentBuilder.newDocument();
            // addDirectory, addFilenameMapping and addName create nodes through this field, so it
            // must be set before the tree is built; concurrent writes on one instance would share
            // it.
            this.document = document;

            addDirectory(document, directory);

            // The declaration is written by hand with the configured encoding, so the Writer
            // passed in must actually encode characters in that same charset.
            writer.write("<?xml version=\"1.0\" encoding=\"");
            writer.write(encoding);
            writer.write("\"?>\n");
            XmlWriteContext context = new XmlWriteContext(writer, 0);
            // The cast holds only while the factory above yields its own element class; another
            // DOM implementation would throw ClassCastException here.
            ElementNode root = (ElementNode) document.getDocumentElement();
            root.writeXml(context);

            // Cleared on success and on each caught failure so no finished or partial tree stays
            // referenced between calls.
            this.document = null;
            writer.flush();
        } catch (ParserConfigurationException e) {
            this.document = null;
            throw new ReaderWriterException("Failed to build parser", e);
        } catch (IOException e) {
            this.document = null;
            throw new ReaderWriterException("Failed to write", e);
        }
    }

    /**
     * Create a new directory in the XML DOM document under the specified
     * parent.  If the directory has a name it is stored into a
     * "directory-name" attribute of the new directory.
     *
     * @param node
     *            the parent node in the DOM structure which will have the new
     *            directory added to it.
     * @param directory
     *            the directory to add.
     * @throws ReaderWriterException
     *             failed to convert and encode the name or failed to write
     */
    protected void addDirectory(Node node,
                                Directory directory) throws ReaderWriterException {

        // Each directory element is filled with its files and subdirectories before being appended
        // to its parent, so the output keeps files ahead of subdirectories at every level.
        Element directoryElement = document.createElement(DIRECTORY_TAG);
        if (directory.getName() != null) {
            Attr nameAttribute = document.createAttribute(DIRECTORY_NAME_ATT);
            String name = directory.getName();

            if (encoding != null) {
                try {
                    // Turns the name into bytes in the configured encoding and decodes them back
                    // with the same encoding, so the text stays as it is.
                    name = new String(directory.getName().getBytes(encoding), encoding);
                } catch (UnsupportedEncodingException e) {
                    throw new ReaderWriterException("Failed to encode", e);
                }
            }

            nameAttribute.setValue(name);
            NamedNodeMap attributes = directoryElement.getAttributes();
            attributes.setNamedItem(nameAttribute);
        }

        // Add the filenames.
        Iterator filenameMappingIterator = directory.getFilenameMappings().iterator();
        while (filenameMappingIterator.hasNext()) {
            FilenameMapping filenameMapping = (FilenameMapping) filenameMappingIterator.next();
            addFilenameMapping(directoryElement, filenameMapping);
        }

        // Subdirectories.
        Iterator directoryIterator = directory.getSubdirectories().iterator();
        while (directoryIterator.hasNext()) {
            Directory subdirectory = (Directory) directoryIterator.next();
            addDirectory(directoryElement, subdirectory);
        }

        // A null name leaves out the directory-name attribute; the outermost directory is usually
        // written this way, as in the class example.
        node.appendChild(directoryElement);
    }

    /**
     * Adds the filename mapping to the DOM tree under the specified parent.
     * The filename mapping becomes a new "file" element.
     *
     * @param node
     *            the parent node which will contain the new file node.
     * @param filenameMapping
     *            the mapping to add.
     * @throws ReaderWriterException
     *             failed to encode and write the names
     */
    protected void addFilenameMapping(Node node,
                                      FilenameMapping filenameMapping) throws ReaderWriterException {

        Element filenameMappingElement = document.createElement(FILE_TAG);
        Iterator namesIterator = filenameMapping.getNames().iterator();
        while (namesIterator.hasNext()) {
            Name name = (Name) namesIterator.next();
            addName(filenameMappingElement, name);
        }
        node.appendChild(filenameMappingElement);
    }

    /**
     * Add a single file name to the DOM tree.  The name information is
     * contained within a "name" element and stored inside the "file" element.
     *
     * @param node
     *            the parent containing element.
     * @param name
     *            the name information.
     * @throws ReaderWriterException
     *             failed to encode and write the data
     */
    protected void addName(Node node, Name name) throws ReaderWriterException {

        Element nameElement = document.createElement(NAME_TAG);
        Attr styleAttribute = document.createAttribute(STYLE_ATT);
        // The style goes in unconverted, while the value below goes through the same
        // encode-and-decode step as directory names.
        styleAttribute.setValue(name.getStyle());

        NamedNodeMap attributes = nameElement.getAttributes();
        attributes.setNamedItem(styleAttribute);

        String nameString = name.getValue();
        if (encoding != null) {
            try {
                nameString = new String(nameString.getBytes(encoding), encoding);
            } catch (UnsupportedEncodingException e) {
                throw new ReaderWriterException("Failed to encode", e);
            }
        }
        Text nameValue = document.createTextNode(nameString);
        nameElement.appendChild(nameValue);

        node.appendChild(nameElement);
    }

    /**
     * Reads the XML from the reader.
     *
     * @param reader
     *            the reader from which the mappings will be read.
     * @throws ReaderWriterException
     *             failed to read the mapping
     */
    public Directory read(Reader reader) throws ReaderWriterException {

        try {
            DirectoryHandler directoryHandler = new DirectoryHandler();
            InputSource inputSource = new InputSource(reader);
            SAXParserFactory saxParserFactory = SAXParserFactory.newInstance();
            // Do not resolve external entities.
            try {
                // Turning off external entities keeps the parser from fetching outside resources
                // named in the input; parsers that reject these features still parse with their
                // defaults.
                saxParserFactory.setFeature("http://xml.org/sax/features/external-general-entities", false);
                saxParserFactory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
            } catch (SAXException e) {
                // The parser does not support these features.
            } catch (ParserConfigurationException e) {
                // The parser does not support these features.
            }
            SAXParser saxParser = saxParserFactory.newSAXParser();

            saxParser.parse(inputSource, directoryHandler);
            // The handler leaves its current directory on the outermost one once the last
            // directory closes, so this returns the root of the tree.
            return directoryHandler.getDirectory();
        } catch (ParserConfigurationException e) {
            throw new ReaderWriterException("Failed to configure parser", e);
        } catch (SAXException e) {
            throw new ReaderWriterException("Failed to parse", e);
        } catch (IOException e) {
            throw new ReaderWriterException("Failed to read", e);
        }
    }
}
