/*
 * Names a field by a regular expression, together with an id, a display name and a FileSourceType
 * side that defaults to EXPECTED. Instances come only from the two create methods, since the
 * constructor is private; create(Config) reads back what saveState writes. equals and hashCode
 * look at the id alone, so two references with the same id but different patterns are equal.
 */
package com.talnoro.files.compareaction.model;

import com.talnoro.config.Config;
import com.talnoro.files.compareaction.gui.FileSourceType;
import com.talnoro.files.nls.GHMessages;

import java.util.regex.Pattern;

public class PatternFieldReference {
    
    private static final String PATTERN_PROPERTY = "pattern";
    
    private static final String ID_PROPERTY = "id";
    
    private static final String NAME_PROPERTY = "name";
    
    private static final String SOURCE_PROPERTY = "source";

    /**
     * Fixed at creation; it is the only field that equals and hashCode use.
     */
    private final String m_refId;

    private FileSourceType m_source;
    
    private String m_pattern;

    private String m_name;

    
    private PatternFieldReference(String refId) {
    	m_refId = refId;
    	m_source = FileSourceType.EXPECTED;
    }

    public void setPattern(String pattern) {
        m_pattern = pattern;
    }
    
    public String getPatternString() {
        return m_pattern;
    }
    
    public Pattern getCompiledPattern() {
        // Compiles anew on every call, so an invalid pattern is reported only here, as a
        // PatternSyntaxException, and not when it is set.
        return Pattern.compile(m_pattern);
    }
    
    public void setName(String name) {
        m_name = name;
    }
    
    public String getName() {
        return m_name;
    }
    
    public String getId() {
        return m_refId;
    }

    public static PatternFieldReference create(Config config) {
        PatternFieldReference reference = new PatternFieldReference(config.getString(ID_PROPERTY));
        reference.setPattern(config.getString(PATTERN_PROPERTY));
        reference.setName(config.getString(NAME_PROPERTY));
        // A missing source falls back to EXPECTED, matching the constructor default.
        reference.setSource(config.getEnum(FileSourceType.class, SOURCE_PROPERTY, FileSourceType.EXPECTED));
        return reference;
    }
    
    public void saveState(Config config) {
        // Null fields are skipped rather than written; the source is written unconditionally
        // because the constructor sets it and setSource rejects null.
        if (m_refId != null) {
            config.set(ID_PROPERTY, m_refId);
        }
        if (m_name != null) {
            config.set(NAME_PROPERTY, m_name);
        }
        config.set(SOURCE_PROPERTY, m_source.name());

        if (m_pattern != null) {
            config.set(PATTERN_PROPERTY, m_pattern);
        }
    }

    @Override
    public String toString() {
        // Returns null when no name was set.
        return m_name;
    }

    public FileSourceType getSource() {
    	return m_source;
    }

    public void setSource(FileSourceType source) {
    	if (source == null) {
    		throw new IllegalArgumentException(GHMessages.PatternFieldReference_nuuSourceTypeException);
    	}
    	m_source = source;
    }

    @Override
    public int hashCode() {
    	final int prime = 31;
    	int result = 1;
    	result = prime * result + ((m_refId == null) ? 0 : m_refId.hashCode());
    	return result;
    }

    @Override
    public boolean equals(Object obj) {
    	if (this == obj)
    		return true;
    	if (obj == null)
    		return false;
    	if (getClass() != obj.getClass())
    		return false;
    	PatternFieldReference other = (PatternFieldReference) obj;
    	if (m_refId == null) {
    		if (other.m_refId != null)
    			return false;
    	}
    	else if (!m_refId.equals(other.m_refId))
    		return false;
    	return true;
    }

	public static PatternFieldReference create(String id) {
		return new PatternFieldReference(id);
	}
}
