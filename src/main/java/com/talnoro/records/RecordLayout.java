/*
 * Describes one record layout: an ordered list of fields, a name, a target namespace and an
 * options object that carries the layout type and text encoding. The nested Builder collects these
 * and keeps type and options consistent, then build() copies them into a new layout. The layout
 * reports its type through its options rather than a field of its own. Content recognition uses
 * isFixedLength, isCorrectLength and canMatchADefaultValue to decide whether a byte array looks
 * like this record.
 */
package com.talnoro.records;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.apache.commons.lang.StringUtils;

public class RecordLayout {

    /**
     * Starts as a FixedWidth layout with an empty name, no fields, a null namespace and options
     * created for FixedWidth.
     */
    public static class Builder {
        private String name = "";
        private final List<RecordField> fields = new ArrayList<>();
        private RecordLayoutOptions options;
        private RecordLayoutType type = RecordLayoutType.FixedWidth;
        private String namespace = null;

        {
            // Runs before any setter, so options is never null when setType compares types.
            options = type.createOptions();
        }

        public Builder setName(final String name) {
            this.name = name;
            return this;
        }

        public Builder addField(final RecordField field) {
            fields.add(field);
            return this;
        }

        public Builder setType(final RecordLayoutType type) {
            if (type == null) {
                throw new IllegalArgumentException("@type must be non null.");
            }
            this.type = type;
            // Options are replaced only when the type actually changes, so options supplied
            // through setOptions survive a later setType with the same type.
            if (type != options.getType()) {
                options = type.createOptions();
            }
            return this;
        }

        public Builder setOptions(final RecordLayoutOptions options) {
            if (options == null) {
                throw new IllegalArgumentException("@options must be non null.");
            }
            this.options = options;
            // The type is taken from the options, so setOptions alone decides the type and a
            // mismatch cannot arise.
            type = options.getType();
            return this;
        }

        public Builder setTargetNamespace(final String namespace) {
            this.namespace = namespace;
            return this;
        }

        /**
         * The built layout always has id RecordLayoutSchema, length -1 and an empty processor
         * list. Its field list is a separate ArrayList, so fields added to the builder afterwards
         * do not reach it, though the RecordField objects themselves are shared.
         */
        public RecordLayout build() {
            final RecordLayout recordLayout = new RecordLayout(
                    "RecordLayoutSchema",
                    name,
                    -1,
                    new ArrayList<RecordLayoutPostProcessor>(),
                    options,
                    namespace);
            recordLayout.fields.addAll(fields);
            return recordLayout;
        }
    }

    private final List<RecordField> fields = new ArrayList<>();
    private final List<RecordLayoutPostProcessor> processors;
    private final String id;
    private final String namespace;
    private final String name;
    private final int length;
    private final RecordLayoutOptions options;

    @Deprecated
    public RecordLayout(String id,
            String name,
            int length,
            List<RecordLayoutPostProcessor> processors) {
        // Uses options for the Unknown type, so getType on such a layout returns Unknown.
        this( id, name, length, processors, RecordLayoutType.Unknown.createOptions(), "" );
    }

    private RecordLayout(String id,
            String name,
            int length,
            List<RecordLayoutPostProcessor> processors,
            RecordLayoutOptions options,
            String namespace) {
        this.id = id;
        this.name = name;
        this.length = length;
        this.processors = processors;
        this.options = options;
        this.namespace = namespace;
    }

    public String getId() {
        return this.id;
    }

    public String getName() {
        return this.name;
    }

    public String getTargetNamespace() {
        return this.namespace;
    }

    public int getLength() {
        return this.length;
    }

    public String getInfo() {
        return "Record";
    }

    public List<RecordLayoutPostProcessor> getProcessors() {
        return this.processors;
    }

    public RecordLayoutType getType() {
        // The type lives only in the options object, which fixes it at construction.
        return this.options.getType();
    }

    public Iterable<RecordField> getFields() {
        return this.fields;
    }

    public RecordField getField (int index){
        return  this.fields.get(index);
    }

    public int getNumberOfFields(){
        return this.fields.size();
    }

    public void addField(final RecordField field) {
        this.fields.add(field);
    }

    /**
     * Sums each field's custom alignment length. For example, fields of length 4, 10 and 6 give
     * 20, and a layout with no fields gives 0.
     */
    public int getTotalFieldLength() {
        int length = 0;
        for (final RecordField field : this.fields){
            length += field.getFormat().getAlignmentProperties().getCustomLength();
        }

        return length;
    }

    public RecordLayoutOptions getOptions() {
        return options;
    }

    /**
     * Shallow copy: the list can be changed freely, but its elements are the layout's own field
     * objects.
     */
    public List<RecordField> createMutableCopyOfRecordFields() {
        final List<RecordField> copy = new ArrayList<>();
        copy.addAll(fields);
        return copy;
    }

    /**
     * A layout is variable length as soon as one field is optional or contains repeating
     * references. A layout with no fields counts as fixed length.
     */
    public boolean isFixedLength() {
        for (RecordField field : fields) {
            if (field.getInclusion() == RecordField.Inclusion.Optional || field.containsRepeatingReferences()) {
                return false;
            }
        }
        return true;
    }

    /**
     * @param length
     * @return true if the sum of the fields in the record layout match to the given length.
     */
    public boolean isCorrectLength(int length) {
        if (length == getTotalFieldLength()) return true;
        return false;
    }

    /**
     * Only the first non-grouping field is tested. If its default value is empty, the result is
     * false and later fields are not tried. The default is encoded with the layout's encoding and
     * compared with the same number of leading bytes. For example, default HDR in UTF-8 is 3
     * bytes, so HDR0042 matches, while HD is too short and returns false.
     */
    public boolean canMatchADefaultValue(byte[] contents) {
        if(fields.size() > 0) {
            RecordField recordField = null;
            for(int i=0; i < fields.size(); i++) {
                RecordField field = fields.get(i);
                if(!field.isGroupingField()) {
                    recordField = field;
                    break;
                }
            }
            if(recordField != null) {
                String defaultValue = recordField.getDefaultValue();
                if(StringUtils.isNotEmpty(defaultValue)) {
                    byte[] valueBytes;
                    try {
                        valueBytes = defaultValue.getBytes(getOptions().getEncoding());
                    } catch (UnsupportedEncodingException e) {
                        return false;
                    }
                    if(contents.length >= valueBytes.length) {
                        byte[] copyOf = Arrays.copyOf(contents, valueBytes.length);
                        if(Arrays.equals(valueBytes, copyOf)) return true;
                    }
                }
            }
        }
        return false;
    }
}
