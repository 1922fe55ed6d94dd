// Stand-in for the host program, which cannot be had here.
package com.talnoro.fieldactions.validate.equality;

import java.util.Collection;

import com.talnoro.config.Config;
import com.talnoro.fieldactions.FieldAction;
import com.talnoro.tags.TagUtils;

/** Checks that a field equals an expression (action type 0). */
public class EqualityAction implements FieldAction {
    public static final String TYPE = "type";
    public static final int EQUALITY_TYPE = 0;
    private static final String NAME = "fieldAction";
    private static final String EXPRESSION = "expression";
    private static final String ENABLED = "enabled";

    private final int m_actionType;
    private String m_expression = "";
    private boolean m_enabled = true;

    public EqualityAction() {
        this(EQUALITY_TYPE);
    }

    protected EqualityAction(int actionType) {
        m_actionType = actionType;
    }

    public int getActionType() {
        return m_actionType;
    }

    public String getExpression() {
        return m_expression;
    }

    public void setExpression(String expression) {
        m_expression = expression;
    }

    public boolean isEnabled() {
        return m_enabled;
    }

    @Override
    public FieldAction cloneAction() {
        EqualityAction copy = m_actionType == EQUALITY_TYPE ? new EqualityAction() : new InequalityAction();
        copy.m_expression = m_expression;
        copy.m_enabled = m_enabled;
        return copy;
    }

    @Override
    public void getTagNames(Collection<String> names) {
        TagUtils.extractTagNames(m_expression, names);
    }

    @Override
    public void saveState(Config config) {
        config.setName(NAME);
        config.set(TYPE, m_actionType);
        config.set(EXPRESSION, m_expression);
        config.set(ENABLED, m_enabled);
    }

    public void restoreState(Config config) {
        m_expression = config.getString(EXPRESSION, "");
        m_enabled = config.getBoolean(ENABLED, true);
    }

    @Override
    public String toString() {
        return (m_actionType == EQUALITY_TYPE ? "= " : "!= ") + m_expression;
    }
}
