/*
 * Tells the packetiser how many bytes the next fixed-width record occupies in the buffered data.
 * For non-string data the answer is totalFieldLength itself. For string data the count is found in
 * code points and then converted to bytes.
 */
package com.talnoro.records;

import com.talnoro.a3.packetiser.PacketPeeker;
import com.talnoro.files.nls.GHMessages;
import com.talnoro.records.fixedwidth.FixedWidthRecordLayoutOptions;
import com.talnoro.records.fixedwidth.RecordLayoutDataType;

import java.io.UnsupportedEncodingException;
import java.nio.charset.Charset;

/**
 * Packetiser peeker for fixed-width records: every packet holds exactly totalFieldLength units, code points for
 * string data and bytes otherwise, and its length is given in bytes.
 */
public class  FixedPacketPeeker implements PacketPeeker {

    private final int totalFieldLength;
    private final FixedWidthRecordLayoutOptions options;

    public FixedPacketPeeker(int totalFieldLength, FixedWidthRecordLayoutOptions options) {
        this.totalFieldLength = totalFieldLength;
        this.options = options;
    }

    @Override
    public int getNextPacketLength(byte[] bytes) {
        int length = totalFieldLength;

        // Decodes the whole buffer, takes the first totalFieldLength code points, and re-encodes
        // them to count bytes. For example, in UTF-8 with totalFieldLength 3 and data starting
        // "aéb", this gives 1 + 2 + 1 = 4 bytes.
        if (options.getDataType() == RecordLayoutDataType.STRING) {
            String stringData;
            try {
                stringData = new String(bytes, options.getEncoding());
            } catch (UnsupportedEncodingException e) {
                // An unknown encoding name becomes an IllegalArgumentException whose message ends
                // with that name.
                throw new IllegalArgumentException(GHMessages.RecordLayoutSchemaSource_errorMessage1 + options.getEncoding());
            }
            if (totalFieldLength > stringData.codePointCount(0, stringData.length())) {
                throw new IllegalArgumentException(GHMessages.RecordLayoutSchemaSource_errorMessage2);
            }
            length = stringData.substring(0, stringData.offsetByCodePoints(0, totalFieldLength)).getBytes(Charset.forName(options.getEncoding())).length;

        }

        // This check applies to both data types; for non-string data it ensures the buffer holds
        // the whole record.
        if (totalFieldLength > bytes.length) {
            throw new IllegalArgumentException(GHMessages.RecordLayoutSchemaSource_cannotGetRecordException);
        }
        return length;
    }

}
