// Stand-in for the host program, which cannot be had here.
package com.talnoro.a3.a3core;

import java.util.ArrayList;
import java.util.List;

public class DefaultMessage implements Message {
    private final List<MessageField> m_fields = new ArrayList<>();

    public DefaultMessage() {
    }

    @Override
    public void add(MessageField field) {
        m_fields.add(field);
    }

    @Override
    public MessageField getChild(String name) {
        for (MessageField field : m_fields) {
            if (field.getName().equals(name)) {
                return field;
            }
        }
        return null;
    }

    @Override
    public List<MessageField> getChildren() {
        return m_fields;
    }
}
