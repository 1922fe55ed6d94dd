/*
 * Frames each field with the layout's split-token packetiser before appending it. The hex is
 * decoded to bytes, passed through prepareMessage with the last-record flag, and re-encoded.
 * Without a packetiser the hex is appended unchanged.
 */
package com.talnoro.records.fields;

import com.talnoro.a3.packetiser.split.SplitTokenPacketiser;
import com.talnoro.records.RecordLayout;
import com.talnoro.utils.GeneralUtils;

public class PacketisedNodeToStringWriterCallback extends NodeToStringWriterCallback {

    public PacketisedNodeToStringWriterCallback( boolean useGetValue, RecordLayout recordLayout ) {
        super( useGetValue, recordLayout );
    }

    @Override
    protected void appendHexString( StringBuilder builder, String hexContents, boolean lastRecord ) {
        // The layout passed to the constructor and its delimited options must be non-null here, or
        // this line throws NullPointerException.
        SplitTokenPacketiser packetiser = this.getRecordLayout().getDelimitedOptions().getPacketiser();
        if(packetiser != null) {
            byte[] bytes = GeneralUtils.convertHexStringToBytes( hexContents );
            bytes = packetiser.prepareMessage(bytes, lastRecord);
            hexContents = GeneralUtils.convertBytesToHexString(bytes);

            if (hexContents == null && (bytes != null) && (bytes.length == 0)) {
                // An empty message must be represented by the empty string
                hexContents = "";
            }
        }
        super.appendHexString( builder, hexContents, lastRecord );
    }
}
