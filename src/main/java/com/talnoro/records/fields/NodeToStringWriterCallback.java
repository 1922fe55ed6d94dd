/*
 * Collects the contents of leaf fields, as hex text, into one StringBuilder; it implements
 * OutputterCallback for an outputter walking a node tree. Repeating count nodes hold their count
 * as a decimal string in both expression and value. appendHexString is the hook through which each
 * field's hex reaches the builder, so subclasses can reshape it first. The builder lives for the
 * whole instance, so toString and getString return everything written so far, and an instance
 * serves a single output.
 */
package com.talnoro.records.fields;

import com.talnoro.a3.a3utils.MessageFieldNode;
import com.talnoro.fieldactions.formatting.FormattingUtils;
import com.talnoro.records.RL;
import com.talnoro.records.RecordField;
import com.talnoro.records.RecordLayout;
import com.talnoro.schema.AssocDef;
import com.talnoro.type.NativeTypes;
import com.talnoro.type.Type;
import com.talnoro.utils.GeneralUtils;

public class NodeToStringWriterCallback implements OutputterCallback {

    private final StringBuilder         m_builder;
    /**
     * Passed straight to getExpression to choose which of a node's texts is written and counted.
     */
    private final boolean               m_useGetValue;
    private final RecordLayout          m_recordLayout;



    public NodeToStringWriterCallback( boolean useGetValue, RecordLayout recordLayout ) {
        m_useGetValue = useGetValue;
        m_recordLayout = recordLayout;
        m_builder = new StringBuilder();
    }

    protected boolean isUseGetValue() {
        return m_useGetValue;
    }

    protected RecordLayout getRecordLayout() {
        return m_recordLayout;
    }

    protected StringBuilder getBuilder() {
        return m_builder;
    }

    /* (non-Javadoc)
     * @see com.talnoro.records.fields.OutputterCallback#getAdditionalInfo(java.lang.Object)
     */
    @Override
    public String getAdditionalInfo( Object object ) {
        MessageFieldNode node = (MessageFieldNode) object;
        // Empty unless the node has an assoc def providing additional info
        String additionalInfo = "";

        AssocDef def = node.getAssocDef();
        if(def != null){
            additionalInfo = def.getAdditionalInfo();
        }

        RL.log("\tGetting additional info for "+node.getName()+" = " + additionalInfo );

        return additionalInfo;
    }

    /* (non-Javadoc)
     * @see com.talnoro.records.fields.OutputterCallback#initRepeatingCount(java.lang.Object)
     */
    @Override
    public void initRepeatingCount( Object object ) {
        MessageFieldNode node = (MessageFieldNode) object;
        // The count is written to both expression and value, so it reads zero whichever text is
        // used.
        node.setExpression( String.valueOf(0), node.getType() );
        node.setValue( String.valueOf(0), node.getType() );
        RL.log("\tInitialised count to 0");
    }

    /* (non-Javadoc)
     * @see com.talnoro.records.fields.OutputterCallback#incrementRepeatingCount(java.lang.Object)
     */
    @Override
    public void incrementRepeatingCount( Object object ) {
        MessageFieldNode node = (MessageFieldNode) object;

        int from = -1;
        int to = -1;

        String contents = node.getExpression( m_useGetValue);
        // A missing or empty count starts at 1, and the logged "from" stays at -1.
        if("".equals(contents) || contents == null) {
            node.setExpression( String.valueOf(1), node.getType() );
            node.setValue( String.valueOf(1), node.getType() );
            to = 1;
        } else {
            // For example, an expression of "4" becomes 5 and is stored as "5". Non-numeric text
            // makes parseInt throw NumberFormatException.
            from = Integer.parseInt(contents);
            to = from + 1;
            node.setExpression( String.valueOf(to), node.getType() );
            node.setValue( String.valueOf(to), node.getType() );
        }

        RL.log("\tIncremented count for " + node.getName() + " from:"+from+" to:"+to);
    }

    /* (non-Javadoc)
     * @see com.talnoro.records.fields.OutputterCallback#writeFieldObject(java.lang.Object, com.talnoro.records.RecordField, boolean)
     */
    @Override
    public void writeFieldObject( Object object, RecordField recordField, boolean lastRecord ) {
        MessageFieldNode node = (MessageFieldNode) object;

        String contents = node.getExpression( m_useGetValue );
        RL.log(node.getName() + " : " + contents + " : " + recordField);

        Type type = node.getType();
        // Byte-array contents are taken to be hex text already and go to appendHexString
        // unchanged.
        if( type.getType() == NativeTypes.BYTE_ARRAY.getType() ) {
            appendHexString( m_builder, contents, lastRecord );
        } else {
            // Contents of the fields will always be String in essence, as
            // no matter they type, they can be represented as text
            // At this point, Hex-ify the value and append it to the buffer
            StringBuilder tmpOut = new StringBuilder();

            // The field's format is applied only when both a layout and a record field are
            // present. Otherwise the raw text is used.
            if( m_recordLayout != null && recordField != null) {
                FormattingUtils.appendText( tmpOut, recordField.getFormat(), contents, null);
            } else {
                tmpOut.append(contents);
            }
            // Now we have recovered any non-ascii from the text (if required) we can get back to hex
            String convertBytesToHexString = GeneralUtils.convertBytesToHexString( tmpOut.toString().getBytes() );
            // Replacing null with empty matters because StringBuilder.append of a null String
            // would add the text "null".
            if(convertBytesToHexString == null) {
                convertBytesToHexString = "";
            }

            RL.log("\tHex: " + convertBytesToHexString);
            appendHexString( m_builder, convertBytesToHexString, lastRecord );
            RL.log("\tBuilder = " + m_builder.toString());
        }
    }

    /**
     * The base version appends the hex unchanged and ignores lastRecord, which is there for
     * overriding subclasses.
     */
    protected void appendHexString( StringBuilder builder, String hexContents, boolean lastRecord ) {
        builder.append( hexContents );
    }


    @Override
    public String toString() {
        return m_builder.toString();
    }

    @Override
    public String getString() {
        return m_builder.toString();
    }


}
