package com.talnoro.records;

import com.talnoro.a3.packetiser.PacketPeeker;
import com.talnoro.files.nls.GHMessages;
import com.talnoro.records.fixedwidth.FixedWidthRecordLayoutOptions;
import com.talnoro.records.fixedwidth.RecordLayoutDataType;

import java.io.UnsupportedEncodingException;

/**
 * Packetiser peeker for fixed-width records: every packet is exactly totalFieldLength long.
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

        // String data is decoded first, so the length check counts code points rather than bytes;
        // a surrogate pair counts as one.
        if (options.getDataType() == RecordLayoutDataType.STRING) {
            String stringData;
            try {
                stringData = new String(bytes, options.getEncoding());
            } catch (UnsupportedEncodingException e) {
                // An unsupported encoding is reported as IllegalArgumentException with the
                // encoding name appended.
                throw new IllegalArgumentException(GHMessages.RecordLayoutSchemaSource_errorMessage1 + options.getEncoding());
            }
            if (totalFieldLength > stringData.codePointCount(0, stringData.length())) {
                throw new IllegalArgumentException(GHMessages.RecordLayoutSchemaSource_errorMessage2);
            }

        }

        // This byte check applies to every data type, string data included. A buffer that is too
        // short is rejected rather than yielding a partial length.
        if (totalFieldLength > bytes.length) {
            throw new IllegalArgumentException(GHMessages.RecordLayoutSchemaSource_cannotGetRecordException);
        }
        return totalFieldLength;
    }

}
