// Stand-in for the host program, which cannot be had here.
package com.talnoro.config;

import java.io.File;
import java.io.IOException;
import java.io.StringReader;
import java.io.StringWriter;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.xml.sax.InputSource;

/** Settings as an XML element: parameters are its attributes, children its child elements. */
public class SimpleXMLConfig implements Config {
    private static final String DEFAULT_NAME = "config";

    private String m_name;
    private final Map<String, String> m_parameters = new LinkedHashMap<>();
    private final List<Config> m_children = new ArrayList<>();

    public SimpleXMLConfig() {
        this(DEFAULT_NAME);
    }

    public SimpleXMLConfig(String name) {
        m_name = name;
    }

    @Override
    public void addChild(Config child) {
        m_children.add(child);
    }

    @Override
    public void clear() {
        m_parameters.clear();
        m_children.clear();
    }

    @Override
    public void copyTo(Config target) {
        for (Map.Entry<String, String> e : m_parameters.entrySet()) {
            target.set(e.getKey(), e.getValue());
        }
        for (Config child : m_children) {
            Config copy = target.createNew(child.getName());
            child.copyTo(copy);
            target.addChild(copy);
        }
    }

    @Override
    public Config createNew(String name) {
        return new SimpleXMLConfig(name);
    }

    @Override
    public Config createNew() {
        return new SimpleXMLConfig();
    }

    @Override
    public boolean getBoolean(String key, boolean defaultValue) {
        String value = m_parameters.get(key);
        return value == null ? defaultValue : Boolean.parseBoolean(value);
    }

    @Override
    public Config getChild(String name) {
        for (Config child : m_children) {
            if (name.equals(child.getName())) {
                return child;
            }
        }
        return null;
    }

    @Override
    public Collection<Config> getChildren() {
        return new ArrayList<>(m_children);
    }

    @Override
    public Collection<Config> getChildrenCalled(String name) {
        List<Config> called = new ArrayList<>();
        for (Config child : m_children) {
            if (name.equals(child.getName())) {
                called.add(child);
            }
        }
        return called;
    }

    @Override
    public Iterator<Config> getChildren_iterator() {
        return getChildren().iterator();
    }

    @Override
    public <E extends Enum<E>> E getEnum(Class<E> type, String key, E defaultValue) {
        String value = m_parameters.get(key);
        if (value == null) {
            return defaultValue;
        }
        try {
            return Enum.valueOf(type, value);
        } catch (IllegalArgumentException e) {
            return defaultValue;
        }
    }

    @Override
    public int getInt(String key, int defaultValue) {
        String value = m_parameters.get(key);
        if (value == null) {
            return defaultValue;
        }
        try {
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }

    @Override
    public String getName() {
        return m_name;
    }

    @Override
    public boolean getParameters_containsKey(String key) {
        return m_parameters.containsKey(key);
    }

    @Override
    public void getParameters_remove(String key) {
        m_parameters.remove(key);
    }

    @Override
    public String getString(String key, String defaultValue) {
        String value = m_parameters.get(key);
        return value == null ? defaultValue : value;
    }

    @Override
    public String getString(String key) {
        return m_parameters.get(key);
    }

    @Override
    public boolean isNotEmpty() {
        return !m_parameters.isEmpty() || !m_children.isEmpty();
    }

    @Override
    public void removeChild(Config child) {
        m_children.remove(child);
    }

    @Override
    public void set(String key, String value) {
        if (value == null) {
            m_parameters.remove(key);
        } else {
            m_parameters.put(key, value);
        }
    }

    @Override
    public void set(String key, int value) {
        set(key, String.valueOf(value));
    }

    @Override
    public void set(String key, Object value) {
        set(key, value == null ? null : String.valueOf(value));
    }

    @Override
    public void set(String key, boolean value) {
        set(key, String.valueOf(value));
    }

    @Override
    public void setName(String name) {
        m_name = name;
    }

    @Override
    public void setString(String key, String value) {
        set(key, value);
    }

    public void loadFromFile(String path) throws IOException {
        loadFromString(new String(Files.readAllBytes(new File(path).toPath()), StandardCharsets.UTF_8));
    }

    public void saveToFile(String path) throws IOException {
        Files.write(new File(path).toPath(), toXML().getBytes(StandardCharsets.UTF_8));
    }

    /** Replaces this config with the one written in the XML text. */
    public void loadFromString(String xml) throws IOException {
        try {
            Document doc = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(new InputSource(new StringReader(xml)));
            clear();
            X_read(doc.getDocumentElement(), this);
        } catch (IOException e) {
            throw e;
        } catch (Exception e) {
            throw new IOException(e.getMessage(), e);
        }
    }

    public String toXML() {
        try {
            Document doc = DocumentBuilderFactory.newInstance().newDocumentBuilder().newDocument();
            doc.appendChild(X_write(doc, this));
            Transformer t = TransformerFactory.newInstance().newTransformer();
            t.setOutputProperty(OutputKeys.INDENT, "yes");
            t.setOutputProperty("{http://xml.apache.org/xslt}indent-amount", "2");
            StringWriter out = new StringWriter();
            t.transform(new DOMSource(doc), new StreamResult(out));
            return out.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    @Override
    public String toString() {
        return toXML();
    }

    private static void X_read(Element element, Config config) {
        config.setName(element.getTagName());
        NamedNodeMap attributes = element.getAttributes();
        for (int i = 0; i < attributes.getLength(); i++) {
            Node a = attributes.item(i);
            config.set(a.getNodeName(), a.getNodeValue());
        }
        for (Node n = element.getFirstChild(); n != null; n = n.getNextSibling()) {
            if (n instanceof Element) {
                Config child = config.createNew(((Element) n).getTagName());
                X_read((Element) n, child);
                config.addChild(child);
            }
        }
    }

    private static Element X_write(Document doc, Config config) {
        Element element = doc.createElement(config.getName() == null ? DEFAULT_NAME : config.getName());
        if (config instanceof SimpleXMLConfig) {
            for (Map.Entry<String, String> e : ((SimpleXMLConfig) config).m_parameters.entrySet()) {
                element.setAttribute(e.getKey(), e.getValue());
            }
        }
        for (Config child : config.getChildren()) {
            element.appendChild(X_write(doc, child));
        }
        return element;
    }
}
