package com.talnoro.records.fixedwidth.wizard;

import java.util.List;

/**
 * A named set of Excel import rules, with the workbook the rules were written against.
 */
public class ExcelImportProfile {

    private final String m_name;
    private final List<ExcelImportRule> m_rules;
    private String m_exampleFilePath;

    public ExcelImportProfile(String name, List<ExcelImportRule> rules, String exampleFilePath) {
        m_name = name;
        m_rules = rules;
        m_exampleFilePath = exampleFilePath;
    }

    public String getName() {
        return m_name;
    }

    public List<ExcelImportRule> getRules() {
        return m_rules;
    }

    public String getExampleFilePath() {
        return m_exampleFilePath;
    }

    public void setExampleFilePath(String exampleFilePath) {
        m_exampleFilePath = exampleFilePath;
    }

    /**
     * Profiles are stored in a file named after the profile, so two profiles with the same name
     * are the same profile: the wizard replaces one with the other and asks before it does.
     */
    @Override
    public boolean equals(Object other) {
        return other instanceof ExcelImportProfile && java.util.Objects.equals(m_name, ((ExcelImportProfile) other).m_name);
    }

    @Override
    public int hashCode() {
        return java.util.Objects.hashCode(m_name);
    }
}
