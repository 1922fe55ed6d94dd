/*
 * Single-pane variant of the condition field selector, showing only a schema preview of the record
 * entry's root with no record choice. The FieldReference it reads and writes carries only the
 * field path. The preview is built in the constructor, so every accessor can rely on it.
 */
package com.talnoro.files.schema.ui;

import com.talnoro.a3.a3utils.DefaultMessageFieldNodeSettings;
import com.talnoro.files.schema.FieldReference;
import com.talnoro.files.schema.RecordEntry;
import com.talnoro.ghTester.resources.gui.messageactioneditor.WorkspaceSettings;
import com.talnoro.schema.SchemaProvider;
import com.talnoro.schema.gui.RenderFeature;
import com.talnoro.schema.gui.roots.SchemaRootPreview;
import com.talnoro.schema.mapping.MessageFieldNodeSettings;

import java.awt.Component;

class SingleRecordEntryFieldSelector implements ConditionFieldSelector {
    private SchemaRootPreview m_preview;
    private final SchemaProvider m_schemaProvider;
    private final RecordEntry m_recordEntry;

    public SingleRecordEntryFieldSelector(SchemaProvider schemaProvider, RecordEntry recordEntry) {
        m_schemaProvider = schemaProvider;
        m_recordEntry = recordEntry;
        X_buildSinglePanel();
    }

    private void X_buildSinglePanel() {
        m_preview = new SchemaRootPreview( m_schemaProvider, null, new RenderFeature[0] );
        final MessageFieldNodeSettings settings = WorkspaceSettings.getInstance();

        // use the workspace settings for the preview
        m_preview.showPreview( m_schemaProvider.getSchema( m_recordEntry.getSchemaId() ), m_recordEntry.getRootId(),
                new DefaultMessageFieldNodeSettings( settings.isIncludeTextNodes(), settings.isIncludeOptionalFields(), false, false, false, false ) );
    }

    @Override
    public Component getComponent() {
        // The preview component is returned directly, without a scroll pane or titled border.
        return m_preview.getComponent();
    }

    @Override
    public void setFieldReference(FieldReference ref) {
        m_preview.setSelectedPath(ref.getFieldPath());
    }

    @Override
    public FieldReference getFieldReference() {
        final FieldReference ref = new FieldReference();
        // The record reference is never set here, since there is only one record.
        ref.setFieldPath(m_preview.getSelectedPath());
        return ref;
    }
}
