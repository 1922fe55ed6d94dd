/*
 * Finds the record layout behind a file schema when that schema is a single plain record. The file
 * schema source must hold exactly one entry, that entry must be a record entry with no conditions,
 * and its schema ID must lead to a record layout schema source; if any of these steps fails, null
 * is returned.
 */
package com.talnoro.files.schema.editableresource;

import com.talnoro.files.schema.FileSchema;
import com.talnoro.files.schema.FileSchemaEntry;
import com.talnoro.files.schema.RecordEntry;
import com.talnoro.records.RecordLayout;
import com.talnoro.records.RecordLayoutSchemaSource;
import com.talnoro.schema.SchemaProvider;
import com.talnoro.schema.SchemaSource;

public class FileSchemaSourceUtils {

    /**
     * Resolves two sources through the same provider: first the file schema by schemaSourceId,
     * then the record entry's schema by its schema ID.
     */
    public static RecordLayout findSingleRecordLayout(final SchemaProvider provider, final String schemaSourceId) {
        SchemaSource source = provider.getSource(schemaSourceId);
        if (source instanceof FileSchemaSource) {
            FileSchemaSource fss = (FileSchemaSource) source;

            FileSchema fileSchema = fss.getFileSchema();
            if (fileSchema != null && fileSchema.getEntries().size() == 1) {
                FileSchemaEntry fileSchemaEntry = fileSchema.getEntries().get(0);
                if (fileSchemaEntry instanceof RecordEntry) {
                    RecordEntry recordEntry = (RecordEntry) fileSchemaEntry;
                    // An entry with any condition doesn't count as a single unconditional record,
                    // so no layout is returned for it.
                    if (recordEntry.getConditions().size() == 0) {
                        String schemaId = recordEntry.getSchemaId();
                        SchemaSource source2 = provider.getSource(schemaId);
                        if (source2 instanceof RecordLayoutSchemaSource) {
                            RecordLayoutSchemaSource recordLayoutSchemaSource = (RecordLayoutSchemaSource) source2;
                            return recordLayoutSchemaSource.getRecordLayout();
                        }
                    }
                }
            }
        }
        return null;
    }
}
