/*
 * Builds message nodes for fixed-width records by reading each field's configured byte count from
 * the stream, in call order. Once a read fails or reaches end of stream, a flag is set, and this
 * call and every later one return null. Byte-array fields become hex strings, and other fields are
 * decoded as UTF-8 and reverse-formatted. A short read still yields a node, whose value carries an
 * invalid-length message.
 */
package com.talnoro.records.fixedwidth;

import com.talnoro.a3.a3utils.MessageFieldNode;
import com.talnoro.a3.a3utils.fieldexpander.api.ExpandSettings;
import com.talnoro.fieldactions.formatting.FormattingUtils;
import com.talnoro.records.RecordField;
import com.talnoro.records.fields.InputStreamBuilderCallback;
import com.talnoro.type.NativeTypes;
import com.talnoro.type.Type;
import com.talnoro.type.TypeManager;
import com.talnoro.utils.GeneralUtils;

import java.io.IOException;
import java.io.InputStream;
import java.util.Arrays;
import java.util.logging.Level;
import java.util.logging.Logger;

public class FixedWidthStreamBuilderCallback extends InputStreamBuilderCallback
{
    public FixedWidthStreamBuilderCallback(final ExpandSettings settings, String schemaName, MessageFieldNode recordRoot,
                                           InputStream in)
    {
        super(settings, schemaName, recordRoot, in);
    }

    @Override
    public Object createRecordField(Object container, RecordField recordField, int childIndex, String additionInfo)
    {
        // Once the stream is exhausted, the remaining fields get null instead of a node.
        if (isEndOfStreamReached())
        {
            return null;
        }

        MessageFieldNode node = (MessageFieldNode)super.createRecordField(container, recordField, childIndex, additionInfo);

        int len = recordField.getFormat().getAlignmentProperties().getCustomLength();
        byte [] fieldBytes = new byte [len];
        int read = -1;
        try
        {
            // A single read call is made, and if it returns fewer than len bytes the field is
            // reported as invalid length.
            read = getIn().read(fieldBytes);
        }
        catch (IOException e)
        {
            // An I/O error is handled the same way as end of stream.
            setEndOfStreamReached(true);
            return null;
        }

        if (read == -1)
        {
            setEndOfStreamReached(true);
            return null;
        }

        //truncates the array to the bytes actually read
        boolean invalidLength = false;
        if (read < len)
        {
            // For example, len 10 with read 4 keeps the 4 bytes and marks the value invalid.
            fieldBytes = Arrays.copyOf(fieldBytes, read);
            invalidLength = true;
        }

        Type type = TypeManager.INSTANCE.getType(recordField.getType());
        if (type == null)
        {
            // An unregistered type name falls back to string handling.
            type = NativeTypes.STRING.getInstance();
        }

        if (type.getType() == NativeTypes.BYTE_ARRAY.getType())
        {
            String val = GeneralUtils.convertBytesToHexString(fieldBytes);
            if (invalidLength)
            {
                val = "Invalid Length - Expected length = " + len + " - Received length = " + read + " / Value = \"" + val + "\"";

            }
            node.setExpression(val, type);
            if (getSettings().isSetValue())
            {
                node.setValue(val, type);
            }
        }
        else
        {
            // Reverse the field format twice, the second pass with the data store
            StringBuilder b = new StringBuilder();
            try {
                FormattingUtils.reverseFormat(b, recordField.getFormat(), GeneralUtils.convertBytesToString(fieldBytes, "UTF-8"), null);
                String formattedString = b.toString();
                b = new StringBuilder();
                // The second pass takes the first pass's output as its input, so only the second
                // pass's result is kept.
                FormattingUtils.reverseFormat(b, recordField.getFormat(), formattedString, getSettings().getDataStore());

            }
            catch (Exception e)
            {
                // A formatting failure is only logged, and b keeps whatever was appended before
                // the failure.
                Logger.getLogger(getClass().getName()).log(Level.WARNING, null, e);
            }


            String val = b.toString();
            if (invalidLength)
            {
                val = "Invalid Length - Expected length = " + len + " - Received length = " + read + " / Value = \"" + val + "\"";
            }
            node.setExpression(val, type);
            // The expression is always set, but the value is set only when the settings ask for
            // it.
            if (getSettings().isSetValue())
            {
            	node.setValue( val, type );
            }
        }

        return node;
    }
}
